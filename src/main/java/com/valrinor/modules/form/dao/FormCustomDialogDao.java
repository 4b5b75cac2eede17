/*
 * Data access for custom dialogs that does not extend BaseMapper, so only the declared methods
 * exist. Save and update take the WithBLOBs type, getByAlia returns it too, and getById and the
 * paged query return the plain FormCustomDialog.
 */
package com.valrinor.modules.form.dao;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.entity.FormCustomDialog;
import com.valrinor.modules.form.entity.FormCustomDialogWithBLOBs;
import com.valrinor.modules.form.query.FormCustomDialogQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface FormCustomDialogDao {

    IPage<FormCustomDialog> queryPage(@Param("page") IPage<FormCustomDialog> page, @Param("params") Map<String, Object> params,
                                      @Param("formCustomDialogQuery") FormCustomDialogQuery formCustomDialogQuery);

    void updateById(FormCustomDialogWithBLOBs formCustomDialog);

    void save(FormCustomDialogWithBLOBs formCustomDialog);

    FormCustomDialog getById(String id);

    FormCustomDialogWithBLOBs getByAlia(String alias);

    /**
     * Runs the given SQL string with the paging object and returns each row as a map from column
     * name to value.
     */
    IPage<Map<String,Object>> customizeSql(IPage<?> page, @Param("sql") String sql);

    void removeByIds(List<String> ids);
}
