/*
 * Stand-in for com.pangu.form.engine.FormEngineConfiguration of the form engine (outside code, not
 * available): holds the DataSource the engine keeps its records in and hands out its services. The
 * stand-in never creates tables itself (the schema script does), whatever databaseSchemaUpdate says.
 */
package com.pangu.form.engine;

import com.pangu.form.api.FormRepositoryService;
import com.pangu.form.api.FormService;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormEngineConfiguration {

    private DataSource dataSource;
    private String databaseSchemaUpdate;
    private FormRepositoryService formRepositoryService;
    private FormService formService;

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setDatabaseSchemaUpdate(String databaseSchemaUpdate) {
        this.databaseSchemaUpdate = databaseSchemaUpdate;
    }

    public synchronized FormRepositoryService getFormRepositoryService() {
        if (formRepositoryService == null) {
            formRepositoryService = new FormRepositoryService(new JdbcTemplate(dataSource));
        }
        return formRepositoryService;
    }

    public synchronized FormService getFormService() {
        if (formService == null) {
            formService = new FormService(new JdbcTemplate(dataSource));
        }
        return formService;
    }

    public FormEngine buildFormEngine() {
        return new FormEngine(this);
    }
}
