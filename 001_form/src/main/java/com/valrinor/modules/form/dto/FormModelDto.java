package com.valrinor.modules.form.dto;

import java.io.Serializable;

/**
 * The number of records created in one month (1 to 12) of the current year.
 */
public class FormModelDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer month;

    private Integer count;

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
