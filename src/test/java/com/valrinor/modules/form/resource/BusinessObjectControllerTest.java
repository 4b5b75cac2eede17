/*
 * Exercises the business-object endpoints end to end against the running service and database. It
 * covers saving with audit fields and alias uniqueness, getting, paged listing, and soft deletion
 * under the delete switch of PanguProperties. It also covers the struct, condition, object-JSON
 * and render views built from a Fixtures business object: a main table with a one-to-one and a
 * one-to-many child. JdbcTemplate counts or inserts rows directly where no endpoint does.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.modules.form.Fixtures;
import com.valrinor.modules.form.ServiceTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

class BusinessObjectControllerTest extends ServiceTestBase {

    private static final String BO = "/form/bus/businessObject/";

    @Autowired
    private PanguProperties pangu;

    @Autowired
    private JdbcTemplate jdbc;

    private final Fixtures fx = new Fixtures(this);

    /**
     * Uses exchange so that it can set a userId header; the service records that header as
     * createBy on insert and as updateBy on update.
     */
    private JSONObject save(String userId, JSONObject body) {
        HttpHeaders h = new HttpHeaders();
        h.setContentType(MediaType.APPLICATION_JSON);
        h.set("userId", userId);
        return JSON.parseObject(rest.exchange(BO + "save", HttpMethod.POST, new HttpEntity<>(body.toJSONString(), h), String.class).getBody());
    }

    private static JSONObject obj(String objKey, String relationJson) {
        JSONObject o = new JSONObject();
        o.put("objKey", objKey);
        o.put("objName", "n_" + objKey);
        o.put("relationJson", relationJson);
        return o;
    }

    /**
     * Joins two fields of each element as "a=b", so content and order can be checked in one
     * assertEquals.
     */
    private static List<String> pairs(JSONArray data, String a, String b) {
        List<String> pairs = new ArrayList<>();
        for (Object o : data) {
            pairs.add(((JSONObject) o).getString(a) + "=" + ((JSONObject) o).getString(b));
        }
        return pairs;
    }

    @Test
    void saveCreatesWithUniqueAliasAndUpdatesById() {
        Fixtures.BusObj b = fx.busObject();
        String key = unique("bo_");
        // A fresh alias over the fixture's relation JSON makes this save an insert.
        JSONObject made = save("u1", obj(key, b.relationJson)).getJSONObject("data");
        String id = made.getString("id");
        assertNotNull(id);
        assertEquals("u1", made.getString("createBy"));
        assertTrue(made.get("createTime") != null && made.get("updateTime") != null);

        // The same alias again gets code 500 with the duplicate-alias message, and the count shows
        // that no second row was written.
        JSONObject dup = save("u1", obj(key, b.relationJson));
        assertEquals(500, dup.getIntValue("code"));
        assertEquals("别名不允许重复", dup.getString("msg"));
        assertEquals(1, jdbc.queryForObject("select count(*) from PANGU_FORM_BUS_OBJECT where OBJ_KEY=?", Integer.class, key));

        // The update body carries only id and objName; the checks below show that objKey,
        // relationJson and createBy keep their stored values while updateBy takes the new header.
        JSONObject upd = new JSONObject();
        upd.put("id", id);
        upd.put("objName", "renamed");
        assertEquals(0, save("u2", upd).getIntValue("code"));
        JSONObject got = get(BO + "get/" + id).getJSONObject("data");
        assertEquals("renamed", got.getString("objName"));
        assertEquals(key, got.getString("objKey"));
        assertEquals("u1", got.getString("createBy"));
        assertEquals("u2", got.getString("updateBy"));
        assertEquals(b.relationJson, got.getString("relationJson"));
    }

    @Test
    void getListAndDeleteLeaveDeletedObjectsOut() {
        Fixtures.BusObj b = fx.busObject();
        // The second alias extends the fixture's alias, so an objKey filter that matches on a part
        // catches both objects.
        String id2 = save("u1", obj(b.objKey + "x", b.relationJson)).getJSONObject("data").getString("id");
        assertEquals(b.objKey, get(BO + "get/" + b.id).getJSONObject("data").getString("objKey"));

        // Page 2 with limit 1 returns one of the two matches, while count reports the total of 2.
        JSONObject page = postForm(BO + "listJson", "page", "2", "limit", "1", "objKey", b.objKey);
        assertEquals(2, page.getIntValue("count"));
        assertEquals(1, page.getJSONArray("data").size());
        assertEquals(1, get(BO + "listJson?page=1&limit=1").getJSONArray("data").size());

        // With the delete switch off, delete answers 500 with the demo-mode message and isDelete
        // stays 0; the finally restores the switch because the properties bean is shared with
        // later tests.
        pangu.setDelete(false);
        try {
            JSONObject off = get(BO + "delete/" + b.id);
            assertEquals(500, off.getIntValue("code"));
            assertEquals("演示模式下无法执行该操作", off.getString("msg"));
        } finally {
            pangu.setDelete(true);
        }
        assertEquals(0, get(BO + "get/" + b.id).getJSONObject("data").getIntValue("isDelete"));

        // Deletion is soft: get still returns the row, now with isDelete 1, and the list leaves it
        // out, so only id2 remains under the filter.
        assertEquals(0, get(BO + "delete/" + b.id).getIntValue("code"));
        assertEquals(1, get(BO + "get/" + b.id).getJSONObject("data").getIntValue("isDelete"));
        page = get(BO + "listJson?page=1&limit=10&objKey=" + b.objKey);
        assertEquals(1, page.getIntValue("count"));
        assertEquals(id2, page.getJSONArray("data").getJSONObject(0).getString("id"));
    }

    @Test
    void getStructNestsOneToOneAndListsOneToMany() {
        Fixtures.BusObj b = fx.busObject();
        // Main columns sit at the top level with their defaults as text, the one-to-one child is
        // nested under its table name, and the one-to-many child is a one-element list under the
        // table name plus "List"; an absent default shows as empty text.
        JSONObject expected = JSON.parseObject("{\"title\":\"hello\",\"amount\":\"5\",\"startDay\":\"2024-01-02 03:04:05\","
                + "\"startAt\":\"08:30:00\",\"" + b.one + "\":{\"note\":\"n1\"},\"" + b.many + "List\":[{\"item\":\"\",\"qty\":\"1\"}]}");
        assertEquals(expected, get(BO + "getStruct/" + b.id).getJSONObject("data"));
        // GET and POST must give the same structure.
        assertEquals(expected, postForm(BO + "getStruct/" + b.id).getJSONObject("data"));
    }

    @Test
    void conditionListsMainAndOneToOneColumnsOfTheMainDefinition() {
        Fixtures.BusObj b = fx.busObject();
        // Index 1 of the returned pair is the formKey, which is what condition looks up by.
        String formKey = fx.form(b.id)[1];
        for (JSONObject r : new JSONObject[]{get(BO + "condition/" + formKey), postForm(BO + "condition/" + formKey)}) {
            // Lists the main and one-to-one columns in model order as key=description and leaves
            // out the one-to-many columns; typeTitle is the main table name.
            assertEquals(List.of("title=d_title", "amount=d_amount", "startDay=d_startDay", "startAt=d_startAt", "note=d_note"),
                    pairs(r.getJSONArray("data"), "key", "value"));
            assertEquals(b.main, r.getString("typeTitle"));
        }
    }

    @Test
    void objJsonListsMainThenChildTablesWithFieldRights() {
        Fixtures.BusObj b = fx.busObject();
        JSONArray data = get(BO + "objJson/" + fx.form(b.id)[1]).getJSONArray("data");
        // One entry per table, in the order main, one-to-one, one-to-many.
        assertEquals(3, data.size());
        String[] tables = {b.main, b.one, b.many};
        for (int i = 0; i < 3; i++) {
            JSONObject t = data.getJSONObject(i);
            JSONObject f = t.getJSONArray("fields").getJSONObject(0);
            // The first field of each table has read and write true and required and hidden false;
            // description is the relation's tableComment ("c_" + tableKey), and only the first
            // entry is main.
            assertEquals(tables[i] + " c_" + tables[i] + " " + (i == 0) + " true true false false",
                    t.getString("tableName") + " " + t.getString("description") + " " + t.getBooleanValue("main")
                    + " " + f.getString("read") + " " + f.getString("write") + " " + f.getString("required") + " " + f.getString("hidden"));
        }
        // Field entries carry the model's column key and description.
        assertEquals(List.of("item=d_item", "qty=d_qty"), pairs(data.getJSONObject(2).getJSONArray("fields"), "fieldName", "description"));
    }

    @Test
    void renderGetStructPairsEveryColumnAndNeedsABusinessObject() {
        Fixtures.BusObj b = fx.busObject();
        String defId = fx.form(b.id)[0];
        // render/getStruct takes the definition id rather than the formKey, and pairs every column
        // of all three tables as label=description, value=key.
        JSONArray data = postForm("/form/bus/render/getStruct/" + defId).getJSONArray("data");
        assertEquals(List.of("d_title=title", "d_amount=amount", "d_startDay=startDay", "d_startAt=startAt",
                "d_note=note", "d_item=item", "d_qty=qty"), pairs(data, "label", "value"));

        String bare = unique("def_");
        // A definition inserted straight into the table with no business object, and an id that
        // does not exist, both get code 500 with the bad-parameter message.
        jdbc.update("insert into PANGU_FORM_BUS_DEFINITION (ID, NAME, FORM_KEY, IS_MAIN) values (?, ?, ?, 0)", bare, bare, bare);
        for (String id : new String[]{bare, unique("none_")}) {
            JSONObject r = get("/form/bus/render/getStruct/" + id);
            assertEquals(500, r.getIntValue("code"));
            assertEquals("参数不正确", r.getString("msg"));
        }
    }
}
