/*
 * Stand-in for com.pangu.form.api.FormService of the form engine (outside code, not available): form
 * instances (ACT_FO_FORM_INSTANCE), each with its submitted values kept as a resource
 * (ACT_FO_FORM_RESOURCE) {"values": {...}} whose id is the instance's formValuesId.
 */
package com.pangu.form.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormService {

    private final JdbcTemplate jdbcTemplate;
    private final ObjectMapper objectMapper = new ObjectMapper();

    public FormService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public FormInstance createFormInstance(Map<String, Object> variables, FormInfo formInfo, String taskId, String processInstanceId,
                                           String processDefinitionId, String tenantId, String outcome) {
        FormInstance instance = new FormInstance();
        instance.setId(UUID.randomUUID().toString());
        instance.setFormValuesId(UUID.randomUUID().toString());
        fill(instance, formInfo, taskId, processInstanceId, processDefinitionId, tenantId);
        jdbcTemplate.update("insert into ACT_FO_FORM_RESOURCE (ID_, NAME_, DEPLOYMENT_ID_, RESOURCE_BYTES_) values (?, ?, null, ?)",
                instance.getFormValuesId(), "form-" + instance.getFormDefinitionId() + ".json", valuesJson(variables, outcome));
        jdbcTemplate.update("insert into ACT_FO_FORM_INSTANCE (ID_, FORM_DEFINITION_ID_, TASK_ID_, PROC_INST_ID_, PROC_DEF_ID_, SUBMITTED_DATE_, FORM_VALUES_ID_, TENANT_ID_) values (?, ?, ?, ?, ?, ?, ?, ?)",
                instance.getId(), instance.getFormDefinitionId(), taskId, processInstanceId, processDefinitionId,
                instance.getSubmittedDate(), instance.getFormValuesId(), tenantId);
        return instance;
    }

    /**
     * Like createFormInstance, but updates the instance of that task when one exists.
     */
    public FormInstance saveFormInstance(Map<String, Object> variables, FormInfo formInfo, String taskId, String processInstanceId,
                                         String processDefinitionId, String tenantId, String outcome) {
        List<FormInstance> existing = taskId == null ? List.of()
                : createFormInstanceQuery().taskId(taskId).orderBySubmittedDate().desc().list();
        if (existing.isEmpty()) {
            return createFormInstance(variables, formInfo, taskId, processInstanceId, processDefinitionId, tenantId, outcome);
        }
        FormInstance instance = existing.get(0);
        fill(instance, formInfo, taskId, processInstanceId, processDefinitionId, tenantId);
        jdbcTemplate.update("update ACT_FO_FORM_RESOURCE set RESOURCE_BYTES_ = ? where ID_ = ?",
                valuesJson(variables, outcome), instance.getFormValuesId());
        jdbcTemplate.update("update ACT_FO_FORM_INSTANCE set FORM_DEFINITION_ID_ = ?, PROC_INST_ID_ = ?, PROC_DEF_ID_ = ?, SUBMITTED_DATE_ = ?, TENANT_ID_ = ? where ID_ = ?",
                instance.getFormDefinitionId(), processInstanceId, processDefinitionId, instance.getSubmittedDate(), tenantId, instance.getId());
        return instance;
    }

    public FormInstanceQuery createFormInstanceQuery() {
        return new FormInstanceQuery(jdbcTemplate);
    }

    private void fill(FormInstance instance, FormInfo formInfo, String taskId, String processInstanceId,
                      String processDefinitionId, String tenantId) {
        instance.setFormDefinitionId(formInfo.getId());
        instance.setTaskId(taskId);
        instance.setProcessInstanceId(processInstanceId);
        instance.setProcessDefinitionId(processDefinitionId);
        instance.setTenantId(tenantId);
        instance.setSubmittedDate(Timestamp.from(Instant.now()));
    }

    private byte[] valuesJson(Map<String, Object> variables, String outcome) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("values", variables == null ? new LinkedHashMap<>() : variables);
        if (outcome != null) {
            json.put("outcome", outcome);
        }
        try {
            return objectMapper.writeValueAsString(json).getBytes(StandardCharsets.UTF_8);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("form values cannot be written as JSON", e);
        }
    }
}
