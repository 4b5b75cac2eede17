/*
 * Wires the form engine into Spring using the application's DataSource. One
 * FormEngineConfiguration bean feeds a factory bean that produces the "formEngine" bean. The
 * repository service is taken from that engine, and the form service from the configuration. Both
 * configuration and repository service are @Primary, so they win when other beans of the same type
 * exist.
 */
package com.valrinor.modules.form.config;

import com.pangu.form.api.FormRepositoryService;
import com.pangu.form.api.FormService;
import com.pangu.form.engine.FormEngine;
import com.pangu.form.engine.FormEngineConfiguration;
import com.pangu.form.spring.FormEngineFactoryBean;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
public class BpmFormConfig {

    @Autowired
    protected DataSource dataSource;

    @Autowired
    protected PlatformTransactionManager transactionManager;


    @Bean(name = "formEngineConfiguration")
    @Primary
    public FormEngineConfiguration formEngineConfiguration() {
        FormEngineConfiguration standaloneFormEngineConfiguration = new FormEngineConfiguration();
        standaloneFormEngineConfiguration.setDataSource(dataSource);
        // Passed as the string "false" rather than a boolean; the engine interprets it.
        standaloneFormEngineConfiguration.setDatabaseSchemaUpdate("false");
        return standaloneFormEngineConfiguration;
    }

    @Bean(name = "formEngine")
    public FormEngineFactoryBean formEngineFactoryBean() {
        FormEngineFactoryBean factoryBean = new FormEngineFactoryBean();
        // Because @Configuration classes proxy their @Bean methods, this call returns the same
        // singleton configuration bean rather than a new instance.
        factoryBean.setFormEngineConfiguration(formEngineConfiguration());
        return factoryBean;
    }

    @Bean
    @Primary
    public FormRepositoryService formRepositoryService(FormEngine formEngine) {
        // Spring injects the FormEngine produced by the "formEngine" factory bean, not the factory
        // bean itself.
        return formEngine.getFormRepositoryService();
    }

    @Bean
    public FormService formService() {
        // This also resolves to the singleton configuration through the @Configuration proxy, so
        // it reads from the same object the engine was built from.
        return this.formEngineConfiguration().getFormService();
    }


}
