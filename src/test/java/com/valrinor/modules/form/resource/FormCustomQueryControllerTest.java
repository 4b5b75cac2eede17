/*
 * Integration tests for the custom-query endpoints: save and update, get by id or by key, paged
 * listing and delete under the demo-mode switch. The manger test points the service's private
 * customerQueryUrl at this test server by reflection, so the stored query calls /form/sys/test1 on
 * the running app, and it puts the old value back afterwards. create saves each query with the
 * same url, listKey "data" and an empty result field list, and only the key and request type
 * change.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.modules.form.ServiceTestBase;
import com.valrinor.modules.form.service.FormCustomQueryService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

class FormCustomQueryControllerTest extends ServiceTestBase {

    private static final String P = "/form/customQuery/";

    @Autowired
    private PanguProperties panguProperties;

    /**
     * Not called directly: the manger test changes a private field on the bean behind it.
     */
    @Autowired
    private FormCustomQueryService formCustomQueryService;

    /**
     * Port of the running server, used to point the queries' base url back at it.
     */
    @LocalServerPort
    private int port;

    /** Saves a new query and returns it as get/key/{key} answers it. */
    private JSONObject create(String key, String requestType) {
        // Every query calls /form/sys/test1 and reads its array from the "data" key of the answer.
        assertEquals(0, postForm(P + "save", "key", key, "name", "n" + key, "url", "/form/sys/test1",
                "requestType", requestType, "listKey", "data", "resultFieldStr", "[]").getIntValue("code"));
        return get(P + "get/key/" + key).getJSONObject("data");
    }

    @Test
    void saveCreatesAndUpdatesGetAndListOnePage() {
        String key = unique("i8q");
        JSONObject q = create(key, "GET");
        String id = q.getString("id");
        assertNotNull(id);
        // An empty result field list is stored and returned as the string "[]".
        assertEquals("[]", q.getString("resultFieldStr"));
        create(key + "b", "GET");

        // A save with an id changes only the name; the key is kept.
        postForm(P + "save", "id", id, "name", "renamed");
        JSONObject byId = get(P + "get/" + id).getJSONObject("data");
        assertEquals("renamed", byId.getString("name"));
        assertEquals(key, byId.getString("key"));

        JSONObject page = get(P + "listJson?page=1&limit=1&key=" + key);
        // The key filter matches both key and key + "b", so count is 2 while the page holds one.
        assertEquals(2, page.getIntValue("count"));
        assertEquals(1, page.getJSONArray("data").size());
    }

    @Test
    void deleteRemovesOnlyWhileDeleteIsOn() {
        String id = create(unique("i8q"), "GET").getString("id");
        panguProperties.setDelete(false);
        try {
            assertEquals("演示模式下无法执行该操作", postForm(P + "delete", "ids[]", id).getString("msg"));
            // The refused delete leaves the query readable.
            assertNotNull(get(P + "get/" + id).get("data"));
        } finally {
            panguProperties.setDelete(true);
        }
        assertEquals(0, postForm(P + "delete", "ids[]", id).getIntValue("code"));
        assertNull(get(P + "get/" + id).get("data"));
    }

    @Test
    void mangerCallsTheUrlWithItsRequestTypeAndAnswersTheListKeyArray() {
        String key = unique("i8q");
        create(key, "GET");
        create(key + "p", "POST");
        // The service is unwrapped from any Spring proxy so that reflection reads and writes the
        // field on the bean itself.
        Object target = AopTestUtils.getTargetObject(formCustomQueryService);
        Object saved = ReflectionTestUtils.getField(target, "customerQueryUrl");
        // Points the base url at this server, where /form/sys/test1 answers the data the query
        // reads.
        ReflectionTestUtils.setField(target, "customerQueryUrl", "http://127.0.0.1:" + port);
        try {
            JSONArray data = get(P + "manger/" + key).getJSONArray("data");
            // The GET query returns the 11-element array under "data".
            assertEquals(11, data.size());
            assertEquals("模拟数据1_Val0", data.getJSONObject(0).getString("value"));
            // /form/sys/test1 is GET only: the POST gets 405, so no array
            JSONObject post = get(P + "manger/" + key + "p");
            assertEquals("success", post.getString("msg"));
            assertNull(post.get("data"));
        } finally {
            ReflectionTestUtils.setField(target, "customerQueryUrl", saved);
        }
    }
}
