/*
 * Requests every HTML view of the form module and checks it answers 200 with its own h1 heading.
 * Every listed page must load the shared /form/pages.js script, and three edit pages must offer a
 * groupName input. Model attributes passed through the URL must appear in the page, HTML-escaped
 * when echoed into an attribute.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrinor.modules.form.ServiceTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

class PagesTest extends ServiceTestBase {

    /**
     * Fetches a page, asserts status 200 and the exact h1 heading, and returns the body for
     * further checks.
     */
    private String page(String url, String heading) {
        ResponseEntity<String> r = rest.getForEntity(url, String.class);
        assertEquals(200, r.getStatusCodeValue(), url);
        assertTrue(r.getBody().contains("<h1>" + heading + "</h1>"), url + " has no heading " + heading);
        return r.getBody();
    }

    @Test
    void everyViewRendersItsPage() {
        // Flat array of pairs: a URL followed by the heading its page must show.
        String[] pages = {
            "/form/design/list", "Form definitions", "/form/design/add", "Add a form definition",
            "/form/customQuery/list", "Custom queries", "/form/customQuery/data", "Custom query data",
            "/form/customDialog/list", "Custom dialogs", "/form/customDialog/detail", "Custom dialog",
            "/form/customDialog/data", "Custom dialog data", "/form/customDialog/data/rest", "Restful dialog fields",
            "/form/bus/businessObject/list", "Business objects", "/form/bus/businessObject/edit", "Business object",
            "/form/bus/businessObject/getStruct", "Business object structure",
            "/form/bus/businessObject/businessTableList", "Pick a business table",
            "/form/bus/businessObject/businessTableMuliList", "Pick business tables",
            "/form/bus/businessTable/businessTableList", "Business tables",
            "/form/bus/businessTable/businessTableEdit", "Business table",
            "/form/index.html", "Form designer"};
        // Steps by two, reading each URL with its heading.
        for (int i = 0; i < pages.length; i += 2) {
            assertTrue(page(pages[i], pages[i + 1]).contains("<script src=\"/form/pages.js\">"), pages[i]);
        }
        // The shared script itself is served and defines P.
        assertTrue(rest.getForObject("/form/pages.js", String.class).contains("var P = {"));
        for (String url : new String[]{"/form/design/add", "/form/bus/businessTable/businessTableEdit", "/form/bus/businessObject/edit"}) {
            assertTrue(rest.getForObject(url, String.class).contains("<input name=\"groupName\">"), url + " offers no group name");
        }
    }

    @Test
    void modelAttributesReachThePage() {
        // version/{key} shows modelKey; editor/{id} redirects to the designer page.
        assertTrue(page("/form/design/version/k_1", "Versions of k_1").contains("data-key=\"k_1\""));
        page("/form/design/editor/123", "Form designer");
        // detail pages: the id when given (HTML-escaped), an empty one for a new record.
        assertTrue(page("/form/customQuery/detail?id=42", "Custom query").contains("name=\"id\" value=\"42\""));
        assertTrue(page("/form/customQuery/detail", "Custom query").contains("name=\"id\" value=\"\""));
        // The id a"<b must appear escaped as a&quot;&lt;b inside the value attribute.
        assertTrue(page("/form/customDialog/detail?id=a\"<b", "Custom dialog").contains("value=\"a&quot;&lt;b\""));
    }
}
