/*
 * Holds the one option a time widget sets, its default value; any other option keys read from JSON
 * stay in the inherited map.
 */
package com.valrinor.form.model.original.options.date;

import com.valrinor.form.model.original.options.BaseFieldOptions;

/**
 * Options of a "time" widget.
 */
public class TimeDateFieldOptions extends BaseFieldOptions {

    private String defaultValue;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
