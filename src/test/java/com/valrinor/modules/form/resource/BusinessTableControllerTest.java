/*
 * Integration tests drive the business-table endpoints over HTTP and check each result twice: in
 * the JSON answer, and directly in the database through JdbcTemplate. Models are built as JSON
 * from colon-separated column specs by col and model, stored by save and read back by vo, and each
 * test names its tables and models through unique so its counts and filters match only its own
 * rows. Tests that turn off the shared delete switch or the controller's desensitization field
 * restore them in finally blocks, because later tests use the same beans. The doDbSynch tests
 * build physical tables from saved models, and one of them then writes rows into such a table
 * through the form fact endpoint.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.modules.form.ServiceTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

class BusinessTableControllerTest extends ServiceTestBase {

    /**
     * Base path put in front of every relative url passed to call and of the get paths built
     * below.
     */
    private static final String B = "/form/bus/businessTable/";
    /**
     * Tenant shared by most tests; listJsonPagesTheTenantsModelsWithFilters uses its own tenant so
     * its count of three is not raised by models the other tests save here.
     */
    private static final String TENANT = unique("i3t");
    /**
     * Key of the column array, the same in the JSON given to save and in the data answered by get.
     */
    private static final String COLS = "formBusinessModelColumnEntityList";
    /** name:dataType:javaType:attrLength:decimalLength:format:defaultValue:description */
    private static final String[] TYPED = {"title:varchar:String:50::::Title", "amount:number:int::::7:Amount",
        "due:date:Date", "notes:blob:Blob:::::Notes", "price:number:double:10:2:::Price", "qty:number:bigint::::5",
        "flag:number:tinyint", "extra:blob:json", "day:date:Date:::yyyy-MM-dd", "business_key:varchar:String:64"};

    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Its delete flag is switched off in the delete test to reach the refusal path, then switched
     * back on.
     */
    @Autowired
    private PanguProperties pangu;
    /**
     * Injected only so the metadata test can set its private desensitization field by reflection.
     */
    @Autowired
    private BusinessTableController controller;

    /** A request as user "i3u" of the tenant. */
    private JSONObject call(org.springframework.http.HttpMethod method, String url, String tenant, Object body) {
        // Every call runs as user i3u of the given tenant; the save test checks that CREATE_BY and
        // TENANT_ID are filled from these two headers.
        HttpHeaders h = new HttpHeaders();
        h.set("userId", "i3u");
        h.set("tenantId", tenant);
        h.setContentType(MediaType.APPLICATION_JSON);
        // A null body sends a request with no entity, as the GET and query-string POST calls to
        // listJson do.
        HttpEntity<String> e = new HttpEntity<>(body == null ? null : JSON.toJSONString(body), h);
        // The body is read as a String and parsed here, so error answers carrying code and msg are
        // inspected like any other answer.
        return JSON.parseObject(rest.exchange(B + url, method, e, String.class).getBody());
    }

    private static JSONObject col(String spec) {
        // The -1 limit keeps trailing empty fields, so "title:varchar:String:50::::Title" gives
        // eight parts; a spec with more than eight fields would run past the keys array.
        String[] p = spec.split(":", -1);
        String[] keys = {"name", "dataType", "javaType", "attrLength", "decimalLength", "format", "defaultValue", "description"};
        JSONObject c = new JSONObject();
        for (int i = 0; i < p.length; i++) {
            // Empty fields become null rather than "", and fields past the end of a short spec are
            // not set at all, so "due:date:Date" sets only name, dataType and javaType.
            c.put(keys[i], p[i].isEmpty() ? null : p[i]);
        }
        // columnKey always copies the name field.
        return c.fluentPut("columnKey", p[0]);
    }

    /**
     * With no column specs the model gets an empty column list, which the duplicate-name checks in
     * the save test rely on.
     */
    private static JSONObject model(String table, String modelName, String... cols) {
        JSONArray list = new JSONArray();
        for (String c : cols) {
            list.add(col(c));
        }
        return new JSONObject().fluentPut(COLS, list)
            .fluentPut("formBusinessEntity", new JSONObject().fluentPut("tableName", table).fluentPut("modelName", modelName));
    }

    /**
     * The same call serves create (no ids in the JSON) and update (a VO read back by vo, which
     * carries the ids); a non-zero code fails the test with the whole answer as message.
     */
    private String save(String tenant, JSONObject vo) {
        JSONObject r = call(POST, "save", tenant, vo);
        assertEquals(0, r.getIntValue("code"), r.toString());
        return r.getString("tableId");
    }

    /**
     * The get answer has the same shape that save takes, so tests edit it in place and save it
     * back.
     */
    private JSONObject vo(String id) {
        return get(B + "get/" + id).getJSONObject("data");
    }

    /**
     * sql is the part after "from", with its ? placeholders bound to args in order.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject("select count(*) from " + sql, Integer.class, args);
    }

    @Test
    void saveCreatesThenUpdatesModelAndColumns() {
        String t = unique("i3s");
        String id = save(TENANT, model(t, t, "title:varchar:String:50", "amount:number:int"));
        // One business row, with creator, tenant and both timestamps filled from the request
        // headers.
        assertEquals(1, count("PANGU_FORM_BUSINESS where ID = ? and TABLE_NAME = ? and CREATE_BY = 'i3u' and TENANT_ID = ?"
            + " and CREATE_TIME is not null and UPDATE_TIME is not null", id, t, TENANT));
        assertEquals(2, count("PANGU_FORM_BUSINESS_MODEL_COLUMN where TABLE_ID = ? and ID is not null and CREATE_BY = 'i3u'"
            + " and TENANT_ID = ? and CREATE_TIME is not null", id, TENANT));
        // First the same table under a new model name, then a new table under the same model name;
        // each is refused with the same message (table name or entity name already exists).
        for (JSONObject again : new JSONObject[]{model(t, "o" + t), model("o" + t, t)}) {
            assertEquals("表名或者实体名称已经存在", call(POST, "save", TENANT, again).getString("msg"));
        }
        // Update path: rename the model, widen the first column and append a column with no ID.
        JSONObject vo = vo(id);
        vo.getJSONObject("formBusinessEntity").put("modelName", t + "2");
        vo.getJSONArray(COLS).getJSONObject(0).put("attrLength", 80);
        vo.getJSONArray(COLS).add(col("note:blob:Blob"));
        save(TENANT, vo);
        vo = vo(id);
        JSONArray cols = vo.getJSONArray(COLS);
        // The four values are joined into one string so a failure shows them all; the appended
        // column comes back third, at index 2, after the two original ones.
        assertEquals(t + "2 3 80 note", vo.getJSONObject("formBusinessEntity").getString("modelName") + " " + cols.size()
            + " " + cols.getJSONObject(0).get("attrLength") + " " + cols.getJSONObject(2).get("name"));
        // The new column gets the updating caller as creator and is stored once, not duplicated by
        // the update.
        assertEquals(1, count("PANGU_FORM_BUSINESS_MODEL_COLUMN where TABLE_ID = ? and NAME = 'note' and CREATE_BY = 'i3u'", id));
    }

    @Test
    void getGivesDataTypesAsColumnTypeKeys() {
        // Raw database types given as dataType, with no javaType.
        String id = save(TENANT, model(unique("i3g"), unique("i3g"), "a:int", "b:datetime", "c:longtext", "d:varchar(20)", "e:number"));
        JSONArray cols = vo(id).getJSONArray(COLS);
        // Each comes back as one of the four type keys: int to number, datetime to date, longtext
        // to blob, varchar(20) to varchar, and number stays number.
        assertEquals("[\"number\",\"date\",\"blob\",\"varchar\",\"number\"]",
            JSON.toJSONString(cols.stream().map(c -> ((JSONObject) c).getString("dataType")).toArray()));
    }

    @Test
    void listJsonPagesTheTenantsModelsWithFilters() {
        // Own tenant, so the count of three below holds no matter what other tests saved.
        String tenant = unique("i3l");
        String p = unique("i3l");
        for (String s : new String[]{"a", "b", "c"}) {
            save(tenant, model(p + s, "m" + p + s, "x:varchar"));
        }
        // Page 2 of size 2 over three models holds a single row, the first-saved model a, while
        // count is the total of 3 rather than the page size.
        JSONObject page = call(GET, "listJson?page=2&limit=2", tenant, null);
        assertEquals(3, page.getIntValue("count"));
        assertEquals(p + "a", page.getJSONArray("data").getJSONObject(0).getString("tableName"));
        // The model names are "m" + p + s, so the filter value p + "b" matches by containment, and
        // POST is answered like GET.
        assertEquals(1, call(POST, "listJson?modelName=" + p + "b", tenant, null).getIntValue("count"));
        // The same table prefix under TENANT finds nothing, since those tables were saved under
        // another tenant.
        assertEquals(0, call(GET, "listJson?tableName=" + p, TENANT, null).getIntValue("count"));
    }

    @Test
    void deleteFollowsTheSwitchAndColumnDeleteRemovesTheColumn() {
        String id = save(TENANT, model(unique("i3d"), unique("i3d"), "x:varchar", "y:varchar"));
        String colId = jdbc.queryForObject("select ID from PANGU_FORM_BUSINESS_MODEL_COLUMN where TABLE_ID = ? and NAME = 'x'", String.class, id);
        // Column delete takes the column ID in the path and removes its row.
        assertEquals(0, get(B + "column/delete/" + colId).getIntValue("code"));
        assertEquals(0, count("PANGU_FORM_BUSINESS_MODEL_COLUMN where ID = ?", colId));
        // With the delete switch off, deleting the model is refused with the demo-mode message and
        // the row stays.
        pangu.setDelete(false);
        try {
            assertEquals("演示模式下无法执行该操作", get(B + "delete/" + id).getString("msg"));
            assertEquals(1, count("PANGU_FORM_BUSINESS where ID = ?", id));
        } finally {
            pangu.setDelete(true);
        }
        // Once the switch is back on, the same delete succeeds and removes the row.
        assertEquals(0, get(B + "delete/" + id).getIntValue("code"));
        assertEquals(0, count("PANGU_FORM_BUSINESS where ID = ?", id));
    }

    @Test
    void metadataListsTablesWithoutSystemOnesAndGivesColumns() {
        String t = unique("i3m");
        // One column with a comment and one without, to check both description paths below.
        jdbc.execute("create table " + t + " (id_ varchar(64) comment '主键', plain int)");
        try {
            // The table names are compared with their quotes so one name cannot match inside a
            // longer one.
            String names = get(B + "metadataInfo").getJSONArray("data").toString();
            assertTrue(names.contains("\"" + t + "\""));
            // While desensitization is on, system tables such as these three are left out of the
            // list.
            assertFalse(names.contains("\"PANGU_FORM_BUSINESS\"") || names.contains("\"FLW_RU_BATCH\"") || names.contains("\"ACT_RE_DEPLOYMENT\""), names);
            // With the field off, the system tables appear; it is set back in finally because
            // later tests share the controller.
            ReflectionTestUtils.setField(controller, "desensitization", false);
            try {
                assertTrue(get(B + "metadataInfo").toString().contains("\"PANGU_FORM_BUSINESS\""));
            } finally {
                ReflectionTestUtils.setField(controller, "desensitization", true);
            }
            // Columns come back in table order: id_ first, then plain.
            JSONArray c = get(B + "metadataInfo/" + t).getJSONArray("data");
            JSONObject key = c.getJSONObject(0), plain = c.getJSONObject(1);
            // The column comment becomes the description, and varchar(64) is split into dataType
            // varchar and attrLength 64.
            assertEquals("主键 varchar 64", key.get("description") + " " + key.get("dataType") + " " + key.get("attrLength"));
            // With no comment, the description falls back to the column name, and int maps to
            // number.
            assertEquals("plain plain number", plain.get("columnKey") + " " + plain.get("description") + " " + plain.get("dataType"));
        } finally {
            jdbc.execute("drop table " + t);
        }
    }

    @Test
    void columnTypeListAndCreateTableError() {
        // The type list gives exactly these four keys, in this order.
        assertEquals("[\"varchar\",\"number\",\"date\",\"blob\"]",
            JSON.toJSONString(get(B + "form/List").getJSONArray("data").stream().map(t -> ((JSONObject) t).getString("key")).toArray()));
        // createTable is refused outright with code 500 and a fixed message.
        JSONObject r = get(B + "createTable/1");
        assertEquals("500 4.x版本不再支持生成表", r.getString("code") + " " + r.getString("msg"));
    }

    @Test
    void doDbSynchCreatesThenAltersThePhysicalTable() throws Exception {
        String t = unique("i3y");
        // TYPED has no id_ column; the sync below adds one.
        String id = save(TENANT, model(t, t, TYPED));
        // The first sync creates the physical table.
        assertEquals(0, postForm(B + "doDbSynch/" + id).getIntValue("code"));
        String ddl = jdbc.queryForMap("show create table " + t).get("Create Table").toString();
        // Expected fragments: id_ as a NOT NULL varchar(64) primary key, length, default and
        // comment from the spec, double(10,2) from attrLength 10 and decimalLength 2, and a
        // json_valid check for the json column; a Date column with format yyyy-MM-dd becomes date,
        // and one without a format becomes datetime.
        for (String s : new String[]{"`id_` varchar(64) NOT NULL", "`title` varchar(50) DEFAULT NULL COMMENT 'Title'",
            "`amount` int(11) DEFAULT 7", "`due` datetime DEFAULT NULL,", "`notes` blob", "`price` double(10,2)",
            "`qty` bigint(20) DEFAULT 5", "`flag` tinyint(4)", "json_valid(`extra`)", "`day` date", "PRIMARY KEY (`id_`)"}) {
            assertTrue(ddl.contains(s), s + " in " + ddl);
        }
        // After the sync, listJson flags the model as having a physical table.
        assertTrue(call(GET, "listJson?tableName=" + t, TENANT, null).getJSONArray("data").getJSONObject(0).getBooleanValue("createdTable"));

        JSONObject vo = vo(id);
        // Widen title to 80 and mark it required, then add a column whose default contains a
        // single quote.
        vo.getJSONArray(COLS).getJSONObject(0).fluentPut("attrLength", 80).put("required", true);
        vo.getJSONArray(COLS).add(col("added:varchar:String:20:::a'b:Added"));
        save(TENANT, vo);
        // The second sync alters the existing table instead of creating it.
        assertEquals(0, postForm(B + "doDbSynch/" + id).getIntValue("code"));
        ddl = jdbc.queryForMap("show create table " + t).get("Create Table").toString();
        // required becomes NOT NULL, and the new length is applied.
        assertTrue(ddl.contains("`title` varchar(80) NOT NULL COMMENT 'Title'"), ddl);
        // The default a'b is written with its quote doubled.
        assertTrue(ddl.contains("`added` varchar(20) DEFAULT 'a''b' COMMENT 'Added'"), ddl);

        // A table name starting with a digit can be saved, but the sync refuses it.
        String digit = "9" + t;
        String bad = save(TENANT, model(digit, digit, "x:varchar:String"));
        assertEquals("表名不能是数字开头", postForm(B + "doDbSynch/" + bad).getString("msg"));
        // An unknown ID is answered with the "data does not exist" message.
        assertEquals("数据不存在", postForm(B + "doDbSynch/none" + bad).getString("msg"));
        // The default "abc" on an int column makes the sync fail, and the test only expects code
        // 500.
        String invalid = save(TENANT, model(unique("i3y"), unique("i3y"), "n:number:int::::abc"));
        assertEquals(500, postForm(B + "doDbSynch/" + invalid).getIntValue("code"));
    }

    @Test
    void handlerPhysicalTableInsertsIntoTheMainTableOfTheFormKey() {
        String t = unique("i3p");
        // id_ is put in front of the TYPED specs; none of them contains a comma, so joining and
        // splitting on commas keeps each spec whole.
        String id = save(TENANT, model(t, t, ("id_:varchar:String:64," + String.join(",", TYPED)).split(",")));
        assertEquals(0, postForm(B + "doDbSynch/" + id).getIntValue("code"));
        String key = unique("i3o");
        // A business object whose relation JSON names t as its main table, with no children.
        jdbc.update("insert into PANGU_FORM_BUS_OBJECT (ID, OBJ_KEY, RELATION_JSON) values (?, ?, ?)", key, key,
            "{\"tableKey\":\"" + t + "\",\"type\":\"main\",\"children\":[]}");
        // A main definition tying the form key to that business object; the test reuses one ID for
        // all three fields.
        jdbc.update("insert into PANGU_FORM_BUS_DEFINITION (ID, FORM_KEY, IS_MAIN, FORM_BUSINESS_ID) values (?, ?, 1, ?)", key, key, key);

        String url = "/form/fact/handlerPhysicalTable";
        // formValue true with id_ r1 inserts a row: the quote-laden title must be stored verbatim,
        // and the key "other", which has no column, does not stop the insert.
        assertTrue(postForm(url, "formKey", key, "businessKey", "bk", "formValue", "true", "jsonNodeStr",
            "{\"id_\":\"r1\",\"title\":\"O'Brien'); drop table x; --\",\"amount\":42,\"due\":\"2026-01-02 03:04:05\","
                + "\"notes\":\"long\",\"price\":3.25,\"extra\":\"{\\\"a\\\":1}\",\"day\":\"2026-02-03\",\"other\":1}").getBooleanValue("success"));
        // Date columns are cast to char so they can be compared as text.
        Map<String, Object> row = jdbc.queryForMap("select t.*, cast(due as char) dueText, cast(day as char) dayText from " + t + " t where id_ = 'r1'");
        // qty was not sent and takes its default of 5, the blob comes back as bytes, and
        // businessKey fills the business_key column.
        assertEquals("O'Brien'); drop table x; -- 42 2026-01-02 03:04:05 long 3.25 5 {\"a\":1} 2026-02-03 bk",
            row.get("title") + " " + row.get("amount") + " " + row.get("dueText") + " " + new String((byte[]) row.get("notes"))
                + " " + row.get("price") + " " + row.get("qty") + " " + row.get("extra") + " " + row.get("dayText") + " " + row.get("business_key"));
        // A second formValue true call with the same id_ updates that row: title changes, amount
        // keeps 42 and business_key becomes bk1.
        assertTrue(postForm(url, "formKey", key, "businessKey", "bk1", "formValue", "true", "jsonNodeStr",
            "{\"id_\":\"r1\",\"title\":\"changed\"}").getBooleanValue("success"));
        row = jdbc.queryForMap("select * from " + t + " where id_ = 'r1'");
        assertEquals("changed 42 bk1", row.get("title") + " " + row.get("amount") + " " + row.get("business_key"));

        // formValue false with no id_ inserts a new row; the answer is not checked, only the row
        // it leaves.
        postForm(url, "formKey", key, "businessKey", "bk2", "formValue", "false", "jsonNodeStr", "{\"title\":\"t2\",\"due\":\"\"}");
        row = jdbc.queryForMap("select * from " + t + " where title = 't2'");
        // The generated id_ is all digits, the empty due still leaves a non-null value, and amount
        // takes the column default of 7.
        assertTrue(row.get("id_").toString().matches("\\d+") && row.get("due") != null && row.get("amount").equals(7), row.toString());
    }
}
