package com.valrinor.modules.form;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Shared test records, made through the service's own HTTP endpoints. A plain class, not a base
 * class: build it inside a test with {@code new Fixtures(this)} (the test extends ServiceTestBase).
 * Names are unique per call, so tests may share the database.
 */
public class Fixtures {

    /** Columns of the main model: "columnKey:dataType:defaultValue" (see {@link #model}). */
    public static final String[] MAIN_COLUMNS = {"title:varchar:hello", "amount:number:5", "startDay:date:2024-01-02 03:04:05", "startAt:time:08:30:00"};
    public static final String[] ONE_COLUMNS = {"note:varchar:n1"};
    public static final String[] MANY_COLUMNS = {"item:varchar:", "qty:number:1"};

    private final ServiceTestBase t;

    public Fixtures(ServiceTestBase t) {
        this.t = t;
    }

    /**
     * POST /form/bus/businessTable/save: a business-table model named tableName (also its model
     * name) with columns "columnKey:dataType:defaultValue" (name = columnKey, description =
     * "d_" + columnKey, empty default = none; the default may hold ':'; a "time" column gets format
     * HH:mm:ss, so its physical column is TIME). Returns the model id (tableId).
     */
    public String model(String tableName, String... columns) {
        JSONArray cols = new JSONArray();
        for (String c : columns) {
            int a = c.indexOf(':'), b = c.indexOf(':', a + 1);
            String[] p = {c.substring(0, a), c.substring(a + 1, b), c.substring(b + 1)};
            JSONObject col = new JSONObject();
            col.put("name", p[0]);
            col.put("columnKey", p[0]);
            col.put("description", "d_" + p[0]);
            col.put("dataType", p[1]);
            col.put("attrLength", "varchar".equals(p[1]) ? 64 : null);
            col.put("defaultValue", p[2].isEmpty() ? null : p[2]);
            col.put("format", "time".equals(p[1]) ? "HH:mm:ss" : null);
            cols.add(col);
        }
        JSONObject table = new JSONObject();
        table.put("tableName", tableName);
        table.put("modelName", tableName);
        table.put("description", "model " + tableName);
        JSONObject vo = new JSONObject();
        vo.put("formBusinessEntity", table);
        vo.put("formBusinessModelColumnEntityList", cols);
        JSONObject r = t.postJson("/form/bus/businessTable/save", vo);
        if (r.getIntValue("code") != 0) {
            throw new IllegalStateException("model not saved: " + r);
        }
        return r.getString("tableId");
    }

    /** RELATION_JSON node: {"tableKey","tableComment","type","children"}. */
    public static JSONObject rel(String tableKey, String type, JSONObject... children) {
        JSONObject o = new JSONObject(true);
        o.put("tableKey", tableKey);
        o.put("tableComment", "c_" + tableKey);
        o.put("type", type);
        JSONArray ch = new JSONArray();
        for (JSONObject c : children) {
            ch.add(c);
        }
        o.put("children", ch);
        return o;
    }

    /**
     * Makes three models (MAIN_COLUMNS, ONE_COLUMNS, MANY_COLUMNS) and, by POST
     * /form/bus/businessObject/save, a business object over them: the main table with a
     * one-to-one ("oneToOne") and a one-to-many ("oneToMany") child.
     */
    public BusObj busObject() {
        BusObj b = new BusObj();
        String p = ServiceTestBase.unique("t_");
        b.main = p + "_m";
        b.one = p + "_o";
        b.many = p + "_n";
        b.mainId = model(b.main, MAIN_COLUMNS);
        b.oneId = model(b.one, ONE_COLUMNS);
        b.manyId = model(b.many, MANY_COLUMNS);
        b.relationJson = rel(b.main, "main", rel(b.one, "oneToOne"), rel(b.many, "oneToMany")).toJSONString();
        b.objKey = "bo_" + p;
        JSONObject bo = new JSONObject();
        bo.put("objKey", b.objKey);
        bo.put("objName", "object " + p);
        bo.put("relationJson", b.relationJson);
        JSONObject r = t.postJson("/form/bus/businessObject/save", bo);
        if (r.getIntValue("code") != 0) {
            throw new IllegalStateException("business object not saved: " + r);
        }
        b.id = r.getJSONObject("data").getString("id");
        return b;
    }

    /**
     * POST /form/design/json/save: a draft, main form definition with a unique formKey over the
     * business object. Returns {id, formKey}.
     */
    public String[] form(String busObjectId) {
        String formKey = ServiceTestBase.unique("fk_");
        JSONObject r = t.postForm("/form/design/json/save", "name", "form " + formKey, "formKey", formKey,
                "formBusinessId", busObjectId, "groupId", "g1");
        if (r.getIntValue("code") != 0) {
            throw new IllegalStateException("form not saved: " + r);
        }
        return new String[]{r.getString("id"), formKey};
    }

    /** What {@link #busObject()} made. */
    public static class BusObj {
        /** business object id and alias */
        public String id;
        public String objKey;
        public String relationJson;
        /** table names (the relation's tableKeys) of the main, one-to-one and one-to-many models */
        public String main;
        public String one;
        public String many;
        /** model ids */
        public String mainId;
        public String oneId;
        public String manyId;
    }
}
