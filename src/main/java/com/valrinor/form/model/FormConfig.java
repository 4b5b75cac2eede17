package com.valrinor.form.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "config" part of a designer form layout: form name and how labels are laid out.
 * Keys the designer adds beyond these are kept, so a read and write leaves them in place.
 * Members left unset are not written, so a layout read and written again has the same keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FormConfig {

    private String formName;

    private String customClass;

    private String size;

    private String labelPosition;

    private Integer labelWidth;

    private Map<String, Object> otherKeys = new LinkedHashMap<>();

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getCustomClass() {
        return customClass;
    }

    public void setCustomClass(String customClass) {
        this.customClass = customClass;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(String labelPosition) {
        this.labelPosition = labelPosition;
    }

    public Integer getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(Integer labelWidth) {
        this.labelWidth = labelWidth;
    }

    @JsonAnyGetter
    public Map<String, Object> getOtherKeys() {
        return otherKeys;
    }

    @JsonAnySetter
    public void setOtherKey(String key, Object value) {
        otherKeys.put(key, value);
    }
}
