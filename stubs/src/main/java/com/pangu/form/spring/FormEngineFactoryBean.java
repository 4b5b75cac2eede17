/*
 * Stand-in for com.pangu.form.spring.FormEngineFactoryBean of the form engine (outside code, not
 * available): the Spring FactoryBean that builds the FormEngine bean from its configuration.
 */
package com.pangu.form.spring;

import com.pangu.form.engine.FormEngine;
import com.pangu.form.engine.FormEngineConfiguration;

import org.springframework.beans.factory.FactoryBean;

public class FormEngineFactoryBean implements FactoryBean<FormEngine> {

    private FormEngineConfiguration formEngineConfiguration;
    private FormEngine formEngine;

    public void setFormEngineConfiguration(FormEngineConfiguration formEngineConfiguration) {
        this.formEngineConfiguration = formEngineConfiguration;
    }

    @Override
    public synchronized FormEngine getObject() {
        if (formEngine == null) {
            formEngine = formEngineConfiguration.buildFormEngine();
        }
        return formEngine;
    }

    @Override
    public Class<?> getObjectType() {
        return FormEngine.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }
}
