/*
 * Spring service for external-link definition records that delegates every operation straight to
 * the injected DAO and returns its result unchanged. Paged listing takes a caller-built IPage plus
 * a filter record, and lookups go by numeric id or by string code. No checks, transactions or
 * extra logic sit in this layer.
 */
package com.valrinor.modules.form.url.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.url.dao.BpmExternalUrlDao;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;
import com.valrinor.modules.form.url.service.IBpmExternalUrlService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外链应用构建Service业务层处理
 */
@Service
public class BpmExternalUrlServiceImpl implements IBpmExternalUrlService {
    /**
     * Sole dependency, injected by Spring; behaviour on missing or duplicate records is whatever
     * this DAO does.
     */
    @Autowired
    private BpmExternalUrlDao bpmExternalUrlDao;

    /**
     * 查询外链应用构建
     *
     * @param id 外链应用构建ID
     * @return 外链应用构建
     */
    @Override
    public BpmExternalUrl selectBpmExternalUrlById(Long id) {
        return bpmExternalUrlDao.selectBpmExternalUrlById(id);
    }

    /**
     * 查询外链应用构建列表
     *
     * @param bpmExternalUrl 外链应用构建
     * @return 外链应用构建
     */
    @Override
    public IPage<BpmExternalUrl> selectBpmExternalUrlList(IPage<BpmExternalUrl> page, BpmExternalUrl bpmExternalUrl) {
        // The filter record and the caller's page settings are passed through untouched; the DAO
        // builds the query.
        return bpmExternalUrlDao.selectBpmExternalUrlList(page, bpmExternalUrl);
    }

    /**
     * 新增外链应用构建
     *
     * @param bpmExternalUrl 外链应用构建
     * @return 结果
     */
    @Override
    public int insertBpmExternalUrl(BpmExternalUrl bpmExternalUrl) {
        return bpmExternalUrlDao.insertBpmExternalUrl(bpmExternalUrl);
    }

    /**
     * 修改外链应用构建
     *
     * @param bpmExternalUrl 外链应用构建
     * @return 结果
     */
    @Override
    public int updateBpmExternalUrl(BpmExternalUrl bpmExternalUrl) {
        // Returns the DAO's int unchanged; for a MyBatis update this is usually the affected row
        // count.
        return bpmExternalUrlDao.updateBpmExternalUrl(bpmExternalUrl);
    }

    /**
     * 批量删除外链应用构建
     *
     * @param ids 需要删除的外链应用构建ID
     * @return 结果
     */
    @Override
    public int deleteBpmExternalUrlByIds(Long[] ids) {
        return bpmExternalUrlDao.deleteBpmExternalUrlByIds(ids);
    }

    /**
     * 删除外链应用构建信息
     *
     * @param id 外链应用构建ID
     * @return 结果
     */
    @Override
    public int deleteBpmExternalUrlById(Long id) {
        return bpmExternalUrlDao.deleteBpmExternalUrlById(id);
    }

    /**
     * Looks up a definition by its code; whether a missing or repeated code yields null or an
     * error depends on the DAO query.
     */
    @Override
    public BpmExternalUrl selectBpmExternalUrlByCode(String code) {
        return bpmExternalUrlDao.selectBpmExternalUrlByCode(code);
    }
}
