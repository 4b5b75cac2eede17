/*
 * A serializable pair of a group name and a count; the count stays null until it is set, unlike
 * FormModelDto, whose count starts at 0.
 */
package com.valrinor.modules.form.dto;

import java.io.Serializable;

/**
 * The number of records in one group.
 */
public class FormGroupModelDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupName;

    private Integer count;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
