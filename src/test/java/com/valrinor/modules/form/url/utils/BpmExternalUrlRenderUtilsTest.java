/*
 * Checks that render rewrites an external-URL object in place, filling each ${name} placeholder in
 * its URLs from a string map and leaving alone anything it cannot fill.
 */
package com.valrinor.modules.form.url.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valrinor.modules.form.url.domain.BpmExternalUrl;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BpmExternalUrlRenderUtilsTest {

    @Test
    void renderFillsTheFourUrlsFromParams() {
        BpmExternalUrl url = new BpmExternalUrl();
        url.setAddUrl("/add?key=${formKey}");
        url.setEditUrl("/edit/${businessKey}?k=${formKey}");
        url.setDetailUrl("/detail/${ businessKey }/${missing}");
        url.setListUrl("/list");
        Map<String, String> params = new HashMap<>();
        // The dollar sign in this value must come out literally, as the expected "/add?key=fk$1"
        // shows, and must not be read as a group reference.
        params.put("formKey", "fk$1");
        params.put("businessKey", "42");
        BpmExternalUrlRenderUtils.render(url, params);
        assertEquals("/add?key=fk$1", url.getAddUrl());
        assertEquals("/edit/42?k=fk$1", url.getEditUrl());
        // Spaces inside the braces are ignored, while a name missing from the map keeps its
        // placeholder unchanged.
        assertEquals("/detail/42/${missing}", url.getDetailUrl());
        assertEquals("/list", url.getListUrl());

        BpmExternalUrl empty = new BpmExternalUrl();
        empty.setAddUrl("");
        BpmExternalUrlRenderUtils.render(empty, params);
        assertEquals("", empty.getAddUrl());
        // An empty URL stays empty, and a URL that was never set stays null.
        assertNull(empty.getEditUrl());
        // A null object must simply return without throwing.
        BpmExternalUrlRenderUtils.render(null, params);
    }
}
