package com.valrinor.modules.form.entity;

/**
 * A custom dialog with its text columns.
 */
public class FormCustomDialogWithBLOBs extends FormCustomDialog {
    private static final long serialVersionUID = 1L;

    /** JSON array of the result fields (TableColumnMetaDataEntity) */
    private String resultFieldStr;

    public String getResultFieldStr() {
        return resultFieldStr;
    }

    public void setResultFieldStr(String resultFieldStr) {
        this.resultFieldStr = resultFieldStr;
    }
}
