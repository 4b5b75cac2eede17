/*
 * Integration tests for publishing forms and for the form fact endpoints that tie forms to
 * Flowable workflow deployments. flow builds the common setup: a business object and draft form
 * from Fixtures, a BPMN deployment, a deployForm call linking them, and the resulting form
 * definition ID. Checks read PANGU_FORM_BUS_DEFINITION through rows and mains, which list versions
 * with the unversioned draft first, and read the engine's form tables and resource bytes through
 * str. Each publish or deployForm adds a new main version and clears IS_MAIN on the rows already
 * there, so the expected IS_MAIN lists grow with each step.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pangu.form.api.FormService;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.modules.form.Fixtures;
import com.valrinor.modules.form.ServiceTestBase;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.flowable.engine.RepositoryService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class FormFactResourceTest extends ServiceTestBase {

    /**
     * RES is the start of a query reading a form resource's bytes as text; callers append the
     * where clause.
     */
    static final String FACT = "/form/fact/", RES = "select cast(RESOURCE_BYTES_ as char) from ACT_FO_FORM_RESOURCE where ";
    /**
     * %s is the process id; the start event carries formKey 'f' and leads through two user tasks
     * to the end.
     */
    static final String BPMN = "<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' xmlns:flowable='http://flowable.org/bpmn' targetNamespace='t'>"
            + "<process id='%s' isExecutable='true'><startEvent id='StartEvent_1' flowable:formKey='f'/>"
            + "<sequenceFlow id='f1' sourceRef='StartEvent_1' targetRef='UserTask_1'/><userTask id='UserTask_1'/>"
            + "<sequenceFlow id='f2' sourceRef='UserTask_1' targetRef='UserTask_2'/><userTask id='UserTask_2'/>"
            + "<sequenceFlow id='f3' sourceRef='UserTask_2' targetRef='end'/><endEvent id='end'/></process></definitions>";

    @Autowired JdbcTemplate jdbc;
    @Autowired RepositoryService repo;
    /**
     * The engine's form service, used to query form instances by process instance and by task.
     */
    @Autowired FormService engineForms;
    /**
     * Its delete flag is turned off in the versions test and restored in finally.
     */
    @Autowired PanguProperties pangu;

    /** A draft form over a new business object, handed by deployForm to a new workflow deployment. */
    static class Flow {
        Fixtures.BusObj b;
        /**
         * IDs gathered in flow: the draft row, form key, workflow deployment, process definition
         * and form definition.
         */
        String rowId, formKey, deploymentId, procDefId, formDefId;
    }

    /** perm: the permission JSON, %1$s/%2$s/%3$s standing for the main, one-to-one and one-to-many tables. */
    static Flow flow(ServiceTestBase t, BiFunction<String, String[], JSONObject> post, RepositoryService repo, String bpmn, String perm) {
        // Everything it uses comes in as parameters (test base, post function, repository), not
        // from fields of this class.
        Flow f = new Flow();
        Fixtures fx = new Fixtures(t);
        f.b = fx.busObject();
        // fx.form gives the draft row ID at index 0 and the form key at index 1.
        String[] form = fx.form(f.b.id);
        f.rowId = form[0];
        f.formKey = form[1];
        f.deploymentId = repo.createDeployment().addString("p.bpmn20.xml", bpmn).deploy().getId();
        // The deployment holds one process, so its first process definition is the one deployed
        // here.
        f.procDefId = repo.createProcessDefinitionQuery().deploymentId(f.deploymentId).list().get(0).getId();
        // type frame deploys the form's main version under the workflow deployment; perm, filled
        // with the fixture's three table names, is sent as formJsonStr.
        assertTrue(post.apply(FACT + "deployForm", new String[]{"formValue", f.formKey, "type", "frame", "id", f.deploymentId,
                "formJsonStr", String.format(perm, f.b.main, f.b.one, f.b.many)}).getBooleanValue("result"));
        // The engine's form definition is then looked up by the workflow deployment ID.
        f.formDefId = post.apply(FACT + "getFormDefinitionByDeploymentId", new String[]{"formDeploymentId", f.deploymentId})
                .getJSONObject("result").getString("id");
        return f;
    }

    private Flow flow() {
        // A fresh process id each time, with a permission entry for StartEvent_1 holding an empty
        // dataList.
        return flow(this, this::postForm, repo, String.format(BPMN, unique("p")), "[{\"nodeId\":\"StartEvent_1\",\"dataList\":[]}]");
    }

    /**
     * Reads a single value as a String, so even count(*) comes back as text.
     */
    private String str(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    /** The rows of a form key, the draft (no version) first. */
    private List<Map<String, Object>> rows(String formKey) {
        return jdbc.queryForList("select ID, IS_MAIN, STATUS, VERSION, DEF_ID, DEPLOYMENT_ID, cast(FORM_HTML as char) HTML,"
                + " cast(PAGE_FORM_JSON as char) PAGE from PANGU_FORM_BUS_DEFINITION where FORM_KEY = ? order by VERSION", formKey);
    }

    private List<Object> mains(String formKey) {
        // IS_MAIN of each row in version order; the tests compare it with lists of booleans.
        return rows(formKey).stream().map(r -> r.get("IS_MAIN")).collect(Collectors.toList());
    }

    @Test
    void publishDeploysThePageJsonAsANewMainVersion() {
        Fixtures fx = new Fixtures(this);
        String[] form = fx.form(fx.busObject().id);
        // Publishing the draft adds version 1 as the main row and clears IS_MAIN on the draft.
        assertEquals(0, get("/form/design/models/publish/" + form[0]).getIntValue("code"));
        List<Map<String, Object>> rows = rows(form[1]);
        assertEquals(List.of(false, true), mains(form[1]));
        Map<String, Object> v1 = rows.get(1);
        assertEquals(List.of("deploy", 1), List.of(v1.get("STATUS"), v1.get("VERSION")));
        // DEF_ID names an engine form definition with the same key, and that definition's
        // deployment matches the row's DEPLOYMENT_ID.
        assertEquals(v1.get("DEPLOYMENT_ID"), str("select DEPLOYMENT_ID_ from ACT_FO_FORM_DEFINITION where ID_ = ? and KEY_ = ?", v1.get("DEF_ID"), form[1]));
        // The deployed resource, named form key + ".form", holds the draft's page JSON.
        assertEquals(rows.get(0).get("PAGE"), str(RES + "DEPLOYMENT_ID_ = ? and NAME_ = ?", v1.get("DEPLOYMENT_ID"), form[1] + ".form"));

        get("/form/design/models/publish/" + v1.get("ID"));
        // Publishing the version 1 row adds version 2 as main; publishing the draft again adds a
        // fourth row.
        assertEquals(List.of(false, false, true), mains(form[1]));
        assertEquals(2, rows(form[1]).get(2).get("VERSION"));
        get("/form/design/models/publish/" + form[0]);
        assertEquals(List.of(false, false, false, true), mains(form[1]));
    }

    @Test
    void deployFormDeploysTheMainVersionUnderTheWorkflowDeploymentWhereTheFactQueriesFindIt() {
        Flow f = flow();
        assertEquals(List.of(false, true), mains(f.formKey));
        Map<String, Object> main = rows(f.formKey).get(1);
        // The permission JSON is stored in FORM_HTML, and DEF_ID is the definition ID returned by
        // getFormDefinitionByDeploymentId.
        assertEquals(List.of("[{\"nodeId\":\"StartEvent_1\",\"dataList\":[]}]", f.formDefId), List.of(main.get("HTML"), main.get("DEF_ID")));
        // The form deployment's parent is the workflow deployment.
        assertEquals(f.deploymentId, str("select PARENT_DEPLOYMENT_ID_ from ACT_FO_FORM_DEPLOYMENT where ID_ = ?", main.get("DEPLOYMENT_ID")));
        JSONObject d = postForm(FACT + "getFormDefinitionByDeploymentId", "formDeploymentId", f.deploymentId).getJSONObject("result");
        // Category g1 comes with the fixture's form, and the tenant is empty.
        assertEquals(List.of(f.formKey, "g1", "", main.get("DEPLOYMENT_ID")),
                List.of(d.getString("key"), d.getString("category"), d.getString("tenantId"), d.getString("deploymentId")));
        // getByMainKey returns the current main row.
        d = postForm(FACT + "getByMainKey", "formValue", f.formKey).getJSONObject("result");
        assertEquals(List.of(main.get("ID"), true), List.of(d.getString("id"), d.getBooleanValue("main")));

        String second = repo.createDeployment().addString("p.bpmn20.xml", String.format(BPMN, unique("p"))).deploy().getId();
        // Another frame deployment adds version 2 as main.
        postForm(FACT + "deployForm", "formValue", f.formKey, "type", "frame", "id", second, "formJsonStr", "[]");
        assertEquals(List.of(false, false, true), mains(f.formKey));
        assertEquals(2, rows(f.formKey).get(2).get("VERSION"));

        String other = repo.createDeployment().addString("p.bpmn20.xml", String.format(BPMN, unique("p"))).deploy().getId();
        // type bpmn still answers true, but it creates no form deployment under that parent and
        // adds no row.
        assertTrue(postForm(FACT + "deployForm", "formValue", f.formKey, "type", "bpmn", "id", other, "formJsonStr", "[]").getBooleanValue("result"));
        assertEquals("0", str("select count(*) from ACT_FO_FORM_DEPLOYMENT where PARENT_DEPLOYMENT_ID_ = ?", other));
        assertEquals(3, rows(f.formKey).size());
    }

    @Test
    void createAndSaveFormInstanceAreFoundByTaskAndProcessInstance() {
        Flow f = flow();
        // The form definition is given by its ID inside formInfoStr.
        String pi = unique("pi"), task = unique("task"), info = "{\"id\":\"" + f.formDefId + "\"}";
        assertTrue(postForm(FACT + "createFormInstance", "variablesStr", "{\"title\":\"a\"}", "formInfoStr", info,
                "processInstanceId", pi, "processDefinitionId", f.procDefId, "tenantId", "", "outcome", "ok").getBooleanValue("result"));
        // Two saves under the same task ID, first with b, then with c.
        for (String v : new String[]{"b", "c"}) {
            assertTrue(postForm(FACT + "saveFormInstance", "variablesStr", "{\"title\":\"" + v + "\"}", "formInfoStr", info, "taskId", task,
                    "processInstanceId", pi, "processDefinitionId", f.procDefId, "tenantId", "").getBooleanValue("result"));
        }
        // The create and the task saves give two instances for the process instance, so the second
        // save did not add a third.
        assertEquals(2, engineForms.createFormInstanceQuery().processInstanceId(pi).list().size());
        var byTask = engineForms.createFormInstanceQuery().taskId(task).singleResult();
        assertEquals(f.formDefId, byTask.getFormDefinitionId());
        // The task's instance holds the last saved values, c.
        assertEquals("c", JSON.parseObject(str(RES + "ID_ = ?", byTask.getFormValuesId())).getJSONObject("values").getString("title"));
    }

    @Test
    void versionsListSwitchMainAndRemove() {
        Flow f = flow();
        // version/get lists both rows: the draft and version 1.
        assertEquals(2, postForm("/form/design/version/get/" + f.formKey).getJSONArray("data").size());
        // updateMain makes the draft the main row again, clearing version 1.
        assertEquals(0, postForm("/form/design/models/updateMain", "modelId", f.rowId).getIntValue("code"));
        assertEquals(List.of(true, false), mains(f.formKey));

        Object v1 = rows(f.formKey).get(1).get("ID");
        // Removing the main row is refused (main data may not be deleted), and an unknown ID is
        // refused as well.
        assertEquals("主数据不允许删除", get("/form/design/remove/" + f.rowId).getString("msg"));
        assertEquals("id不存在", get("/form/design/remove/" + unique("none")).getString("msg"));
        pangu.setDelete(false);
        try {
            // The demo-mode refusal comes only after the main-row and existence checks have
            // passed.
            assertEquals("演示模式下无法执行该操作", get("/form/design/remove/" + v1).getString("msg"));
        } finally {
            pangu.setDelete(true);
        }
        // With the switch on, version 1 is removed, leaving only the draft.
        assertEquals(0, get("/form/design/remove/" + v1).getIntValue("code"));
        assertEquals(1, rows(f.formKey).size());
    }

    @Test
    void jsonUpdateRegeneratesThePageJsonAndRewritesTheDeployedResources() {
        Flow f = flow();
        JSONObject rel = JSON.parseObject(f.b.relationJson);
        // Drops the second child from the relation, after which the draft page has a block but no
        // table.
        rel.getJSONArray("children").remove(1);
        postJson("/form/bus/businessObject/save", Map.of("id", f.b.id, "objKey", f.b.objKey, "relationJson", rel.toJSONString()));

        // The JSON update regenerates only the rows whose IDs are listed, here only the draft.
        assertEquals(0, postJson("/form/design/json/update/" + f.formKey, "{\"ids\":[\"" + f.rowId + "\"]}").getIntValue("code"));
        List<Map<String, Object>> rows = rows(f.formKey);
        String page = (String) rows.get(0).get("PAGE");
        assertTrue(page.contains("\"block\"") && !page.contains("\"table\""));
        assertTrue(((String) rows.get(1).get("PAGE")).contains("\"table\""), "a version not listed keeps its page JSON");
        // The resource in version 1's deployment now holds the regenerated draft page, even though
        // that row's own page JSON still has the table.
        assertEquals(page, str(RES + "DEPLOYMENT_ID_ = ?", rows.get(1).get("DEPLOYMENT_ID")));

        // An unknown form key is answered with the "form model does not exist" message.
        assertEquals("表单模型不存在", postJson("/form/design/json/update/" + unique("nokey"), "{\"ids\":[]}").getString("msg"));
        // ids given as objects instead of strings make the call fail with code 500.
        assertEquals(500, postJson("/form/design/json/update/" + f.formKey, "{\"ids\":[{\"id\":\"" + f.rowId + "\"}]}").getIntValue("code"));
    }
}
