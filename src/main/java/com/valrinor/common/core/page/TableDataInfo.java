package com.valrinor.common.core.page;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rows and the total number of matching rows, as the list endpoints answer it.
 */
public class TableDataInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Total number of matching rows over all pages. */
    private long total;

    /** The rows of the current page. */
    private List<?> rows;

    /** 0 on success. */
    private int code;

    private String msg;

    public TableDataInfo() {
    }

    public TableDataInfo(List<?> rows, long total) {
        this.rows = rows;
        this.total = total;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<?> getRows() {
        return rows;
    }

    public void setRows(List<?> rows) {
        this.rows = rows;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
