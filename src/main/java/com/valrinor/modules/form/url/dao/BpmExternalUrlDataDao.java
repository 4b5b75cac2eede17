/*
 * Declares the database operations on external URL data rows: a by-id lookup, paged lists filled
 * into a caller-supplied IPage, and inserts, updates and deletes returning int counts. It also has
 * lookups by a main record or a form key. @Param names the page and filter arguments so the
 * statements can refer to them by those names.
 */
package com.valrinor.modules.form.url.dao;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;
import com.valrinor.modules.form.url.domain.BpmExternalUrlData;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * bpm_external_url_dataDAO接口
 */
public interface BpmExternalUrlDataDao {
	/**
	 * 查询单个对象
	 */
	public BpmExternalUrlData selectBpmExternalUrlDataById(Long id);
	/**
	 * 分页获取列表
	 */
	public IPage<BpmExternalUrlData> selectBpmExternalUrlDataList(@Param("page") IPage<BpmExternalUrlData> page, @Param("bpmExternalUrlData")BpmExternalUrlData bpmExternalUrlData);

	/**
	 * 添加
	 */
	public int insertBpmExternalUrlData(BpmExternalUrlData bpmExternalUrlData);

	/**
	 * 更新对象
	 */
	public int updateBpmExternalUrlData(BpmExternalUrlData bpmExternalUrlData);

	/**
	 * 删除数据
	 */
	public int deleteBpmExternalUrlDataById(Long id);

	/**
	 * 批量删除
	 */
	public int deleteBpmExternalUrlDataByIds(Long[] ids);
    /**
	 * ====<p>Label: 根据主表code对应的列表</p>
	 */
	public IPage<BpmExternalUrlData> selectBpmExternalUrlDataByMainCode(@Param("page") IPage<BpmExternalUrlData> page, @Param("bpmExternalUrl")BpmExternalUrl bpmExternalUrl);

	/**
	 * Returns a plain List for one form key, with no paging.
	 */
	public List<BpmExternalUrlData> selectBpmExternalUrlDataByFormKey(@Param("formKey") String formKey);

	/**
	 * The batch is bound under the name list, and the whole batch goes through this one call.
	 */
	public int addBatch(@Param("list") List<BpmExternalUrlData> bpmExternalUrlData);
}
