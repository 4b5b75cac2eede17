/*
 * Starts the form module as a Spring Boot application, either from main or as a war deployed in a
 * servlet container. Component scanning covers all of com.valrinor, and the Spring Security and
 * Liquibase auto-configurations are switched off. LiquibaseProperties is still bound from
 * configuration.
 */
package com.valrinor.modules.form;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseAutoConfiguration;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseProperties;
import org.springframework.boot.autoconfigure.security.servlet.SecurityAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

/**
 * Registers MyBatis mapper interfaces from any dao package under com.valrinor, in every module.
 */
@MapperScan(basePackages = "com.valrinor.modules.**.dao")
@SpringBootApplication(exclude = {SecurityAutoConfiguration.class, LiquibaseAutoConfiguration.class}
    ,scanBasePackages = {"com.valrinor"})
@EnableConfigurationProperties({
        // Registering LiquibaseProperties here keeps the liquibase.* settings available as a bean,
        // even though LiquibaseAutoConfiguration is excluded above.
        LiquibaseProperties.class,
})
public class FormApplication extends SpringBootServletInitializer {
    /*打成war包启动*/
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        // A servlet container calls this when the war starts, so FormApplication must be a source
        // here for its scanning and exclusion annotations to apply.
        return application.sources(FormApplication.class);
    }

    /*测试启动*/
    public static void main(String[] args) {
        // Runs with the embedded server, using the same annotations as the war path.
        SpringApplication.run(FormApplication.class, args);
    }
}
