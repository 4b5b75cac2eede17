/*
 * Mapper for form business entities, the per-table records that carry the table name and
 * description FormTableConverter reads. Besides the inherited MyBatis-Plus methods, it declares
 * group paging, lookups by table id or key, batch reads and inserts, group counts and a method
 * that executes a DDL string. Several methods pass a tenantId parameter.
 */
package com.valrinor.modules.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.dto.FormGroupModelDto;
import com.valrinor.modules.form.dto.FormModelDto;
import com.valrinor.modules.form.entity.FormBusinessEntity;
import com.valrinor.modules.form.query.FormBusinessQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 功能描述：
 *  表单基于db Dao
 */
public interface FormBusinessDao extends BaseMapper<FormBusinessEntity> {
    IPage<FormBusinessEntity> listByGroupId(@Param("page") IPage<FormBusinessEntity> page,
                                            @Param("params") Map<String, Object> params,
                                            @Param("formBusinessQuery") FormBusinessQuery query, @Param("tenantId")String tenantId);
    FormBusinessEntity selectByTableId(String tableId);

    void updateByPrimaryKey(FormBusinessEntity formBusinessEntity);

    List<FormBusinessEntity> getFilledByKey(String key);

    FormBusinessEntity selectByTableKey(String tableKey);

    void deleteByPrimaryKey(String id);

    /**
     * The ids are bound as list for iteration in the statement, with tenantId passed alongside.
     */
    List<FormBusinessEntity> selectByTableKeyBatch(@Param("list") List<String> tableIdList, @Param("tenantId")String tenantId);
    int save(FormBusinessEntity formBusinessEntity);
    /**
     * 查询模型列表的数量
     */
    List<FormModelDto> queryModelListCount();
    /**
     * 查询分组下每个分组的模型数量
     */
    List<FormGroupModelDto> getModelGroupCount();

    List<FormBusinessEntity> getByKeyOrModelName(@Param("tableName") String key,@Param("modelName")String name,@Param("tenantId")String tenantId);

    void insertBatch(@Param("list") List<FormBusinessEntity> installFormBusiness);

    List<FormBusinessEntity> queryByIdList(@Param("list") List list);
    /**
     * Takes a whole statement as one string, such as the create table text FormTableConverter
     * builds, bound under the name sqlStr.
     */
    void executeDDL(@Param("sqlStr") String sqlStr);
}
