/*
 * Stand-in for com.pangu.form.engine.impl.persistence.entity.FormDefinitionEntityImpl of the form
 * engine (outside code, not available): a form definition row (ACT_FO_FORM_DEFINITION). Callers fill
 * key, name, category and resource name and hand it to deploy() through ThreadMapUtil.
 */
package com.pangu.form.engine.impl.persistence.entity;

import com.pangu.form.api.FormDefinition;

public class FormDefinitionEntityImpl implements FormDefinition {

    private String id;
    private String name;
    private String key;
    private String category;
    private int version;
    private String deploymentId;
    private String tenantId;
    private String resourceName;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }

    @Override
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
