/*
 * Creates and alters the physical tables of business models. The database type from DbTypeOperate
 * picks the table handle; only MySQL is accepted, and any other type fails with DBException.
 * createTable renders the handle's FreeMarker template with the table name and column definitions
 * and executes it at once, on the model's connection settings or the service data source.
 * updateTable only returns ALTER statements for the caller to run. Both paths drop a model column
 * named id_ in any letter case, since the template creates that key itself.
 */
package com.valrinor.modules.db.utils;

import com.valrinor.common.db.operate.DbTypeOperate;
import com.valrinor.modules.db.entity.CgformConfigModel;
import com.valrinor.modules.db.entity.FormDataBaseConfig;
import com.valrinor.modules.db.handle.DbTableHandle;
import com.valrinor.modules.db.handle.MysqlDbTableHandle;
import com.valrinor.modules.form.db.exception.DBException;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 业务模型的物理表：建表（FreeMarker 模板 classpath:/dbtemplate/&lt;库&gt;/createTable.ftl）和改表语句。
 * 表总有主键字段 id_，由模板建出，模型里同名的字段不再重复。
 */
public class DbTableProcess {

    /** 建表模板自带的主键字段 */
    public static final String KEY_COLUMN = "id_";

    /**
     * One static FreeMarker configuration shared by all calls; the static block below sets its
     * loader and encoding before first use.
     */
    private static final Configuration TEMPLATE_CONFIGURATION = new Configuration(Configuration.VERSION_2_3_32);

    static {
        // Template names from getCreateTableTemplate are relative to this class-path folder, for
        // example mysql/createTable.ftl.
        TEMPLATE_CONFIGURATION.setClassForTemplateLoading(DbTableProcess.class, "/dbtemplate");
        TEMPLATE_CONFIGURATION.setDefaultEncoding("UTF-8");
    }

    private final DbTableHandle dbTableHandle;

    /**
     * 按数据库类型选出表操作。
     */
    public DbTableProcess() throws SQLException, DBException {
        // The handle is chosen once, so a later change of database type needs a new instance.
        this.dbTableHandle = getTableHandle(DbTypeOperate.getDatabaseType());
    }

    public DbTableHandle getDbTableHandle() {
        return dbTableHandle;
    }

    private static DbTableHandle getTableHandle(String databaseType) throws DBException {
        if (DbTypeOperate.DB_TYPE_MYSQL.equals(databaseType)) {
            return new MysqlDbTableHandle(DbTypeOperate.getDataSource());
        }
        throw new DBException("不支持的数据库类型: " + databaseType);
    }

    /**
     * 用模板生成模型的建表语句，在 model 的数据库上执行。
     */
    public static void createTable(CgformConfigModel model) throws IOException, TemplateException, SQLException, DBException {
        // Being static, this method cannot use the instance's handle and looks one up on each
        // call.
        DbTableHandle handle = getTableHandle(DbTypeOperate.getDatabaseType());
        List<String> columns = new ArrayList<>();
        if (model.getColumns() != null) {
            for (FormBusinessModelColumnEntity column : model.getColumns()) {
                // Blank names and id_ are skipped; the template adds id_ itself.
                if (StringUtils.isBlank(column.getName()) || KEY_COLUMN.equalsIgnoreCase(column.getName())) {
                    continue;
                }
                columns.add(handle.getColumnDefinition(column));
            }
        }
        // The template receives tableName and columns, a list of finished definition strings.
        Map<String, Object> data = new HashMap<>();
        data.put("tableName", model.getTableName());
        data.put("columns", columns);
        Template template = TEMPLATE_CONFIGURATION.getTemplate(handle.getCreateTableTemplate());
        StringWriter sql = new StringWriter();
        template.process(data, sql);
        // Connection and statement are both closed after the one CREATE statement runs.
        try (Connection connection = getConnection(model.getDbConfig());
             Statement statement = connection.createStatement()) {
            statement.execute(sql.toString());
        }
    }

    /**
     * 让已有的表与模型字段一致的 ALTER 语句（缺的字段新增，变了的字段修改），由调用方执行。
     */
    public List<String> updateTable(CgformConfigModel model) throws SQLException {
        List<FormBusinessModelColumnEntity> columns = new ArrayList<>();
        if (model.getColumns() != null) {
            for (FormBusinessModelColumnEntity column : model.getColumns()) {
                // Unlike createTable, blank names are kept here; the handle skips them.
                if (!KEY_COLUMN.equalsIgnoreCase(column.getName())) {
                    columns.add(column);
                }
            }
        }
        // Uses the handle's service data source, not the model's dbConfig.
        return dbTableHandle.getUpdateTableSql(model.getTableName(), columns);
    }

    /**
     * model 带着数据库设置时按它连接，否则用服务的数据源。
     */
    private static Connection getConnection(FormDataBaseConfig dbConfig) throws SQLException {
        // A missing config or an empty URL falls back to the shared data source.
        if (dbConfig == null || StringUtils.isEmpty(dbConfig.getUrl())) {
            return DbTypeOperate.getDataSource().getConnection();
        }
        // Loading the driver class registers it with DriverManager; an unknown class is rethrown
        // as SQLException.
        if (StringUtils.isNotEmpty(dbConfig.getDriverClassName())) {
            try {
                Class.forName(dbConfig.getDriverClassName());
            } catch (ClassNotFoundException e) {
                throw new SQLException("找不到数据库驱动: " + dbConfig.getDriverClassName(), e);
            }
        }
        return DriverManager.getConnection(dbConfig.getUrl(), dbConfig.getUsername(), dbConfig.getPassword());
    }
}
