/*
 * Holds one process model record, with its large payloads kept as byte arrays and mirrored as
 * UTF-8 text. Each byte field (otherSetting, thumbnailJson, formJson) is hidden from JSON by
 * @JsonIgnore and paired with a String field that JSON does see. The paired getters rebuild the
 * string from the bytes whenever the bytes are non-null. The paired setters encode a non-empty
 * string into the bytes. The bytes therefore win on read: after setFormJson with the bytes of
 * "{a}", setFormJsonStr("") stores "" but getFormJsonStr still returns "{a}".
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
 * Unknown JSON properties are skipped rather than failing deserialization, so payloads carrying
 * extra fields still bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BizBpmDeModel extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * ID
     */
    private String id;
    /**
     * 流程模型名称
     */
    private String name;
    /**
     * 流程key
     */
    private String modelKey;
    /**
     * 流程描述
     */
    private String description;
    /**
     * 流程全局数据
     */
    @JsonIgnore
    private byte[] otherSetting;
    /**
     * Text form of otherSetting seen in JSON; it is overwritten from otherSetting on every read
     * while otherSetting is non-null.
     */
    private String otherSettingStr;
    /**
     * 流程模型版本历史ID
     */
    private Long modelComment;
    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date created;
    /**
     * 创建人
     */
    private String createdBy;
    /**
     * 更新时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date lastUpdated;
    /**
     * 修改人
     */
    private String lastUpdatedBy;
    /**
     * 版本号
     */
    private Long version;
    /**
     * 流程模型XML
     */
    @JsonIgnore
    private byte[] modelEditorXml;
    /**
     * 流程分类ID
     */
    private String typeId;
    /**
     * 流程分组名称
     */
    private String groupName;
    /**
     * 流程状态
     */
    private String status;
    /**
     * 流程表单key
     */
    private String formKey;
    /**
     * 流程类型
     */
    private Long modelType;
    /**
     * 设计器
     */
    private String designer;
    /**
     * 流程定义ID
     */
    private String defId;
    /**
     * 流程定义key
     */
    private String defKey;
    /**
     * 流程部署ID
     */
    private String deployId;
    /**
     * 是否主流程
     */
    private Integer mainProcess;
    /**
     * 原因
     */
    private String reason;
    /**
     * 租户ID
     */
    private String tenantId;
    /**
     * 流程分类Key
     */
    private String typeKey;
    /**
     * 流程图
     */
    @JsonIgnore
    private byte[] thumbnailJson;
    /**
     * Text form of thumbnailJson for JSON; it is refreshed from thumbnailJson on read in the same
     * way.
     */
    private String thumbnailJsonStr;
    /**
     * 表单json
     */
    private String formJsonStr;
    /**
     * 表单json
     */
    @JsonIgnore
    private byte[] formJson;

    /**
     * Jackson needs this no-argument constructor to build instances when deserializing.
     */
    public BizBpmDeModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public String getModelKey() {
        return this.modelKey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setModelComment(Long modelComment) {
        this.modelComment = modelComment;
    }

    public Long getModelComment() {
        return this.modelComment;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getCreated() {
        return this.created;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getLastUpdatedBy() {
        return this.lastUpdatedBy;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return this.version;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setModelType(Long modelType) {
        this.modelType = modelType;
    }

    public Long getModelType() {
        return this.modelType;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getDesigner() {
        return this.designer;
    }

    public void setDefId(String defId) {
        this.defId = defId;
    }

    public String getDefId() {
        return this.defId;
    }

    public void setDefKey(String defKey) {
        this.defKey = defKey;
    }

    public String getDefKey() {
        return this.defKey;
    }

    public void setDeployId(String deployId) {
        this.deployId = deployId;
    }

    public String getDeployId() {
        return this.deployId;
    }

    public void setMainProcess(Integer mainProcess) {
        this.mainProcess = mainProcess;
    }

    public Integer getMainProcess() {
        return this.mainProcess;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return this.reason;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return this.typeKey;
    }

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
     * Decodes thumbnailJson and caches the result in thumbnailJsonStr, so a stored string is
     * returned only when the bytes are null. UTF-8 is a charset every Java platform must support,
     * so the catch is not reached in practice.
     */
    public String getThumbnailJsonStr() {
        if (thumbnailJson != null) {
            try {
                thumbnailJsonStr = new String(thumbnailJson, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return thumbnailJsonStr;
    }

    /**
     * Null or empty input leaves thumbnailJson as it was; only the string field changes.
     */
    public void setThumbnailJsonStr(String thumbnailJsonStr) {
        if (StringUtil.isNotEmpty(thumbnailJsonStr)) {
            // Starts as an empty array, so setThumbnailJson gets a non-null value even if the
            // encoding step were to throw.
            byte[] bytes = new byte[0];
            try {
                bytes = thumbnailJsonStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Runs only for non-empty input and replaces any earlier bytes.
            setThumbnailJson(bytes);
        }
        // Stored even when empty, but getThumbnailJsonStr ignores it while thumbnailJson is
        // non-null.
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
     * Rebuilds otherSettingStr from otherSetting on each call while the bytes exist. A caller that
     * set only the string gets that string back.
     */
    public String getOtherSettingStr() {
        if (otherSetting != null) {
            try {
                otherSettingStr = new String(otherSetting, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return otherSettingStr;
    }

    /**
     * Encodes with StandardCharsets.UTF_8, which throws no checked exception. An empty or null
     * string keeps the previous bytes.
     */
    public void setOtherSettingStr(String otherSettingStr) {
        if (StringUtil.isNotEmpty(otherSettingStr)) {
            otherSetting = otherSettingStr.getBytes(StandardCharsets.UTF_8);
        }
        this.otherSettingStr = otherSettingStr;
    }

    /**
     * Same read rule as the other text getters: non-null formJson bytes override any string set
     * earlier.
     */
    public String getFormJsonStr() {
        if (formJson != null) {
            try {
                formJsonStr = new String(formJson, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return formJsonStr;
    }

    /**
     * A non-empty string replaces formJson. An empty one updates only formJsonStr, which
     * getFormJsonStr then hides if formJson is set.
     */
    public void setFormJsonStr(String formJsonStr) {
        if (StringUtil.isNotEmpty(formJsonStr)) {
            formJson = formJsonStr.getBytes(StandardCharsets.UTF_8);
        }
        this.formJsonStr = formJsonStr;
    }

}
