package com.valrinor.common.core.controller;

import com.valrinor.common.core.domain.AjaxResult;
import com.valrinor.common.core.page.TableDataInfo;
import com.valrinor.common.utils.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Base of the external-URL controllers: paging parameters in, table pages and operation results out.
 */
public class BaseController {

    /**
     * The request's paging parameters "page" and "limit", as Query.getPage reads them. A parameter
     * the request does not carry is left out, so Query's defaults apply.
     */
    protected Map<String, Object> getPageInfo(HttpServletRequest request) {
        Map<String, Object> params = new HashMap<>();
        String page = request.getParameter(Query.PAGE);
        String limit = request.getParameter(Query.LIMIT);
        if (page != null) {
            params.put(Query.PAGE, page);
        }
        if (limit != null) {
            params.put(Query.LIMIT, limit);
        }
        return params;
    }

    /**
     * The rows of one page with the total count of all pages.
     */
    protected TableDataInfo getDataTable(List<?> list, long total) {
        TableDataInfo rspData = new TableDataInfo(list, total);
        rspData.setCode(AjaxResult.SUCCESS);
        rspData.setMsg("查询成功");
        return rspData;
    }

    /**
     * Success when the operation touched at least one row, else the error.
     */
    protected AjaxResult toAjax(int rows) {
        return rows > 0 ? AjaxResult.success() : AjaxResult.error();
    }
}
