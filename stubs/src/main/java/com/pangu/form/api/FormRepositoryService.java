/*
 * Stand-in for com.pangu.form.api.FormRepositoryService of the form engine (outside code, not
 * available): deployments, their resources and form definitions, kept in the engine's DataSource
 * (tables ACT_FO_FORM_DEPLOYMENT, ACT_FO_FORM_RESOURCE, ACT_FO_FORM_DEFINITION).
 */
package com.pangu.form.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormRepositoryService {

    private final JdbcTemplate jdbcTemplate;

    public FormRepositoryService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public FormDeploymentBuilder createDeployment() {
        return new FormDeploymentBuilder(jdbcTemplate);
    }

    public FormDeploymentQuery createDeploymentQuery() {
        return new FormDeploymentQuery(jdbcTemplate);
    }

    public FormDefinitionQuery createFormDefinitionQuery() {
        return new FormDefinitionQuery(jdbcTemplate);
    }

    public InputStream getResourceAsStream(String deploymentId, String resourceName) {
        List<byte[]> list = jdbcTemplate.query("select RESOURCE_BYTES_ from ACT_FO_FORM_RESOURCE where DEPLOYMENT_ID_ = ? and NAME_ = ?",
                (rs, rowNum) -> rs.getBytes(1), deploymentId, resourceName);
        if (list.isEmpty()) {
            throw new IllegalArgumentException("no resource found with name '" + resourceName + "' in deployment '" + deploymentId + "'");
        }
        return new ByteArrayInputStream(list.get(0));
    }

    /**
     * Rewrites the resources of the given deployments (each holds its one form resource).
     */
    public void batchUpdateDeploymentResource(List<String> deploymentIds, byte[] bytes) {
        for (String deploymentId : deploymentIds) {
            jdbcTemplate.update("update ACT_FO_FORM_RESOURCE set RESOURCE_BYTES_ = ? where DEPLOYMENT_ID_ = ?", bytes, deploymentId);
        }
    }

    /**
     * The text (UTF-8) of the resource with that id, or null.
     */
    public String getDeploymentResourceById(String id) {
        List<byte[]> list = jdbcTemplate.query("select RESOURCE_BYTES_ from ACT_FO_FORM_RESOURCE where ID_ = ?",
                (rs, rowNum) -> rs.getBytes(1), id);
        if (list.isEmpty() || list.get(0) == null) {
            return null;
        }
        return new String(list.get(0), StandardCharsets.UTF_8);
    }
}
