/*
 * Stand-in for the workflow engine host, which in the platform supplies the BpmServiceAdapter bean:
 * here it answers from Flowable's process engine running in this service. Unknown (or empty) ids
 * give null.
 */
package com.valrinor.stubs.bpm;

import com.valrinor.common.entity.FormData;
import com.valrinor.common.entity.ProcessInstance;
import com.valrinor.common.entity.Task;
import com.valrinor.modules.form.client.BpmServiceAdapter;

import org.apache.commons.lang3.StringUtils;
import org.flowable.engine.FormService;
import org.flowable.engine.HistoryService;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.engine.form.TaskFormData;
import org.flowable.engine.repository.ProcessDefinition;
import org.flowable.task.api.TaskInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FlowableBpmServiceAdapter implements BpmServiceAdapter {

    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    @Autowired
    private FormService formService;

    @Autowired
    private HistoryService historyService;

    private ProcessDefinition processDefinition(String processDefinitionId) {
        if (StringUtils.isEmpty(processDefinitionId)) {
            return null;
        }
        return repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId).singleResult();
    }

    private org.flowable.task.api.Task task(String taskId) {
        if (StringUtils.isEmpty(taskId)) {
            return null;
        }
        return taskService.createTaskQuery().taskId(taskId).singleResult();
    }

    @Override
    public String getDeploymentId(String defId) {
        ProcessDefinition definition = processDefinition(defId);
        return definition == null ? null : definition.getDeploymentId();
    }

    @Override
    public FormData getFormData(String taskId) {
        if (task(taskId) == null) {
            return null;
        }
        TaskFormData taskFormData = formService.getTaskFormData(taskId);
        FormData formData = new FormData();
        formData.setTaskId(taskId);
        formData.setFormKey(taskFormData.getFormKey());
        formData.setDeploymentId(taskFormData.getDeploymentId());
        return formData;
    }

    @Override
    public Task getTaskInfo(String taskId) {
        TaskInfo flowableTask = task(taskId);
        if (flowableTask == null && StringUtils.isNotEmpty(taskId)) {
            // a finished task is known from the task history
            flowableTask = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        }
        if (flowableTask == null) {
            return null;
        }
        Task task = new Task();
        task.setId(flowableTask.getId());
        task.setTaskDefinitionKey(flowableTask.getTaskDefinitionKey());
        task.setProcessInstanceId(flowableTask.getProcessInstanceId());
        task.setProcessDefinitionId(flowableTask.getProcessDefinitionId());
        return task;
    }

    @Override
    public ProcessInstance getProcessInstance(String childProcessInstanceId) {
        if (StringUtils.isEmpty(childProcessInstanceId)) {
            return null;
        }
        org.flowable.engine.runtime.ProcessInstance flowableInstance = runtimeService.createProcessInstanceQuery()
                .processInstanceId(childProcessInstanceId).singleResult();
        if (flowableInstance == null) {
            return null;
        }
        ProcessInstance processInstance = new ProcessInstance();
        processInstance.setId(flowableInstance.getId());
        processInstance.setProcessDefinitionId(flowableInstance.getProcessDefinitionId());
        processInstance.setSuperExecutionId(flowableInstance.getSuperExecutionId());
        processInstance.setRootProcessInstanceId(flowableInstance.getRootProcessInstanceId());
        return processInstance;
    }

    /**
     * The start form key of the process definition.
     */
    @Override
    public String getFormKey(String processDefinitionId) {
        if (processDefinition(processDefinitionId) == null) {
            return null;
        }
        return formService.getStartFormKey(processDefinitionId);
    }
}
