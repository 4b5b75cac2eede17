package com.valrinor.form.model.original.options.text;

import com.valrinor.form.model.original.options.BaseFieldOptions;

/**
 * Options of an "input" (and "number") widget: the default value, the font size and the grid
 * span.
 */
public class InputFieldOptions extends BaseFieldOptions {

    private String defaultValue;

    private Integer fontSize;

    private Integer span;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public Integer getSpan() {
        return span;
    }

    public void setSpan(Integer span) {
        this.span = span;
    }
}
