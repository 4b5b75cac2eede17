/*
 * Stores and pages custom dialog definitions through FormCustomDialogDao. For a dialog found by
 * alias, it also pages the rows of the table that dialog names. Each read wraps its result in a
 * Result under "data", and page reads also put the total under "count". queryPageByAlia holds the
 * real logic: it loads the definition, parses its stored result-field JSON into column metadata,
 * and branches on the data source type. The only state is the injected DAO, so calls need no set
 * order.
 */
package com.valrinor.modules.form.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.common.utils.Query;
import com.valrinor.common.utils.Result;
import com.valrinor.modules.form.dao.FormCustomDialogDao;
import com.valrinor.modules.form.entity.FormCustomDialog;
import com.valrinor.modules.form.entity.FormCustomDialogWithBLOBs;
import com.valrinor.modules.form.entity.TableColumnMetaDataEntity;
import com.valrinor.modules.form.query.FormCustomDialogQuery;
import com.valrinor.modules.form.service.FormCustomDialogService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("formCustomDialogService")
public class FormCustomDialogServiceImpl implements FormCustomDialogService {

    @Autowired
    private FormCustomDialogDao formCustomDialogDao;


    /**
     * The request params build the page and are also passed to the DAO with the query object, so
     * they can act as filters; the page's total goes out as "count" next to its records.
     */
    @Override
    public Result queryPage(Map<String, Object> params, FormCustomDialogQuery formCustomDialogQuery) {
        IPage<FormCustomDialog> page = new Query().getPage(params);
        IPage<FormCustomDialog> dialogPage = formCustomDialogDao.queryPage(page, params, formCustomDialogQuery);
        List<FormCustomDialog> records = dialogPage.getRecords();
        return Result.ok().put("count", dialogPage.getTotal()).put("data", records);

    }

    @Override
    public void saveAndCreateJson(String userId, FormCustomDialogWithBLOBs formCustomDialogWithBLOBs) {
        formCustomDialogDao.save(formCustomDialogWithBLOBs);
    }

    @Override
    public void removeByIds(List<String> list) {
        formCustomDialogDao.removeByIds(list);
    }

    @Override
    public Result getById(String id) {
        FormCustomDialog formCustomDialog = formCustomDialogDao.getById(id);
        return Result.ok().put("data", formCustomDialog);
    }

    @Override
    public void updateById(FormCustomDialogWithBLOBs formCustomDialogWithBLOBs) {
        formCustomDialogDao.updateById(formCustomDialogWithBLOBs);
    }

    @Override
    public Result customerQueryByKey(String key) {
        return null;
    }

    @Override
    public Result getByKey(String key) {
        return null;
    }

    /**
     * Unlike getById, this returns the full WithBLOBs entity, looked up by alias rather than by
     * id.
     */
    @Override
    public Result getByAlia(String alias) {
        FormCustomDialogWithBLOBs formCustomDialog = formCustomDialogDao.getByAlia(alias);
        return Result.ok().put("data", formCustomDialog);
    }

    @Override
    public Result queryPageByAlia(String alias, Map<String, Object> params) {
        // Starting from a bare ok Result means an unknown alias, or a dsType other than
        // "dataSource", yields a Result with no "data" or "count".
        Result result = Result.ok();
        FormCustomDialogWithBLOBs formCustomDialog = formCustomDialogDao.getByAlia(alias);
        if (formCustomDialog != null) {
            String dsType = formCustomDialog.getDsType();
            String resultFieldStr = formCustomDialog.getResultFieldStr();
            List<TableColumnMetaDataEntity> tableColumnMetaDataEntities = new ArrayList<>();
            // A null or empty resultFieldStr skips parsing and leaves the column list empty.
            if (StringUtils.isNotEmpty(resultFieldStr)) {
                tableColumnMetaDataEntities = JSON.parseArray(resultFieldStr, TableColumnMetaDataEntity.class);
            }
            // defaultString turns a null dsType into "", which matches no case, so a null type
            // falls through quietly.
            switch (StringUtils.defaultString(dsType)) {
                case "dataSource":
                    String objName = formCustomDialog.getObjName();
                    StringBuffer sql = new StringBuffer();
                    // Each backtick in objName is doubled so the whole name stays one
                    // backtick-quoted identifier: objName a`b gives select * from `a``b`. objName
                    // must not be null here, or replace throws.
                    sql.append("select  *  from `" + objName.replace("`", "``") + "`");
                    IPage<?> page = new Query().getPage(params);
                    // The DAO applies the page to this select over the whole table and returns the
                    // rows as maps.
                    IPage<Map<String, Object>> rowPage = formCustomDialogDao.customizeSql(page, sql.toString());
                    List<Map<String, Object>> records = rowPage.getRecords();
                    // Rows, parsed columns, the definition itself and the total all go into the
                    // same Result.
                    result.put("data", records).put("tableColumns", tableColumnMetaDataEntities)
                            .put("formCustomDialogData", formCustomDialog)
                            .put("count", rowPage.getTotal());
                    break;
                // "restful" is matched but adds nothing, so it gives the same bare ok Result as an
                // unknown type.
                case "restful":
                    break;
            }

        }

        return result;
    }
}
