/*
 * Maps one row of PANGU_FORM_BUSINESS through MyBatis-Plus annotations. Each persisted field names
 * its column. The columns list is marked as not existing in the table, so a plain select leaves it
 * null until a caller fills it with the model's column rows. All accessors store and return
 * references unchanged, with no checks.
 */
package com.valrinor.modules.form.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A business-table model (PANGU_FORM_BUSINESS): the model of one physical table, whose columns are
 * PANGU_FORM_BUSINESS_MODEL_COLUMN rows with its id as TABLE_ID.
 */
@TableName("PANGU_FORM_BUSINESS")
public class FormBusinessEntity implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @TableId("ID")
    private String id;

    /** the physical table's name; a business object's relation names tables by it */
    @TableField("TABLE_NAME")
    private String tableName;

    @TableField("MODEL_NAME")
    private String modelName;

    @TableField("DESCRIPTION")
    private String description;

    /**
     * Group id and name are stored as two separate columns, and nothing here keeps the name in
     * step when the id changes.
     */
    @TableField("GROUP_ID")
    private String groupId;

    @TableField("GROUP_NAME")
    private String groupName;

    /**
     * Tenant of the model; the column entity carries its own tenantId, and this class does not
     * check the two against each other.
     */
    @TableField("TENANT_ID")
    private String tenantId;

    /** whether the physical table has been created from the model */
    @TableField("CREATED_TABLE")
    private Boolean createdTable;

    /**
     * Audit fields; this class never sets them itself, so they hold whatever callers put in before
     * saving.
     */
    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("CREATE_BY")
    private String createBy;

    @TableField("UPDATE_TIME")
    private Date updateTime;

    @TableField("UPDATE_BY")
    private String updateBy;

    /** the model's columns, when they have been read */
    @TableField(exist = false)
    private List<FormBusinessModelColumnEntity> columns;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns the wrapper as stored, so null means the flag was never set or was read as NULL, and
     * unboxing that null to boolean throws NullPointerException.
     */
    public Boolean getCreatedTable() {
        return createdTable;
    }

    public void setCreatedTable(Boolean createdTable) {
        this.createdTable = createdTable;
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
     * Returns the stored list itself, not a copy, so changes made through it alter this entity; it
     * is null while not filled in.
     */
    public List<FormBusinessModelColumnEntity> getColumns() {
        return columns;
    }

    public void setColumns(List<FormBusinessModelColumnEntity> columns) {
        this.columns = columns;
    }
}
