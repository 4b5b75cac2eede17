/*
 * Mapper queries over database metadata: row lists from a map of criteria, one table's info,
 * tables and columns filtered by name and tenant, and a table's structure. BaseMapper is typed
 * with Void, so no entity table backs it.
 */
package com.valrinor.modules.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valrinor.modules.form.domain.BaseTableInfo;
import com.valrinor.modules.form.entity.TableColumnMetaDataEntity;
import com.valrinor.modules.form.entity.TableMetaDataEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 代码生成器
 *
 */

public interface GeneratorDao extends BaseMapper<Void> {

	List<Map<String,Object>> queryList(Map<String, Object> map);

	Map<String, String> queryTable(String tableName);

	/**
	 * Together with queryColumns, this filters by the named parameters tableName and tenantId,
	 * which the SQL must reference by those exact names.
	 */
	List<TableMetaDataEntity> queryAllTable(@Param("tableName") String tableName, @Param("tenantId") String tenantId);

	List<TableColumnMetaDataEntity> queryColumns(@Param("tableName") String tableName, @Param("tenantId") String tenantId);

	void createTable();

	/**
	 * 获取表结构
	 * @param tableName
	 * @return
	 */
	List<BaseTableInfo> getTableInfo(@Param("tableName") String tableName);



}
