package com.valrinor.common.entity;

import java.io.Serializable;

/**
 * Typed reply of the endpoints the workflow side calls: success flag, message, code (0 on
 * success), the result, and the time it was made.
 */
public class Result<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int SUCCESS_CODE = 0;

    private boolean success = true;

    private String message = "";

    private Integer code = SUCCESS_CODE;

    private T result;

    private long timestamp = System.currentTimeMillis();

    public Result() {
    }

    /**
     * Marks this reply successful with the given message.
     */
    public Result<T> success(String message) {
        this.success = true;
        this.message = message;
        this.code = SUCCESS_CODE;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    public Result<T> setResult(T result) {
        this.result = result;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
