/*
 * Stand-in for com.pangu.form.api.FormInstance of the form engine (outside code, not available): one
 * submitted form (row of ACT_FO_FORM_INSTANCE); its values are the resource formValuesId.
 */
package com.pangu.form.api;

import java.util.Date;

public class FormInstance {

    private String id;
    private String formDefinitionId;
    private String taskId;
    private String processInstanceId;
    private String processDefinitionId;
    private Date submittedDate;
    private String formValuesId;
    private String tenantId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormDefinitionId() {
        return formDefinitionId;
    }

    public void setFormDefinitionId(String formDefinitionId) {
        this.formDefinitionId = formDefinitionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public Date getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(Date submittedDate) {
        this.submittedDate = submittedDate;
    }

    public String getFormValuesId() {
        return formValuesId;
    }

    public void setFormValuesId(String formValuesId) {
        this.formValuesId = formValuesId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
