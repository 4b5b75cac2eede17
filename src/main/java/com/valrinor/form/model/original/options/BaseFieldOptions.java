package com.valrinor.form.model.original.options;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "options" of a widget. The subclasses name the options the generator sets; a layout read
 * back from JSON keeps every option key here, whatever the widget, so writing it again gives the
 * same options.
 * Members left unset are not written, so a layout read and written again has the same keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseFieldOptions {

    private Map<String, Object> otherKeys = new LinkedHashMap<>();

    @JsonAnyGetter
    public Map<String, Object> getOtherKeys() {
        return otherKeys;
    }

    @JsonAnySetter
    public void setOtherKey(String key, Object value) {
        otherKeys.put(key, value);
    }
}
