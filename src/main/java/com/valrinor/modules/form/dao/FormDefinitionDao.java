/*
 * MyBatis-Plus mapper for form definitions. Its annotated SQL does primary-key delete, select and
 * full update on PANGU_FORM_DEFINITION. Its lookups by form key with the main flag, and by
 * deployment id, run against PANGU_FORM_BUS_DEFINITION. The list methods take a MyBatis-Plus page
 * together with a params map under the name "params". Both annotated selects map rows through the
 * result map named BaseResultMap.
 */
package com.valrinor.modules.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.dto.FormGroupModelDto;
import com.valrinor.modules.form.dto.FormModelDto;
import com.valrinor.modules.form.model.FormDefinition;
import com.valrinor.modules.form.query.FormDefinitionQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface FormDefinitionDao extends BaseMapper<FormDefinition> {
    /**
     * Returns the number of rows removed, which is 0 when no row has the given ID.
     */
    @Delete({
            "delete from PANGU_FORM_DEFINITION",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    int deleteByPrimaryKey(String id);

    @Override
    int insert(FormDefinition record);

    /**
     * Reads 20 columns and leaves out FORM_BUSINESS_ID, DEF_ID and DEPLOYMENT_ID, which
     * getByMainKey does read. With no matching row MyBatis returns null.
     */
    @Select({
            "select",
            "ID, NAME, FORM_KEY, FORM_DESC, FORM_HTML, STATUS, FORM_TYPE, GROUP_ID, GROUP_NAME, ",
            "IS_MAIN, HIDE_MAIN, VERSION, CREATE_TIME, CREATE_BY, UPDATE_TIME, UPDATE_BY, ",
            "FORM_TAB_TITLE, CLASSIFY, PAGE_FORMS, PAGE_FORM_JSON",
            "from PANGU_FORM_DEFINITION",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    @ResultMap("BaseResultMap")
    FormDefinition selectByPrimaryKey(String id);


    int updateByPrimaryKeySelective(FormDefinition record);

    /**
     * Writes every listed column, so a null property clears its column and CREATE_TIME/CREATE_BY
     * are overwritten too. The caller must therefore pass a fully loaded record. FORM_HTML and
     * PAGE_FORM_JSON go through BlobTypeHandler, which binds byte arrays.
     */
    @Update({
            "update PANGU_FORM_DEFINITION",
            "set NAME = #{name,jdbcType=VARCHAR},",
            "FORM_KEY = #{formKey,jdbcType=VARCHAR},",
            "FORM_DESC = #{formDesc,jdbcType=VARCHAR},",
            "FORM_HTML = #{formHtml,jdbcType=VARCHAR,typeHandler=org.apache.ibatis.type.BlobTypeHandler},",
            "STATUS = #{status,jdbcType=VARCHAR},",
            "FORM_TYPE = #{formType,jdbcType=VARCHAR},",
            "GROUP_ID = #{groupId,jdbcType=VARCHAR},",
            "GROUP_NAME = #{groupName,jdbcType=VARCHAR},",
            "IS_MAIN = #{isMain,jdbcType=TINYINT},",
            "HIDE_MAIN = #{hideMain,jdbcType=TINYINT},",
            "VERSION = #{version,jdbcType=INTEGER},",
            "CREATE_TIME = #{createTime,jdbcType=TIMESTAMP},",
            "CREATE_BY = #{createBy,jdbcType=VARCHAR},",
            "UPDATE_TIME = #{updateTime,jdbcType=TIMESTAMP},",
            "UPDATE_BY = #{updateBy,jdbcType=VARCHAR},",
            "FORM_TAB_TITLE = #{formTabTitle,jdbcType=VARCHAR},",
            "CLASSIFY = #{classify,jdbcType=VARCHAR},",
            "PAGE_FORMS = #{pageForms,jdbcType=VARCHAR},",
            "PAGE_FORM_JSON = #{pageFormJson,jdbcType=VARCHAR,typeHandler=org.apache.ibatis.type.BlobTypeHandler}",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    int updateByPrimaryKey(FormDefinition record);

    /**
     * 表单查询
     * @param page
     * @param params
     * @param formDefinitionQuery
     * @return
     */
    IPage<FormDefinition> list(IPage<FormDefinition> page,@Param("params")  Map<String, Object> params, @Param("formDefinitionQuery") FormDefinitionQuery formDefinitionQuery);

    /**
     * Same paging and params as list, but with no FormDefinitionQuery argument.
     */
    IPage<FormDefinition> listAll(IPage<FormDefinition> page,@Param("params")  Map<String, Object> params );

    /**
     * Acts on PANGU_FORM_BUS_DEFINITION and sets IS_MAIN on every row sharing the form key. The
     * flag is bound as VARCHAR, while getByMainKey compares it with the number 1.
     */
    @Update({
            "update PANGU_FORM_BUS_DEFINITION"," set IS_MAIN = #{main,jdbcType=VARCHAR}",
            "where FORM_KEY = #{formKey,jdbcType=VARCHAR}"
    })
    void updateBatchByKey(@Param("formKey") String formKey, @Param("main") String main);

    /**
     * Expects at most one row with IS_MAIN=1 per form key. If two match, MyBatis throws
     * TooManyResultsException for this single-object return; if none match, it returns null.
     */
    @Select({
            "select",
            "ID, NAME, FORM_KEY, FORM_DESC, FORM_HTML, STATUS, FORM_TYPE, GROUP_ID, GROUP_NAME,FORM_BUSINESS_ID, ",
            "IS_MAIN, HIDE_MAIN, VERSION, CREATE_TIME, CREATE_BY, UPDATE_TIME, UPDATE_BY, ",
            "FORM_TAB_TITLE, CLASSIFY, PAGE_FORMS, PAGE_FORM_JSON,DEF_ID,DEPLOYMENT_ID",
            "from PANGU_FORM_BUS_DEFINITION",
            "where FORM_KEY = #{formKey,jdbcType=VARCHAR}","and IS_MAIN=1 "

    })
    @ResultMap("BaseResultMap")
    FormDefinition getByMainKey(@Param("formKey") String formKey);

    /**
     * Single-object return, so more than one row for a deployment id makes MyBatis throw, and none
     * yields null.
     */
    @Select({
            "select",
            "ID, NAME, FORM_KEY, FORM_DESC, FORM_HTML, STATUS, FORM_TYPE, GROUP_ID, GROUP_NAME, ",
            "IS_MAIN, HIDE_MAIN, VERSION, CREATE_TIME, CREATE_BY, UPDATE_TIME, UPDATE_BY, FORM_BUSINESS_ID,",
            "FORM_TAB_TITLE, CLASSIFY, PAGE_FORMS, PAGE_FORM_JSON",
            "from PANGU_FORM_BUS_DEFINITION",
            "where DEPLOYMENT_ID = #{deploymentId,jdbcType=VARCHAR}"
    })
    @ResultMap("BaseResultMap")
    FormDefinition selectByDeploymentId(@Param("deploymentId") String deploymentId);

    List<FormDefinition> getByFormKey(String formKey);

    List<FormModelDto> queryModelListCount();

    List<FormGroupModelDto> getModelListGroupCount();
    /**
     * The raw List is exposed to the statement under the name "list", next to formKey and the byte
     * array pageFormJson.
     */
    void updateFormJsonBatchByKey(@Param("formKey") String formKey, @Param("pageFormJson") byte[] pageFormJson, @Param("list")List list);
}
