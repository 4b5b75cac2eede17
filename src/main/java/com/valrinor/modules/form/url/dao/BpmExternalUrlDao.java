package com.valrinor.modules.form.url.dao;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;

import org.apache.ibatis.annotations.Param;

/**
 * bpm_external_urlDAO接口
 */
public interface BpmExternalUrlDao {
	/**
	 * 查询单个对象
	 */
	public BpmExternalUrl selectBpmExternalUrlById(Long id);
	/**
	 * 分页获取列表
	 */
	public IPage<BpmExternalUrl> selectBpmExternalUrlList(@Param("page") IPage<BpmExternalUrl> page, @Param("bpmExternalUrl")BpmExternalUrl bpmExternalUrl);

	/**
	 * 添加
	 */
	public int insertBpmExternalUrl(BpmExternalUrl bpmExternalUrl);

	/**
	 * 更新对象
	 */
	public int updateBpmExternalUrl(BpmExternalUrl bpmExternalUrl);

	/**
	 * 删除数据
	 */
	public int deleteBpmExternalUrlById(Long id);

	/**
	 * 批量删除
	 */
	public int deleteBpmExternalUrlByIds(Long[] ids);

	/**
	 * 获取数据
	 */
	public BpmExternalUrl selectBpmExternalUrlByCode(String code);

}
