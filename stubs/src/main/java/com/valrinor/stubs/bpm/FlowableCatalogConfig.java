/*
 * Part of the workflow host's stand-in (Flowable's process engine in this service): the engine looks
 * its tables up through JDBC metadata, which MariaDB's driver answers for every database on the
 * server; naming the data source's own database keeps it from taking another database's tables
 * for its own.
 */
package com.valrinor.stubs.bpm;

import java.sql.Connection;

import javax.sql.DataSource;

import org.flowable.spring.SpringProcessEngineConfiguration;
import org.flowable.spring.boot.EngineConfigurationConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FlowableCatalogConfig {

    @Bean
    public EngineConfigurationConfigurer<SpringProcessEngineConfiguration> flowableCatalogConfigurer(DataSource dataSource) {
        return configuration -> {
            try (Connection connection = dataSource.getConnection()) {
                configuration.setDatabaseCatalog(connection.getCatalog());
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        };
    }
}
