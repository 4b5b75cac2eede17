/*
 * Holds a table's name and comment as information_schema lists them, in plain fields without
 * MyBatis-Plus annotations, so it maps no table of its own.
 */
package com.valrinor.modules.form.entity;

import java.io.Serializable;

/**
 * A table of the current database, as information_schema describes it.
 */
public class TableMetaDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tableName;

    private String tableComment;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }
}
