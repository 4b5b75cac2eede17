/*
 * Declares the data-model operations that FormBusinessServiceImpl implements over IService:
 * group-scoped paging, saving a table definition with its columns, reading them back, deletion,
 * counts, and turning a definition into a real database table. appId scopes paging and saving to
 * one tenant, and the implementation stores it as tenantId.
 */
package com.valrinor.modules.form.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valrinor.common.utils.Result;
import com.valrinor.modules.form.entity.FormBusinessEntity;
import com.valrinor.modules.form.entity.FormModelVO;
import com.valrinor.modules.form.query.FormBusinessQuery;

import java.util.List;
import java.util.Map;

public interface FormBusinessService extends IService<FormBusinessEntity> {
    Result listByGroupId(IPage<FormBusinessEntity> page , Map<String,Object> params, FormBusinessQuery formBusinessQuery, String appId);

    Result saveOrUpdate(FormModelVO formModelVO, String userId,String appId);

    Result getTableAndColumn(String id);

    FormModelVO getTableAndColumns(String id);

    Result delete(String tableId);

    Result deleteColumnById(String id);

    Result queryModelListCount();

    Result getModelGroupCount();

    void insertBatch(List<FormBusinessEntity> businessEntityList);

    List<FormBusinessEntity> queryByIdList(List idList);

    Result doDbSynch(String id);

    Result dbCreate(String id);

    /**
     * Returns com.valrinor.common.entity.Result, which is a different type from the Result
     * imported above. The implementation returns an empty one on success and throws
     * BusinessException when busData cannot be parsed.
     */
    com.valrinor.common.entity.Result handlerPhysicalTable(String bpmnId, String code, String busData, String instanceId, boolean update);
}
