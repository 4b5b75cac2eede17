/*
 * Maps one row of PANGU_FORM_BUS_OBJECT through mybatis-plus and holds the table relation both as
 * stored JSON text and as a tree parsed lazily from it. Only relationJson is stored. The tree is
 * kept out of the table, out of Java serialization and out of both Jackson and fastjson output, so
 * it is rebuilt from the text after each load or deserialization.
 */
package com.valrinor.modules.form.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valrinor.modules.form.model.BusTableRel;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * A business object (PANGU_FORM_BUS_OBJECT): ties business tables together in RELATION_JSON, a
 * main table and its one-to-one and one-to-many children.
 */
@TableName("PANGU_FORM_BUS_OBJECT")
public class FormBusObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The ID column is the primary key for mybatis-plus operations by id.
     */
    @TableId("ID")
    private String id;

    /** the alias; no two objects share one */
    @TableField("OBJ_KEY")
    private String objKey;

    @TableField("OBJ_NAME")
    private String objName;

    @TableField("OBJ_DESC")
    private String objDesc;

    @TableField("GROUP_ID")
    private String groupId;

    @TableField("GROUP_NAME")
    private String groupName;

    @TableField("PERSISTENCE_TYPE")
    private String persistenceType;

    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("CREATE_BY")
    private String createBy;

    @TableField("UPDATE_TIME")
    private Date updateTime;

    @TableField("UPDATE_BY")
    private String updateBy;

    @TableField("VERSION")
    private Integer version;

    @TableField("IS_SAVE_INDEX")
    private Integer isSaveIndex;

    /** 1 once the object is deleted (deletion only sets this flag) */
    @TableField("IS_DELETE")
    private Integer isDelete;

    /** the table relation as JSON text: {"tableKey","tableComment","type","children":[...]} */
    @TableField("RELATION_JSON")
    private String relationJson;

    /** relationJson parsed, on the first getRelation() call */
    @TableField(exist = false)
    private transient BusTableRel relation;

    /**
     * The relation parsed from relationJson on the first call; later calls return that same
     * object, so tables filled into it stay there. Null when there is no relation JSON.
     */
    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public BusTableRel getRelation() {
        // Parses only when nothing is cached and text is present; with null or empty text null is
        // returned and parsing is tried again on the next call.
        if (relation == null && StringUtils.isNotEmpty(relationJson)) {
            // fastjson binds the keys by name into BusTableRel, and malformed text throws here,
            // not when the row is loaded.
            relation = JSON.parseObject(relationJson, BusTableRel.class);
        }
        return relation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getObjDesc() {
        return objDesc;
    }

    public void setObjDesc(String objDesc) {
        this.objDesc = objDesc;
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

    public String getPersistenceType() {
        return persistenceType;
    }

    public void setPersistenceType(String persistenceType) {
        this.persistenceType = persistenceType;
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

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getIsSaveIndex() {
        return isSaveIndex;
    }

    public void setIsSaveIndex(Integer isSaveIndex) {
        this.isSaveIndex = isSaveIndex;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public String getRelationJson() {
        return relationJson;
    }

    /**
     * Replaces only the text; a relation that getRelation has already parsed stays cached on this
     * instance.
     */
    public void setRelationJson(String relationJson) {
        this.relationJson = relationJson;
    }
}
