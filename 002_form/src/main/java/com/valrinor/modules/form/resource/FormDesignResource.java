/*
 * Controls the form design module, returning designer and list views and handling JSON calls that
 * create, list, version, publish and remove form definitions through FormDesignService. Both
 * create endpoints follow the same order: assign a snowflake id, require a non-empty form key,
 * reject a key that already has definitions, then save with the requesting user's id. The page
 * variant redirects into the front-end designer for the new id, while the JSON variant returns
 * that id. Removal depends on the delete switch in PanguProperties.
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
 * 业务表单控制层
 *
 */
@Controller
@RequestMapping("/form/design/")
public class FormDesignResource  extends AbstractController {
    @Autowired
    private PanguProperties panguProperties;


    @Autowired
    private FormDesignService formDesignService;

    public String businessTableList() {

        return "modules/form/busQuery";
    }

    /**
     * 获取所有的模型
     *
     * @return
     */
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
        // The key is exposed to the version view as "modelKey" so the page can request the
        // versions for that key.
        model.addAttribute("modelKey", key);
        return "modules/form/version";
    }

    /**
     * 跳转到表单设计器
     * @param id
     * @return
     */
    @GetMapping("editor/{id}")
    public String editor(@PathVariable("id") String id) throws Exception {

        // The designer is a single-page app under /form/index.html, and the id travels in the hash
        // fragment, so it is read by the browser script rather than by the server.
        return "redirect:/form/index.html#/?id=" + id;
    }


    @PostMapping("save")
    @SysLog("保存业务表单")
    public String designAdd(HttpServletRequest request,FormDefinition formDefinition) throws Exception {
        // The id is generated before validation, so a request rejected below simply discards it
        // and nothing is stored.
        String id = SnowflakeIdWorkerUtils.getNextId();
        formDefinition.setId(id);
        String userId = getUserId(request);
        String formKey = formDefinition.getFormKey();
        // A null or empty form key is rejected with a BusinessException before any lookup runs.
        if(StringUtil.isEmpty(formKey)) {

            throw  new BusinessException("表单Key必填");
        }

        List<FormDefinition> formDefinitionList = formDesignService.getByFormKey(formKey);
        // Example: if getByFormKey returns one existing definition for key "leave", a second save
        // with "leave" fails here; an empty list lets the save go ahead.
        if(formDefinitionList.size()>0) {
            throw  new BusinessException("表单Key不能重复");
        }
        formDesignService.saveAndCreateJson(userId, formDefinition);
        // The redirect uses the freshly generated id, so the designer opens the definition that
        // was just saved.
        return "redirect:/form/index.html#/?id=" + id;
    }

    /**
     * 根据流程key更新所有表单模板
     * @param formKey
     * @param jsonParam
     * @return
     */
    @PostMapping("json/update/{formKey}")
    @SysLog("根据流程key更新所有表单模板")
    @ResponseBody
    public Result updateModelJson(@PathVariable String formKey, @RequestBody JSONObject jsonParam) {
        // The "ids" array is taken from the JSON body as a raw list and passed to the service
        // together with the form key from the path.
        List list = jsonParam.getJSONArray("ids");
        return formDesignService.updateModelJson(formKey,list);
    }

    /**
     * 根据流程key获取所有版本的表单模型
     * @param formKey 模型key
     * @return
     */
    @PostMapping("/version/get/{formKey}")
    @SysLog("根据流程key获取所有版本的表单模型")
    @ResponseBody
    public Result getAllVersionFormModel(@PathVariable String formKey) {

        return formDesignService.getAllVersionFormModel(formKey);
    }

    /**
     * 保存业务表单
     * @param request
     * @param formDefinition
     * @return
     */
    @PostMapping("json/save")
    @SysLog("保存业务表单")
    @ResponseBody
    public Result designAddJson(HttpServletRequest request,FormDefinition formDefinition) {
        // This repeats the checks of the page-based save above, but it answers with a Result
        // carrying the new id instead of a redirect.
        String id = SnowflakeIdWorkerUtils.getNextId();
        formDefinition.setId(id);
        String userId = getUserId(request);
        String formKey = formDefinition.getFormKey();
        if(StringUtil.isEmpty(formKey)) {

            throw  new BusinessException("表单Key必填");
        }

        List<FormDefinition> formDefinitionList = formDesignService.getByFormKey(formKey);
        if(formDefinitionList.size()>0) {
            throw  new BusinessException("表单Key不能重复");
        }
        formDesignService.saveAndCreateJson(userId, formDefinition);
        return Result.ok().put("id",id);
    }

    @PostMapping("saveJson/{id}")
    @SysLog("查询业务表单")
    @ResponseBody
    public Result saveJson(HttpServletRequest request,@PathVariable("id") String id, String jsonStr) throws Exception {
        // The JSON text is URL-decoded as UTF-8 before storage, so the client is expected to send
        // it percent-encoded.
        jsonStr = URLDecoder.decode(jsonStr, "UTF-8");

        return formDesignService.saveJson(getUserId(request),id,jsonStr);
    }

    @RequestMapping("models/listJson")
    @ResponseBody
    @SysLog("查询业务表单")
    public Result listJson(@RequestParam Map<String, Object> params, FormDefinitionQuery formDefinitionQuery) {
        
        // Paging values are read from the raw request parameters, and the same map is then passed
        // on to the service together with the bound query object.
        IPage<FormDefinition> page = new Query().getPage(params);

        Result r = formDesignService.list(page, params, formDefinitionQuery);
        return r;
    }
    @RequestMapping("models/listAll")
    @SysLog("查询业务表单")
    @ResponseBody
    public Result listAll(@RequestParam Map<String, Object> params) {

        IPage<FormDefinition> page = new Query().getPage(params);

        Result r = formDesignService.listAll(page, params);
        return r;
    }
    @GetMapping("remove/{id}")
    @SysLog("删除业务表单")
    @ResponseBody
    public Result remove(@PathVariable("id") String id) throws Exception {

        // With the delete switch off, the definition stays in place and an error Result is
        // returned; with it on, the service's own Result is returned.
        if (panguProperties.getDelete()) {

            return formDesignService.remove(id);
        }else {
            return Result.error("演示模式下无法执行该操作");
        }

    }
    @PostMapping("models/updateMain")
    @SysLog("更新业务表单")
    @ResponseBody
    public Result updateMain(String modelId) {
        // Only the model id is bound from the request; what becomes the main version is decided by
        // the service.
        Result r = formDesignService.updateMain(modelId);
        return r;
    }
    @GetMapping("models/publish/{id}")
    @SysLog("发布业务表单")
    @ResponseBody
    public Result publish(@PathVariable("id") String id) throws Exception {
        // The service's Result is returned directly, so any failure during publishing reaches the
        // client in that Result.
        return formDesignService.publish(id);

    }

}
