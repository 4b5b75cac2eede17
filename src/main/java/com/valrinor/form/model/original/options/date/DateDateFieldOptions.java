package com.valrinor.form.model.original.options.date;

import com.valrinor.form.model.original.options.BaseFieldOptions;

/**
 * Options of a "date" widget: the default value, whether the value is kept as a timestamp, the
 * picker type (e.g. "datetime") and the display format (e.g. "yyyy-MM-dd HH:mm:ss").
 */
public class DateDateFieldOptions extends BaseFieldOptions {

    private String defaultValue;

    private boolean timestamp;

    private String type;

    private String format;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isTimestamp() {
        return timestamp;
    }

    public void setTimestamp(boolean timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
