package com.valrinor.common.db.operate;

import com.valrinor.modules.form.db.exception.DBException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import javax.sql.DataSource;

/**
 * Knows the data source of the business tables and answers which database it is.
 * MetadataServiceImpl constructs one at start, which keeps the data source for the static calls.
 */
public class DbTypeOperate {

    public static final String DB_TYPE_MYSQL = "MYSQL";

    private static volatile DataSource dataSource;

    private static volatile String databaseType;

    public DbTypeOperate(DataSource dataSource) {
        DbTypeOperate.dataSource = dataSource;
        DbTypeOperate.databaseType = null;
    }

    /**
     * The kept data source (null before MetadataServiceImpl has started).
     */
    public static DataSource getDataSource() {
        return dataSource;
    }

    /**
     * The database of the kept data source, from its JDBC metadata: "MYSQL" (MySQL and MariaDB).
     * Read once and remembered.
     *
     * @throws DBException when no data source is kept yet, or the database is another one
     */
    public static String getDatabaseType() throws SQLException, DBException {
        String type = databaseType;
        if (type != null) {
            return type;
        }
        DataSource ds = dataSource;
        if (ds == null) {
            throw new DBException("数据源未初始化");
        }
        String productName;
        try (Connection connection = ds.getConnection()) {
            productName = connection.getMetaData().getDatabaseProductName();
        }
        type = toDatabaseType(productName);
        databaseType = type;
        return type;
    }

    private static String toDatabaseType(String productName) throws DBException {
        String name = productName == null ? "" : productName.toLowerCase(Locale.ROOT);
        if (name.contains("mysql") || name.contains("mariadb")) {
            return DB_TYPE_MYSQL;
        }
        throw new DBException("不支持的数据库类型: " + productName);
    }
}
