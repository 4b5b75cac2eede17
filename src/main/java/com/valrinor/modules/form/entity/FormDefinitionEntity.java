/*
 * Holds a form definition as the form engine reports it. It has plain private fields with getters
 * and setters, no persistence annotations and no checks, so any field may be null.
 */
package com.valrinor.modules.form.entity;

import java.io.Serializable;

/**
 * The form engine's definition of a form, as /form/fact/getFormDefinitionByDeploymentId answers it.
 */
public class FormDefinitionEntity implements Serializable {
    /**
     * Fixed serialization version, kept so that serialized instances stay readable under the same
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String category;

    private String deploymentId;

    private String key;

    private String tenantId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
