/*
 * Stand-in for com.pangu.form.api.FormDefinition of the form engine (outside code, not available):
 * a deployed form definition (row of ACT_FO_FORM_DEFINITION); FormDefinitionEntityImpl implements it.
 */
package com.pangu.form.api;

public interface FormDefinition {

    String getId();

    String getKey();

    String getCategory();

    int getVersion();

    String getDeploymentId();

    String getTenantId();

    String getResourceName();
}
