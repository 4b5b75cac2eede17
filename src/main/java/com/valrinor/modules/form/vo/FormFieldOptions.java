package com.valrinor.modules.form.vo;

/**
 * A label/value pair for a column of a business object: the column's description and its key.
 */
public class FormFieldOptions {

    private String label;

    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
