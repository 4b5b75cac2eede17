package com.valrinor.common.utils;

/**
 * String checks used across the module.
 */
public class StringUtil {

    /** True for null, "" and text of only whitespace (a blank id or key). */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** True when the text starts with a digit 0-9 (a name a database table cannot take). */
    public static boolean isStartWithNumber(String str) {
        return isNotEmpty(str) && str.charAt(0) >= '0' && str.charAt(0) <= '9';
    }
}
