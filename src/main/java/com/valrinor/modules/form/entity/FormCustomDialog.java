package com.valrinor.modules.form.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A custom dialog (PANGU_FORM_CUSTOM_DIALOG): a "dataSource" dialog lists the rows of the table
 * objName; a "restful" one gets its rows elsewhere.
 */
public class FormCustomDialog implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /** the alias that /form/customDialog/get/alia/{alia} and get/code/{alia} look the dialog up by */
    private String alias;

    private String description;

    /** dataSource or restful */
    private String dsType;

    /** the table a dataSource dialog lists */
    private String objName;

    private Date createTime;

    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDsType() {
        return dsType;
    }

    public void setDsType(String dsType) {
        this.dsType = dsType;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
