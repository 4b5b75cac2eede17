/*
 * Maps the two states of a form definition to the text values kept for them.
 */
package com.valrinor.modules.form.constant;

/**
 * 表单定义的状态。
 */
public enum FormDefStatusEnum {
    /** 草稿 */
    DRAFT("draft"),
    /** 已发布 */
    DEPLOY("deploy");

    private final String status;

    FormDefStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
