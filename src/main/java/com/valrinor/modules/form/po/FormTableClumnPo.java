package com.valrinor.modules.form.po;

/**
 * The switches of one field (column key) within a permission entry; true/false, given as JSON
 * booleans or as "true"/"false" text.
 */
public class FormTableClumnPo {

    private String fieldName;

    private boolean required;

    private boolean hidden;

    private boolean read;

    private boolean write;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isWrite() {
        return write;
    }

    public void setWrite(boolean write) {
        this.write = write;
    }
}
