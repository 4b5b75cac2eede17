/*
 * Stand-in for the form definition query of the form engine (outside code, not available): reads
 * ACT_FO_FORM_DEFINITION.
 */
package com.pangu.form.api;

import com.pangu.form.engine.impl.persistence.entity.FormDefinitionEntityImpl;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormDefinitionQuery extends FormQueries {

    FormDefinitionQuery(JdbcTemplate jdbcTemplate) {
        super(jdbcTemplate);
    }

    public FormDefinitionQuery deploymentId(String deploymentId) {
        condition("DEPLOYMENT_ID_", deploymentId);
        return this;
    }

    public FormDefinitionQuery formDefinitionKey(String formDefinitionKey) {
        condition("KEY_", formDefinitionKey);
        return this;
    }

    public FormDefinitionQuery formResourceName(String resourceName) {
        condition("RESOURCE_NAME_", resourceName);
        return this;
    }

    public FormDefinitionQuery formId(String formId) {
        condition("ID_", formId);
        return this;
    }

    public FormDefinition singleResult() {
        List<FormDefinition> list = jdbcTemplate.query(
                "select ID_, NAME_, VERSION_, KEY_, CATEGORY_, DEPLOYMENT_ID_, TENANT_ID_, RESOURCE_NAME_ from ACT_FO_FORM_DEFINITION" + where,
                (rs, rowNum) -> {
                    FormDefinitionEntityImpl definition = new FormDefinitionEntityImpl();
                    definition.setId(rs.getString("ID_"));
                    definition.setName(rs.getString("NAME_"));
                    definition.setVersion(rs.getInt("VERSION_"));
                    definition.setKey(rs.getString("KEY_"));
                    definition.setCategory(rs.getString("CATEGORY_"));
                    definition.setDeploymentId(rs.getString("DEPLOYMENT_ID_"));
                    definition.setTenantId(rs.getString("TENANT_ID_"));
                    definition.setResourceName(rs.getString("RESOURCE_NAME_"));
                    return definition;
                }, params.toArray());
        return single(list);
    }
}
