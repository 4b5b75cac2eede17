package com.valrinor.modules.form.query;

/**
 * Filters of /form/customDialog/listJson, bound from the request parameters.
 */
public class FormCustomDialogQuery {

    /** part of the name */
    private String name;

    /** part of the alias */
    private String alias;

    private String dsType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDsType() {
        return dsType;
    }

    public void setDsType(String dsType) {
        this.dsType = dsType;
    }
}
