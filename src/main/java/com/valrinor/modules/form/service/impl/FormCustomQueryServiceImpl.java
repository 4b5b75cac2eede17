/*
 * Keeps custom query definitions through FormCustomQueryDao and runs one by key as an HTTP call.
 * customerQueryByKey looks up the definition and appends its url to the configured
 * customerQueryUrl. It then sends GET or POST according to requestType and, on status 200, takes
 * the JSON array named by listKey from the response body. The other methods pass straight to the
 * DAO, wrapping reads in a Result under "data" and page totals under "count".
 */
package com.valrinor.modules.form.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.common.utils.Query;
import com.valrinor.common.utils.Result;
import com.valrinor.common.utils.httpclient.HttpConnectionManager;
import com.valrinor.common.utils.httpclient.ResponseDTO;
import com.valrinor.modules.form.dao.FormCustomQueryDao;
import com.valrinor.modules.form.entity.FormCustomQuery;
import com.valrinor.modules.form.entity.FormCustomQueryWithBLOBs;
import com.valrinor.modules.form.service.FormCustomQueryService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("formCustomQueryService")
public class FormCustomQueryServiceImpl implements FormCustomQueryService {

    /**
     * Base prefix for custom query URLs; with no property set it defaults to an empty string, and
     * each definition's url is then used as it stands.
     */
    @Value("${pangu.customerQueryUrl:}")
    private String customerQueryUrl;
    @Autowired
    private FormCustomQueryDao formCustomQueryDao;


    @Override
    public Result queryPage(Map<String, Object> params) {
        // The same params both build the page and go to the DAO as filters.
        IPage<FormCustomQuery> page = new Query().getPage(params);
        IPage<FormCustomQuery> customQueryPage = formCustomQueryDao.queryPage(page, params);
        List<FormCustomQuery> records = customQueryPage.getRecords();
        return Result.ok().put("count", customQueryPage.getTotal()).put("data", records);

    }

    @Override
    public void saveAndCreateJson(String userId, FormCustomQueryWithBLOBs formCustomQueryWithBLOBs) {
        formCustomQueryDao.save(formCustomQueryWithBLOBs);
    }

    @Override
    public void removeByIds(List<String> list) {
        formCustomQueryDao.removeByIds(list);
    }

    @Override
    public Result getById(String id) {
        FormCustomQuery formCustomQuery = formCustomQueryDao.getById(id);
        return Result.ok().put("data", formCustomQuery);
    }

    @Override
    public void updateById(FormCustomQueryWithBLOBs formCustomQueryWithBLOBs) {
        formCustomQueryDao.updateById(formCustomQueryWithBLOBs);
    }

    @Override
    public Result customerQueryByKey(String key) {
        FormCustomQuery formCustomQuery = formCustomQueryDao.getByKey(key);
        // An unknown key ends here with an error Result, before any request is made.
        if (formCustomQuery == null) {
            return Result.error("数据不存在");
        }
        String url = formCustomQuery.getUrl();
        String requestType = formCustomQuery.getRequestType();
        // Plain concatenation with no separator added: base "/api" and url "/list" give
        // "/api/list".
        String requestUrl = customerQueryUrl + url;
        ResponseDTO responseDTO = new ResponseDTO();
        // A null requestType becomes "". Like any type other than GET or POST, it sends no request
        // and keeps the freshly built ResponseDTO.
        switch (StringUtils.defaultString(requestType)) {
            case "GET":
                responseDTO = HttpConnectionManager.doGet(requestUrl);
                break;
            case "POST":
                //TODO 有参数如何请求，有时间补上
                responseDTO = HttpConnectionManager.doPost(requestUrl);
                break;
        }
        JSONArray jsonArray = null;
        int code = responseDTO.getCode();
        // Only a 200 response is parsed; any other code leaves data null in an ok Result.
        if (code == 200) {
            Object attach = responseDTO.getAttach();
            // attach is cast to String and parsed as a JSON object, so the body must be an object.
            JSONObject jsonObject = JSON.parseObject((String) attach);
            // If the body has no entry under listKey, fastjson's getJSONArray returns null, and
            // data is null as well.
            jsonArray = jsonObject.getJSONArray(formCustomQuery.getListKey());
        }
        return Result.ok().put("data", jsonArray);
    }

    @Override
    public Result getByKey(String key) {
        // Returns the stored definition itself, without calling its endpoint.
        FormCustomQuery formCustomQuery = formCustomQueryDao.getByKey(key);
        return Result.ok().put("data", formCustomQuery);
    }
}
