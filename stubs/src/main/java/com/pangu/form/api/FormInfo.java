/*
 * Stand-in for com.pangu.form.api.FormInfo of the form engine (outside code, not available): the form
 * a submission belongs to; FormFactResource parses it from JSON, the engine reads its id (the form
 * definition id).
 */
package com.pangu.form.api;

public class FormInfo {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
