/*
 * Maps form business objects to the PANGU_FORM_BUS_OBJECT table. Extending BaseMapper adds the
 * generic MyBatis-Plus methods, and the annotated insert overrides the inherited insert with an
 * explicit column list. The other annotated methods carry their SQL inline, and every read by ID
 * or OBJ_KEY maps rows through the result map named ResultMapWithBLOBs. The two full updates
 * differ in how they treat VERSION and IS_DELETE, so the choice between them decides whether the
 * stored version is copied or incremented.
 */
package com.valrinor.modules.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.dto.FormGroupModelDto;
import com.valrinor.modules.form.dto.FormModelDto;
import com.valrinor.modules.form.entity.FormBusObject;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 功能描述：
 *  表单模型Dao
 */
public interface FormBusObjectDao extends BaseMapper<FormBusObject> {
    /**
     * Removes the row outright instead of changing its IS_DELETE value.
     */
    @Delete({
            "delete from PANGU_FORM_BUS_OBJECT",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    int deleteByPrimaryKey(String id);

    /**
     * Writes every listed column from the record's properties, nulls included. RELATION_JSON is
     * bound as LONGVARBINARY, and IS_SAVE_INDEX and IS_DELETE as TINYINT.
     */
    @Override
    @Insert({
            "insert into PANGU_FORM_BUS_OBJECT (ID, OBJ_KEY, ",
            "OBJ_NAME, OBJ_DESC, ",
            "GROUP_ID, GROUP_NAME, ",
            "PERSISTENCE_TYPE, CREATE_TIME, ",
            "CREATE_BY, UPDATE_TIME, ",
            "UPDATE_BY, VERSION, ",
            "IS_SAVE_INDEX, IS_DELETE, ",
            "RELATION_JSON)",
            "values (#{id,jdbcType=VARCHAR}, #{objKey,jdbcType=VARCHAR}, ",
            "#{objName,jdbcType=VARCHAR}, #{objDesc,jdbcType=VARCHAR}, ",
            "#{groupId,jdbcType=VARCHAR}, #{groupName,jdbcType=VARCHAR}, ",
            "#{persistenceType,jdbcType=VARCHAR}, #{createTime,jdbcType=TIMESTAMP}, ",
            "#{createBy,jdbcType=VARCHAR}, #{updateTime,jdbcType=TIMESTAMP}, ",
            "#{updateBy,jdbcType=VARCHAR}, #{version,jdbcType=INTEGER}, ",
            "#{isSaveIndex,jdbcType=TINYINT}, #{isDelete,jdbcType=TINYINT}, ",
            "#{relationJson,jdbcType=LONGVARBINARY})"
    })
    int insert(FormBusObject record);

    int insertSelective(FormBusObject record);

    /**
     * Runs the same query as getById; MyBatis returns null for a single-object result when no row
     * has the ID.
     */
    @Select({
            "select",
            "ID, OBJ_KEY, OBJ_NAME, OBJ_DESC, GROUP_ID, GROUP_NAME, PERSISTENCE_TYPE, CREATE_TIME, ",
            "CREATE_BY, UPDATE_TIME, UPDATE_BY, VERSION, IS_SAVE_INDEX, IS_DELETE, RELATION_JSON",
            "from PANGU_FORM_BUS_OBJECT",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    @ResultMap("ResultMapWithBLOBs")
    FormBusObject selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FormBusObject record);

    /**
     * Copies VERSION and IS_DELETE (from the property isDelete) straight from the record, so
     * whatever version the caller holds is stored as is.
     */
    @Update({
            "update PANGU_FORM_BUS_OBJECT",
            "set OBJ_KEY = #{objKey,jdbcType=VARCHAR},",
            "OBJ_NAME = #{objName,jdbcType=VARCHAR},",
            "OBJ_DESC = #{objDesc,jdbcType=VARCHAR},",
            "GROUP_ID = #{groupId,jdbcType=VARCHAR},",
            "GROUP_NAME = #{groupName,jdbcType=VARCHAR},",
            "PERSISTENCE_TYPE = #{persistenceType,jdbcType=VARCHAR},",
            "CREATE_TIME = #{createTime,jdbcType=TIMESTAMP},",
            "CREATE_BY = #{createBy,jdbcType=VARCHAR},",
            "UPDATE_TIME = #{updateTime,jdbcType=TIMESTAMP},",
            "UPDATE_BY = #{updateBy,jdbcType=VARCHAR},",
            "VERSION = #{version,jdbcType=INTEGER},",
            "IS_SAVE_INDEX = #{isSaveIndex,jdbcType=TINYINT},",
            "IS_DELETE = #{isDelete,jdbcType=TINYINT},",
            "RELATION_JSON = #{relationJson,jdbcType=LONGVARBINARY}",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    int updateByPrimaryKeyWithBLOBs(FormBusObject record);

    /**
     * VERSION is raised in the database instead of being read from the record: a row at version 3
     * becomes 4 whatever the record carries, since the where clause matches on ID alone. IS_DELETE
     * is read here from the property deleted as BIT, not from isDelete as in the other update.
     */
    @Update({
            "update PANGU_FORM_BUS_OBJECT",
            "set OBJ_KEY = #{objKey,jdbcType=VARCHAR},",
            "OBJ_NAME = #{objName,jdbcType=VARCHAR},",
            "OBJ_DESC = #{objDesc,jdbcType=VARCHAR},",
            "GROUP_ID = #{groupId,jdbcType=VARCHAR},",
            "GROUP_NAME = #{groupName,jdbcType=VARCHAR},",
            "PERSISTENCE_TYPE = #{persistenceType,jdbcType=VARCHAR},",
            "CREATE_TIME = #{createTime,jdbcType=TIMESTAMP},",
            "CREATE_BY = #{createBy,jdbcType=VARCHAR},",
            "UPDATE_TIME = #{updateTime,jdbcType=TIMESTAMP},",
            "UPDATE_BY = #{updateBy,jdbcType=VARCHAR},",
            "VERSION =VERSION+1 ,",
            "IS_SAVE_INDEX = #{isSaveIndex,jdbcType=TINYINT},",
            "RELATION_JSON = #{relationJson,jdbcType=LONGVARBINARY},",
            "IS_DELETE = #{deleted,jdbcType=BIT}",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    int updateByPrimaryKey(FormBusObject record);
    //自定义
    /**
     * 分页查询业务模型表单
     *
     * @param params 查询参数
     * @return IPage
     */
    IPage<FormBusObject> listAll(IPage<FormBusObject> page, @Param("params") Map<String, Object> params);

    /**
     * 根据表单主键查询FormBusObject
     *
     * @param formValue 表单主键
     */
    FormBusObject getByMainKey(@Param("formValue") String formValue);
    /**
     * 根据业务模型键值查询业务模型表单
     *
     * @param objKey 业务模型键值
     */
    @Select({
            "select",
            "ID, OBJ_KEY, OBJ_NAME, OBJ_DESC, GROUP_ID, GROUP_NAME, PERSISTENCE_TYPE, CREATE_TIME, ",
            "CREATE_BY, UPDATE_TIME, UPDATE_BY, VERSION, IS_SAVE_INDEX, IS_DELETE, RELATION_JSON",
            "from PANGU_FORM_BUS_OBJECT",
            "where OBJ_KEY = #{objKey,jdbcType=VARCHAR}"
    })
    @ResultMap("ResultMapWithBLOBs")
    FormBusObject selectByObjKey(String objKey);

    /**
     * Same statement and result map as selectByPrimaryKey.
     */
    @Select({
            "select",
            "ID, OBJ_KEY, OBJ_NAME, OBJ_DESC, GROUP_ID, GROUP_NAME, PERSISTENCE_TYPE, CREATE_TIME, ",
            "CREATE_BY, UPDATE_TIME, UPDATE_BY, VERSION, IS_SAVE_INDEX, IS_DELETE, RELATION_JSON",
            "from PANGU_FORM_BUS_OBJECT",
            "where ID = #{id,jdbcType=VARCHAR}"
    })
    @ResultMap("ResultMapWithBLOBs")
    FormBusObject getById(String id);

    /**
     * 根据表单主键查询
     *
     * @param formMainKey 主键
     * @return FormBusObject
     */
    FormBusObject getByFormMainKey(String formMainKey);

    /**
     * 根据主键更新字段是否删除状态
     *
     * @param id 主键
     */
    void updateDeletedById(String id);
    /**
     * 查询模型列表的数量
     */
    List<FormModelDto> queryModelListCount();
    /**
     * 查询分组下每个分组的模型数量
     */
    List<FormGroupModelDto> getGroupBusCount();
    /**
     * 查询模型列表实例数据表的数量
     */
    List<FormModelDto> getFormInstanceCount();
    /**
     * Returns a list rather than one object, so a caller can check whether an OBJ_KEY is taken
     * even when several rows share it. By contrast, selectByObjKey returns a single object, and
     * MyBatis throws when more than one row matches.
     */
    List<FormBusObject> existObjKey(@Param("objKey") String objKey);

    /**
     * The argument is bound under the name modelViewCode, which its statement refers to.
     */
    FormBusObject getBymodelViewCode(@Param("modelViewCode") String modelViewCode);
}
