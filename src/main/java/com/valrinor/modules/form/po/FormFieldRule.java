package com.valrinor.modules.form.po;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A validation rule of a widget: its kind (e.g. NO_NULL for a required value), the message shown,
 * and the event that triggers the check. A rule read from a template keeps its other keys.
 */
public class FormFieldRule implements ExtraProcessable {

    /**
     * The value must not be empty.
     */
    public static final String NO_NULL = "noNull";

    /**
     * Checked when the widget loses focus.
     */
    public static final String BLUR = "blur";

    private String customerType;

    private String msg;

    private String trigger;

    private Map<String, Object> otherKeys = new LinkedHashMap<>();

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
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
