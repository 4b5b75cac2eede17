/*
 * Stand-in for com.pangu.form.engine.FormEngine of the form engine (outside code, not available): the
 * engine built from a FormEngineConfiguration, giving its services.
 */
package com.pangu.form.engine;

import com.pangu.form.api.FormRepositoryService;

public class FormEngine {

    private final FormEngineConfiguration formEngineConfiguration;

    public FormEngine(FormEngineConfiguration formEngineConfiguration) {
        this.formEngineConfiguration = formEngineConfiguration;
    }

    public FormRepositoryService getFormRepositoryService() {
        return formEngineConfiguration.getFormRepositoryService();
    }
}
