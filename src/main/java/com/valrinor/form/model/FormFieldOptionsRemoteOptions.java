package com.valrinor.form.model;

/**
 * One option of a field whose options come from a remote endpoint: the stored value and the
 * text shown for it.
 */
public class FormFieldOptionsRemoteOptions {

    private String value;

    private String label;

    public FormFieldOptionsRemoteOptions(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
