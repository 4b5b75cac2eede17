package com.valrinor.form.model.original;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.valrinor.form.model.FormConfig;
import com.valrinor.form.model.original.field.BaseOriginalFormField;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form layout as the designer edits it (the page JSON): {"list": [fields], "config": {...}}.
 * Other top-level keys are kept.
 * Members left unset are not written, so a layout read and written again has the same keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SimpleOriginalFormModel {

    private List<BaseOriginalFormField> list;

    private FormConfig config;

    private Map<String, Object> otherKeys = new LinkedHashMap<>();

    public List<BaseOriginalFormField> getList() {
        return list;
    }

    public void setList(List<BaseOriginalFormField> list) {
        this.list = list;
    }

    public FormConfig getConfig() {
        return config;
    }

    public void setConfig(FormConfig config) {
        this.config = config;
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
