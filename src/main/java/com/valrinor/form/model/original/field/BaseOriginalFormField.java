package com.valrinor.form.model.original.field;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.valrinor.form.model.original.options.BaseFieldOptions;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One widget of the designer layout. type is the widget type ("input", "date", "block",
 * "table", ...), model the data key its value is bound to; a "block" or "table" holds the widgets of
 * its child table in tableColumns. Other keys are kept.
 * Members left unset are not written, so a layout read and written again has the same keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseOriginalFormField {

    private String type;

    private String name;

    private String icon;

    private String key;

    private String model;

    private List<Map<String, Object>> rules;

    private BaseFieldOptions options;

    private List<BaseOriginalFormField> tableColumns;

    private Map<String, Object> otherKeys = new LinkedHashMap<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public List<Map<String, Object>> getRules() {
        return rules;
    }

    public void setRules(List<Map<String, Object>> rules) {
        this.rules = rules;
    }

    public BaseFieldOptions getOptions() {
        return options;
    }

    public void setOptions(BaseFieldOptions options) {
        this.options = options;
    }

    public List<BaseOriginalFormField> getTableColumns() {
        return tableColumns;
    }

    public void setTableColumns(List<BaseOriginalFormField> tableColumns) {
        this.tableColumns = tableColumns;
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
