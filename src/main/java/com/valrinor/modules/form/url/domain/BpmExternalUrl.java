package com.valrinor.modules.form.url.domain;

import java.io.Serializable;

/**
 * An external URL record (bpm_external_url): the pages of a form kept outside, found by code.
 * The four URLs are templates with ${name} placeholders (BpmExternalUrlRenderUtils).
 */
public class BpmExternalUrl implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** the code the form is known by (formValue) */
    private String code;

    private String name;

    private String addUrl;

    private String editUrl;

    private String detailUrl;

    private String listUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddUrl() {
        return addUrl;
    }

    public void setAddUrl(String addUrl) {
        this.addUrl = addUrl;
    }

    public String getEditUrl() {
        return editUrl;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }
}
