package com.valrinor.modules.form.query;

import java.io.Serializable;

/**
 * Filters of the form definition list (request parameters); empty ones are not applied.
 */
public class FormDefinitionQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    /** a part of the name */
    private String name;

    /** a part of the form key */
    private String formKey;

    private String groupId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
