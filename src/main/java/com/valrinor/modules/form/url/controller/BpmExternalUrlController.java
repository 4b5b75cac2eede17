/*
 * Exposes REST endpoints under /system/url for external URL records and the data rows bound to
 * them, delegating every call to IBpmExternalUrlService or IBpmExternalUrlDataService. Paged lists
 * share one path: getPageInfo reads paging values from the request, Query turns them into an
 * IPage, the service fills it, and getDataTable packs its records and total. Create, edit and
 * delete hand the service's int result to toAjax, while lookups wrap the returned object in
 * AjaxResult or Result.
 */
package com.valrinor.modules.form.url.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.common.core.controller.BaseController;
import com.valrinor.common.core.domain.AjaxResult;
import com.valrinor.common.core.page.TableDataInfo;
import com.valrinor.common.entity.Result;
import com.valrinor.common.utils.Query;
import com.valrinor.common.utils.StringUtil;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;
import com.valrinor.modules.form.url.domain.BpmExternalUrlData;
import com.valrinor.modules.form.url.service.IBpmExternalUrlDataService;
import com.valrinor.modules.form.url.service.IBpmExternalUrlService;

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
 * bpm_external_urlController
 */
@RestController
@RequestMapping(value = "/system/url")
public class BpmExternalUrlController extends BaseController {
	@Autowired
	private IBpmExternalUrlService bpmExternalUrlService;
	/**
	 * Used only by listByCode, to list the data rows that belong to one main record.
	 */
	@Autowired
	private IBpmExternalUrlDataService bpmExternalUrlDataService;
	@GetMapping(value = "/list")
	public TableDataInfo list(BpmExternalUrl bpmExternalUrl, HttpServletRequest req) {
		// The filter object is bound from query parameters, and the IPage built here from the
		// request's paging values is the one whose records and total the service query sets.
		Map<String, Object> params = getPageInfo(req);
		IPage<BpmExternalUrl> page = new Query<BpmExternalUrl>().getPage(params);
		IPage<BpmExternalUrl> resultPage = bpmExternalUrlService.selectBpmExternalUrlList(page, bpmExternalUrl);
		return getDataTable(resultPage.getRecords(),resultPage.getTotal());
	}
	/**
	 * ====<p>Label: url绑定的数据列表</p>
	 */
	@GetMapping(value = "/list/code/{code}")
	public TableDataInfo listByCode(@PathVariable(name = "code")String code,HttpServletRequest req) {
		Map<String, Object> params = getPageInfo(req);
		IPage<BpmExternalUrlData> page = new Query<BpmExternalUrlData>().getPage(params);
		// The data query filters by a main record, so the path code is carried on a fresh
		// BpmExternalUrl on which only setCode is called.
		BpmExternalUrl bpmExternalUrl = new BpmExternalUrl();
		bpmExternalUrl.setCode(code);
		IPage<BpmExternalUrlData>  resultPage = bpmExternalUrlDataService.selectBpmExternalUrlDataByMainCode(page,bpmExternalUrl);
		return getDataTable(resultPage.getRecords(),resultPage.getTotal());
	}
	/**
	 * 获取bpm_external_url详细信息
	 */
	@GetMapping(value = "/{id}")
	public AjaxResult getInfo(@PathVariable("id") Long id) {
		// There is no not-found branch: whatever the by-id lookup returns goes straight to
		// AjaxResult.success.
		return AjaxResult.success(bpmExternalUrlService.selectBpmExternalUrlById(id));
	}

	/**
	 * 查询bpm_external_url详细信息
	 */
	@GetMapping(value = "/get/{formValue}")
	public Result<BpmExternalUrl> getInfo(@PathVariable("formValue") String formValue) {
		// Same lookup as selectBpmExternalUrlByCode below, and the Result carries the message 查询成功
		// whether or not a record came back.
		BpmExternalUrl bpmExternalUrl = bpmExternalUrlService.selectBpmExternalUrlByCode(formValue);
		return new Result<BpmExternalUrl>().success("查询成功").setResult(bpmExternalUrl);
	}

	/**
	 * 新增bpm_external_url
	 */
	@PostMapping
	public AjaxResult add(@RequestBody BpmExternalUrl bpmExternalUrl) {
		return toAjax(bpmExternalUrlService.insertBpmExternalUrl(bpmExternalUrl));
	}

	/**
	 * 修改bpm_external_url
	 */
	@PostMapping(value = "/edit")
	public AjaxResult edit(@RequestBody BpmExternalUrl bpmExternalUrl) {
		return toAjax(bpmExternalUrlService.updateBpmExternalUrl(bpmExternalUrl));
	}

	/**
	 * 删除bpm_external_url
	 */
	@DeleteMapping(value = "/{ids}")
	public AjaxResult remove(@PathVariable Long[] ids) {
		return toAjax(bpmExternalUrlService.deleteBpmExternalUrlByIds(ids));
	}

	/**
	 * 批量删除外链
	 */
	@GetMapping(value = "/remove/{ids}")
	public AjaxResult remove(@PathVariable(value = "ids", required = false) String ids) {
		// When StringUtil.isNotEmpty rejects ids, the service is never called and a plain success
		// is returned.
		if (StringUtil.isNotEmpty(ids)) {
			// Example: "3,7," splits into ["3","7"] because String.split drops trailing empty
			// parts, giving {3L,7L}. By contrast "3,,7" or "3, 7" makes Long.valueOf throw
			// NumberFormatException before any delete runs.
			String[] idStrs = ids.split(",");
			Long[] idsLong = new Long[idStrs.length];
			for (int i = 0; i < idStrs.length; i++) {
				String idStr = idStrs[i];
				idsLong[i] = Long.valueOf(idStr);
			}
			return toAjax(bpmExternalUrlService.deleteBpmExternalUrlByIds(idsLong));
		}
		return AjaxResult.success();
	}

	/**
	 * 查询bpm_external_url详细信息
	 */
	@GetMapping(value = "/selectBpmExternalUrlByCode/{formValue}")
	public Result<BpmExternalUrl> selectBpmExternalUrlByCode(@PathVariable(value = "formValue", required = false) String formValue) {
		// Gives the same by-code lookup and the same Result reply as the /get/{formValue} route.
		BpmExternalUrl bpmExternalUrl = bpmExternalUrlService.selectBpmExternalUrlByCode(formValue);
		return new Result<BpmExternalUrl>().success("查询成功").setResult(bpmExternalUrl);
	}
}
