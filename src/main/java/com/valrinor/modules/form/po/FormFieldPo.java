package com.valrinor.modules.form.po;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One widget of a form template, read with fastjson. Permissions change only options.required,
 * options.show, options.disabled and the rules; every other key of the widget and of its options
 * is kept and written back.
 */
public class FormFieldPo implements ExtraProcessable {

    private String type;

    private String key;

    private String model;

    private FieldOptions options;

    private List<FormFieldRule> rules;

    private List<FormFieldPo> tableColumns;

    private Map<String, Object> otherKeys = new LinkedHashMap<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public FieldOptions getOptions() {
        return options;
    }

    public void setOptions(FieldOptions options) {
        this.options = options;
    }

    /**
     * A template without rules (or with "rules": null) gets an empty list, so a rule can be added.
     */
    public List<FormFieldRule> getRules() {
        if (rules == null) {
            rules = new ArrayList<>();
        }
        return rules;
    }

    public void setRules(List<FormFieldRule> rules) {
        this.rules = rules;
    }

    public List<FormFieldPo> getTableColumns() {
        return tableColumns;
    }

    public void setTableColumns(List<FormFieldPo> tableColumns) {
        this.tableColumns = tableColumns;
    }

    @JSONField(unwrapped = true)
    public Map<String, Object> getOtherKeys() {
        return otherKeys;
    }

    @Override
    public void processExtra(String key, Object value) {
        otherKeys.put(key, value);
    }

    /**
     * The options of a widget: required, show and disabled by name, all other option keys kept.
     */
    public static class FieldOptions implements ExtraProcessable {

        private Boolean required;

        private Boolean show;

        private Boolean disabled;

        private Map<String, Object> otherKeys = new LinkedHashMap<>();

        public Boolean getRequired() {
            return required;
        }

        public void setRequired(Boolean required) {
            this.required = required;
        }

        public Boolean getShow() {
            return show;
        }

        public void setShow(Boolean show) {
            this.show = show;
        }

        public Boolean getDisabled() {
            return disabled;
        }

        public void setDisabled(Boolean disabled) {
            this.disabled = disabled;
        }

        @JSONField(unwrapped = true)
        public Map<String, Object> getOtherKeys() {
            return otherKeys;
        }

        @Override
        public void processExtra(String key, Object value) {
            otherKeys.put(key, value);
        }
    }
}
