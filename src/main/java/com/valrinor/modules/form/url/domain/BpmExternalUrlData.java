package com.valrinor.modules.form.url.domain;

import java.io.Serializable;

/**
 * A data row bound to an external URL (bpm_external_url_data): the business record
 * (businessKey) of a form (formKey) kept under the url code.
 */
public class BpmExternalUrlData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** the code of the bpm_external_url row this data belongs to */
    private String code;

    private String formKey;

    /** the id of the business record in the outside system */
    private String businessKey;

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

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }
}
