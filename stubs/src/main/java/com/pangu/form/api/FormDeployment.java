/*
 * Stand-in for com.pangu.form.api.FormDeployment of the form engine (outside code, not available):
 * one row of ACT_FO_FORM_DEPLOYMENT.
 */
package com.pangu.form.api;

public class FormDeployment {

    private String id;
    private String parentDeploymentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentDeploymentId() {
        return parentDeploymentId;
    }

    public void setParentDeploymentId(String parentDeploymentId) {
        this.parentDeploymentId = parentDeploymentId;
    }
}
