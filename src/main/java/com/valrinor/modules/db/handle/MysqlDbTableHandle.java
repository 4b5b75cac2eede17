/*
 * Turns model columns into MySQL column definitions and compares them with a live table. Each
 * metadata read opens its own connection from the data source and closes it before returning, so
 * nothing is cached between calls. getColumnType maps a column first by javaType and then by its
 * dataType category. getColumnDefinition renders that type with nullability, default and comment.
 * getUpdateTableSql reads the live columns once, then emits ADD for a column missing by name or
 * MODIFY when isChanged finds a difference in type, size, scale, nullability, comment or default.
 */
package com.valrinor.modules.db.handle;

import com.valrinor.modules.form.constant.PanGuColumnType;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;

/**
 * MySQL / MariaDB 的物理表操作。表和字段的现状从数据源的 JDBC 元数据读取。
 */
public class MysqlDbTableHandle implements DbTableHandle {

    /**
     * The only field; every metadata method borrows a connection from it and returns it through
     * try-with-resources.
     */
    private final DataSource dataSource;

    public MysqlDbTableHandle(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Boolean judgeTableIsExist(String tableName) throws SQLException {
        // The connection's catalog is the current MySQL database, so only tables there are
        // searched; the null schema applies no schema filter.
        try (Connection connection = dataSource.getConnection()) {
            DatabaseMetaData metaData = connection.getMetaData();
            try (ResultSet rs = metaData.getTables(connection.getCatalog(), null, tableName, new String[]{"TABLE"})) {
                // The name comparison is case-sensitive, so the name must be given in the case the
                // metadata reports it.
                while (rs.next()) {
                    // 表名模式里的 _ 是通配符，这里再比一次名字
                    if (tableName.equals(rs.getString("TABLE_NAME"))) {
                        return Boolean.TRUE;
                    }
                }
            }
        }
        // Also reached when the pattern matched only other tables, for example ones differing from
        // the name only at an underscore.
        return Boolean.FALSE;
    }

    @Override
    public String getCreateTableTemplate() {
        // Resolved against the /dbtemplate class-path folder that DbTableProcess configures for
        // FreeMarker.
        return "mysql/createTable.ftl";
    }

    @Override
    public String getColumnDefinition(FormBusinessModelColumnEntity column) {
        // Example: a required column age with javaType int, default 18 and description Age gives
        // `age` int NOT NULL DEFAULT '18' COMMENT 'Age'.
        StringBuilder sb = new StringBuilder();
        // Backticks let MySQL reserved words such as order be used as column names.
        sb.append('`').append(column.getName()).append("` ");
        sb.append(getColumnType(column).sql);
        // Optional columns are written with an explicit NULL, so a MODIFY also lifts an earlier
        // NOT NULL.
        sb.append(column.isRequired() ? " NOT NULL" : " NULL");
        // An empty or null default writes no DEFAULT clause, which isChanged treats as a null
        // default; a default that is written is always quoted, so 0 becomes DEFAULT '0'.
        if (StringUtils.isNotEmpty(column.getDefaultValue())) {
            sb.append(" DEFAULT ").append(quote(column.getDefaultValue()));
        }
        // An empty description writes no COMMENT; isChanged treats a null and an empty comment as
        // equal.
        if (StringUtils.isNotEmpty(column.getDescription())) {
            sb.append(" COMMENT ").append(quote(column.getDescription()));
        }
        return sb.toString();
    }

    @Override
    public List<String> getUpdateTableSql(String tableName, List<FormBusinessModelColumnEntity> columns) throws SQLException {
        // If the table does not exist the map is empty, and every named column becomes an ADD.
        Map<String, LiveColumn> liveColumns = readColumns(tableName);
        List<String> sqls = new ArrayList<>();
        if (columns == null) {
            return sqls;
        }
        for (FormBusinessModelColumnEntity column : columns) {
            // Columns without a name produce no statement.
            if (StringUtils.isBlank(column.getName())) {
                continue;
            }
            // The lowercased name matches how readColumns keys the map, so Name and name are the
            // same column.
            LiveColumn live = liveColumns.get(column.getName().toLowerCase(Locale.ROOT));
            // Only ADD and MODIFY are produced; columns present only in the live table are left in
            // place.
            if (live == null) {
                sqls.add("ALTER TABLE `" + tableName + "` ADD COLUMN " + getColumnDefinition(column));
            } else if (isChanged(column, live)) {
                sqls.add("ALTER TABLE `" + tableName + "` MODIFY COLUMN " + getColumnDefinition(column));
            }
        }
        return sqls;
    }

    /**
     * 字段的数据库类型：javaType 指明 double、decimal、bigint、tinyint、int、json、text、longtext 时用它，
     * 否则按 dataType（varchar、number、date、blob，与 core 包的转换器一致）。
     */
    private ColumnType getColumnType(FormBusinessModelColumnEntity column) {
        // A null length or scale counts as 0, which below means no size was given.
        int length = toInt(column.getAttrLength());
        int scale = toInt(column.getDecimalLength());
        // javaType is trimmed and lowercased, so " BigDecimal " reaches the decimal case; null
        // becomes the empty string and goes to the dataType switch.
        String javaType = column.getJavaType() == null ? "" : column.getJavaType().trim().toLowerCase(Locale.ROOT);
        switch (javaType) {
            case "double":
                // Example: length 10 and scale 2 give double(10,2); with no length the plain
                // double has length 0, so isChanged skips the size and scale checks.
                return length > 0
                        ? new ColumnType("DOUBLE", length, scale, "double(" + length + "," + scale + ")")
                        : new ColumnType("DOUBLE", 0, 0, "double");
            case "decimal":
            case "bigdecimal":
                // Decimal always gets a precision, 10 when none is set; scale 2 with no length
                // gives decimal(10,2).
                int precision = length > 0 ? length : 10;
                return new ColumnType("DECIMAL", precision, scale, "decimal(" + precision + "," + scale + ")");
            case "bigint":
                return new ColumnType("BIGINT", 0, 0, "bigint");
            case "tinyint":
                return new ColumnType("TINYINT", 0, 0, "tinyint");
            case "int":
            case "integer":
                return new ColumnType("INT", 0, 0, "int");
            case "json":
                // MariaDB 把 json 存成 longtext
                return new ColumnType("LONGTEXT", 0, 0, "json");
            case "text":
                return new ColumnType("TEXT", 0, 0, "text");
            case "longtext":
                return new ColumnType("LONGTEXT", 0, 0, "longtext");
            default:
                break;
        }
        // Reached for an empty or unlisted javaType; an unknown dataType lands in VARCHAR.
        switch (PanGuColumnType.getByDbDataType(column.getDataType())) {
            case NUMBER:
                // Without a javaType a number column is a plain int whatever its length.
                return new ColumnType("INT", 0, 0, "int");
            case DATE:
                String format = column.getFormat();
                // The format picks the column: yyyy-MM-dd gives date, HH:mm:ss gives time, and any
                // other or null format gives datetime.
                if ("yyyy-MM-dd".equals(format)) {
                    return new ColumnType("DATE", 0, 0, "date");
                }
                if ("HH:mm:ss".equals(format)) {
                    return new ColumnType("TIME", 0, 0, "time");
                }
                return new ColumnType("DATETIME", 0, 0, "datetime");
            case BLOB:
                return new ColumnType("BLOB", 0, 0, "blob");
            case VARCHAR:
            default:
                // The given length is kept, or 255 when none is set; attrLength 64 gives
                // varchar(64).
                int size = length > 0 ? length : 255;
                return new ColumnType("VARCHAR", size, 0, "varchar(" + size + ")");
        }
    }

    private boolean isChanged(FormBusinessModelColumnEntity column, LiveColumn live) {
        ColumnType type = getColumnType(column);
        // The live type name is already uppercased and cut at its first space, so a live INT
        // UNSIGNED column compares as INT.
        if (!type.baseType.equals(live.typeName)) {
            return true;
        }
        // Only types built with a length are size-checked; for INT or DATETIME the size the driver
        // reports is ignored.
        if (type.length > 0 && type.length != live.size) {
            return true;
        }
        // Scale is compared only for DOUBLE or DECIMAL with a length; decimal always has one, so
        // its scale is always compared.
        if (("DOUBLE".equals(type.baseType) || "DECIMAL".equals(type.baseType)) && type.length > 0
                && type.scale != live.decimalDigits) {
            return true;
        }
        if (column.isRequired() != !live.nullable) {
            return true;
        }
        // defaultString makes a null and an empty comment compare equal.
        if (!StringUtils.defaultString(column.getDescription()).equals(StringUtils.defaultString(live.comment))) {
            return true;
        }
        // An empty model default is turned into null to match what unquote returns when the column
        // has no default; a model default a'b equals a live 'a''b' after unquoting.
        String defaultValue = StringUtils.isEmpty(column.getDefaultValue()) ? null : column.getDefaultValue();
        return !StringUtils.equals(defaultValue, live.defaultValue);
    }

    private Map<String, LiveColumn> readColumns(String tableName) throws SQLException {
        Map<String, LiveColumn> result = new HashMap<>();
        try (Connection connection = dataSource.getConnection()) {
            DatabaseMetaData metaData = connection.getMetaData();
            // The % column pattern returns every column, and the table name is again a pattern.
            try (ResultSet rs = metaData.getColumns(connection.getCatalog(), null, tableName, "%")) {
                while (rs.next()) {
                    // Same exact-name filter as judgeTableIsExist, since the pattern can match
                    // other tables too.
                    if (!tableName.equals(rs.getString("TABLE_NAME"))) {
                        continue;
                    }
                    LiveColumn live = new LiveColumn();
                    // Example: bigint unsigned becomes BIGINT, the form ColumnType.baseType uses.
                    String typeName = rs.getString("TYPE_NAME").toUpperCase(Locale.ROOT);
                    int space = typeName.indexOf(' ');
                    live.typeName = space > 0 ? typeName.substring(0, space) : typeName;
                    live.size = rs.getInt("COLUMN_SIZE");
                    live.decimalDigits = rs.getInt("DECIMAL_DIGITS");
                    // Only columnNoNulls counts as NOT NULL; columnNullableUnknown is taken as
                    // nullable.
                    live.nullable = rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls;
                    live.comment = rs.getString("REMARKS");
                    // Stored without quotes so isChanged can compare it with the raw model
                    // default.
                    live.defaultValue = unquote(rs.getString("COLUMN_DEF"));
                    // A later row whose name lowercases the same replaces the earlier one.
                    result.put(rs.getString("COLUMN_NAME").toLowerCase(Locale.ROOT), live);
                }
            }
        }
        return result;
    }

    /**
     * 元数据里的默认值：字符串带引号（'x'），没有默认值时是 NULL。
     */
    private static String unquote(String columnDef) {
        // Both a missing default and the literal text NULL mean no default.
        if (columnDef == null || "NULL".equalsIgnoreCase(columnDef)) {
            return null;
        }
        if (columnDef.length() >= 2 && columnDef.startsWith("'") && columnDef.endsWith("'")) {
            // Removes the outer quotes and undoes the escaping that quote applies, so 'it''s'
            // gives it's.
            return columnDef.substring(1, columnDef.length() - 1).replace("''", "'").replace("\\\\", "\\");
        }
        // A default without quotes, such as a numeric 0, is returned as it stands.
        return columnDef;
    }

    private static String quote(String value) {
        // Backslashes are doubled and single quotes doubled so the value stays one string literal;
        // it's becomes 'it''s'.
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    private static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * baseType is what isChanged compares with the live type, sql is what the statement gets, and
     * length and scale are 0 when the type carries none; for json the two differ.
     */
    private static class ColumnType {
        private final String baseType;
        private final int length;
        private final int scale;
        private final String sql;

        ColumnType(String baseType, int length, int scale, String sql) {
            this.baseType = baseType;
            this.length = length;
            this.scale = scale;
            this.sql = sql;
        }
    }

    /**
     * One column as the metadata reports it, with its type name cut to the first word and its
     * default unquoted.
     */
    private static class LiveColumn {
        private String typeName;
        private int size;
        private int decimalDigits;
        private boolean nullable;
        private String comment;
        private String defaultValue;
    }
}
