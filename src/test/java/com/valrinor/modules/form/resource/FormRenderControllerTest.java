/*
 * Exercises the form-render endpoints under /form/bus/render/ end to end. Each test deploys a
 * process with a form and the PERM node permissions through FormFactResourceTest.flow, then posts
 * form instances over /form/fact and reads the rendered JSON back. Each response carries the form
 * template in "data" and the instance values in "editData", both as JSON strings; opts and title
 * parse them. The checks cover which instance a request answers: the newest, the one saved under
 * the task, or the call-activity parent's. They also cover how the permission flags of the start
 * event or the task's node become widget options.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.modules.form.ServiceTestBase;
import com.valrinor.modules.form.resource.FormFactResourceTest.Flow;

import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

class FormRenderControllerTest extends ServiceTestBase {

    /**
     * Base path shared by every render request in these tests.
     */
    static final String R = "/form/bus/render/";
    /** Per node and table (%1$s main, %2$s one-to-one, %3$s one-to-many): field:required,hidden,read,write as 1/0. */
    static final String PERM = "[{\"nodeId\":\"StartEvent_1\",\"dataList\":[" + t(1, "title:1011", "amount:0110") + "," + t(2, "note:1011")
            + "," + t(3, "item:0000", "qty:1011") + "]},{\"nodeId\":\"UserTask_1\",\"dataList\":[" + t(1, "title:0010", "amount:0010")
            + "," + t(2, "note:0111") + "," + t(3, "item:0011", "qty:0011") + "]},{\"nodeId\":\"UserTask_2\",\"dataList\":["
            + t(1, "title:0011", "amount:0010") + "," + t(2, "note:0011") + "," + t(3, "item:0011", "qty:0011") + "]}]";
    /**
     * BPMN template whose %1$s becomes a unique process key in flow(). The parent process only
     * runs a callActivity into %1$sChild, and the child's single user task has the id UserTask_1,
     * so it matches a PERM node and renders with that node's permissions.
     */
    static final String CALL = "<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' targetNamespace='t'>"
            + "<process id='%1$s' isExecutable='true'><startEvent id='s'/><sequenceFlow id='a' sourceRef='s' targetRef='c'/>"
            + "<callActivity id='c' calledElement='%1$sChild'/><sequenceFlow id='b' sourceRef='c' targetRef='e'/><endEvent id='e'/></process>"
            + "<process id='%1$sChild' isExecutable='true'><startEvent id='s2'/><sequenceFlow id='a2' sourceRef='s2' targetRef='UserTask_1'/>"
            + "<userTask id='UserTask_1'/><sequenceFlow id='b2' sourceRef='UserTask_1' targetRef='e2'/><endEvent id='e2'/></process></definitions>";

    @Autowired RepositoryService repo;
    @Autowired RuntimeService runtime;
    @Autowired TaskService tasks;
    @Autowired JdbcTemplate jdbc;
    @Autowired PanguProperties pangu;
    @Autowired FormRenderController controller;

    /**
     * Builds one dataList entry for PERM. Each field is "name:flags", with the four flag
     * characters read in the order required, hidden, read, write. For example t(1, "title:1011")
     * gives
     * {"tableName":"%1$s","fields":[{"fieldName":"title","required":true,"hidden":false,"read":true,"write":true}]}.
     */
    static String t(int table, String... fields) {
        // The table name is left as the positional placeholder %N$s and is not filled in here.
        StringBuilder s = new StringBuilder("{\"tableName\":\"%" + table + "$s\",\"fields\":[");
        for (String f : fields) {
            // Each flag string must have at least four characters, or charAt throws.
            String[] p = f.split(":");
            s.append(String.format("{\"fieldName\":\"%s\",\"required\":%b,\"hidden\":%b,\"read\":%b,\"write\":%b},", p[0],
                    p[1].charAt(0) == '1', p[1].charAt(1) == '1', p[1].charAt(2) == '1', p[1].charAt(3) == '1'));
        }
        // Drops the trailing comma after the last field; every caller passes at least one field.
        return s.substring(0, s.length() - 1) + "]}";
    }

    /**
     * Fills the BPMN template with a fresh process key so each test deploys its own definition
     * with the PERM permissions.
     */
    private Flow flow(String bpmn) {
        return FormFactResourceTest.flow(this, this::postForm, repo, String.format(bpmn, unique("p")), PERM);
    }

    /**
     * Posts a form instance whose only variable is title. A null taskId ties the instance to the
     * process instance alone.
     */
    private void submit(String op, Flow fl, String pi, String taskId, String title) {
        postForm("/form/fact/" + op, "variablesStr", "{\"title\":\"" + title + "\"}", "formInfoStr", "{\"id\":\"" + fl.formDefId + "\"}",
                "processInstanceId", pi, "processDefinitionId", fl.procDefId, "taskId", taskId);
    }

    /** The options of widget i (and of column j of a block or table). */
    private static JSONObject opts(JSONObject r, int i, int... j) {
        // Widget i from the "list" array of the template in "data".
        JSONObject w = JSON.parseObject(r.getString("data")).getJSONArray("list").getJSONObject(i);
        // With a column index, the options come from that column of the widget's tableColumns
        // instead of from the widget itself.
        return (j.length == 0 ? w : w.getJSONArray("tableColumns").getJSONObject(j[0])).getJSONObject("options");
    }

    private static String title(JSONObject r) {
        return JSON.parseObject(r.getString("editData")).getJSONObject("values").getString("title");
    }

    /**
     * Two instances are created on one process instance id, and the render must answer the later
     * one together with the template deployed with the form definition.
     */
    @Test
    void renderHisFormAnswersTheNewestInstanceAndItsDeployedTemplate() {
        Flow fl = flow(FormFactResourceTest.BPMN);
        String pi = unique("pi");
        submit("createFormInstance", fl, pi, null, "old");
        submit("createFormInstance", fl, pi, null, "new");
        JSONObject r = get(R + "get/renderHisForm/" + pi);
        assertEquals("new", title(r));
        // The expected template is the resource row whose deployment is the form definition's
        // deployment, compared as parsed JSON so key order does not matter.
        assertEquals(JSON.parseObject(jdbc.queryForObject(FormFactResourceTest.RES + "DEPLOYMENT_ID_ = (select DEPLOYMENT_ID_ from"
                + " ACT_FO_FORM_DEFINITION where ID_ = ?)", String.class, fl.formDefId)), JSON.parseObject(r.getString("data")));

        // An unknown process instance is not an error: code 0 with empty strings for both data and
        // editData.
        r = get(R + "get/renderHisForm/" + unique("none"));
        assertEquals(JSON.parseObject("{\"code\":0,\"msg\":\"success\",\"data\":\"\",\"editData\":\"\"}"), r);
    }

    /**
     * The start form takes the StartEvent_1 entries of PERM.
     */
    @Test
    void startFormAppliesTheStartEventPermissions() {
        Flow fl = flow(FormFactResourceTest.BPMN);
        JSONObject r = get(R + "start/get/renderForm/" + fl.procDefId);
        JSONObject title = JSON.parseObject(r.getString("data")).getJSONArray("list").getJSONObject(0);
        // title is "1011": required gives required:true plus a noNull rule, not hidden gives
        // show:true, and write gives disabled:false.
        assertEquals(JSON.parseObject("{\"type\":\"input\",\"name\":\"d_title\",\"icon\":\"icon-input\",\"key\":\"title\",\"model\":\"title\","
                + "\"options\":{\"defaultValue\":\"hello\",\"required\":true,\"show\":true,\"disabled\":false},"
                + "\"rules\":[{\"customerType\":\"noNull\",\"msg\":\"必填\",\"trigger\":\"blur\"}]}"), title);
        assertEquals("form " + fl.formKey, JSON.parseObject(r.getString("data")).getJSONObject("config").getString("formName"));
        // amount is "0110": hidden gives show:false, and no write gives disabled:true.
        assertEquals(JSON.parseObject("{\"defaultValue\":\"5\",\"required\":false,\"show\":false,\"disabled\":true}"), opts(r, 1));
        // Widget 2 receives no show option.
        assertFalse(opts(r, 2).containsKey("show"));
        // Column 0 of widget 4 is the one-to-one table's note, "1011": required, shown and
        // editable.
        assertEquals(JSON.parseObject("{\"defaultValue\":\"n1\",\"required\":true,\"show\":true,\"disabled\":false}"), opts(r, 4, 0));
        // Column 0 of widget 5 is item, "0000": no write, so disabled.
        assertEquals(true, opts(r, 5, 0).get("disabled"));
        assertEquals(true, opts(r, 5, 1).get("required"));
        // Permissions for the main table only; the render then fails with status 500.
        Flow partial = FormFactResourceTest.flow(this, this::postForm, repo, String.format(FormFactResourceTest.BPMN, unique("p")),
                "[{\"nodeId\":\"StartEvent_1\",\"dataList\":[" + t(1, "title:1011", "amount:0110") + "]}]");
        assertEquals(500, get(R + "start/get/renderForm/" + partial.procDefId).getIntValue("status"), "no rules for the child fields");

        // The literal id "undefined" is answered like an empty id. The empty id is passed to the
        // controller directly because an empty path segment cannot be routed.
        assertEquals("表单id不能为空", get(R + "start/get/renderForm/undefined").getString("msg"));
        assertEquals("表单id不能为空", controller.startForm(new MockHttpServletRequest(), "").get("msg"));
        // A definition id in key:version:id form that matches nothing answers code 0 with null
        // data.
        r = get(R + "start/get/renderForm/" + unique("none") + ":1:1");
        assertEquals(0, r.getIntValue("code"));
        assertNull(r.get("data"));
    }

    @Test
    void taskFormAnswersTheSubmittedInstanceThroughItsNodesPermissions() {
        Flow fl = flow(FormFactResourceTest.BPMN);
        String pi = runtime.startProcessInstanceById(fl.procDefId).getId();
        String t1 = tasks.createTaskQuery().processInstanceId(pi).singleResult().getId();
        // Before any instance exists, a task answers the start form: no editData, and title is
        // required as at StartEvent_1.
        JSONObject r = get(R + "get/" + t1);
        assertNull(r.get("editData"));
        assertEquals(true, opts(r, 0).get("required"), "no instance yet: the start form");

        // One instance is saved under task t1, then a newer one without a task.
        submit("saveFormInstance", fl, pi, t1, "byTask");
        submit("createFormInstance", fl, pi, null, "newest");
        r = get(R + "get/" + t1);
        // The task's own instance wins over the newer one.
        assertEquals("byTask", title(r));
        // Now UserTask_1's entry applies, where title is "0010": not required, shown, and disabled
        // because write is off.
        assertEquals(JSON.parseObject("{\"defaultValue\":\"hello\",\"required\":false,\"show\":true,\"disabled\":true}"), opts(r, 0));
        // note is hidden at UserTask_1 ("0111").
        assertEquals(false, opts(r, 4, 0).get("show"));

        // After completion t1 is only in history, yet it still renders its own instance with
        // UserTask_1's permissions.
        tasks.complete(t1);
        r = get(R + "get/" + t1);
        assertEquals("byTask true", title(r) + " " + opts(r, 0).get("disabled"), "the finished task keeps UserTask_1's entry");
        String t2 = tasks.createTaskQuery().processInstanceId(pi).singleResult().getId();
        // t2 has no instance of its own, so the newest one is answered under UserTask_2's entry,
        // where title is writable.
        r = get(R + "get/" + t2);
        assertEquals("newest", title(r));
        assertEquals(false, opts(r, 0).get("disabled"), "UserTask_2's entry");
        // An unknown task id with a processInstanceId parameter still answers that instance.
        assertEquals("newest", title(get(R + "get/" + unique("none") + "?processInstanceId=" + pi)));

        Flow call = flow(CALL);
        // The definition returned by flow() has the Child key; stripping the suffix gives the
        // parent key. Starting the parent lets the call activity spawn the child instance.
        String root = runtime.startProcessInstanceByKey(repo.getProcessDefinition(call.procDefId).getKey().replace("Child", "")).getId();
        String child = runtime.createProcessInstanceQuery().superProcessInstanceId(root).singleResult().getId();
        submit("createFormInstance", call, root, null, "root");
        // The child's task renders the instance submitted on the root process instance.
        assertEquals("root", title(get(R + "get/" + tasks.createTaskQuery().processInstanceId(child).singleResult().getId())));

        // The flag lives on a shared bean, so the finally block restores it for the other tests.
        pangu.setUserPhysicalTable(true);
        try {
            r = get(R + "get/" + t2);
            assertEquals(0, r.getIntValue("code"));
            // With the flag on, no editData is answered and the template keeps its default values.
            assertFalse(r.containsKey("editData"));
            assertEquals("hello", opts(r, 0).get("defaultValue"));
            assertEquals("流程实例不存在", get(R + "get/" + unique("none") + "?processInstanceId=" + unique("none")).getString("message"));
        } finally {
            pangu.setUserPhysicalTable(false);
        }
    }
}
