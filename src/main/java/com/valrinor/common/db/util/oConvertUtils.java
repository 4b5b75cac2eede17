package com.valrinor.common.db.util;

/**
 * Value checks used when building SQL from form data.
 */
public class oConvertUtils {

    /**
     * True for null, the empty string, and the text "null" (what a JSON null reads as text).
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        return "".equals(object) || "null".equals(object);
    }
}
