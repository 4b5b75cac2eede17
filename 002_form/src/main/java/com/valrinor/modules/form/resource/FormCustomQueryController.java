/*
 * Serves the pages and JSON endpoints for managing custom form queries. GET routes return view
 * names under modules/form, while the @ResponseBody routes pass request data to
 * FormCustomQueryService and return its Result unchanged. A single save endpoint either updates or
 * inserts depending on whether the bound entity carries an id, and deletion depends on the delete
 * switch in PanguProperties.
 */
package com.valrinor.modules.form.resource;

import com.valrinor.common.annotation.SysLog;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.common.utils.Result;
import com.valrinor.common.utils.SnowflakeIdWorkerUtils;
import com.valrinor.common.web.AbstractController;
import com.valrinor.modules.form.entity.FormCustomQueryWithBLOBs;
import com.valrinor.modules.form.service.FormCustomQueryService;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 表单自定义查询管理
 */
@Controller
@RequestMapping("/form/customQuery/")
public class FormCustomQueryController extends AbstractController {

    /**
     * Supplies the delete switch that the delete endpoint checks before removing anything.
     */
    @Autowired
    private PanguProperties panguProperties;

    @Autowired
    private FormCustomQueryService formCustomQueryService;
    @GetMapping("list")
    public String list() throws Exception {

        return "modules/form/customQueryList";
    }

    @GetMapping("detail")
    public String customQueryDetail(Model model, @RequestParam @ApiIgnore Map<String, Object> allRequestParams) throws Exception {

        // A missing id and an empty id both leave the model without an "id" attribute, so the same
        // detail view can serve creating a new query.
        Object id = allRequestParams.get("id");
        if (id != null && StringUtils.isNotEmpty(id.toString())) {
            model.addAttribute("id", id.toString());
        }
        return "modules/form/customQueryDetail";
    }

    @GetMapping("listJson")
    @ResponseBody
    public Result listJson(@ApiIgnore @RequestParam Map<String, Object> params) {


        return  formCustomQueryService.queryPage(params);
    }


    @GetMapping("/data")
    public String tableEditBak() {

        return "modules/form/dataEdit";
    }

    @GetMapping("/get/{id}")
    @ResponseBody
    public Result get(@PathVariable String id) {

        return formCustomQueryService.getById(id);
    }

    @PostMapping("save")
    @SysLog("保存表单自定义查询")
    @ResponseBody
    public Result save(HttpServletRequest request, FormCustomQueryWithBLOBs formCustomQueryWithBLOBs) throws Exception {


        // A non-empty id marks an existing record, which is updated without touching the creator;
        // a null or empty id takes the insert branch.
        String id = formCustomQueryWithBLOBs.getId();
        if (StringUtils.isNotEmpty(id)) {
            formCustomQueryService.updateById(formCustomQueryWithBLOBs);
        } else {
            // New records always receive a server-generated snowflake id, and the current user is
            // read from the request only on this insert path.
            id = SnowflakeIdWorkerUtils.getNextId();
            formCustomQueryWithBLOBs.setId(id);
            String userId = getUserId(request);

            formCustomQueryService.saveAndCreateJson(userId, formCustomQueryWithBLOBs);


        }

        return Result.ok();

    }

    @PostMapping("/delete")
    @ResponseBody
    public Result delete(@RequestParam("ids[]") String[] ids) {
        Result r = Result.ok();
        // Example: with the switch off, a request for ids [a, b] returns the error Result and
        // nothing is removed; with it on, both ids go to removeByIds in one call.
        if (panguProperties.getDelete()) {
            formCustomQueryService.removeByIds(Arrays.asList(ids));
        }else {
            return Result.error("演示模式下无法执行该操作");
        }
        return r;

    }


    @RequestMapping("manger/{key}")
    @ResponseBody
    public Result customerQuery(@PathVariable String key) {
        Result r = Result.ok();

        // The path key is passed through unchanged; the service decides how the stored query for
        // that key is run and what the Result holds.
        return formCustomQueryService.customerQueryByKey(key);
    }
    @RequestMapping("get/key/{key}")
    @ResponseBody
    public Result getByKey(@PathVariable String key) {
        Result r = Result.ok();

        return formCustomQueryService.getByKey(key);
    }

}
