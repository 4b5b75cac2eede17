/*
 * Checks the report endpoints that count form models, definitions, business objects and submitted
 * form instances per month and per group. Rows are inserted directly over JDBC with a unique ID
 * prefix p, and cleanUp deletes them by that prefix after each test. Other data may already be in
 * the tables, so month counts are compared as before/after differences. Only months a and b
 * receive new rows, and the current month is never compared.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.modules.form.ServiceTestBase;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class FormReportResourceTest extends ServiceTestBase {

    private static final String API = "/report/form/api/";

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Unique prefix for every inserted ID and group name, so cleanup and the group lookups only
     * touch this test's rows.
     */
    private final String p = unique("i9r");
    private final int year = LocalDate.now().getYear();
    private final int cur = LocalDate.now().getMonthValue();
    // two months of this year other than the current one, where the other tests add nothing
    private final int a = cur % 12 + 1;
    /**
     * a and b always differ from cur and from each other. For cur 12, a is 1 and b is 2; for cur
     * 11, a is 12 and b is 1.
     */
    private final int b = (cur + 1) % 12 + 1;

    @AfterEach
    void cleanUp() {
        // Prefix match on ID for the three business tables, then on ID_ for the form instance
        // table.
        for (String t : new String[] {"PANGU_FORM_BUSINESS", "PANGU_FORM_BUS_DEFINITION", "PANGU_FORM_BUS_OBJECT"}) {
            jdbc.update("delete from " + t + " where ID like ?", p + "%");
        }
        jdbc.update("delete from ACT_FO_FORM_INSTANCE where ID_ like ?", p + "%");
    }

    /** Twelve entries, months 1..12 in order, each with a count (0 for an empty month). */
    private Map<Integer, Integer> months(String path, String key) {
        // Every report is posted with an empty JSON filter.
        JSONArray list = postJson(API + path, "{}").getJSONArray(key);
        assertEquals(12, list.size(), path);
        Map<Integer, Integer> m = new HashMap<>();
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, list.getJSONObject(i).getIntValue("month"));
            Integer count = list.getJSONObject(i).getInteger("count");
            assertNotNull(count, path + " month " + (i + 1));
            m.put(i + 1, count);
        }
        return m;
    }

    /**
     * Every month except cur must change by exactly da in month a, db in month b, and 0 elsewhere.
     */
    private void assertDeltas(Map<Integer, Integer> before, Map<Integer, Integer> after, int da, int db) {
        for (int m = 1; m <= 12; m++) {
            if (m != cur) {
                assertEquals(m == a ? da : m == b ? db : 0, after.get(m) - before.get(m), "month " + m);
            }
        }
    }

    /**
     * Maps groupName to count from a group report; if a name repeats, its last row wins.
     */
    private Map<String, Integer> groups(String path, String key) {
        Map<String, Integer> g = new HashMap<>();
        for (Object o : postJson(API + path, "{}").getJSONArray(key)) {
            JSONObject row = (JSONObject) o;
            g.put(row.getString("groupName"), row.getInteger("count"));
        }
        return g;
    }

    /**
     * Pads the month to two digits, so month 3 gives "-03-" in the timestamp.
     */
    private String at(int y, int month) {
        return y + "-" + (month < 10 ? "0" : "") + month + "-05 10:00:00";
    }

    /** Inserts models, definitions and objects: group A in month a, group B in month b, plus rows that must not count. */
    private void insertRecords() {
        // Each row is an ID suffix, a group, a create time and a delete flag. Row 4 falls in last
        // year and row 5 is marked deleted.
        String[][] rows = {{"1", "A", at(year, a), "0"}, {"2", "A", at(year, a), "0"}, {"3", "B", at(year, b), "0"},
                {"4", "B", at(year - 1, b), "0"}, {"5", "B", at(year, b), "1"}};
        for (String[] r : rows) {
            // TABLE_NAME, FORM_KEY and OBJ_KEY all take the prefix itself.
            jdbc.update("insert into PANGU_FORM_BUSINESS (ID, TABLE_NAME, GROUP_NAME, CREATE_TIME) values (?, ?, ?, ?)",
                    p + r[0], p, p + r[1], r[2]);
            jdbc.update("insert into PANGU_FORM_BUS_DEFINITION (ID, FORM_KEY, GROUP_NAME, CREATE_TIME) values (?, ?, ?, ?)",
                    p + r[0], p, p + r[1], r[2]);
            jdbc.update("insert into PANGU_FORM_BUS_OBJECT (ID, OBJ_KEY, GROUP_NAME, CREATE_TIME, IS_DELETE) values (?, ?, ?, ?, ?)",
                    p + r[0], p, p + r[1], r[2], Integer.valueOf(r[3]));
        }
    }

    @Test
    void monthCountsOfModelsDefinitionsAndObjects() {
        Map<Integer, Integer> model = months("model/count/get", "formModelCount");
        Map<Integer, Integer> def = months("def/count/get", "formModelCount");
        Map<Integer, Integer> bus = months("bus/count/get", "formModelCount");
        insertRecords();
        // last year's rows are left out; a deleted object is left out of the object counts only
        assertDeltas(model, months("model/count/get", "formModelCount"), 2, 2);
        assertDeltas(def, months("def/count/get", "formModelCount"), 2, 2);
        // Only the object counts drop row 5, so month b gains 1 instead of 2.
        assertDeltas(bus, months("bus/count/get", "formModelCount"), 2, 1);
    }

    @Test
    void groupCounts() {
        insertRecords();
        // every year counts in a group; deleted objects do not
        Map<String, Integer> model = groups("model/group/count/get", "formModelGroupCount");
        assertEquals(2, model.get(p + "A"));
        // Group B has rows 3, 4 and 5: last year's row counts here.
        assertEquals(3, model.get(p + "B"));
        Map<String, Integer> def = groups("def/group/count/get", "formModelGroupCount");
        assertEquals(2, def.get(p + "A"));
        assertEquals(3, def.get(p + "B"));
        Map<String, Integer> bus = groups("bus/group/count/get", "formBusGroupCount");
        assertEquals(2, bus.get(p + "A"));
        // Row 5 is deleted, so B counts only rows 3 and 4.
        assertEquals(2, bus.get(p + "B"));
    }

    @Test
    void formInstanceMonthCounts() {
        Map<Integer, Integer> before = months("form/instance/count/get", "formInstanceCount");
        // Row 4 lies in last year and must not count.
        String[][] rows = {{"1", at(year, a)}, {"2", at(year, b)}, {"3", at(year, b)}, {"4", at(year - 1, a)}};
        for (String[] r : rows) {
            jdbc.update("insert into ACT_FO_FORM_INSTANCE (ID_, SUBMITTED_DATE_) values (?, ?)", p + r[0], r[1]);
        }
        // one submitted now through the workflow-facing endpoint
        String task = p + "task";
        // This instance is created now, so it lands in the current month, which assertDeltas
        // skips.
        JSONObject created = postForm("/form/fact/createFormInstance", "formInfoStr", "{\"id\":\"" + p + "\"}",
                "variablesStr", "{}", "taskId", task);
        assertTrue(created.getBooleanValue("result"));
        Map<Integer, Integer> after = months("form/instance/count/get", "formInstanceCount");
        // Month a gains row 1 and month b gains rows 2 and 3.
        assertDeltas(before, after, 1, 2);
        // At least one, because other activity may add instances this month too.
        assertTrue(after.get(cur) - before.get(cur) >= 1);
        // This instance's ID_ does not carry the prefix, so cleanUp would miss it. The resource is
        // removed first because the subquery finds it through the instance row.
        jdbc.update("delete from ACT_FO_FORM_RESOURCE where ID_ in (select FORM_VALUES_ID_ from ACT_FO_FORM_INSTANCE where TASK_ID_ = ?)", task);
        jdbc.update("delete from ACT_FO_FORM_INSTANCE where TASK_ID_ = ?", task);
    }
}
