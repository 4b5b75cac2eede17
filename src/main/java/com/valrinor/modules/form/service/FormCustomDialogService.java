/*
 * Declares creation, paging, reading, updating and removal of custom dialog definitions, with
 * lookups by id, key or alias. saveAndCreateJson takes the acting user id along with the
 * definition.
 */
package com.valrinor.modules.form.service;

import com.valrinor.common.utils.Result;
import com.valrinor.modules.form.entity.FormCustomDialogWithBLOBs;
import com.valrinor.modules.form.query.FormCustomDialogQuery;

import java.util.List;
import java.util.Map;

/**
 * 自定义列表写出
 */
public interface FormCustomDialogService {
    /**
     * The raw params map and the typed query object are passed together, while queryPageByAlia
     * takes only the map.
     */
    Result queryPage(Map<String, Object> params, FormCustomDialogQuery formCustomDialogQuery);

    void saveAndCreateJson(String userId, FormCustomDialogWithBLOBs formCustomDialog);

    void removeByIds(List<String> idList);

    Result getById(String id);

    void updateById(FormCustomDialogWithBLOBs formCustomDialog);

    Result customerQueryByKey(String key);

    Result getByKey(String key);

    Result getByAlia(String alias);

    Result queryPageByAlia(String alias,Map<String, Object> params);
}
