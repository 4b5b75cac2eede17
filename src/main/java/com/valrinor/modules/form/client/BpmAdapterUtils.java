/*
 * Gives static access to whichever BpmServiceAdapter bean the Spring context holds, so callers
 * need no injection. Every public method looks the adapter up again on each call and returns null
 * when none can be resolved. Callers must therefore expect null for deployment ids, form data,
 * tasks, process instances and form keys.
 */
package com.valrinor.modules.form.client;

import com.valrinor.common.entity.FormData;
import com.valrinor.common.entity.ProcessInstance;
import com.valrinor.common.entity.Task;
import com.valrinor.common.utils.spring.SpringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public final class BpmAdapterUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(BpmAdapterUtils.class);
    /**
     * Catches NoSuchBeanDefinitionException, which in Spring also covers
     * NoUniqueBeanDefinitionException. So both a missing adapter and two competing adapters lead
     * to a logged warning and a null return.
     */
    private static BpmServiceAdapter getBpmServiceAdapter() {
        BpmServiceAdapter bpmServiceAdapter = null;
        try {
             bpmServiceAdapter = SpringUtils.getBean(BpmServiceAdapter.class);
        }catch (NoSuchBeanDefinitionException e){
            LOGGER.warn("未实现bpm引擎适配接口:"+e.getBeanName());
        }
        return bpmServiceAdapter;
    }

    /**
     * Unlike the other methods, this returns null without adding its own warning; only the
     * lookup's warning is logged.
     */
    public static String getDeploymentId(String defId){
        BpmServiceAdapter bpmServiceAdapter = getBpmServiceAdapter();
        if(bpmServiceAdapter == null){
            return null;
        }else return bpmServiceAdapter.getDeploymentId(defId);
    }

    /**
     * The task id is passed to the adapter unchanged. A missing adapter logs two warnings: one
     * from the lookup and this one.
     */
    public static FormData  getFormData(String taskId){
        BpmServiceAdapter bpmServiceAdapter = getBpmServiceAdapter();
        if(bpmServiceAdapter == null){
            LOGGER.warn("未实现bpm引擎适配接口！");
            return null;
        }else return bpmServiceAdapter.getFormData(taskId);
    }

    public static Task getTaskInfo(String taskId) {
        BpmServiceAdapter bpmServiceAdapter = getBpmServiceAdapter();
        if (bpmServiceAdapter == null) {
            LOGGER.warn("未实现bpm引擎适配接口！");
            return null;
        } else return bpmServiceAdapter.getTaskInfo(taskId);
    }

    public static ProcessInstance getProcessInstance(String processInstanceId) {
        BpmServiceAdapter bpmServiceAdapter = getBpmServiceAdapter();
        if (bpmServiceAdapter == null) {
            LOGGER.warn("未实现bpm引擎适配接口！");
            return null;
        } else return bpmServiceAdapter.getProcessInstance(processInstanceId);
    }

    /**
     * Resolves the form key from a process definition id, not a task id. It follows the same
     * null-on-missing-adapter rule.
     */
    public static String getFormKey(String processDefinitionId) {
        BpmServiceAdapter bpmServiceAdapter = getBpmServiceAdapter();
        if (bpmServiceAdapter == null) {
            LOGGER.warn("未实现bpm引擎适配接口！");
            return null;
        } else return bpmServiceAdapter.getFormKey(processDefinitionId);
    }
}
