/*
 * Declares reads of database metadata: the tables known for a tenant and the columns of one named
 * table, with appId passed as the tenant id.
 */
package com.valrinor.modules.form.service;

import com.valrinor.modules.form.entity.TableColumnMetaDataEntity;
import com.valrinor.modules.form.entity.TableMetaDataEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 元数据操作
 *
 */
public interface MetadataService {

    /**
     * With Propagation.NEVER, Spring throws if this is called while a transaction is active, so
     * callers must invoke it outside any transactional method.
     */
    @Transactional(propagation = Propagation.NEVER)
    List<TableMetaDataEntity> queryAllTable(@Param("allRequestParams") String tableName, @Param("tenantId") String appId);

    List<TableColumnMetaDataEntity> queryColumnByTableName(@Param("tableName") String tableName, @Param("tenantId") String appId);
}
