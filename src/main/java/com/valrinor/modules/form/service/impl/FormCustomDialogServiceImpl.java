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


    @Override
    public Result queryPage(Map<String, Object> params, FormCustomDialogQuery formCustomDialogQuery) {
        IPage<FormCustomDialog> page = new Query().getPage(params);
        IPage<FormCustomDialog> lists = formCustomDialogDao.queryPage(page, params, formCustomDialogQuery);
        List<FormCustomDialog> records = lists.getRecords();
        return Result.ok().put("count", lists.getTotal()).put("data", records);

    }

    @Override
    public void saveAndCeateJson(String userId, FormCustomDialogWithBLOBs formCustomQueryWithBLOBs) {
        formCustomDialogDao.save(formCustomQueryWithBLOBs);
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
    public void updateById(FormCustomDialogWithBLOBs formCustomQueryWithBLOBs) {
        formCustomDialogDao.updateById(formCustomQueryWithBLOBs);
    }

    @Override
    public Result customerQueryByKey(String key) {
        return null;
    }

    @Override
    public Result getByKey(String key) {
        return null;
    }

    @Override
    public Result getByAlia(String alia) {
        FormCustomDialogWithBLOBs byAlia = formCustomDialogDao.getByAlia(alia);
        return Result.ok().put("data", byAlia);
    }

    @Override
    public Result queryPageByAlia(String alia, Map<String, Object> params) {
        Result ok = Result.ok();
        FormCustomDialogWithBLOBs formCustomDialog = formCustomDialogDao.getByAlia(alia);
        if (formCustomDialog != null) {
            String dsType = formCustomDialog.getDsType();
            String resultFieldStr = formCustomDialog.getResultFieldStr();
            List<TableColumnMetaDataEntity> tableColumnMetaDataEntities = new ArrayList<>();
            if (StringUtils.isNotEmpty(resultFieldStr)) {
                tableColumnMetaDataEntities = JSON.parseArray(resultFieldStr, TableColumnMetaDataEntity.class);
            }
            switch (StringUtils.defaultString(dsType)) {
                case "dataSource":
                    List<TableColumnMetaDataEntity> tableColumnMetaDataEntities1 = new ArrayList<>();
                    String objName = formCustomDialog.getObjName();
                    StringBuffer sql = new StringBuffer();
                    sql.append("select  *  from `" + objName.replace("`", "``") + "`");
                    IPage<?> page = new Query().getPage(params);
                    IPage<Map<String, Object>> lists = formCustomDialogDao.customizeSql(page, sql.toString());
                    List<Map<String, Object>> records = lists.getRecords();
                    ok.put("data", records).put("tableColumns", tableColumnMetaDataEntities)
                            .put("formCustomDialogData", formCustomDialog)
                            .put("count", lists.getTotal());
                    break;
                case "restful":
                    break;
            }

        }

        return ok;
    }
}
