/*
 * Service contract that BpmExternalUrlController calls for external URL main records: lookups by
 * id and by code, paged listing into a caller-supplied IPage, and insert, update and delete
 * methods returning int counts.
 */
package com.valrinor.modules.form.url.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;

/**
 * bpm_external_urlService接口
 */
public interface IBpmExternalUrlService {
	/**
	 * 查询单个对象
	 */
	public BpmExternalUrl selectBpmExternalUrlById(Long id);
	/**
	 * 分页获取列表
	 */
	public IPage<BpmExternalUrl> selectBpmExternalUrlList(IPage<BpmExternalUrl> page, BpmExternalUrl bpmExternalUrl);

	/**
	 * 添加
	 */
	public int insertBpmExternalUrl(BpmExternalUrl bpmExternalUrl);

	/**
	 * 更新对象
	 */
	public int updateBpmExternalUrl(BpmExternalUrl bpmExternalUrl);

	/**
	 * 批量删除
	 */
	public int deleteBpmExternalUrlByIds(Long[] ids);

	/**
	 * 删除数据
	 */
	public int deleteBpmExternalUrlById(Long id);

	/**
	 * Both the /get and /selectBpmExternalUrlByCode controller routes pass their path value here
	 * unchanged.
	 */
	public BpmExternalUrl selectBpmExternalUrlByCode(String code);
}
