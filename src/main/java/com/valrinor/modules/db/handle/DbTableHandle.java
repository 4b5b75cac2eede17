package com.valrinor.modules.db.handle;

import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * 一种数据库的物理表操作：表是否存在、字段定义、建表模板和改表语句。
 */
public interface DbTableHandle {

    /**
     * 表是否存在（JDBC 元数据）。
     */
    Boolean judgeTableIsExist(String tableName) throws SQLException;

    /**
     * 建表模板（FreeMarker，相对 classpath:/dbtemplate/）。
     */
    String getCreateTableTemplate();

    /**
     * 一个模型字段在建表、改表语句中的定义，如 `name` varchar(50) NOT NULL COMMENT '名称'。
     */
    String getColumnDefinition(FormBusinessModelColumnEntity column);

    /**
     * 让已有的表与模型字段一致的语句：缺的字段 ADD，变了的字段 MODIFY。
     */
    List<String> getUpdateTableSql(String tableName, List<FormBusinessModelColumnEntity> columns) throws SQLException;
}
