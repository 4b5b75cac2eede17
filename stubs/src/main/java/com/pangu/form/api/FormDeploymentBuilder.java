/*
 * Stand-in for the deployment builder of the form engine (outside code, not available):
 * createDeployment().addFormDefinition(resourceName, json).parentDeploymentId(id).deploy() stores a
 * deployment, its resource and a form definition whose key, name and category come from the
 * FormDefinitionEntityImpl put under "formDefinitionEntity" with ThreadMapUtil; version = highest of
 * that key + 1.
 */
package com.pangu.form.api;

import com.pangu.form.engine.impl.persistence.entity.FormDefinitionEntityImpl;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.flowable.common.engine.impl.util.ThreadMapUtil;
import org.springframework.jdbc.core.JdbcTemplate;

public class FormDeploymentBuilder {

    private final JdbcTemplate jdbcTemplate;
    private final Map<String, String> resources = new LinkedHashMap<>();
    private String parentDeploymentId;

    FormDeploymentBuilder(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public FormDeploymentBuilder addFormDefinition(String resourceName, String formDefinition) {
        resources.put(resourceName, formDefinition);
        return this;
    }

    public FormDeploymentBuilder parentDeploymentId(String parentDeploymentId) {
        this.parentDeploymentId = parentDeploymentId;
        return this;
    }

    public FormDeployment deploy() {
        FormDefinitionEntityImpl given = (FormDefinitionEntityImpl) ThreadMapUtil.remove("formDefinitionEntity");

        FormDeployment deployment = new FormDeployment();
        deployment.setId(UUID.randomUUID().toString());
        deployment.setParentDeploymentId(parentDeploymentId);
        jdbcTemplate.update("insert into ACT_FO_FORM_DEPLOYMENT (ID_, NAME_, CATEGORY_, DEPLOY_TIME_, TENANT_ID_, PARENT_DEPLOYMENT_ID_) values (?, ?, ?, ?, ?, ?)",
                deployment.getId(), given == null ? null : given.getName(), given == null ? null : given.getCategory(),
                new Timestamp(new Date().getTime()), "", parentDeploymentId);

        for (Map.Entry<String, String> resource : resources.entrySet()) {
            String resourceName = resource.getKey();
            jdbcTemplate.update("insert into ACT_FO_FORM_RESOURCE (ID_, NAME_, DEPLOYMENT_ID_, RESOURCE_BYTES_) values (?, ?, ?, ?)",
                    UUID.randomUUID().toString(), resourceName, deployment.getId(),
                    resource.getValue() == null ? null : resource.getValue().getBytes(StandardCharsets.UTF_8));

            // Without a given entity the key is the resource name less its ".form" suffix.
            String key = given != null ? given.getKey() : resourceName.replaceFirst("\\.form$", "");
            String name = given != null ? given.getName() : key;
            String category = given != null ? given.getCategory() : null;
            Integer maxVersion = jdbcTemplate.queryForObject("select max(VERSION_) from ACT_FO_FORM_DEFINITION where KEY_ = ?", Integer.class, key);
            int version = maxVersion == null ? 1 : maxVersion + 1;
            jdbcTemplate.update("insert into ACT_FO_FORM_DEFINITION (ID_, NAME_, VERSION_, KEY_, CATEGORY_, DEPLOYMENT_ID_, TENANT_ID_, RESOURCE_NAME_) values (?, ?, ?, ?, ?, ?, ?, ?)",
                    UUID.randomUUID().toString(), name, version, key, category, deployment.getId(), "", resourceName);
        }
        return deployment;
    }
}
