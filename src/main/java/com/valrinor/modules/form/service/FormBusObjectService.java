/*
 * Declares the operations on form business objects on top of the MyBatis-Plus IService CRUD
 * methods: paging, save-or-update stamped with a user id, structure and template retrieval,
 * deletion and dashboard counts. Most calls wrap their payload in Result, but the three lookups by
 * id, main key and model view code return the entity itself.
 */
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

    Result getBoStruct(String id);

    Result getBoTypeStruct(String id);

    Result delete(String id);

    FormBusObject getByMainKey(String boKey);

    Result getTemplateHtml(String actDefId, String userCode);

    Result getTemplateJson(String id);

    Result getBoStructByFormKey(String formKey);

    Result getBusObjectByFormKey(String formKey);

    Result getUserTaskTemplateHtml(String taskId, String processInstanceId,String userCode);

    Result queryListCount();

    Result getGroupBusCount();

    Result getFormInstanceCount();

    /**
     * FormBusinessServiceImpl.getFormDataSaveSql calls this and treats a null return as having no
     * business object, so it builds no SQL.
     */
    public FormBusObject getBymodelViewCode(String modelViewCode);
}
