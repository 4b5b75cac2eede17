package com.valrinor.modules.form.url.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;
import com.valrinor.modules.form.url.domain.BpmExternalUrlData;

import java.util.List;

/**
 * bpm_external_url_dataService接口
 */
public interface IBpmExternalUrlDataService {
	/**
	 * 查询单个对象
	 */
	public BpmExternalUrlData selectBpmExternalUrlDataById(Long id);
	/**
	 * 分页获取列表
	 */
	public IPage<BpmExternalUrlData> selectBpmExternalUrlDataList(IPage<BpmExternalUrlData> page, BpmExternalUrlData bpmExternalUrlData);

	/**
	 * 添加
	 */
	public int insertBpmExternalUrlData(BpmExternalUrlData bpmExternalUrlData);

	/**
	 * 更新对象
	 */
	public int updateBpmExternalUrlData(BpmExternalUrlData bpmExternalUrlData);

	/**
	 * 批量删除
	 */
	public int deleteBpmExternalUrlDataByIds(Long[] ids);

	/**
	 * 删除数据
	 */
	public int deleteBpmExternalUrlDataById(Long id);

    /**
     * ====<p>Label: 根据主表code对应的列表</p>
     */
	public IPage<BpmExternalUrlData> selectBpmExternalUrlDataByMainCode(IPage<BpmExternalUrlData> page, BpmExternalUrl bpmExternalUrl);
    /**
     * ====<p>Label: 根据表单key对应的列表</p>
     */
	public List<BpmExternalUrlData> selectBpmExternalUrlDataByFormKey(String formKey);

	/**
	 * Backs POST /url/data/batch. The controller hands the returned int straight to toAjax. The
	 * paged selectBpmExternalUrlDataByMainCode above filters by a main record, and
	 * selectBpmExternalUrlDataByFormKey returns the unpaged list of a form key.
	 */
	public int addBatch(List<BpmExternalUrlData> dataList);
}
