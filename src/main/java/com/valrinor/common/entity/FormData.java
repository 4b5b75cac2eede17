package com.valrinor.common.entity;

/**
 * The form of a workflow task as the workflow engine's adapter (BpmServiceAdapter) reports it: the
 * task's form key and the deployment of its process definition.
 */
public class FormData {

    private String taskId;

    private String formKey;

    private String deploymentId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }
}
