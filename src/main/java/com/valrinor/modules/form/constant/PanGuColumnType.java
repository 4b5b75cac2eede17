/*
 * Sorts database column types into four categories for the form model and lists them for the
 * designer. getByDbDataType normalizes a type string and scans the constants in declaration order,
 * so the first constant whose key or alias list holds the type wins. toJson returns keys and names
 * in that same order.
 */
package com.valrinor.modules.form.constant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * 业务模型字段的数据类型。key 是模型字段的 dataType（core 包里各转换器按它选择），
 * dbDataTypes 是归入该类型的数据库字段类型。
 */
public enum PanGuColumnType {
    /**
     * Each constant gives its key and display name first, then the lowercase database type names
     * it takes in, to match the normalized input.
     */
    VARCHAR("varchar", "字符串", "varchar", "char", "nvarchar", "nchar", "varchar2", "string", "enum", "set"),
    NUMBER("number", "数字", "int", "integer", "bigint", "tinyint", "smallint", "mediumint", "double", "float",
            "decimal", "numeric", "bigdecimal", "bit"),
    DATE("date", "日期", "datetime", "timestamp", "time", "year"),
    BLOB("blob", "大文本", "longblob", "mediumblob", "tinyblob", "text", "longtext", "mediumtext", "tinytext",
            "clob", "json");

    private final String key;
    private final String name;
    private final List<String> dbDataTypes;

    PanGuColumnType(String key, String name, String... dbDataTypes) {
        this.key = key;
        this.name = name;
        this.dbDataTypes = Arrays.asList(dbDataTypes);
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * 由数据库字段类型（如 "int"、"VARCHAR(64)"、"bigint unsigned"）或已是本类型的 key 得到类型；
     * 空值或不认识的类型算作字符串。
     */
    public static PanGuColumnType getByDbDataType(String dbDataType) {
        if (dbDataType == null) {
            return VARCHAR;
        }
        // Example: " BIGINT(20) unsigned " trims and lowercases to bigint(20) unsigned, is cut at
        // the bracket to bigint, and lands in NUMBER.
        String type = dbDataType.trim().toLowerCase();
        int bracket = type.indexOf('(');
        if (bracket >= 0) {
            type = type.substring(0, bracket);
        }
        int space = type.indexOf(' ');
        if (space >= 0) {
            type = type.substring(0, space);
        }
        for (PanGuColumnType columnType : values()) {
            if (columnType.key.equals(type) || columnType.dbDataTypes.contains(type)) {
                return columnType;
            }
        }
        // An unlisted name such as geometry also falls back to VARCHAR.
        return VARCHAR;
    }

    /**
     * 所有类型，供设计器选择：[{"key":"varchar","name":"字符串"}, ...]
     */
    public static JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (PanGuColumnType columnType : values()) {
            JSONObject item = new JSONObject(true);
            item.put("key", columnType.key);
            item.put("name", columnType.name);
            array.add(item);
        }
        return array;
    }
}
