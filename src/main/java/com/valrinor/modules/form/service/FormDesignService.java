/*
 * Declares the lifecycle of form definitions on top of IService: saving the designer JSON, listing
 * and paging, publishing, updateMain, removal, lookups by form key, dashboard counts, model JSON
 * updates and deployment. getByMainKey yields one definition for a form key, while getByFormKey
 * yields a list.
 */
package com.valrinor.modules.form.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valrinor.common.utils.PageUtils;
import com.valrinor.common.utils.Result;
import com.valrinor.modules.form.model.FormDefinition;
import com.valrinor.modules.form.query.FormDefinitionQuery;

import java.util.List;
import java.util.Map;

public interface FormDesignService extends IService<FormDefinition> {

    void saveAndCreateJson(String userId, FormDefinition formDefinition);

    Result saveJson(String userId, String id, String formJson);

    Result listJson(Map<String, Object> params);

    /**
     * Unlike list and listAll, this returns PageUtils instead of Result.
     */
    PageUtils queryPage(Map<String, Object> params);

    Result list(IPage<FormDefinition> page, Map<String, Object> params, FormDefinitionQuery formDefinitionQuery);

    Result publish(String id);

    Result listAll(IPage<FormDefinition> page, Map<String, Object> params);

    Result updateMain(String id);

    Result remove(String id);

    FormDefinition getByMainKey(String formKey);

    List<FormDefinition> getByFormKey(String formKey);

    Result queryModelListCount();

    Result getModelListGroupCount();

    Result updateModelJson(String formKey, List modelList);

    Result getAllVersionFormModel(String formKey);

    /**
     * Reports success as a boolean instead of a Result.
     */
    boolean deployForm(String formKey,String type,String parentDeployId,String formJson);
}
