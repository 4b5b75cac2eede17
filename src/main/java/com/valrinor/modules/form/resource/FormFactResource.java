/*
 * Connects HTTP callers to the form engine and to the module's form services. JSON text parameters
 * are parsed with fastjson into engine types before engine calls, while other parameters pass
 * through unchanged to FormDesignService, FormBusinessService or FormService. Repository lookups
 * fetch the FormRepositoryService from the injected FormEngineConfiguration on every call. Engine
 * or service results are turned into a boolean or a small entity before being returned, except in
 * handlerPhysicalTable, which returns the service's Result as it is.
 */
package com.valrinor.modules.form.resource;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pangu.form.api.FormDefinition;
import com.pangu.form.api.FormDeployment;
import com.pangu.form.api.FormInfo;
import com.pangu.form.api.FormInstance;
import com.pangu.form.api.FormRepositoryService;
import com.pangu.form.api.FormService;
import com.pangu.form.engine.FormEngineConfiguration;
import com.valrinor.common.entity.Result;
import com.valrinor.common.web.AbstractController;
import com.valrinor.modules.form.entity.FormDefinitionEntity;
import com.valrinor.modules.form.service.FormBusinessService;
import com.valrinor.modules.form.service.FormDesignService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Form-engine endpoints under /form/fact. Each one is a POST taking plain request parameters and
 * wraps the engine or service result in a Result.
 */
@RequestMapping("/form/fact")
@Controller
public class FormFactResource extends AbstractController {

    ObjectMapper objectMapper = new ObjectMapper();

    /**
     * The engine service that createFormInstance and saveFormInstance call to build or store form
     * instances.
     */
    @Autowired
    private FormService formService;

    @Autowired
    private FormBusinessService formBusinessService;

    @Autowired
    private FormDesignService formDesignService;

    /**
     * Supplies the FormRepositoryService used by the deployment and form definition queries below.
     */
    @Autowired
    private FormEngineConfiguration formEngineConfiguration;


    /**
     * Deploys a form through FormDesignService and reports only whether the service returned true.
     */
    @PostMapping("/deployForm")
    @ResponseBody
    public Result<Boolean> deployForm(@RequestParam(value = "formValue", required = false) String formValue,
                                      @RequestParam(value = "type", required = false) String type,
                                      @RequestParam(value = "id", required = false) String id,
                                      @RequestParam(value = "formJsonStr", required = false) String formJsonStr) {

        // All four parameters are optional, so any of them can arrive as null in deployForm.
        boolean isOk = formDesignService.deployForm(formValue, type, id, formJsonStr);

        // The same message and call chain are used whether isOk is true or false, so a failed
        // deployment shows only in the result value.
        return new Result().success("查询成功").setResult(isOk);
    }

    @PostMapping("/createFormInstance")
    @ResponseBody
    public Result<Boolean> createFormInstance(@RequestParam(value = "variablesStr", required = false) String variablesStr,
                                              @RequestParam(value = "formInfoStr", required = false) String formInfoStr,
                                              @RequestParam(value = "taskId", required = false) String taskId,
                                              @RequestParam(value = "processInstanceId", required = false) String processInstanceId,
                                              @RequestParam(value = "processDefinitionId", required = false) String processDefinitionId,
                                              @RequestParam(value = "tenantId", required = false) String tenantId,
                                              @RequestParam(value = "outcome", required = false) String outcome
    ) {
        // Both the form info and the variables arrive as JSON text and are parsed with fastjson
        // before the engine call.
        FormInfo formInfo = JSON.parseObject(formInfoStr, FormInfo.class);
        // The variables map is untyped, and its value types are whatever fastjson produced from
        // the JSON text.
        Map variables = JSON.parseObject(variablesStr, Map.class);

        // The seven values are passed by position, so their order must match the engine method's
        // parameter order. For example, swapping taskId and processInstanceId would not be caught
        // here.
        FormInstance formInstance = formService.createFormInstance(variables, formInfo, taskId, processInstanceId, processDefinitionId, tenantId, outcome);
        // The boolean result is true only when the engine returned a form instance.
        return new Result().success("查询成功").setResult(formInstance != null);
    }

