/*
 * Manages custom form dialogs: it returns list, detail and edit views and exposes JSON endpoints
 * that page, fetch, save and delete dialogs through FormCustomDialogService. Table metadata for
 * building a dialog is loaded through MetadataService for the current tenant. A save updates the
 * record when an id is present and otherwise inserts it with a new snowflake id, the current user
 * and creation and update times. The two delete endpoints differ in how ids arrive, but both
 * depend on the delete switch in PanguProperties.
 */
package com.valrinor.modules.form.resource;

import com.alibaba.fastjson.JSONObject;
import com.valrinor.common.annotation.SysLog;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.common.utils.DateUtils;
import com.valrinor.common.utils.Result;
import com.valrinor.common.utils.SnowflakeIdWorkerUtils;
import com.valrinor.common.web.AbstractController;
import com.valrinor.modules.form.entity.FormCustomDialogWithBLOBs;
import com.valrinor.modules.form.entity.TableMetaDataEntity;
import com.valrinor.modules.form.query.FormCustomDialogQuery;
import com.valrinor.modules.form.service.FormCustomDialogService;
import com.valrinor.modules.form.service.MetadataService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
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

/**
 * 表单对话框管理
 *
 */
@Controller
@RequestMapping("/form/customDialog/")
@Api(tags = {"表单对话框相关接口"})
public class FormCustomDialogController extends AbstractController {

    @Autowired
    private FormCustomDialogService formCustomDialogService;
    @Autowired
    private MetadataService metadataService;

    // Both delete endpoints read this switch before any removal is done.
    @Autowired
    private PanguProperties panguProperties;

    @GetMapping("list")
    public String list() throws Exception {

        return "modules/form/customDialogList";
    }

    @RequestMapping("listJson")
    @ResponseBody
    public Result listJson(@ApiIgnore @RequestParam Map<String, Object> params, FormCustomDialogQuery formCustomDialogQuery) {


        return formCustomDialogService.queryPage(params,formCustomDialogQuery);
    }

    @GetMapping("detail")
    public String customQueryDetail(Model model, @ApiIgnore @RequestParam Map<String, Object> allRequestParams) throws Exception {

        // The "id" attribute is added only for a non-empty id, so the same detail view opens
        // either a blank or an existing dialog.
        Object id = allRequestParams.get("id");
        if (id != null && StringUtils.isNotEmpty(id.toString())) {
            model.addAttribute("id", id.toString());
        }
        return "modules/form/customDialogDetail";
    }
    @GetMapping("metadataInfo/{key}")
    @ResponseBody
    public Result queryMetaTable(Model model, @PathVariable String key) throws Exception {
        // The tenant comes from the current session, so metadata listings are limited to the
        // caller's tenant rather than to a value sent by the client.
        String tenantId = this.getTenantId();
        
        List<TableMetaDataEntity> tableMetaDataEntities = metadataService.queryAllTable(key, tenantId);
        // The table list is wrapped under "data" in an OK Result, so an empty list still returns
        // success.
        return Result.ok().put("data", tableMetaDataEntities);
    }


    @GetMapping("/data")
    public String tableEditBak() {

        return "modules/form/customDialogEdit";
    }
    @GetMapping("/data/rest")
    public String restData() {

        return "modules/form/dataEditRest";
    }

    @PostMapping("save")
    @SysLog("保存表单自定义对话框")
    @ResponseBody
    public Result save(HttpServletRequest request, FormCustomDialogWithBLOBs formCustomDialogWithBLOBs) throws Exception {


        String id = formCustomDialogWithBLOBs.getId();
        // An update only refreshes the update time; the creation time and creator from the
        // original insert are not set here.
        if (StringUtils.isNotEmpty(id)) {
            formCustomDialogWithBLOBs.setUpdateTime(DateUtils.getCurrentDate());
            formCustomDialogService.updateById(formCustomDialogWithBLOBs);
        } else {
            // On insert, the id, creator and both timestamps are set on the entity before it is
            // passed to the service.
            id = SnowflakeIdWorkerUtils.getNextId();
            formCustomDialogWithBLOBs.setId(id);
            String userId = getUserId(request);
            formCustomDialogWithBLOBs.setCreateTime(DateUtils.getCurrentDate());
            formCustomDialogWithBLOBs.setUpdateTime(DateUtils.getCurrentDate());
            formCustomDialogService.saveAndCreateJson(userId, formCustomDialogWithBLOBs);

        }

        return Result.ok();

    }
    @GetMapping("/get/{id}")
    @ResponseBody
    public Result get(@PathVariable String id) {

        return formCustomDialogService.getById(id);
    }
    @RequestMapping("/get/alia/{alia}")
    @ResponseBody
    public Result getByAlia(@PathVariable String alia,@RequestParam Map<String, Object> params) {

        // The alias picks the dialog definition, and the remaining request parameters are
        // forwarded to the service for paging.
        return formCustomDialogService.queryPageByAlia(alia,params);
    }

    @SysLog("根据别名查询对话框字段")
    @GetMapping("/get/code/{alia}")
    @ResponseBody
    @ApiOperation(value = "根据别名查询对话框字段", tags = {"根据别名查询对话框字段"}, notes = "根据别名查询对话框字段", httpMethod = "GET")
    public Result getByCode(@PathVariable String alia) {

        return formCustomDialogService.getByAlia(alia);
    }


    @PostMapping("/delete")
    @ResponseBody
    public Result delete(@RequestParam("ids[]") String[] ids) {
        // This endpoint takes ids as repeated "ids[]" form parameters, while the one below reads
        // them from a JSON body.
        if (panguProperties.getDelete()) {
            formCustomDialogService.removeByIds(Arrays.asList(ids));
        }else {
            return Result.error("演示模式下无法执行该操作");
        }
        return Result.ok();

    }
    @PostMapping("/remove")
    @SysLog("批量删除对话框")
    @ResponseBody
    public Result removeByIds(@RequestBody JSONObject jsonParam) {
        List list = jsonParam.getJSONArray("ids");
        // An empty selection is rejected before the delete switch is checked, so it always returns
        // "no data selected" whatever the mode.
        if (list.size() == 0) {
            return Result.error("没有选中数据");
        }

        if (panguProperties.getDelete()) {

            // Example: a body of {"ids":["1","2"]} with the switch on removes both records in one
            // call; with the switch off it returns the demo-mode error.
            formCustomDialogService.removeByIds(list);
        }else {
            return Result.error("演示模式下无法执行该操作");
        }
        return Result.ok();

    }

}
