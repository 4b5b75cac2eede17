package com.valrinor.modules.form.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valrinor.common.utils.Result;
import com.valrinor.modules.form.entity.FormBusObject;

import java.util.Map;

public interface FormBusObjectService extends IService<FormBusObject> {

    Result listAll(IPage<FormBusObject> page, Map<String, Object> params);

    Result saveOrUpdateObj(FormBusObject formBusObject, String userId);

    FormBusObject getById(String id);

    Result getBoStruct(String boKey);

    Result getBoTypeStruct(String boKey);

    Result delete(String id);

    FormBusObject getByMainKey(String boKey);

    Result getTemplateHtml(String actDefId, String taskDefKey);

    Result getTemplateJson(String modelViewCode);

    Result getBoStructByFormKey(String formKey);

    Result getBusObjectByFormKey(String formKey);

    Result getUserTaskTemplateHtml(String modelKey, String taskDefKey,String processInstanceId);

    Result queryListCount();

    Result getGroupBusCount();

    Result getFormInstanceCount();

    public FormBusObject getBymodelViewCode(String modelViewCode);
}
