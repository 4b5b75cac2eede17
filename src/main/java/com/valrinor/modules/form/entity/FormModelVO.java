/*
 * Pairs a business-table model with its column list for the model editor's requests and answers.
 * The two parts are held separately, so nothing here checks that each column's tableId matches the
 * model's id or copies the list into the model's columns field.
 */
package com.valrinor.modules.form.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A business-table model together with its columns, as the model editor posts and reads it.
 */
public class FormModelVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private FormBusinessEntity formBusinessEntity;

    private List<FormBusinessModelColumnEntity> formBusinessModelColumnEntityList;

    public FormBusinessEntity getFormBusinessEntity() {
        return formBusinessEntity;
    }

    public void setFormBusinessEntity(FormBusinessEntity formBusinessEntity) {
        this.formBusinessEntity = formBusinessEntity;
    }

    public List<FormBusinessModelColumnEntity> getFormBusinessModelColumnEntityList() {
        return formBusinessModelColumnEntityList;
    }

    public void setFormBusinessModelColumnEntityList(List<FormBusinessModelColumnEntity> formBusinessModelColumnEntityList) {
        this.formBusinessModelColumnEntityList = formBusinessModelColumnEntityList;
    }
}
