/*
 * Web endpoints for business tables: two methods return page view names, and the rest return JSON
 * Result objects built mostly by FormBusinessService and MetadataService. Most data calls are
 * scoped to the tenant returned by getTenantId. Both delete endpoints run only when
 * panguProperties.getDelete() is true and otherwise return an error. Metadata listing can hide
 * tables by name prefix, controlled by the desensitization property, and column metadata is mapped
 * through PanGuColumnType into form column entities for the client.
 */
package com.valrinor.modules.form.resource;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valrinor.common.annotation.SysLog;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.common.utils.Query;
import com.valrinor.common.utils.Result;
import com.valrinor.common.web.AbstractController;
import com.valrinor.modules.form.constant.PanGuColumnType;
import com.valrinor.modules.form.entity.FormBusinessEntity;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;
import com.valrinor.modules.form.entity.FormModelVO;
import com.valrinor.modules.form.entity.TableColumnMetaDataEntity;
import com.valrinor.modules.form.entity.TableMetaDataEntity;
import com.valrinor.modules.form.query.FormBusinessQuery;
import com.valrinor.modules.form.service.FormBusinessService;
import com.valrinor.modules.form.service.MetadataService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

@Controller
@RequestMapping("/form/bus/businessTable/")
public class BusinessTableController extends AbstractController {

    @Autowired
    private PanguProperties panguProperties;

    @Autowired
    private  FormBusinessService formBusinessService;

    @Autowired
    private MetadataService metadataService;

    /**
     * When pangu.desensitization is absent from the configuration, filtering is on by default.
     */
    @Value("${pangu.desensitization:true}")
    private Boolean desensitization;

    /**
     * Without ResponseBody, the returned string is a view name for the template resolver, not
     * response text.
     */
    @GetMapping("businessTableList")
    public String businessTableList() throws UnsupportedEncodingException{
        return "modules/form/businessTableList";
    }

    @GetMapping("businessTableEdit")
    public String businessTableEdit() throws UnsupportedEncodingException{
        return "modules/form/businessTableEdit";
    }

    @PostMapping("doDbSynch/{id}")
    @SysLog("同步表")
    @ResponseBody
    public Result doDbSynch(@PathVariable(name ="id") String id,HttpServletRequest request){
        String userId = getUserId(request);
        String tenantId = getTenantId();
        return formBusinessService.doDbSynch(id);
    }

    @RequestMapping( "/listJson")
    @ResponseBody
    @SysLog("查询业务实体")
    public Result listJson(@ApiIgnore @RequestParam Map<String, Object> allRequestParams, FormBusinessQuery formBusinessQuery) {
        // Query builds the paging window from the raw request parameters, and the same map is also
        // passed to the service.
        IPage<FormBusinessEntity> page = new Query<FormBusinessEntity>().getPage(allRequestParams);
        String tenantId = getTenantId();
        return formBusinessService.listByGroupId(page,allRequestParams,formBusinessQuery,tenantId);
    }


    @PostMapping("/save")
    @SysLog("保存业务实体")
    @ResponseBody
    public Result saveOrUpdate(HttpServletRequest request, @RequestBody(required = false )FormModelVO formModelVO) {

        String userId = getUserId(request);
        String tenantId = getTenantId();
        return formBusinessService.saveOrUpdate(formModelVO,userId,tenantId);
    }
    @GetMapping("/delete/{tableId}")
    @SysLog("删除业务实体")
    @ResponseBody
    public Result delete(@PathVariable(required = false, name = "tableId") String tableId) {
        // When deletion is disabled, the request returns the demo-mode error and the service is
        // never called.
        if (panguProperties.getDelete()) {
           return formBusinessService.delete(tableId);
        } else {
            return Result.error("演示模式下无法执行该操作");
        }
    }

