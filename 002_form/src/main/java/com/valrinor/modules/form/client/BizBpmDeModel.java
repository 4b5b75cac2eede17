/*
 * Holds one model record for JSON exchange, keeping the other-settings, thumbnail and form content
 * both as raw bytes and as text. The byte arrays are marked JsonIgnore, so JSON carries only the
 * text forms. The text getters rebuild the text by decoding the bytes as UTF-8 whenever bytes are
 * present, and the text setters encode non-empty text back into the bytes. Either side can
 * therefore be filled first, for example bytes from storage or text from a request.
 */
package com.valrinor.modules.form.client;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valrinor.common.core.domain.BaseEntity;
import com.valrinor.common.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Unknown JSON properties are skipped rather than failing deserialization, so callers may send
 * extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BizBpmDeModel  extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * 模型名称
     */
    private String name;
    /**
     * 模型标识
     */
    private String modelKey;

    /**
     * 描述
     */
    private String description;

    /**
     * 其它设置参数
     */
    @JsonIgnore
    private byte[] otherSetting;

    /**
     * Text form of otherSetting; getOtherSettingStr replaces it from the bytes whenever those are
     * set, so a value stored here alone survives only while otherSetting is null.
     */
    private String otherSettingStr;
    /**
     * 编辑器版本
     */
    private Long modelComment;


    /**
     * 创建日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone="GMT+8")
    private Date created;
    /**
     * 创建人
     */
    private String createdBy;

    /**
     * Like created, this is written as date only in GMT+8, so the time of day is dropped on
     * serialization.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone="GMT+8")
    private Date lastUpdated;

    /**
     * 修改人
     */
    private String lastUpdatedBy;

    /**
     * 释放版本号
     */
    private Long version;

    /**
     * 模型编辑器XML
     */

    @JsonIgnore
    private byte[] modelEditorXml;

    /**
     * 类型id
     */
    private String typeId;

    /**
     * 分类名称
     */
    private String groupName;

    /**
     * 状态
     */
    private String status;

    private  String formKey;

    /**
     * 模型类型
     */
    private Long modelType;

    /**
     * 设计人员
     */
    private String designer;

    /**
     * 流程定义ID
     */
    private String defId;
    /**
     * 流程定义流程KEY
     */
    private  String defKey;

    /**
     * 流程定义部署ID
     */
    private String deployId;

    private Integer  mainProcess;

    /**
     * 创建失败原因
     */
    private  String reason;
    /**
     * 租户ID
     */
    private  String tenantId;

    /**
     * 类型key
     */
    private  String typeKey;

    @JsonIgnore
    private byte[] thumbnailJson;

    /**
     * Text mirror of thumbnailJson, kept in step by getThumbnailJsonStr and setThumbnailJsonStr.
     */
    private String thumbnailJsonStr;


    /**
     * 表单
     */
    private  String formJsonStr;

    /**
     * Hidden from JSON; clients read and write it through formJsonStr instead.
     */
    @JsonIgnore
    private byte[] formJson;

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setModelKey(String modelKey)
    {
        this.modelKey = modelKey;
    }

    public String getModelKey()
    {
        return modelKey;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setModelComment(Long modelComment)
    {
        this.modelComment = modelComment;
    }

    public Long getModelComment()
    {
        return modelComment;
    }

    public void setCreated(Date created)
    {
        this.created = created;
    }

    public Date getCreated()
    {
        return created;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public Date getLastUpdated()
    {
        return lastUpdated;
    }

    public void setLastUpdatedBy(String lastUpdatedBy)
    {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getLastUpdatedBy()
    {
        return lastUpdatedBy;
    }

    public void setVersion(Long version)
    {
        this.version = version;
    }

    public Long getVersion()
    {
        return version;
    }

    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }

    public String getTypeId()
    {
        return typeId;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

    public void setModelType(Long modelType)
    {
        this.modelType = modelType;
    }

    public Long getModelType()
    {
        return modelType;
    }

    public void setDesigner(String designer)
    {
        this.designer = designer;
    }

    public String getDesigner()
    {
        return designer;
    }

    public void setDefId(String defId)
    {
        this.defId = defId;
    }

    public String getDefId()
    {
        return defId;
    }

    public void setDefKey(String defKey)
    {
        this.defKey = defKey;
    }

    public String getDefKey()
    {
        return defKey;
    }

    public void setDeployId(String deployId)
    {
        this.deployId = deployId;
    }

    public String getDeployId()
    {
        return deployId;
    }

    public void setMainProcess(Integer mainProcess)
    {
        this.mainProcess = mainProcess;
    }

    public Integer getMainProcess()
    {
        return mainProcess;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String getReason()
    {
        return reason;
    }

    public void setTypeKey(String typeKey)
    {
        this.typeKey = typeKey;
    }

    public String getTypeKey()
    {
        return typeKey;
    }

    /**
     * The field is JsonIgnore and has no text counterpart, so the editor XML never appears in this
     * class's JSON and must be set directly.
     */
    public byte[] getModelEditorXml() {
        return modelEditorXml;
    }

    public void setModelEditorXml(byte[] modelEditorXml) {
        this.modelEditorXml = modelEditorXml;
    }

    public byte[] getThumbnailJson() {
        return thumbnailJson;
    }

    public void setThumbnailJson(byte[] thumbnailJson) {
        this.thumbnailJson = thumbnailJson;
    }

    public byte[] getFormJson() {
        return formJson;
    }

    public void setFormJson(byte[] formJson) {
        this.formJson = formJson;
    }

    /**
     * Bytes take priority over the cached text: when thumbnailJson is non-null the cached text is
     * overwritten on every call, and only when it is null is the stored text returned unchanged.
     */
    public String getThumbnailJsonStr() {
        if(this.thumbnailJson != null){
            try {
                this.thumbnailJsonStr = new String(this.thumbnailJson,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // reached in practice.
                e.printStackTrace();
            }
        }
        return  thumbnailJsonStr;
    }

    /**
     * Null or empty text leaves thumbnailJson as it was, so a later getThumbnailJsonStr call
     * returns the text of the earlier bytes rather than the empty value.
     */
    public void setThumbnailJsonStr(String thumbnailJsonStr) {
        if(StringUtil.isNotEmpty(thumbnailJsonStr)){
            // Starts as an empty array, so if encoding ever threw, an empty array would still
            // replace the previous bytes.
            byte[] bytes = new byte[0];
            try {
                bytes = thumbnailJsonStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            setThumbnailJson(bytes);
        }
        this.thumbnailJsonStr = thumbnailJsonStr;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public byte[] getOtherSetting() {
        return otherSetting;
    }

    public void setOtherSetting(byte[] otherSetting) {
        this.otherSetting = otherSetting;
    }

    /**
     * Decodes otherSetting as UTF-8 on each call; for the bytes 7B 7D it stores and returns "{}".
     */
    public String getOtherSettingStr() {
        if(this.otherSetting != null){
            try {
                this.otherSettingStr = new String(this.otherSetting,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return otherSettingStr;
    }

    /**
     * Only text that StringUtil reports as non-empty is encoded; null or "" updates the text field
     * but keeps the old bytes, which the getter then decodes again.
     */
    public void setOtherSettingStr(String otherSettingStr) {
        if(StringUtil.isNotEmpty(otherSettingStr)){
            this.otherSetting = otherSettingStr.getBytes(StandardCharsets.UTF_8);
        }
        this.otherSettingStr = otherSettingStr;
    }

    /**
     * Same rule as the other text getters: non-null formJson always wins over a previously set
     * formJsonStr.
     */
    public String getFormJsonStr() {
        if(this.formJson != null){
            try {
                this.formJsonStr = new String(this.formJson,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return formJsonStr;
    }

    /**
     * Encodes through StandardCharsets, so no checked exception is possible here, unlike
     * setThumbnailJsonStr.
     */
    public void setFormJsonStr(String formJsonStr) {
        if(StringUtil.isNotEmpty( formJsonStr)){
            this.formJson = formJsonStr.getBytes(StandardCharsets.UTF_8);
        }
        this.formJsonStr = formJsonStr;
    }
}
