/*
 * Stand-in for com.pangu.form.api.FormInstanceQuery of the form engine (outside code, not
 * available): reads ACT_FO_FORM_INSTANCE.
 */
package com.pangu.form.api;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormInstanceQuery extends FormQueries {

    private String orderBy = "";

    FormInstanceQuery(JdbcTemplate jdbcTemplate) {
        super(jdbcTemplate);
    }

    public FormInstanceQuery taskId(String taskId) {
        condition("TASK_ID_", taskId);
        return this;
    }

    public FormInstanceQuery processInstanceId(String processInstanceId) {
        condition("PROC_INST_ID_", processInstanceId);
        return this;
    }

    public FormInstanceQuery orderBySubmittedDate() {
        orderBy = " order by SUBMITTED_DATE_";
        return this;
    }

    public FormInstanceQuery desc() {
        orderBy = orderBy + " desc";
        return this;
    }

    public List<FormInstance> list() {
        return jdbcTemplate.query(
                "select ID_, FORM_DEFINITION_ID_, TASK_ID_, PROC_INST_ID_, PROC_DEF_ID_, SUBMITTED_DATE_, FORM_VALUES_ID_, TENANT_ID_ from ACT_FO_FORM_INSTANCE"
                        + where + orderBy,
                (rs, rowNum) -> {
                    FormInstance instance = new FormInstance();
                    instance.setId(rs.getString("ID_"));
                    instance.setFormDefinitionId(rs.getString("FORM_DEFINITION_ID_"));
                    instance.setTaskId(rs.getString("TASK_ID_"));
                    instance.setProcessInstanceId(rs.getString("PROC_INST_ID_"));
                    instance.setProcessDefinitionId(rs.getString("PROC_DEF_ID_"));
                    instance.setSubmittedDate(rs.getTimestamp("SUBMITTED_DATE_"));
                    instance.setFormValuesId(rs.getString("FORM_VALUES_ID_"));
                    instance.setTenantId(rs.getString("TENANT_ID_"));
                    return instance;
                }, params.toArray());
    }

    public FormInstance singleResult() {
        return single(list());
    }
}
