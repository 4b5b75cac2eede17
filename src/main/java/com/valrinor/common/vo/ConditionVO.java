package com.valrinor.common.vo;

import java.io.Serializable;

/**
 * A condition field offered to the workflow side: the column key and its description.
 */
public class ConditionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
