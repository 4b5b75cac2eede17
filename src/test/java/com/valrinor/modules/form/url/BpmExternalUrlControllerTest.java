/*
 * Drives two CRUD APIs over HTTP: the external URL records under /system/url and the URL data rows
 * under /url/data, each with add, edit, get, paged list and delete. Every test uses a unique code
 * so that list totals only see its own rows. Deletion is tried with a blank id, with a
 * comma-separated id list, and with a DELETE request.
 */
package com.valrinor.modules.form.url;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.modules.form.ServiceTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class BpmExternalUrlControllerTest extends ServiceTestBase {

    /**
     * Sends an HTTP DELETE and parses the body as JSON.
     */
    private JSONObject delete(String url) {
        return JSON.parseObject(rest.exchange(url, HttpMethod.DELETE, null, String.class).getBody());
    }

    /**
     * Looks a record up by its code and returns its numeric id.
     */
    private long urlId(String code) {
        return get("/system/url/get/" + code).getJSONObject("result").getLongValue("id");
    }

    /**
     * Adds a record with name "n" + code and asserts code 0 before reading back its id.
     */
    private long addUrl(String code) {
        assertEquals(0, postJson("/system/url", "{\"code\":\"" + code + "\",\"name\":\"n" + code
                + "\",\"addUrl\":\"/a\"}").getIntValue("code"));
        return urlId(code);
    }

    @Test
    void urlAddEditGetListAndDelete() {
        String code = unique("i8u");
        long id = addUrl(code);
        // Three codes sharing one prefix: the name filter finds all three, while the code filter
        // finds only the exact one.
        long id2 = addUrl(code + "b");
        long id3 = addUrl(code + "c");
        // The edit sends only id and name, and addUrl is still "/a" afterwards.
        assertEquals(0, postJson("/system/url/edit", "{\"id\":" + id + ",\"name\":\"x" + code + "\"}").getIntValue("code"));
        JSONObject got = get("/system/url/" + id).getJSONObject("data");
        assertEquals("x" + code, got.getString("name"));
        assertEquals("/a", got.getString("addUrl"));
        assertEquals(id, get("/system/url/selectBpmExternalUrlByCode/" + code).getJSONObject("result").getLongValue("id"));

        // With limit 2, the page holds two rows while total still reports all three.
        JSONObject page = get("/system/url/list?page=1&limit=2&name=" + code);
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("rows").size());
        JSONArray byCode = get("/system/url/list?code=" + code).getJSONArray("rows");
        assertEquals(1, byCode.size());
        assertEquals(id, byCode.getJSONObject(0).getLongValue("id"));

        // a blank id reaches remove/{ids} as " ": success, nothing deleted
        assertEquals("操作成功", get("/system/url/remove/ ").getString("msg"));
        assertEquals(3, get("/system/url/list?name=" + code).getIntValue("total"));
        assertEquals(0, get("/system/url/remove/" + id + "," + id2).getIntValue("code"));
        assertEquals(0, delete("/system/url/" + id3).getIntValue("code"));
        assertEquals(0, get("/system/url/list?name=" + code).getIntValue("total"));
        // Deleting the same id a second time answers code 500.
        assertEquals(500, delete("/system/url/" + id3).getIntValue("code"));
    }

    @Test
    void dataAddBatchEditGetListByCodeAndDelete() {
        String code = unique("i8c");
        // Row template in which %d numbers the businessKey.
        String row = "{\"code\":\"" + code + "\",\"formKey\":\"fk\",\"businessKey\":\"b%d\"}";
        assertEquals(0, postJson("/url/data", String.format(row, 1)).getIntValue("code"));
        assertEquals(0, postJson("/url/data/batch", "[" + String.format(row, 2) + "," + String.format(row, 3) + "]").getIntValue("code"));
        JSONObject page = get("/url/data/list?page=1&limit=2&code=" + code);
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("rows").size());
        JSONArray rows = get("/system/url/list/code/" + code).getJSONArray("rows");
        assertEquals(3, rows.size());
        // b3, the last row added, comes first in this listing.
        assertEquals("b3", rows.getJSONObject(0).getString("businessKey"));
        long a = rows.getJSONObject(0).getLongValue("id");
        long b = rows.getJSONObject(1).getLongValue("id");
        long c = rows.getJSONObject(2).getLongValue("id");

        postJson("/url/data/edit", "{\"id\":" + a + ",\"businessKey\":\"bx\"}");
        JSONObject got = get("/url/data/" + a).getJSONObject("data");
        assertEquals("bx", got.getString("businessKey"));
        assertEquals(1, get("/url/data/list?businessKey=bx&code=" + code).getIntValue("total"));

        // A blank id list succeeds and deletes nothing.
        assertEquals("操作成功", get("/url/data/remove/ ").getString("msg"));
        assertEquals(0, get("/url/data/remove/" + a + "," + b).getIntValue("code"));
        assertEquals(0, delete("/url/data/" + c).getIntValue("code"));
        // All three rows are gone after the two delete paths.
        assertEquals(0, get("/system/url/list/code/" + code).getIntValue("total"));
    }
}