    @PostMapping("/saveFormInstance")
    @ResponseBody
    public Result<Boolean> saveFormInstance(@RequestParam(value = "variablesStr", required = false) String variablesStr,
                                            @RequestParam(value = "formInfoStr", required = false) String formInfoStr,
                                            @RequestParam(value = "taskId", required = false) String taskId,
                                            @RequestParam(value = "processInstanceId", required = false) String processInstanceId,
                                            @RequestParam(value = "processDefinitionId", required = false) String processDefinitionId,
                                            @RequestParam(value = "tenantId", required = false) String tenantId,
                                            @RequestParam(value = "outcome", required = false) String outcome
    ) {
        // Same parameter handling as createFormInstance, but it calls saveFormInstance on the
        // engine.
        FormInfo formInfo = JSON.parseObject(formInfoStr, FormInfo.class);
        Map variables = JSON.parseObject(variablesStr, Map.class);

        FormInstance formInstance = formService.saveFormInstance(variables, formInfo, taskId, processInstanceId, processDefinitionId, tenantId, outcome);
        // A null instance gives false. Any exception from parsing or from the engine is not caught
        // here and leaves the method.
        return new Result().success("查询成功").setResult(formInstance != null);
    }


    /**
     * formDeploymentId has no required=false, so Spring rejects a request that omits it before
     * this method runs.
     */
    @PostMapping("/getFormDefinitionByDeploymentId")
    @ResponseBody
    public Result<FormDefinitionEntity> getFormDefinitionByDeploymentId(@RequestParam("formDeploymentId") String formDeploymentId) {

        // The given id is treated as a parent deployment. The form definition is then found
        // through that parent's child deployment, not through the given id itself.
        FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();

        // Asks for the one deployment whose parent deployment id equals the given id.
        FormDeployment formDeployment = formRepositoryService.createDeploymentQuery().
                parentDeploymentId(formDeploymentId).singleResult();
        if (formDeployment == null) {
            // With no child deployment, the success result comes back with no entity set.
            return new Result().success("查询成功");
        }
        // This child deployment id, not the id from the request, selects the form definition.
        String childDeploymentId = formDeployment.getId();
        //配置表单
        FormDefinition formDefinition = formRepositoryService.createFormDefinitionQuery().
                deploymentId(childDeploymentId).singleResult();
        // Only id, category, deploymentId, key and tenantId are copied into the returned entity.
        // The other definition fields are left unset.
        FormDefinitionEntity formDefinitionEntity = new FormDefinitionEntity();
        formDefinitionEntity.setId(formDefinition.getId());
        formDefinitionEntity.setCategory(formDefinition.getCategory());
        formDefinitionEntity.setDeploymentId(formDefinition.getDeploymentId());
        formDefinitionEntity.setKey(formDefinition.getKey());
        formDefinitionEntity.setTenantId(formDefinition.getTenantId());

        // The caller gets only the five copied fields of the engine definition.
        return new Result().success("查询成功").setResult(formDefinitionEntity);
    }

    /**
     * The flag isSave is bound from the request parameter named formValue, not from one named
     * isSave.
     */
    @PostMapping("/handlerPhysicalTable")
    @ResponseBody
    public Result<Boolean> handlerPhysicalTable(@RequestParam(value = "tableKey", required = false) String tableKey,
                                                @RequestParam(value = "formKey", required = false) String formKey,
                                                @RequestParam(value = "jsonNodeStr", required = false) String jsonNodeStr,
                                                @RequestParam(value = "businessKey", required = false) String businessKey,
                                                @RequestParam(value = "formValue", required = false) boolean isSave) {

        // The service's Result is returned unchanged, without the success message the other
        // endpoints add.
        return formBusinessService.handlerPhysicalTable(tableKey, formKey, jsonNodeStr, businessKey, isSave);
    }

    /**
     * The formValue parameter is passed to getByMainKey as the main key of the definition.
     */
    @PostMapping("/getByMainKey")
    @ResponseBody
    public Result<com.valrinor.modules.form.model.FormDefinition> getByMainKeyForm(@RequestParam(value = "formValue", required = false) String formValue) {

        // This uses the module's own FormDefinition model, which is a different type from the
        // engine FormDefinition imported above.
        com.valrinor.modules.form.model.FormDefinition formDefinition = formDesignService.getByMainKey(formValue);

        // A null definition from the service still gives the success message, with a null result.
        return new Result().success("查询成功").setResult(formDefinition);
    }


}
