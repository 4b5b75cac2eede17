/*
 * Spring service for external-link business data records that forwards every call unchanged to the
 * injected DAO and returns that call's result. It adds no validation, transactions or caching of
 * its own. Paged queries take an IPage from the caller, who sets page number and size, and return
 * the DAO's page result as is.
 */
package com.valrinor.modules.form.url.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.url.dao.BpmExternalUrlDataDao;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;
import com.valrinor.modules.form.url.domain.BpmExternalUrlData;
import com.valrinor.modules.form.url.service.IBpmExternalUrlDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外链业务数据Service业务层处理
 */
@Service
public class BpmExternalUrlDataServiceImpl implements IBpmExternalUrlDataService {
    /**
     * Injected by Spring and the only collaborator, so how each method handles null, empty or
     * duplicate input is decided by this DAO.
     */
    @Autowired
    private BpmExternalUrlDataDao bpmExternalUrlDataDao;

    /**
     * 查询外链业务数据
     *
     * @param id 外链业务数据ID
     * @return 外链业务数据
     */
    @Override
    public BpmExternalUrlData selectBpmExternalUrlDataById(Long id) {
        return bpmExternalUrlDataDao.selectBpmExternalUrlDataById(id);
    }

    /**
     * 查询外链业务数据列表
     *
     * @param bpmExternalUrlData 外链业务数据
     * @return 外链业务数据
     */
    @Override
    public IPage<BpmExternalUrlData> selectBpmExternalUrlDataList(IPage<BpmExternalUrlData> page,
                                                                  BpmExternalUrlData bpmExternalUrlData) {
        // The caller's page object and the filter record both go to the DAO untouched; this layer
        // builds no query conditions.
        return bpmExternalUrlDataDao.selectBpmExternalUrlDataList(page, bpmExternalUrlData);
    }

    /**
     * Uses the parent external-link record as the filter instead of a data record; the DAO query
     * decides which of its fields narrow the rows.
     */
    @Override
    public IPage<BpmExternalUrlData> selectBpmExternalUrlDataByMainCode(IPage<BpmExternalUrlData> page, BpmExternalUrl bpmExternalUrl) {
        return bpmExternalUrlDataDao.selectBpmExternalUrlDataByMainCode(page, bpmExternalUrl);
    }

    /**
     * Looks rows up by form key and returns the full unpaged list.
     */
    @Override
    public List<BpmExternalUrlData> selectBpmExternalUrlDataByFormKey(String formKey) {
        return bpmExternalUrlDataDao.selectBpmExternalUrlDataByFormKey(formKey);
    }

    /**
     * Inserts the whole list in one DAO call and returns that call's int; a null or empty list
     * reaches the DAO unchecked.
     */
    @Override
    public int addBatch(List<BpmExternalUrlData> dataList) {
        return bpmExternalUrlDataDao.addBatch(dataList);
    }

    /**
     * 新增外链业务数据
     *
     * @param bpmExternalUrlData 外链业务数据
     * @return 结果
     */
    @Override
    public int insertBpmExternalUrlData(BpmExternalUrlData bpmExternalUrlData) {
        // The returned int is passed through from the DAO, typically the affected row count for a
        // MyBatis insert.
        return bpmExternalUrlDataDao.insertBpmExternalUrlData(bpmExternalUrlData);
    }

    /**
     * 修改外链业务数据
     *
     * @param bpmExternalUrlData 外链业务数据
     * @return 结果
     */
    @Override
    public int updateBpmExternalUrlData(BpmExternalUrlData bpmExternalUrlData) {
        return bpmExternalUrlDataDao.updateBpmExternalUrlData(bpmExternalUrlData);
    }

    /**
     * 批量删除外链业务数据
     *
     * @param ids 需要删除的外链业务数据ID
     * @return 结果
     */
    @Override
    public int deleteBpmExternalUrlDataByIds(Long[] ids) {
        // The id array goes to the DAO as is, so a null or empty array is not screened here.
        return bpmExternalUrlDataDao.deleteBpmExternalUrlDataByIds(ids);
    }

    /**
     * 删除外链业务数据信息
     *
     * @param id 外链业务数据ID
     * @return 结果
     */
    @Override
    public int deleteBpmExternalUrlDataById(Long id) {
        return bpmExternalUrlDataDao.deleteBpmExternalUrlDataById(id);
    }
}
