/*
 * Serves POST endpoints under /report/form/api. Each one returns a count statistic for form
 * models, form definitions, business objects or in-flight form instances. Every handler hands off
 * directly to one of three injected services and returns that service's Result unchanged as the
 * response body. Model counts come from FormBusinessService, definition counts from
 * FormDesignService, and object and instance counts from FormBusObjectService. Each handler
 * carries SysLog, and no state is kept between calls.
 */
package com.valrinor.modules.form.resource;

import com.valrinor.common.annotation.SysLog;
import com.valrinor.common.utils.Result;
import com.valrinor.common.web.AbstractController;
import com.valrinor.modules.form.service.FormBusObjectService;
import com.valrinor.modules.form.service.FormBusinessService;
import com.valrinor.modules.form.service.FormDesignService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 表单报表相关接口
 *
 */
@Controller
@RequestMapping("/report/form/api")
@Api(tags = "表单报表相关接口")
public class FormReportResource extends AbstractController {

    /**
     * Answers both the model total and the per-group model counts.
     */
    @Autowired
    private FormBusinessService formBusinessService;

    /**
     * Answers both the definition total and the per-group definition counts.
     */
    @Autowired
    private FormDesignService formDesignService;

    /**
     * Backs three endpoints: object totals, object counts by group, and in-flight instance counts.
     */
    @Autowired
    private FormBusObjectService formBusObjectService;



    /****************模型,分类数量统计*****************************/
    /**表单模型相关数量相关查询*/
    @PostMapping(value = "/model/count/get")
    @SysLog("表单模型相关数量相关查询")
    @ResponseBody
    @ApiOperation(value = "表单模型相关数量相关查询",tags = "report", notes = "个人任务数量相关查询")

    public Result getModelCount(HttpServletRequest request) {
        // getUserId comes from AbstractController and reads the request, but the service call
        // below takes no user argument.
        getUserId(request);
        return formBusinessService.queryModelListCount();
    }

    /**表单模型分类相关数量相关查询*/
    @PostMapping(value = "/model/group/count/get")
    @SysLog("表单模型分类相关数量相关查询")
    @ResponseBody
    @ApiOperation(value = "表单模型分类相关数量相关查询",tags = "report", notes = "表单模型分类相关数量相关查询")
    public Result  getModelGroupCount() {
        // Uses the same service as the total above, with the counts split by model group.
        return formBusinessService.getModelGroupCount();
    }


    /**表单定义相关数量相关查询*/
    @PostMapping(value = "/def/count/get")
    @SysLog("表单定义相关数量相关查询")
    @ResponseBody
    @ApiOperation(value = "表单模型相关数量相关查询",tags = "report", notes = "表单定义相关数量相关查询")
    public Result getDefCount() {
        // Although the method name says model, this calls FormDesignService, so the count is of
        // form definitions.
        return formDesignService.queryModelListCount();
    }
    /**表单定义分类相关数量相关查询*/
    @PostMapping(value = "/def/group/count/get")
    @SysLog("表单定义分类相关数量相关查询")
    @ResponseBody
    @ApiOperation(value = "表单模型分类相关数量相关查询",tags = "report", notes = "表单模型分类相关数量相关查询")
    public Result  getDefGroupCount() {
        return formDesignService.getModelListGroupCount();
    }

    /**表单对象相关数量相关查询*/
    @PostMapping(value = "/bus/count/get")
    @SysLog("表单对象相关数量相关查询")
    @ResponseBody
    @ApiOperation(value = "表单对象相关数量相关查询",tags = "report", notes = "表单对象相关数量相关查询")

    public Result getBusCount() {
        return formBusObjectService.queryListCount();
    }

    /**表单对象相关数量相关分类数量查询*/
    @PostMapping(value = "/bus/group/count/get")
    @SysLog("表单对象相关分类数量相关查询")
    @ResponseBody
    @ApiOperation(value = "表单对象相关数量相关查询",tags = "report", notes = "表单对象相关数量相关查询")
    public Result  getGroupBusCount(HttpServletRequest request) {
        // As in getModelCount, getUserId runs first, but the grouped query receives no user value.
        getUserId(request);
        return formBusObjectService.getGroupBusCount();
    }

    /**在途表单相关数量相关查询*/
    @PostMapping(value = "/form/instance/count/get")
    @SysLog("在途表单实例相关数量相关查询")
    @ResponseBody
    @ApiOperation(value = "在途表单实例相关数量相关查询",tags = "report", notes = "在途表单实例相关数量相关查询")
    public Result  getFormInstanceCount() {
        // In-flight instance counts come from the business-object service, not from a separate
        // instance service.
        return formBusObjectService.getFormInstanceCount();
    }



}
