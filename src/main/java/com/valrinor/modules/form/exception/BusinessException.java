/*
 * Unchecked, message-only exception; no constructor takes a cause to chain.
 */
package com.valrinor.modules.form.exception;

/**
 * 业务异常：不需要声明，只带一条提示信息。
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}
