/*
 * Mapper for the column definitions of a form table, the records that each converter in the core
 * package turns into one DDL line. Besides the inherited MyBatis-Plus methods, it declares batch
 * insert, update by key, and lookups by table id, table key, table name or a batch of table ids.
 */
package com.valrinor.modules.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 功能描述：
 *  表单基于db Dao
 */
public interface FormBusinessModelColumnDao extends BaseMapper<FormBusinessModelColumnEntity > {
    void insertBatch(List<FormBusinessModelColumnEntity> installFormModelColumnList);

    List<FormBusinessModelColumnEntity> selectByTableId(String tableId);

    void updateByPrimaryKey(FormBusinessModelColumnEntity formBusinessModelColumnEntity);

    List<FormBusinessModelColumnEntity> getByTableId(String tableId);

    List<FormBusinessModelColumnEntity> selectByTableKey(String tableKey);

    /**
     * The ids are bound under the name list so the statement can iterate over them.
     */
    List<FormBusinessModelColumnEntity> getByTableIdBatch(@Param("list")List<String> tableIdList);

    int deleteById(Serializable id);

    List<FormBusinessModelColumnEntity> getByTableName(@Param("tableName")String tableName);
}
