/*
 * Pairs a table name with the switch objects of its fields for one permission entry; each
 * FormTableClumnPo in the list carries one column key's required, hidden, read and write flags.
 */
package com.valrinor.modules.form.po;

import java.util.List;

/**
 * The field switches of one table within a permission entry.
 */
public class FormTablePo {

    private String tableName;

    private List<FormTableClumnPo> fields;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<FormTableClumnPo> getFields() {
        return fields;
    }

    public void setFields(List<FormTableClumnPo> fields) {
        this.fields = fields;
    }
}
