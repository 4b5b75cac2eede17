/*
 * Contract that a workflow engine integration fulfils as a Spring bean, so BpmAdapterUtils can
 * resolve deployment ids, form data, tasks, process instances and form keys by id.
 */
package com.valrinor.modules.form.client;

import com.valrinor.common.entity.FormData;
import com.valrinor.common.entity.ProcessInstance;
import com.valrinor.common.entity.Task;

public interface BpmServiceAdapter {

    String getDeploymentId(String defId);

    FormData getFormData(String taskId);

    Task getTaskInfo(String taskId);


    ProcessInstance getProcessInstance(String processInstanceId);

    String getFormKey(String processDefinitionId);
}
