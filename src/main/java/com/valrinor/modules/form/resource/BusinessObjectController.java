/*
 * Serves the business-object pages and data of the form module. Handlers without @ResponseBody
 * return template view names, and the @ResponseBody handlers return Result JSON that
 * FormBusObjectService builds. Save passes the posted object together with the caller's user id
 * taken from the request. Delete reaches the service only when the PanguProperties delete switch
 * is on. The class also contributes an ObjectMapper bean, and it holds no state beyond its
 * injected beans.
 */
package com.valrinor.modules.form.resource;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.valrinor.common.annotation.SysLog;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.common.utils.Query;
import com.valrinor.common.utils.Result;
import com.valrinor.common.web.AbstractController;
import com.valrinor.modules.form.entity.FormBusObject;
import com.valrinor.modules.form.service.FormBusObjectService;

import io.swagger.annotations.ApiOperation;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

@Controller
@RequestMapping("/form/bus/businessObject/")
public class BusinessObjectController extends AbstractController {

    /**
     * Every JSON handler except listBtns-style static answers delegates its lookup or write to
     * this service.
     */
    @Autowired
    private FormBusObjectService formBusObjectService;

    /**
     * Read here only for the delete switch.
     */
    @Autowired
    private PanguProperties panguProperties;

    /**
     * No method is set on the mapping, so any HTTP method reaches this handler. httpMethod only
     * affects the API description.
     */
    @RequestMapping( "/condition/{formKey}")
    @SysLog("获取表单条件")
    @ResponseBody
    @ApiOperation(value = "获取表单条件", tags ="BPM", notes = "获取表单条件", httpMethod = "POST" )
    public Result listCondition(@PathVariable("formKey") String formKey){

        // The Result from the service is returned unchanged. This controller adds no wrapping or
        // status handling.
        return formBusObjectService.getBoStructByFormKey(formKey);
    }

    @GetMapping("/list")
    public String list() throws Exception {
        // Each of these page handlers renders a template and loads no data. The pages fetch their
        // data later through the JSON endpoints.
        return "modules/form/businessObjectList";
    }


    @GetMapping("edit")
    public String businessTableEdit() throws UnsupportedEncodingException{
        return "modules/form/businessObjEdit";
    }

    @GetMapping("getStruct")
    public String getStruct() throws UnsupportedEncodingException{
        return "modules/form/businessObjStruct";
    }

    @GetMapping("/businessTableList")
    public String businessTableList() {
        return "modules/form/businessTableQuery";
    }

    @GetMapping("/businessTableMuliList")
    public String businessTableMuliList() {
        return "modules/form/businessTableMultiQuery";
    }

    @PostMapping("/save")
    @SysLog("保存业务对象")
    @ResponseBody
    public Result save(HttpServletRequest request, @RequestBody FormBusObject businessObject) {
        // The user id is resolved through AbstractController from the current request before the
        // service is called.
        String userId = getUserId(request);
        // The posted object and the user id go to the service together. The service builds the
        // Result.
        return formBusObjectService.saveOrUpdateObj(businessObject, userId);
    }

    @GetMapping("/delete/{id}")
    @SysLog("删除业务对象")
    @ResponseBody
    public Result delete(@PathVariable(required = false, name = "id") String id) {
        // When the delete switch in PanguProperties is off, the service is never called and only
        // the error Result is returned.
        if (panguProperties.getDelete()) {
            return formBusObjectService.delete(id);
        } else {
            return Result.error("演示模式下无法执行该操作");
        }
    }

    @RequestMapping( "getStruct/{id}")
    @SysLog("获取表单结构")
    @ResponseBody
    public Result getBoStruct(@PathVariable(required = true, name = "id") String id) {
        // This is the only handler here that marks its path id as required.
        return formBusObjectService.getBoStruct(id);
    }

    /**
     * Declared in a controller but still registered as an application-wide ObjectMapper bean. With
     * FAIL_ON_EMPTY_BEANS off, an object with no properties is written as {} instead of throwing.
     */
    @Bean
    public ObjectMapper objectMapper() {
        return new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    }


    @GetMapping(value = "get/{id}", produces = "application/json; charset=utf-8")
    @SysLog("获取业务对象")
    @ResponseBody
    public Result get(@PathVariable String id, Model model) {
        // The entity is fetched directly by primary key through the service.
        FormBusObject formBusObject = formBusObjectService.getById(id);
        // The entity is placed under the key "data" of a success Result, the same shape other
        // modules read.
        return Result.ok().put("data",formBusObject);
    }


    @RequestMapping( "/listJson")
    @SysLog("查询业务对象")
    @ResponseBody
    public Result listJson(@ApiIgnore @RequestParam Map<String, Object> allRequestParams) {
        // The paging settings are read from the same request parameters that go to the service as
        // filters.
        IPage<FormBusObject> page = new Query<FormBusObject>().getPage(allRequestParams);
        // The service receives the page and the full parameter map, so it can use any remaining
        // keys as filters.
        return formBusObjectService.listAll(page,allRequestParams);
    }


    /**
     * Overloads listJson by signature. It is reached through its own path, /objJson/{formKey}.
     */
    @GetMapping("/objJson/{formKey}")
    @ResponseBody
    public Result listJson(@PathVariable String formKey) throws UnsupportedEncodingException {
        // This looks the object up by form key rather than by id, so callers holding only a form's
        // key can reach it.
        return formBusObjectService.getBusObjectByFormKey(formKey);
    }
}
