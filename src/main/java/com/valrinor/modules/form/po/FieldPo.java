package com.valrinor.modules.form.po;

/**
 * One field of a table in the structure the permission editor of the workflow side starts from:
 * the column key, its description, and the initial switches as "true"/"false" text.
 */
public class FieldPo {

    private String fieldName;

    private String description;

    private String read;

    private String write;

    private String required;

    private String hidden;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getWrite() {
        return write;
    }

    public void setWrite(String write) {
        this.write = write;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }
}
