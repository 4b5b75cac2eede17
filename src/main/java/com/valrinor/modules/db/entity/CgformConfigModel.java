/*
 * Carries what one table create or alter needs: the physical table name, the model columns that
 * become column definitions, and optional connection settings that replace the service data
 * source.
 */
package com.valrinor.modules.db.entity;

import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import java.util.List;

/**
 * 建表、改表的输入：表名、字段和数据库连接设置。
 */
public class CgformConfigModel {

    private String tableName;

    private List<FormBusinessModelColumnEntity> columns;

    /**
     * When null or without a URL, DbTableProcess connects through the service's own data source
     * and ignores these settings.
     */
    private FormDataBaseConfig dbConfig;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<FormBusinessModelColumnEntity> getColumns() {
        return columns;
    }

    public void setColumns(List<FormBusinessModelColumnEntity> columns) {
        this.columns = columns;
    }

    public FormDataBaseConfig getDbConfig() {
        return dbConfig;
    }

    public void setDbConfig(FormDataBaseConfig dbConfig) {
        this.dbConfig = dbConfig;
    }
}
