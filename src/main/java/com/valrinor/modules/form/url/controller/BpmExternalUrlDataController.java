/*
 * Exposes REST endpoints under /url/data for the data rows bound to external URL records, each
 * delegating to IBpmExternalUrlDataService. The paged list goes from getPageInfo through Query to
 * the service and back out through getDataTable. Single and batch inserts, edits and deletes pass
 * the service's int result to toAjax. Deletion has two routes: DELETE with a Long[] path value,
 * and GET /remove with a comma-separated string parsed here.
 */
package com.valrinor.modules.form.url.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.common.core.controller.BaseController;
import com.valrinor.common.core.domain.AjaxResult;
import com.valrinor.common.core.page.TableDataInfo;
import com.valrinor.common.utils.Query;
import com.valrinor.common.utils.StringUtil;
import com.valrinor.modules.form.url.domain.BpmExternalUrlData;
import com.valrinor.modules.form.url.service.IBpmExternalUrlDataService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * bpm_external_url_dataController
 */
@RestController
@RequestMapping(value = "/url/data")
public class BpmExternalUrlDataController extends BaseController {
	@Autowired
	private IBpmExternalUrlDataService bpmExternalUrlDataService;

	@GetMapping(value = "/list")
	public TableDataInfo list(BpmExternalUrlData bpmExternalUrlData, HttpServletRequest req) {
		// The filter object is bound from query parameters and passed with the IPage built from
		// the request's paging values, and the service sets that page's records and total.
		Map<String, Object> params = getPageInfo(req);
		IPage<BpmExternalUrlData> page = new Query<BpmExternalUrlData>().getPage(params);
		IPage<BpmExternalUrlData> resultPage = bpmExternalUrlDataService.selectBpmExternalUrlDataList(page, bpmExternalUrlData);
		return getDataTable(resultPage.getRecords(),resultPage.getTotal());
	}

	/**
	 * 获取bpm_external_url_data详细信息
	 */
	@GetMapping(value = "/{id}")
	public AjaxResult getInfo(@PathVariable("id") Long id) {
		// There is no not-found branch: the lookup result goes straight to AjaxResult.success.
		return AjaxResult.success(bpmExternalUrlDataService.selectBpmExternalUrlDataById(id));
	}

	/**
	 * 新增bpm_external_url_data
	 */
	@PostMapping
	public AjaxResult add(@RequestBody BpmExternalUrlData bpmExternalUrlData) {
		return toAjax(bpmExternalUrlDataService.insertBpmExternalUrlData(bpmExternalUrlData));
	}

	/**
	 * 批量新增bpm_external_url_data
	 */
	@PostMapping("/batch")
	public AjaxResult addBatch(@RequestBody List<BpmExternalUrlData> bpmExternalUrlData) {
		// The whole JSON array goes to the service in a single addBatch call rather than one
		// insertBpmExternalUrlData per element, and its single int result is what toAjax receives.
		return toAjax(bpmExternalUrlDataService.addBatch(bpmExternalUrlData));
	}

	/**
	 * 修改bpm_external_url_data
	 */
	@PostMapping(value = "/edit")
	public AjaxResult edit(@RequestBody BpmExternalUrlData bpmExternalUrlData) {
		return toAjax(bpmExternalUrlDataService.updateBpmExternalUrlData(bpmExternalUrlData));
	}

	/**
	 * 删除bpm_external_url_data
	 */
	@DeleteMapping(value = "/{ids}")
	public AjaxResult remove(@PathVariable Long[] ids) {
		return toAjax(bpmExternalUrlDataService.deleteBpmExternalUrlDataByIds(ids));
	}

	/**
	 * 批量删除外链
	 */
	@GetMapping(value = "/remove/{ids}")
	public AjaxResult remove(@PathVariable(value = "ids", required = false) String ids) {
		// When StringUtil.isNotEmpty rejects ids, no delete runs and a plain success is returned.
		if (StringUtil.isNotEmpty(ids)) {
			// Example: "12,15" gives {12L,15L}, and a trailing comma is dropped by split. An empty
			// or space-padded part, as in "12,,15" or "12, 15", makes Long.valueOf throw
			// NumberFormatException before any delete.
			String[] idStrs = ids.split(",");
			Long[] idsLong = new Long[idStrs.length];
			for (int i = 0; i < idStrs.length; i++) {
				String idStr = idStrs[i];
				idsLong[i] = Long.valueOf(idStr);
			}
			return toAjax(bpmExternalUrlDataService.deleteBpmExternalUrlDataByIds(idsLong));
		}
		return AjaxResult.success();
	}
}
