package com.valrinor.modules.form.entity;

import java.io.Serializable;

/**
 * A custom query (PANGU_FORM_CUSTOM_QUERY): its data come from an outside URL, called with the
 * request type; the rows are the array found under listKey of the JSON answer.
 */
public class FormCustomQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    /** the key that /form/customQuery/get/key/{key} and manger/{key} look the query up by */
    private String key;

    private String name;

    private String description;

    /** appended to pangu.customerQueryUrl */
    private String url;

    /** GET or POST */
    private String requestType;

    /** the key of the JSON answer that holds the rows */
    private String listKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getListKey() {
        return listKey;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }
}
