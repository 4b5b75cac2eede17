package com.valrinor.modules.form.po;

import java.util.List;

/**
 * One table of a business object for the permission editor: its table name, description, whether
 * it is the main table, and its fields.
 */
public class FormObjectPo {

    private String tableName;

    private String description;

    private boolean main;

    private List<FieldPo> fields;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public List<FieldPo> getFields() {
        return fields;
    }

    public void setFields(List<FieldPo> fields) {
        this.fields = fields;
    }
}
