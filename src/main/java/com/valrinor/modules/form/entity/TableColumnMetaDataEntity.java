package com.valrinor.modules.form.entity;

import java.io.Serializable;

/**
 * A column of a table of the current database, as information_schema describes it; turned into a
 * business-table model column by the model editor.
 */
public class TableColumnMetaDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String columnName;

    private String columnComment;

    /** the database's type name, e.g. varchar, int, datetime */
    private String dataType;

    private Integer attrLength;

    /** the field key a model column takes from this column */
    private String columnKey;

    private Integer decimalLength;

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

    public Integer getAttrLength() {
        return attrLength;
    }

    public void setAttrLength(Integer attrLength) {
        this.attrLength = attrLength;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public Integer getDecimalLength() {
        return decimalLength;
    }

    public void setDecimalLength(Integer decimalLength) {
        this.decimalLength = decimalLength;
    }
}
