package com.valrinor.common.utils.httpclient;

import java.io.Serializable;

/**
 * Outcome of an HTTP call: the status code and the response body text.
 */
public class ResponseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** HTTP status; 0 until a response is received. */
    private int code;

    /** The response body as text. */
    private Object attach;

    public ResponseDTO() {
    }

    public ResponseDTO(int code, Object attach) {
        this.code = code;
        this.attach = attach;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getAttach() {
        return attach;
    }

    public void setAttach(Object attach) {
        this.attach = attach;
    }
}
