package com.valrinor.common.entity;

/**
 * A workflow process instance as the workflow engine's adapter (BpmServiceAdapter) reports it. A
 * non-empty super execution id marks an instance started by a call activity (a sub-process).
 */
public class ProcessInstance {

    private String id;

    private String processDefinitionId;

    private String superExecutionId;

    private String rootProcessInstanceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getSuperExecutionId() {
        return superExecutionId;
    }

    public void setSuperExecutionId(String superExecutionId) {
        this.superExecutionId = superExecutionId;
    }

    public String getRootProcessInstanceId() {
        return rootProcessInstanceId;
    }

    public void setRootProcessInstanceId(String rootProcessInstanceId) {
        this.rootProcessInstanceId = rootProcessInstanceId;
    }
}
