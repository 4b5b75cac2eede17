/*
 * Maps one row of PANGU_FORM_BUSINESS_MODEL_COLUMN through MyBatis-Plus annotations and links it
 * to its model by tableId. Besides plain accessors, initDefaultValue turns the stored default text
 * into the starting value of a new record. The businessTable back-reference is kept out of the
 * table, out of Java serialization (transient), and out of both Jackson and fastjson, in both
 * directions. Writing a model together with its columns therefore does not loop back through this
 * reference.
 */
package com.valrinor.modules.form.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * One column of a business-table model (PANGU_FORM_BUSINESS_MODEL_COLUMN); TABLE_ID is the model's id.
 */
@TableName("PANGU_FORM_BUSINESS_MODEL_COLUMN")
public class FormBusinessModelColumnEntity implements Serializable {
    /**
     * Fixed serialization version; since businessTable is transient, a deserialized column has it
     * null and must be linked to its model again.
     */
    private static final long serialVersionUID = 1L;

    @TableId("ID")
    private String id;

    /** the column's name in the physical table's DDL */
    @TableField("NAME")
    private String name;

    /** the field key: the form field's model and the key of its value in submitted JSON */
    @TableField("COLUMN_KEY")
    private String columnKey;

    @TableField("DESCRIPTION")
    private String description;

    /**
     * Both types are stored as text, and nothing in this class derives javaType from dataType or
     * checks that they agree.
     */
    @TableField("DATA_TYPE")
    private String dataType;

    @TableField("JAVA_TYPE")
    private String javaType;

    /**
     * Integer wrappers, so null when unset is distinct from 0; unboxing a null one throws
     * NullPointerException.
     */
    @TableField("ATTR_LENGTH")
    private Integer attrLength;

    @TableField("DECIMAL_LENGTH")
    private Integer decimalLength;

    /**
     * Kept as text whatever the column's type; initDefaultValue is the only method here that
     * interprets it.
     */
    @TableField("DEFAULT_VALUE")
    private String defaultValue;

    @TableField("FORMAT")
    private String format;

    /**
     * Primitive, so unlike the Integer fields it has no null state; a new instance starts as
     * false.
     */
    @TableField("REQUIRED")
    private boolean required;

    @TableField("TABLE_ID")
    private String tableId;

    @TableField("TENANT_ID")
    private String tenantId;

    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("CREATE_BY")
    private String createBy;

    @TableField("UPDATE_TIME")
    private Date updateTime;

    @TableField("UPDATE_BY")
    private String updateBy;

    /** the model this column belongs to, when it has been filled in */
    @TableField(exist = false)
    private transient FormBusinessEntity businessTable;

    /**
     * The value a new record starts with in this column: the default value, or null when there is
     * none.
     */
    public Object initDefaultValue() {
        // isNotEmpty treats null and "" alike, so both give null, while any other text, even a
        // single space, is returned unchanged; for example "0" gives the String "0", not a number,
        // because no conversion by dataType or javaType happens here.
        return StringUtils.isNotEmpty(defaultValue) ? defaultValue : null;
    }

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

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getJavaType() {
        return javaType;
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }

    public Integer getAttrLength() {
        return attrLength;
    }

    public void setAttrLength(Integer attrLength) {
        this.attrLength = attrLength;
    }

    public Integer getDecimalLength() {
        return decimalLength;
    }

    public void setDecimalLength(Integer decimalLength) {
        this.decimalLength = decimalLength;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Ignored by Jackson and fastjson alike, so output never writes the model again under each
     * column and JSON input cannot fill the reference.
     */
    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public FormBusinessEntity getBusinessTable() {
        return businessTable;
    }

    /**
     * Only code can link a column to its model, since JSON input skips this setter.
     */
    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public void setBusinessTable(FormBusinessEntity businessTable) {
        this.businessTable = businessTable;
    }
}
