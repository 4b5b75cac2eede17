/*
 * Stand-in for the form definition query of the form engine (outside code, not available): reads
 * ACT_FO_FORM_DEFINITION.
 */
package com.pangu.form.api;

import com.pangu.form.engine.impl.persistence.entity.FormDefinitionEntityImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormDefinitionQuery {

    private final JdbcTemplate jdbcTemplate;
    private final StringBuilder where = new StringBuilder(" where 1 = 1");
    private final List<Object> params = new ArrayList<>();

    FormDefinitionQuery(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    private FormDefinitionQuery condition(String column, String value) {
        where.append(" and ").append(column).append(" = ?");
        params.add(value);
        return this;
    }

    public FormDefinitionQuery deploymentId(String deploymentId) {
        return condition("DEPLOYMENT_ID_", deploymentId);
    }

    public FormDefinitionQuery formDefinitionKey(String formDefinitionKey) {
        return condition("KEY_", formDefinitionKey);
    }

    public FormDefinitionQuery formResourceName(String resourceName) {
        return condition("RESOURCE_NAME_", resourceName);
    }

    public FormDefinitionQuery formId(String formId) {
        return condition("ID_", formId);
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
        return FormQueries.single(list);
    }
}
