package com.valrinor.form.model;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The designer widget that shows a column, chosen from the column's data type: either a model key
 * (varchar, number, date, blob) or a database type name. "block" and "table" stand for the
 * containers of one-to-one and one-to-many child tables.
 */
public enum SqlType {

    INPUT("input", "icon-input", "varchar", "char", "nvarchar", "varchar2", "nchar", "text", "tinytext",
            "mediumtext", "longtext", "blob", "tinyblob", "mediumblob", "longblob", "clob", "json", "string"),
    NUMBER("number", "icon-number", "number", "int", "integer", "tinyint", "smallint", "mediumint", "bigint",
            "decimal", "numeric", "double", "float", "real", "bit"),
    DATE("date", "icon-date", "date", "datetime", "timestamp"),
    TIME("time", "icon-time", "time"),
    BLOCK("block", "icon-block", "block"),
    TABLE("table", "icon-table", "table");

    private final String type;

    private final String icon;

    private final List<String> sqlTypes;

    SqlType(String type, String icon, String... sqlTypes) {
        this.type = type;
        this.icon = icon;
        this.sqlTypes = Arrays.asList(sqlTypes);
    }

    /**
     * The widget for a data type, matched without regard to case and to a length such as
     * "varchar(64)". An unknown or missing type is shown as a text input.
     */
    public static SqlType getBySqlType(String sqlType) {
        if (sqlType == null) {
            return INPUT;
        }
        String name = sqlType.trim().toLowerCase(Locale.ROOT);
        int bracket = name.indexOf('(');
        if (bracket >= 0) {
            name = name.substring(0, bracket).trim();
        }
        for (SqlType value : values()) {
            if (value.sqlTypes.contains(name)) {
                return value;
            }
        }
        return INPUT;
    }

    /**
     * @return the designer widget type, e.g. "input"
     */
    public String getType() {
        return type;
    }

    /**
     * @return the designer icon of the widget, e.g. "icon-input"
     */
    public String getIcon() {
        return icon;
    }
}
