/*
 * A HashMap that is serialized as the endpoint's JSON reply. The constructors write the entries
 * once. The static factories choose the code and a fixed message, so a caller usually never sets
 * them by hand.
 */
package com.valrinor.common.core.domain;

import java.util.HashMap;

/**
 * JSON reply of the external-URL endpoints: code (0 success, 500 error), msg, and data when there
 * is any.
 */
public class AjaxResult extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public static final String CODE_TAG = "code";

    public static final String MSG_TAG = "msg";

    public static final String DATA_TAG = "data";

    public static final int SUCCESS = 0;

    public static final int ERROR = 500;

    public AjaxResult(int code, String msg) {
        super.put(CODE_TAG, code);
        super.put(MSG_TAG, msg);
    }

    public AjaxResult(int code, String msg, Object data) {
        this(code, msg);
        // A null data leaves the key out rather than writing "data": null, so success(null) gives
        // the same map as success().
        if (data != null) {
            super.put(DATA_TAG, data);
        }
    }

    public static AjaxResult success() {
        return new AjaxResult(SUCCESS, "操作成功");
    }

    public static AjaxResult success(Object data) {
        return new AjaxResult(SUCCESS, "操作成功", data);
    }

    public static AjaxResult error() {
        return new AjaxResult(ERROR, "操作失败");
    }
}
