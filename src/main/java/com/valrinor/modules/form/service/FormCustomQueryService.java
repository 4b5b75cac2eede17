/*
 * Declares the same operations as the custom dialog service, minus its alias lookups and typed
 * query object, for custom query definitions: paging from a params map, saving with the acting
 * user id, batch removal and lookup by id or key.
 */
package com.valrinor.modules.form.service;

import com.valrinor.common.utils.Result;
import com.valrinor.modules.form.entity.FormCustomQueryWithBLOBs;

import java.util.List;
import java.util.Map;

/**
 * 自定义列表写出
 */
public interface FormCustomQueryService {
    Result queryPage(Map<String, Object> params);

    void saveAndCreateJson(String userId, FormCustomQueryWithBLOBs formCustomQuery);

    void removeByIds(List<String> idList);

    Result getById(String id);

    void updateById(FormCustomQueryWithBLOBs formCustomQuery);

    Result customerQueryByKey(String key);

    Result getByKey(String key);
}
