/*
 * Spring fills these four JDBC settings from the properties under the spring.datasource prefix.
 * Passed inside a CgformConfigModel, they decide which database a newly created table goes into.
 */
package com.valrinor.modules.db.entity;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 业务表所在数据库的 JDBC 设置，取自数据源设置 spring.datasource.*。
 */
@Component
@ConfigurationProperties(prefix = "spring.datasource")
public class FormDataBaseConfig {

    /**
     * An empty or null URL makes the table creator fall back to the service data source, so the
     * other three settings are then not read.
     */
    private String url;

    private String username;

    private String password;

    private String driverClassName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }
}
