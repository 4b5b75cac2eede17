/*
 * Returns render data for workflow forms under /form/bus/render/. Start forms, task forms and
 * structure lookups go to FormBusObjectService. The history endpoint does its work here with the
 * form engine: it takes the latest submitted form instance for a process instance and loads its
 * stored values. It also reads the definition's template resource, runs that template through
 * FormJsonConverter and returns both the template and the values. All requests share one static
 * converter.
 */
package com.valrinor.modules.form.resource;

import com.pangu.form.api.FormDefinition;
import com.pangu.form.api.FormInstance;
import com.pangu.form.api.FormRepositoryService;
import com.pangu.form.api.FormService;
import com.pangu.form.engine.FormEngineConfiguration;
import com.valrinor.common.annotation.SysLog;
import org.flowable.common.engine.impl.util.IoUtil;
import com.valrinor.common.utils.Result;
import com.valrinor.common.web.AbstractController;
import com.valrinor.editor.form.FormJsonConverter;
import com.valrinor.form.model.original.SimpleOriginalFormModel;
import com.valrinor.form.model.original.field.BaseOriginalFormField;
import com.valrinor.modules.form.service.FormBusObjectService;
import com.valrinor.modules.form.utils.FormParser;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/form/bus/render/")
public class FormRenderController extends AbstractController {

    /**
     * Static, so a single converter instance serves every request on every thread.
     */
    private static FormJsonConverter formJsonConverter = new FormJsonConverter();


    @Autowired
    private FormService formService;

    @Autowired
    private FormEngineConfiguration formEngineConfiguration;

    @Autowired
    private FormBusObjectService formBusObjectService;


    @GetMapping("/get/{taskId}")
    @SysLog("查询业务表单")
    @ResponseBody
    public Result businessTableList(HttpServletRequest request, @PathVariable("taskId") String taskId,
                                      @RequestParam(value ="processInstanceId",required = false) String processInstanceId) {
        // processInstanceId is optional and reaches the service as null when the request omits it.
        String userId = getUserId(request);
        return formBusObjectService.getUserTaskTemplateHtml(taskId,processInstanceId,userId);
    }

    @GetMapping("/get/renderHisForm/{processInstanceId}")
    @SysLog("查询历史渲染业务表单")
    @ResponseBody
    public Result businessTableList(@PathVariable("processInstanceId") String processInstanceId) throws UnsupportedEncodingException {

        // Sorting by submitted date, descending, puts the newest submission first, and only that
        // one is used below.
        List<FormInstance> formInstances = formService.createFormInstanceQuery().processInstanceId(processInstanceId).orderBySubmittedDate().desc().list();

        // When no instance exists, both data and editData are returned as empty strings.
        String result = "";
        String resultFormData = "";
        if (formInstances.size() > 0) {
            FormInstance formInstance = formInstances.get(0);

            FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();
            //获取FormJSON数据
            String formValue = formRepositoryService.getDeploymentResourceById(formInstance.getFormValuesId());
            // The stored values JSON goes back as editData without any change.
            resultFormData = formValue;
            String formDefinitionId = formInstance.getFormDefinitionId();
            FormParser.readTreeHandler(formValue);

            // Assumes the instance's definition can still be found; a null result here would make
            // the next line throw.
            FormDefinition formDefinition = formRepositoryService.createFormDefinitionQuery().formId(formDefinitionId).singleResult();
            String deploymentId = formDefinition.getDeploymentId();
            InputStream inputStream = formRepositoryService.getResourceAsStream(deploymentId, formDefinition.getResourceName());
            // Reads the whole template resource into memory.
            byte[] bytes = IoUtil.readInputStream(inputStream, formDefinition.getResourceName());

            // The template bytes are decoded as UTF-8, which is why the method declares
            // UnsupportedEncodingException.
            String formTemplateStr = new String(bytes, "UTF-8");
            // The cast requires the converter to return a SimpleOriginalFormModel; any other model
            // type throws ClassCastException.
            SimpleOriginalFormModel formOriginalModel  = (SimpleOriginalFormModel)formJsonConverter.convertToFormModel(formTemplateStr, true);

            List<BaseOriginalFormField> list = formOriginalModel.getList();
            formOriginalModel.setList(list);

            // The parsed template is serialized back to JSON and returned as data.
            result = formJsonConverter.convertToJson(formOriginalModel);
        }

        // data holds the template JSON and editData holds the submitted values; both stay empty
        // when nothing has been submitted.
        return Result.ok().put("data", result).put("editData", resultFormData);
    }

    @GetMapping("start/get/renderForm/{id}")
    @SysLog("查询可启动的业务表单")
    @ResponseBody
    public Result startForm(HttpServletRequest request, @PathVariable("id") String id) {
        // Rejects both an empty id and the literal text "undefined" before the service is called.
        if (StringUtils.isEmpty(id)||id.equals("undefined")) {
            return  Result.error("表单id不能为空");
        }
        // This route passes the user number, while the task route above passes the user id.
        return formBusObjectService.getTemplateHtml(id,getUserNo(request));
    }

    @GetMapping("start/get/{id}")
    @SysLog("查询可启动的业务表单")
    @ResponseBody
    public Result renderForm(@PathVariable("id") String id) {
        // Uses the same guard as startForm, but this route needs no user details.
        if (StringUtils.isEmpty(id)||id.equals("undefined")) {
            return Result.error("表单id不能为空");
        }
        return formBusObjectService.getTemplateJson(id);
    }

    @RequestMapping("getStruct/{id}")
    @ResponseBody
    public Result getBoStruct(HttpServletRequest request,@PathVariable(required = true, name = "id") String id){
        return formBusObjectService.getBoTypeStruct(id);
    }




}
