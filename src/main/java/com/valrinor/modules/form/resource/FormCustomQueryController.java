/*
 * Spring MVC controller under /form/customQuery/ that returns template names for the list, detail
 * and data pages, and JSON endpoints that hand each request to FormCustomQueryService. Save either
 * updates or creates a record, depending on whether the posted entity already carries an id.
 * Delete runs only when the delete flag in PanguProperties is on. The controller keeps no state of
 * its own beyond its two injected beans.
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

@Controller
@RequestMapping("/form/customQuery/")
public class FormCustomQueryController extends AbstractController {
    /**
     * Only delete reads this bean, through its getDelete flag.
     */
    @Autowired
    private PanguProperties panguProperties;

    @Autowired
    private FormCustomQueryService formCustomQueryService;

    @GetMapping("list")
    public String list() throws Exception{
        return "modules/form/customQueryList";
    }

    @GetMapping("detail")
    public String customQueryDetail(Model model,@RequestParam @ApiIgnore Map<String, Object> allRequestParams)throws Exception{
        // Every query parameter lands in this map, so a missing id gives null rather than a
        // binding error.
        Object id = allRequestParams.get("id");
        // An absent or empty id, such as from detail?id=, adds no model attribute, so the page
        // gets no id at all.
        if (id != null && StringUtils.isNotEmpty(id.toString())){
            model.addAttribute("id",id.toString());
        }
        return "modules/form/customQueryDetail";
    }

    @GetMapping("listJson")
    @ResponseBody
    public Result listJson(@ApiIgnore @RequestParam Map<String, Object> params){
        // The whole query map goes through unchanged, so paging and filter keys are whatever the
        // service reads from it.
        return formCustomQueryService.queryPage(params);
    }

    @GetMapping("/data")
    public String tableEditBak() {
        // Returns the template name only; no model data is added.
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
        // The posted entity is bound from form fields, so a blank id field arrives as null or as
        // an empty string.
        String id = formCustomQueryWithBLOBs.getId();
        // Both null and "" count as new records, so posting id="" creates a record rather than
        // updating one.
        if (StringUtils.isNotEmpty(id)) {
            formCustomQueryService.updateById(formCustomQueryWithBLOBs);
        } else {
            // The id is set on the entity before the service call, so saveAndCreateJson sees the
            // final key.
            id = SnowflakeIdWorkerUtils.getNextId();
            formCustomQueryWithBLOBs.setId(id);
            String userId = getUserId(request);
            formCustomQueryService.saveAndCreateJson(userId, formCustomQueryWithBLOBs);
        }
        // Reports success whenever neither branch throws; the service's own result is not passed
        // back.
        return Result.ok();
    }

    @PostMapping("/delete")
    @ResponseBody
    public Result delete(@RequestParam("ids[]") String[] ids) {
        // When the flag is off, nothing is removed and the client gets the error result.
        if (panguProperties.getDelete()) {
            // The ids come from repeated form parameters named ids[]; Arrays.asList wraps that
            // array in a fixed-size list.
            formCustomQueryService.removeByIds(Arrays.asList(ids));
        } else {
            return Result.error("演示模式下无法执行该操作");
        }
        return Result.ok();
    }
    /**
     * RequestMapping with no method, so GET, POST and the other verbs all reach this handler.
     */
    @RequestMapping("manger/{key}")
    @ResponseBody
    public Result customerQuery(@PathVariable String key) {
        return formCustomQueryService.customerQueryByKey(key);
    }

    /**
     * Like the handler above, this one accepts any HTTP method.
     */
    @RequestMapping("get/key/{key}")
    @ResponseBody
    public Result getByKey(@PathVariable String key) {
        return formCustomQueryService.getByKey(key);
    }
}
