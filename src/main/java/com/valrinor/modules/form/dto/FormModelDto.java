package com.valrinor.modules.form.dto;

import java.io.Serializable;

/**
 * The number of records created in one month (1 to 12) of the current year; 0 until set.
 */
public class FormModelDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer month;

    private int count;

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
