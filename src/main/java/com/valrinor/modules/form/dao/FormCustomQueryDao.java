/*
 * Data access for custom queries, declared without BaseMapper. Save and update take the WithBLOBs
 * type, while paging and the reads by id or by key return the plain FormCustomQuery; removal takes
 * a list of ids.
 */
package com.valrinor.modules.form.dao;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.entity.FormCustomQuery;
import com.valrinor.modules.form.entity.FormCustomQueryWithBLOBs;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface FormCustomQueryDao {

    IPage<FormCustomQuery> queryPage(IPage<FormCustomQuery> page, @Param("params") Map<String, Object> params);

    void save(FormCustomQueryWithBLOBs formCustomQuery);

    void removeByIds(List<String> asList);

    FormCustomQuery getById(String id);

    void updateById(FormCustomQueryWithBLOBs formCustomQuery);

    FormCustomQuery getByKey(String key);
}
