package com.valrinor.modules.form.query;

import java.io.Serializable;

/**
 * Filters of the business-table model list (request parameters); empty ones are not applied.
 */
public class FormBusinessQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    /** a part of the table name */
    private String tableName;

    /** a part of the model name */
    private String modelName;

    private String groupId;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
