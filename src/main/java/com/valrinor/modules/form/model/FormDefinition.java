/*
 * Maps one row of PANGU_FORM_BUS_DEFINITION through MyBatis-Plus annotations. The two large
 * payloads, the permission JSON and the page JSON, are held as raw byte arrays, so readers decode
 * them as UTF-8 and writers encode them. The accessors hand over the arrays themselves, not
 * copies. Draft and deployed rows share this class; defId, deploymentId and version carry the
 * engine's side of a published row.
 */
package com.valrinor.modules.form.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

/**
 * A form definition (PANGU_FORM_BUS_DEFINITION): one version of the form of a form key, its page
 * JSON generated from a business object. Publishing adds a row for the deployed version.
 */
@TableName("PANGU_FORM_BUS_DEFINITION")
public class FormDefinition implements Serializable {
    /**
     * Fixed serialization version; changing it breaks reading instances serialized under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of this row, not the engine's defId, which is a separate column.
     */
    @TableId("ID")
    private String id;

    @TableField("NAME")
    private String name;

    /**
     * Shared by every version of the same form, so the id, not the key, tells the rows apart.
     */
    @TableField("FORM_KEY")
    private String formKey;

    @TableField("FORM_DESC")
    private String formDesc;

    /** the permission JSON (which fields each workflow node may read, write, must fill or hides), UTF-8 */
    @TableField("FORM_HTML")
    private byte[] formHtml;

    /** draft or deployed: FormDefStatusEnum's status */
    @TableField("STATUS")
    private String status;

    @TableField("FORM_TYPE")
    private String formType;

    /**
     * Group id and name are separate columns, and nothing here keeps them consistent with each
     * other.
     */
    @TableField("GROUP_ID")
    private String groupId;

    @TableField("GROUP_NAME")
    private String groupName;

    /** the business object the form is generated from */
    @TableField("FORM_BUSINESS_ID")
    private String formBusinessId;

    /** the version of its form key in use; one per key */
    @TableField("IS_MAIN")
    private boolean isMain;

    /**
     * Boolean wrapper, unlike isMain, so null stays distinct from false and must be handled before
     * unboxing.
     */
    @TableField("HIDE_MAIN")
    private Boolean hideMain;

    /** the form engine's version of a published definition */
    @TableField("VERSION")
    private Integer version;

    /**
     * Audit fields; this class never fills them itself, so callers set them before saving.
     */
    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("CREATE_BY")
    private String createBy;

    @TableField("UPDATE_TIME")
    private Date updateTime;

    @TableField("UPDATE_BY")
    private String updateBy;

    @TableField("FORM_TAB_TITLE")
    private String formTabTitle;

    @TableField("CLASSIFY")
    private String classify;

    @TableField("PAGE_FORMS")
    private String pageForms;

    /** the page JSON the designer edits, UTF-8 */
    @TableField("PAGE_FORM_JSON")
    private byte[] pageFormJson;

    /** the form engine's definition id of a published definition */
    @TableField("DEF_ID")
    private String defId;

    /** the form engine's deployment of a published definition */
    @TableField("DEPLOYMENT_ID")
    private String deploymentId;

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

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getFormDesc() {
        return formDesc;
    }

    public void setFormDesc(String formDesc) {
        this.formDesc = formDesc;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes this entity's permission
     * JSON.
     */
    public byte[] getFormHtml() {
        return formHtml;
    }

    /**
     * Keeps the caller's array without copying it, so later changes to that array show up here.
     */
    public void setFormHtml(byte[] formHtml) {
        this.formHtml = formHtml;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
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

    public String getFormBusinessId() {
        return formBusinessId;
    }

    public void setFormBusinessId(String formBusinessId) {
        this.formBusinessId = formBusinessId;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    public Boolean getHideMain() {
        return hideMain;
    }

    public void setHideMain(Boolean hideMain) {
        this.hideMain = hideMain;
    }

    /**
     * Integer wrapper that is null until set; compare versions with equals, not ==, because for
     * example two separate Integer objects holding 128 are not cached and so are not ==.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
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

    public String getFormTabTitle() {
        return formTabTitle;
    }

    public void setFormTabTitle(String formTabTitle) {
        this.formTabTitle = formTabTitle;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getPageForms() {
        return pageForms;
    }

    public void setPageForms(String pageForms) {
        this.pageForms = pageForms;
    }

    /**
     * Raw bytes; new String(bytes, StandardCharsets.UTF_8) yields the JSON text, while decoding
     * with the platform default charset can garble non-ASCII characters.
     */
    public byte[] getPageFormJson() {
        return pageFormJson;
    }

    public void setPageFormJson(byte[] pageFormJson) {
        this.pageFormJson = pageFormJson;
    }

    public String getDefId() {
        return defId;
    }

    public void setDefId(String defId) {
        this.defId = defId;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }
}