    /**
     * Lists the tenant's tables, not a save, and passes a null first argument to queryAllTable.
     */
    @GetMapping("/metadataInfo")
    @SysLog("查询业务实体元数据信息")
    @ResponseBody
    public Result saveOrUpdate() {
        String tenantId = getTenantId();
        List<TableMetaDataEntity> tables = metadataService.queryAllTable(null, tenantId);
        List<TableMetaDataEntity> result = new ArrayList<>();
        // Filtering keeps a table only if its name starts with none of the listed prefixes. Some
        // prefixes have no underscore, so "ACTIVITY_LOG" and "approvals" are dropped as well,
        // while "orders" is kept.
        if (desensitization) {
            for (TableMetaDataEntity table : tables) {
                // Prefix checks are case-sensitive, so "PANGU" and "pangu_" are listed
                // separately.
                if (!table.getTableName().startsWith("A1_") && !table.getTableName().startsWith("ACT")
                    && !table.getTableName().startsWith("PANGU") && !table.getTableName().startsWith("DATABASE")
                    && !table.getTableName().startsWith("FLW_") && !table.getTableName().startsWith("QRTZ_")
                    && !table.getTableName().startsWith("pangu_") && !table.getTableName().startsWith("sys_")
                    && !table.getTableName().startsWith("approval") && !table.getTableName().startsWith("schedule_")
                ) {
                    result.add(table);
                }
            }
        } else {
            // With filtering off, the service's list is returned as is, without a copy.
            result = tables;
        }
        return Result.ok().put("data", result);
    }

    @GetMapping("/metadataInfo/{tableName}")
    @SysLog("查询业务实体表元数据信息")
    @ResponseBody
    public Result queryColumnByTableNames(@PathVariable(required = false, name = "tableName") String tableName) {
        String tenantId = getTenantId();
        List<TableColumnMetaDataEntity> columns = metadataService.queryColumnByTableName(tableName, tenantId);
        List<FormBusinessModelColumnEntity> formBusinessModelColumnEntities = convertTableColumnMetaDataEntityToFormBusinessModelColumnEntity(columns);
        return Result.ok().put("data", formBusinessModelColumnEntities);
    }


    /**
     * Maps each column in order to a form column, keeping list size and order. The database type
     * is translated through PanGuColumnType.getByDbDataType and its key is stored, with no null
     * check on the returned type.
     */
    private List<FormBusinessModelColumnEntity> convertTableColumnMetaDataEntityToFormBusinessModelColumnEntity(List<TableColumnMetaDataEntity> tableColumnMetaDataEntities){
        List<FormBusinessModelColumnEntity> formBusinessModelColumnEntityList = new ArrayList<>();
        for (TableColumnMetaDataEntity column:tableColumnMetaDataEntities){
            FormBusinessModelColumnEntity formBusinessModelColumnEntity  = new FormBusinessModelColumnEntity();
            PanGuColumnType columnType = PanGuColumnType.getByDbDataType(column.getDataType());
            formBusinessModelColumnEntity.setDataType(columnType.getKey());
            // Uses the column comment when it is non-empty; otherwise the column name becomes the
            // description, so a column "age" with no comment is described as "age".
            formBusinessModelColumnEntity.setDescription(StringUtils.isNotEmpty(column.getColumnComment())?column.getColumnComment():column.getColumnName());
            formBusinessModelColumnEntity.setName(column.getColumnName());
            formBusinessModelColumnEntity.setAttrLength(column.getAttrLength());
            formBusinessModelColumnEntity.setColumnKey(column.getColumnKey());
            formBusinessModelColumnEntity.setDecimalLength(column.getDecimalLength());
            formBusinessModelColumnEntityList.add(formBusinessModelColumnEntity);
        }
        return formBusinessModelColumnEntityList;
    }

    @GetMapping("/get/{id}")
    @ResponseBody
    public Result get(@PathVariable(required = true, name = "id") String id) {
        return    formBusinessService.getTableAndColumn(id);
    }

    @GetMapping("/form/List")
    @ResponseBody
    public Result listBtns() {
        // Returns the column types offered by PanGuColumnType for the form designer, as built by
        // its toJson.
        return Result.ok().put("data",PanGuColumnType.toJson());
    }

    @GetMapping("createTable/{tableId}")
    @ResponseBody
    public Result createTable(@PathVariable("tableId") String tableId) throws Exception {
        // Table generation is not supported, so this always returns an error and ignores tableId.
        return  Result.error("4.x版本不再支持生成表");
    }

    @GetMapping("column/delete/{id}")
    @ResponseBody
    public Result columnDelete(@PathVariable("id") String id){
        // Same delete gate as delete, applied here to a single column.
        if (panguProperties.getDelete()) {
            return formBusinessService.deleteColumnById(id);
        } else {
            return Result.error("演示模式下无法执行该操作");
        }
    }

}
