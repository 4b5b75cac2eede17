/*
 * Integration tests for the form-design endpoints. A form is generated from a business object
 * created by Fixtures: the redirecting save and json/save share the same checks on key and
 * business object, saveJson replaces the page, and the tests also cover main-definition listing,
 * the start-page read and the editor redirect. Results are checked in the
 * PANGU_FORM_BUS_DEFINITION row read by row, including the stored page JSON, whose fields must
 * match the columns of the fixture's tables. post sends form fields as user u1 and returns the raw
 * response, so status codes, the Location header and error bodies can be inspected.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.modules.form.Fixtures;
import com.valrinor.modules.form.ServiceTestBase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

class FormDesignResourceTest extends ServiceTestBase {

    private static final String D = "/form/design/";

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Bound to this test, it supplies the business objects and saved forms that each test starts
     * from.
     */
    private final Fixtures fx = new Fixtures(this);

    /** Posts form fields as user u1; returns the raw answer (redirects are not followed). */
    private ResponseEntity<String> post(String url, String... pairs) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // pairs alternates name and value; an odd count would read past the end of the array.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        // Sends a userId header of u1, so CREATE_BY and UPDATE_BY should read u1.
        HttpHeaders h = new HttpHeaders();
        h.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        h.set("userId", "u1");
        return rest.postForEntity(url, new HttpEntity<>(form, h), String.class);
    }

    private Map<String, Object> row(String id) {
        // The page JSON is cast to char so it comes back as a String; queryForMap throws if no row
        // has that ID.
        return jdbc.queryForMap("select STATUS, IS_MAIN, CREATE_BY, UPDATE_BY, UPDATE_TIME, FORM_BUSINESS_ID,"
                + " cast(PAGE_FORM_JSON as char) JSON from PANGU_FORM_BUS_DEFINITION where ID=?", id);
    }

    @Test
    void saveGeneratesThePageFromTheBusinessObjectAndRedirects() {
        Fixtures.BusObj b = fx.busObject();
        ResponseEntity<String> r = post(D + "save", "name", "F", "formKey", unique("fk_"), "formBusinessId", b.id, "groupId", "g");
        // save answers with a 302 redirect to the designer rather than with JSON.
        assertEquals(302, r.getStatusCodeValue());
        String loc = r.getHeaders().getLocation().toString();
        assertTrue(loc.contains("/form/index.html#/?id="), loc);
        // The new definition ID is whatever follows ?id= in the Location header.
        String id = loc.substring(loc.indexOf("?id=") + 4);
        Map<String, Object> row = row(id);
        assertEquals("draft", row.get("STATUS"));
        // A new definition starts as a draft main version, created by u1 for the given business
        // object.
        assertEquals(true, row.get("IS_MAIN"));
        assertEquals("u1" + b.id, row.get("CREATE_BY") + "" + row.get("FORM_BUSINESS_ID"));

        JSONObject page = JSON.parseObject((String) row.get("JSON"));
        assertEquals("F", page.getJSONObject("config").getString("formName"));
        JSONArray list = page.getJSONArray("list");
        // Expected fields: type, icon, model, default value; the block and table fields have no
        // default, so their expected value is null.
        String[][] expected = {{"input", "icon-input", "title", "hello"}, {"number", "icon-number", "amount", "5"},
            {"date", "icon-date", "startDay", "2024-01-02 03:04:05"}, {"time", "icon-time", "startAt", "08:30:00"},
            {"block", "icon-block", b.one, null}, {"table", "icon-table", b.many, null}};
        assertEquals(expected.length, list.size());
        for (int i = 0; i < expected.length; i++) {
            JSONObject f = list.getJSONObject(i);
            // model appears twice because each field's key is expected to equal its model.
            assertEquals(String.join(" ", expected[i][0], expected[i][1], expected[i][2], expected[i][2], expected[i][3]), String.join(" ",
                    f.getString("type"), f.getString("icon"), f.getString("model"), f.getString("key"), f.getJSONObject("options").getString("defaultValue")));
        }
        // Main-table fields get a d_ prefix in their name, and the block gets c_ in front of
        // b.one.
        assertEquals("d_title", list.getJSONObject(0).getString("name"));
        JSONObject date = list.getJSONObject(2).getJSONObject("options");
        // The date field is a datetime picker with a seconds format.
        assertEquals("datetime yyyy-MM-dd HH:mm:ss", date.getString("type") + " " + date.getString("format"));
        assertEquals("c_" + b.one, list.getJSONObject(4).getString("name"));
        JSONArray cols = list.getJSONObject(5).getJSONArray("tableColumns");
        // The table field's columns are item as input and qty as number.
        assertEquals("item input qty number", cols.getJSONObject(0).getString("model") + " " + cols.getJSONObject(0).getString("type")
                + " " + cols.getJSONObject(1).getString("model") + " " + cols.getJSONObject(1).getString("type"));
    }

    @Test
    void bothSavesRejectEmptyOrUsedKeyAndMissingObject() {
        Fixtures.BusObj b = fx.busObject();
        // Index 1 of fx.form is the form key; it is already taken by this saved form.
        String used = fx.form(b.id)[1];
        for (String url : new String[]{D + "save", D + "json/save"}) {
            // Each case gives the key, the business object ID and the expected message: empty key,
            // reused key, empty business object.
            String[][] cases = {{"", b.id, "表单Key必填"}, {used, b.id, "表单Key不能重复"}, {unique("fk_"), "", "业务对象没有选择"}};
            for (String[] c : cases) {
                ResponseEntity<String> r = post(url, "name", "F", "formKey", c[0], "formBusinessId", c[1]);
                // Both endpoints answer 500 with the message in the "message" field of the error
                // body.
                assertEquals(500, r.getStatusCodeValue(), url + c[2]);
                assertEquals(c[2], JSON.parseObject(r.getBody()).getString("message"));
            }
        }
        // None of the refused saves added a row under the used key.
        assertEquals(1, jdbc.queryForObject("select count(*) from PANGU_FORM_BUS_DEFINITION where FORM_KEY=?", Integer.class, used));
    }

    @Test
    void jsonSaveAnswersTheNewIdAndSaveJsonReplacesThePage() {
        Fixtures.BusObj b = fx.busObject();
        // json/save answers with the new id in its JSON instead of redirecting.
        JSONObject r = JSON.parseObject(post(D + "json/save", "name", "F", "formKey", unique("fk_"), "formBusinessId", b.id).getBody());
        String id = r.getString("id");
        // It generates the same six fields as the redirecting save.
        assertEquals(6, JSON.parseObject((String) row(id).get("JSON")).getJSONArray("list").size());

        // The space, + and % are encoded here and then again by the form post; the stored text
        // must equal the original string exactly.
        String page = "{\"list\":[],\"config\":{\"formName\":\"a b+c%\"}}";
        assertEquals(0, JSON.parseObject(post(D + "saveJson/" + id, "jsonStr",
                URLEncoder.encode(page, StandardCharsets.UTF_8)).getBody()).getIntValue("code"));
        Map<String, Object> row = row(id);
        assertEquals(page, row.get("JSON"));
        // The update records u1 and a time, and the status stays draft.
        assertEquals("u1", row.get("UPDATE_BY"));
        assertNotNull(row.get("UPDATE_TIME"));
        assertEquals("draft", row.get("STATUS"));
    }

    @Test
    void listJsonAndListAllAnswerOnePageOfMainDefinitions() {
        Fixtures.BusObj b = fx.busObject();
        String key = unique("fk_");
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            // Three definitions over one business object, with keys key0 to key2.
            ids[i] = JSON.parseObject(post(D + "json/save", "name", "F", "formKey", key + i, "formBusinessId", b.id).getBody()).getString("id");
        }
        // The third is made non-main, so listJson leaves it out.
        jdbc.update("update PANGU_FORM_BUS_DEFINITION set IS_MAIN=0 where ID=?", ids[2]);
        JSONObject r = postForm(D + "models/listJson", "page", "1", "limit", "1", "formKey", key);
        assertEquals(2, r.getIntValue("count"));
        // Page 1 holds ids[1] and page 2 holds ids[0], so the later definition comes first; POST
        // and GET are both accepted.
        assertEquals(ids[1], r.getJSONArray("data").getJSONObject(0).getString("id"));
        r = get(D + "models/listJson?page=2&limit=1&formKey=" + key);
        assertEquals(ids[0], r.getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(0, get(D + "models/listJson?formKey=" + key + "&name=nomatch").getIntValue("count"));

        // listAll is not filtered by key, so the count covers every test's definitions and is only
        // checked as at least 2.
        r = get(D + "models/listAll?page=1&limit=2");
        assertEquals(2, r.getJSONArray("data").size());
        assertTrue(r.getIntValue("count") >= 2);
        assertTrue(r.getJSONArray("data").getJSONObject(1).getBooleanValue("main"));
    }

    @Test
    void startGetAnswersThePageJsonAndRejectsUndefined() {
        Fixtures.BusObj b = fx.busObject();
        // Index 0 of fx.form is the definition row ID.
        String id = fx.form(b.id)[0];
        // data is the stored page JSON as a string.
        assertEquals(row(id).get("JSON"), get("/form/bus/render/start/get/" + id).getString("data"));
        // The literal "undefined" is treated as a missing id and answered with code 500 and the
        // "form id must not be empty" message.
        JSONObject r = get("/form/bus/render/start/get/undefined");
        assertEquals(500, r.getIntValue("code"));
        assertEquals("表单id不能为空", r.getString("msg"));
    }

    @Test
    void editorRedirectsToTheDesigner() throws IOException {
        // A plain connection with redirects turned off, so the 302 and its Location header can be
        // read; ID 42 need not exist.
        HttpURLConnection c = (HttpURLConnection) new URL(rest.getRootUri() + D + "editor/42").openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertTrue(c.getHeaderField("Location").endsWith("/form/index.html#/?id=42"));
    }
}
