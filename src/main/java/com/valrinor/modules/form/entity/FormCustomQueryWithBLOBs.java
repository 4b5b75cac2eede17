package com.valrinor.modules.form.entity;

/**
 * A custom query with its text columns.
 */
public class FormCustomQueryWithBLOBs extends FormCustomQuery {
    private static final long serialVersionUID = 1L;

    /** JSON array of the result fields shown for the rows */
    private String resultFieldStr;

    public String getResultFieldStr() {
        return resultFieldStr;
    }

    public void setResultFieldStr(String resultFieldStr) {
        this.resultFieldStr = resultFieldStr;
    }
}
