/*
 * Holds one row of a column listing: the table and column, the column's comment, its data type and
 * its key marker, as the database reports a table's structure.
 */
package com.valrinor.modules.form.domain;

/**
 * One column of a table's structure as the database reports it (GeneratorDao.getTableInfo).
 */
public class BaseTableInfo {

    private String tableName;

    private String columnName;

    private String columnComment;

    /**
     * The raw database type name, which PanGuColumnType.getByDbDataType can sort into a model
     * category.
     */
    private String dataType;

    private String columnKey;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }
}
