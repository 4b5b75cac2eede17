package com.valrinor.modules.form.utils;

/**
 * The kind of workflow node a form is shown at: the start of a process, or a user task. It selects
 * which entries of the permission JSON apply.
 */
public enum NodeTypeEnum {
    START,
    USERTASK
}
