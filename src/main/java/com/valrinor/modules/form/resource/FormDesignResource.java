/*
 * Manages form definitions under /form/design/: it serves page templates and forwards data
 * requests to FormDesignService. Two create endpoints share one sequence: generate a snowflake id,
 * require a form key, reject any key that is already used, then call saveAndCreateJson with the
 * caller's user id. designAdd then redirects to the editor, while designAddJson returns the id as
 * JSON. Editor routes send the browser to /form/index.html and carry the id in the URL fragment.
 * Removal runs only when the PanguProperties delete flag is on.
 */
package com.valrinor.modules.form.resource;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.common.annotation.SysLog;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.common.utils.Query;
import com.valrinor.common.utils.Result;
import com.valrinor.common.utils.SnowflakeIdWorkerUtils;
import com.valrinor.common.utils.StringUtil;
import com.valrinor.common.web.AbstractController;
import com.valrinor.modules.form.exception.BusinessException;
import com.valrinor.modules.form.model.FormDefinition;
import com.valrinor.modules.form.query.FormDefinitionQuery;
import com.valrinor.modules.form.service.FormDesignService;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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

/**
 * 表单控制层
 *
 */
@Controller
@RequestMapping("/form/design/")
public class FormDesignResource extends AbstractController {
    @Autowired
    private PanguProperties panguProperties;

    @Autowired
    private FormDesignService formDesignService;

    /**
     * Has no request-mapping annotation, so Spring does not route requests to it; it only returns
     * a template name.
     */
    public String businessTableList() {
        return "modules/form/busQuery";
    }

    @GetMapping("list")
    public String list() throws Exception {
        return "modules/form/designList";
    }

    @GetMapping("add")
    public String designAdd() throws Exception {
        return "modules/form/designAdd";
    }

    @GetMapping("version/{key}")
    public String version(@PathVariable("key") String key, Model model) throws Exception {
        // Passes the path key to the version page as modelKey.
        model.addAttribute("modelKey", key);
        return "modules/form/version";
    }

    @GetMapping("editor/{id}")
    public String editor(@PathVariable("id") String id) throws Exception {
        // The id goes after the '#', so it reaches the client-side router and the server never
        // sees it in the path.
        return "redirect:/form/index.html#/?id=" + id;
    }

    @PostMapping("save")
    @SysLog("保存业务表单")
    public String designAdd(HttpServletRequest request, FormDefinition formDefinition) throws Exception {
        // The id is made before validation, so a rejected request just discards it.
        String id = SnowflakeIdWorkerUtils.getNextId();
        formDefinition.setId(id);
        String userId = getUserId(request);

        String formKey = formDefinition.getFormKey();
        // A missing key is rejected before any lookup or write takes place.
        if (StringUtil.isEmpty(formKey)) {
            throw new BusinessException("表单Key必填");
        }

        List<FormDefinition> formDefinitionList = formDesignService.getByFormKey(formKey);
        // Any existing definition blocks the save; for example, a key "leave" that already has one
        // definition gives size 1 and throws.
        if (formDefinitionList.size() > 0) {
            throw new BusinessException("表单Key不能重复");
        }
        formDesignService.saveAndCreateJson(userId, formDefinition);
        // Sends the browser to the editor opened on the record just created.
        return "redirect:/form/index.html#/?id=" + id;
    }


    @PostMapping("json/update/{formKey}")
    @SysLog("根据流程key更新所有表单模板")
    @ResponseBody
    public Result updateModelJson(@PathVariable String formKey, @RequestBody JSONObject jsonParam) {
        // fastjson returns null when the body has no "ids" entry, and that null goes on to the
        // service as is.
        List list = jsonParam.getJSONArray("ids");
        return formDesignService.updateModelJson(formKey, list);
    }


    @PostMapping("/version/get/{formKey}")
    @SysLog("根据流程key获取所有版本的表单模型")
    @ResponseBody
    public Result getAllVersionFormModel(@PathVariable String formKey) {
        return formDesignService.getAllVersionFormModel(formKey);
    }

    @PostMapping("json/save")
    @SysLog("保存业务表单")
    @ResponseBody
    public Result designAddJson(HttpServletRequest request, FormDefinition formDefinition) {
        // Follows the same steps as designAdd, but reports the outcome as JSON instead of a
        // redirect.
        String id = SnowflakeIdWorkerUtils.getNextId();
        formDefinition.setId(id);
        String userId = getUserId(request);

        String formKey = formDefinition.getFormKey();
        if (StringUtil.isEmpty(formKey)) {
            throw new BusinessException("表单Key必填");
        }

        List<FormDefinition> formDefinitionList = formDesignService.getByFormKey(formKey);
        if (formDefinitionList.size() > 0) {
            throw new BusinessException("表单Key不能重复");
        }
        formDesignService.saveAndCreateJson(userId, formDefinition);
        // The client needs this id to open or keep editing the new definition.
        return Result.ok().put("id", id);
    }

    @PostMapping("saveJson/{id}")
    @SysLog("查询业务表单")
    @ResponseBody
    public Result saveJson(HttpServletRequest request, @PathVariable("id") String id, String jsonStr) throws Exception {
        // The client sends jsonStr URL-encoded. Decoding turns "a%20b+c" into "a b c", throws
        // IllegalArgumentException on a bad '%' escape, and throws NullPointerException when the
        // parameter is missing.
        jsonStr = URLDecoder.decode(jsonStr, "UTF-8");
        return formDesignService.saveJson(getUserId(request), id, jsonStr);
    }


    @RequestMapping("models/listJson")
    @ResponseBody
    @SysLog("查询业务表单")
    public Result listJson(@RequestParam Map<String, Object> params, FormDefinitionQuery formDefinitionQuery) {
        // The same params map drives paging through Query and is also passed on, so it carries
        // both paging and filter keys.
        IPage<FormDefinition> page = new Query().getPage(params);
        return formDesignService.list(page, params, formDefinitionQuery);
    }

    @RequestMapping("models/listAll")
    @SysLog("查询业务表单")
    @ResponseBody
    public Result listAll(@RequestParam Map<String, Object> params) {
        IPage<FormDefinition> page = new Query().getPage(params);
        // Unlike listJson, no query object is bound here; the service receives only the page and
        // the raw params.
        return formDesignService.listAll(page, params);
    }


    @GetMapping("remove/{id}")
    @SysLog("删除业务表单")
    @ResponseBody
    public Result remove(@PathVariable("id") String id) throws Exception {
        // With the flag off, nothing is removed and the client gets the demo-mode error.
        if (panguProperties.getDelete()) {
            return formDesignService.remove(id);
        } else {
            return Result.error("演示模式下无法执行该操作");
        }
    }

    @PostMapping("models/updateMain")
    @SysLog("更新业务表单")
    @ResponseBody
    public Result updateMain(String modelId) {
        // modelId is bound from a request parameter with the same name and may be null if that
        // parameter is absent.
        return formDesignService.updateMain(modelId);
    }

    @GetMapping("models/publish/{id}")
    @SysLog("发布业务表单")
    @ResponseBody
    public Result publish(@PathVariable("id") String id) throws Exception {
        return formDesignService.publish(id);
    }



}
