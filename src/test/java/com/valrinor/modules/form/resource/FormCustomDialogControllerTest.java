/*
 * Integration tests for the custom-dialog endpoints, driven through the inherited postForm,
 * postJson and get helpers. create saves a dialog and reads it back by alias, so the other tests
 * start from stored rows. The tests cover: create and update with their timestamps, alias and
 * dsType filters on listJson, paging through the rows of a real table for a dataSource dialog, and
 * how delete and remove treat an empty selection and the demo-mode delete switch, which is put
 * back on in finally.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.modules.form.ServiceTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class FormCustomDialogControllerTest extends ServiceTestBase {

    private static final String P = "/form/customDialog/";

    /**
     * Its delete flag is turned off in the delete test and restored in finally.
     */
    @Autowired
    private PanguProperties panguProperties;

    @Autowired
    private JdbcTemplate jdbc;

    /** Saves a new dialog of that alias (more: further form fields) and reads it by get/code. */
    private JSONObject create(String alias, String dsType, String... more) {
        // alias and dsType come first, followed by the caller's extra name/value pairs, all
        // flattened into one list for postForm.
        List<String> pairs = new ArrayList<>(Arrays.asList("alias", alias, "dsType", dsType));
        pairs.addAll(Arrays.asList(more));
        // save answers msg "success" rather than an id, so the dialog is then read back by its
        // alias.
        assertEquals("success", postForm(P + "save", pairs.toArray(new String[0])).getString("msg"));
        return get(P + "get/code/" + alias).getJSONObject("data");
    }

    @Test
    void saveCreatesAndUpdatesWithTimesGetAndList() throws Exception {
        String alias = unique("i8d");
        // Both timestamps are set on create.
        JSONObject d = create(alias, "restful");
        String id = d.getString("id");
        assertNotNull(d.getDate("createTime"));
        assertNotNull(d.getDate("updateTime"));
        // A second alias that contains the first, so the alias filter below matches two dialogs.
        create(alias + "b", "restful");

        // Waits more than a second so that updateTime differs even if times are stored to whole
        // seconds.
        Thread.sleep(1100);
        // A save with an id changes only the fields sent; alias stays as it was.
        postForm(P + "save", "id", id, "description", "changed");
        JSONObject u = get(P + "get/" + id).getJSONObject("data");
        assertEquals("changed", u.getString("description"));
        assertEquals(alias, u.getString("alias"));
        assertEquals(d.getDate("createTime"), u.getDate("createTime"));
        // createTime is kept, and updateTime moves forward.
        assertNotEquals(d.getDate("updateTime"), u.getDate("updateTime"));

        JSONObject page = get(P + "listJson?page=1&limit=1&alias=" + alias);
        // count is the total of both matching dialogs, while the page holds one.
        assertEquals(2, page.getIntValue("count"));
        assertEquals(1, page.getJSONArray("data").size());
        // Both dialogs are restful, so filtering on dataSource gives none.
        assertEquals(0, get(P + "listJson?alias=" + alias + "&dsType=dataSource").getIntValue("count"));
    }

    @Test
    void metadataAndGetByAliaPageTheRowsOfADataSourceDialog() {
        // The hyphen in the name is why every statement on this table quotes it with backticks.
        String table = unique("i8tab-");
        jdbc.execute("create table `" + table + "` (id int primary key, nm varchar(20))");
        try {
            jdbc.update("insert into `" + table + "` values (1,'a'),(2,'b'),(3,'c')");
            // Searching with only part of the name still finds exactly this table.
            JSONArray tables = get(P + "metadataInfo/" + table.substring(2)).getJSONArray("data");
            assertEquals(1, tables.size());
            assertEquals(table, tables.getJSONObject(0).getString("tableName"));

            String alias = unique("i8d");
            // A dataSource dialog over the new table, showing only the nm column.
            create(alias, "dataSource", "objName", table,
                    "resultFieldStr", "[{\"columnName\":\"nm\",\"columnComment\":\"Name\"}]");
            // Page 2 of size 2 over three rows gives one row, c, while count is 3.
            JSONObject r = get(P + "get/alia/" + alias + "?page=2&limit=2");
            assertEquals(3, r.getIntValue("count"));
            assertEquals("c", r.getJSONArray("data").getJSONObject(0).getString("nm"));
            assertEquals(1, r.getJSONArray("data").size());
            // tableColumns echoes resultFieldStr, and formCustomDialogData is the dialog itself.
            assertEquals("Name", r.getJSONArray("tableColumns").getJSONObject(0).getString("columnComment"));
            assertEquals(alias, r.getJSONObject("formCustomDialogData").getString("alias"));

            String rest = unique("i8d");
            create(rest, "restful");
            // A restful dialog has no table to read, so get/alia answers code 0 with null data.
            JSONObject none = get(P + "get/alia/" + rest);
            assertEquals(0, none.getIntValue("code"));
            assertNull(none.get("data"));
        } finally {
            jdbc.execute("drop table `" + table + "`");
        }
    }

    @Test
    void deleteAndRemoveFollowTheSwitchAfterTheEmptyCheck() {
        String a = create(unique("i8d"), "restful").getString("id");
        String b = create(unique("i8d"), "restful").getString("id");
        JSONObject empty = new JSONObject();
        empty.put("ids", Collections.emptyList());
        JSONObject one = new JSONObject();
        one.put("ids", Collections.singletonList(b));
        panguProperties.setDelete(false);
        try {
            // The empty-selection check comes before the switch: an empty ids list gets the "no
            // data selected" message even with delete off.
            assertEquals("没有选中数据", postJson(P + "remove", empty).getString("msg"));
            assertEquals("演示模式下无法执行该操作", postJson(P + "remove", one).getString("msg"));
            // delete takes ids as ids[] form fields, while remove takes a JSON body; both are
            // refused while delete is off.
            assertEquals("演示模式下无法执行该操作", postForm(P + "delete", "ids[]", a).getString("msg"));
        } finally {
            panguProperties.setDelete(true);
        }
        // Once the switch is back on, both endpoints delete, and get answers null data for each
        // id.
        assertEquals(0, postForm(P + "delete", "ids[]", a).getIntValue("code"));
        assertEquals(0, postJson(P + "remove", one).getIntValue("code"));
        assertNull(get(P + "get/" + a).get("data"));
        assertNull(get(P + "get/" + b).get("data"));
    }
}
