/*
 * A plain holder for the identifiers of one workflow task as the engine adapter reports it: its
 * own id, the key of its step in the process definition, and the ids of its process instance and
 * definition. Nothing is checked or defaulted, so each getter answers null until its setter has
 * run.
 */
package com.valrinor.common.entity;

/**
 * A workflow task as the workflow engine's adapter (BpmServiceAdapter) reports it.
 */
public class Task {

    private String id;

    private String taskDefinitionKey;

    private String processInstanceId;

    private String processDefinitionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskDefinitionKey() {
        return taskDefinitionKey;
    }

    public void setTaskDefinitionKey(String taskDefinitionKey) {
        this.taskDefinitionKey = taskDefinitionKey;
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
}
