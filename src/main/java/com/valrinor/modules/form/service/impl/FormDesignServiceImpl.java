/*
 * Keeps form definition rows as versions under a form key, with one row per key marked main. Draft
 * creation builds a form JSON from the chosen business object: the main table's columns first,
 * then one block field per one-to-one child table and one table field per one-to-many child table.
 * That JSON is stored as UTF-8 bytes. Publishing deploys the stored JSON to the form engine, reads
 * back the engine's version and definition id, sets every row of the key to "0" and inserts a new
 * main row. Before each deploy call, an engine entity is put in the current thread's map under
 * "formDefinitionEntity".
 */
package com.valrinor.modules.form.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pangu.form.api.FormDeployment;
import com.pangu.form.api.FormRepositoryService;
import com.pangu.form.engine.FormEngineConfiguration;
import com.pangu.form.engine.impl.persistence.entity.FormDefinitionEntityImpl;
import com.valrinor.common.utils.DateUtils;
import com.valrinor.common.utils.PageUtils;
import com.valrinor.common.utils.Result;
import com.valrinor.common.utils.SnowflakeIdWorkerUtils;
import com.valrinor.common.utils.StringUtil;
import com.valrinor.form.model.FormConfig;
import com.valrinor.form.model.SqlType;
import com.valrinor.form.model.original.SimpleOriginalFormModel;
import com.valrinor.form.model.original.field.BaseOriginalFormField;
import com.valrinor.form.model.original.options.BaseFieldOptions;
import com.valrinor.form.model.original.options.BlockFieldOptions;
import com.valrinor.form.model.original.options.TableFieldOptions;
import com.valrinor.form.model.original.options.date.DateDateFieldOptions;
import com.valrinor.form.model.original.options.date.TimeDateFieldOptions;
import com.valrinor.form.model.original.options.text.InputFieldOptions;
import com.valrinor.modules.form.constant.BusTableRelType;
import com.valrinor.modules.form.constant.FormDefStatusEnum;
import com.valrinor.modules.form.dao.FormBusinessModelColumnDao;
import com.valrinor.modules.form.dao.FormDefinitionDao;
import com.valrinor.modules.form.dto.FormGroupModelDto;
import com.valrinor.modules.form.dto.FormModelDto;
import com.valrinor.modules.form.entity.FormBusObject;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;
import com.valrinor.modules.form.exception.BusinessException;
import com.valrinor.modules.form.model.BusTableRel;
import com.valrinor.modules.form.model.FormDefinition;
import com.valrinor.modules.form.query.FormDefinitionQuery;
import com.valrinor.modules.form.service.FormBusObjectService;
import com.valrinor.modules.form.service.FormDesignService;
import com.valrinor.modules.form.utils.FillDataUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.flowable.common.engine.impl.util.ThreadMapUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("formDesignService")
public class FormDesignServiceImpl extends ServiceImpl<FormDefinitionDao, FormDefinition> implements FormDesignService {

    @Autowired
    private FormDefinitionDao formDefinitionDao;
    @Autowired
    private FormBusObjectService formBusObjectService;

    @Autowired
    private FormBusinessModelColumnDao formBusinessModelColumnDao;
    @Autowired
    private FormEngineConfiguration formEngineConfiguration;



    @Override
    public boolean save(FormDefinition entity) {
        // Always an insert, even when the entity already has an id. Returns true only when the
        // mapper reports at least one inserted row.
        return formDefinitionDao.insert(entity)>0;
    }

    /**
     * 编辑布局,只是修改表单模型表单json,不存在更新版本
     * @param formKey
     * @param list
     * @return
     */
    @Override
    public Result updateModelJson(String formKey, List list) {
        Result r = Result.ok();
        //判断formKey是否存在
        List<FormDefinition> formDefinitions = getByFormKey(formKey);
        // A form key with no rows returns an error, and nothing is written.
        if(formDefinitions == null || formDefinitions.size() == 0){
            return Result.error("表单模型不存在");
        }
        // Collects the distinct deployment ids of all versions of the key, so that each engine
        // deployment gets its resource replaced once.
        List<String> deploymentIds = formDefinitions.stream().map(FormDefinition::getDeploymentId)
                .distinct().collect(Collectors.toList());
        // The first row the DAO returns supplies the name and business object used to rebuild the
        // JSON for every version.
        FormDefinition formDefinition = formDefinitions.get(0);
        SimpleOriginalFormModel simpleOriginalFormModel = new SimpleOriginalFormModel();
        // These two calls run outside the try. If no business object is chosen, generateList
        // throws an IllegalArgumentException that reaches the caller instead of becoming an error
        // Result.
        generateConfig(formDefinition.getName(),simpleOriginalFormModel);
        generateList(formDefinition,simpleOriginalFormModel);
        ObjectMapper objectMapper = new ObjectMapper();
        String formJson = null;
        try {
            formJson = objectMapper.writeValueAsString(simpleOriginalFormModel);
            if(StringUtil.isNotEmpty(formJson)){
                // The same UTF-8 bytes go to the definition rows, and then to the engine
                // deployments. The raw list is handed to the DAO unchanged.
                formDefinitionDao.updateFormJsonBatchByKey(formKey, formJson.getBytes("UTF-8"),list);
                FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();
                formRepositoryService.batchUpdateDeploymentResource(deploymentIds,formJson.getBytes("UTF-8"));
           }
        } catch (Exception e) {
            // A serialization failure or a failure of either update is returned as an error Result
            // carrying the exception message.
            r = Result.error(e.getMessage());
        }
        return r;
    }

    @Override
    public Result getAllVersionFormModel(String formKey) {
        List<FormDefinition> formDefinitionsList = this.getByFormKey(formKey);
        return Result.ok().put("data",formDefinitionsList);
    }

    @Override
    public boolean deployForm(String formValue, String type, String parentDeployId, String formJsonStr) {
        // Only type "frame" with an existing main row for formValue leads to a deployment. The
        // method returns true in every case, including when nothing was deployed.
        if(StringUtils.isNotEmpty(type)&&type.equals("frame")){
            FormDefinition formDefinition = this.getByMainKey(formValue);
            if(formDefinition != null){
                publish(formDefinition,parentDeployId,formJsonStr);
            }
        }
        return true;
    }

    /**
     * Deploys under parentDeployId and inserts a new main row whose form HTML is formJsonStr.
     * Unlike publish(String), the source row is not updated separately; it is only set to "0"
     * together with the others.
     */
    public Result publish(FormDefinition formDefinition,String parentDeployId,String formJsonStr) {
        FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();
        // Sets every row of this key to "0" before the new row is inserted as main. This is the
        // same step updateMain takes before marking its chosen row.
        formDefinitionDao.updateBatchByKey(formDefinition.getFormKey(),"0");
        //获取启用版本的字节码
        byte[] pageFormJson = formDefinition.getPageFormJson();
        String formDefinitionStr = null;
        try {
            // UTF-8 is always supported by the Java platform, so the catch is not reached in
            // practice and the JSON string is filled.
            formDefinitionStr = new String(pageFormJson,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //创建文档资源
        String resourceName = formDefinition.getFormKey() + ".form";
        FormDefinitionEntityImpl formDefinitionEntity = new FormDefinitionEntityImpl();
        formDefinitionEntity.setResourceName(resourceName);
        formDefinitionEntity.setKey(formDefinition.getFormKey());
        formDefinitionEntity.setName(formDefinition.getName());
        formDefinitionEntity.setCategory(formDefinition.getGroupId());
        // Placed in the thread map before deploy(), so it is present on the same thread while the
        // deployment runs.
        ThreadMapUtil.put("formDefinitionEntity",formDefinitionEntity);
        FormDeployment formDeployment = formRepositoryService.createDeployment().
                addFormDefinition(resourceName, formDefinitionStr).parentDeploymentId(parentDeployId).deploy();
        //查询流程表单版本
        String deploymentId = formDeployment.getId();
        // The version and id of this result are copied onto the new row below, so the query must
        // find the definition this deployment created.
        com.pangu.form.api.FormDefinition deployedDefinition = formRepositoryService.createFormDefinitionQuery()
                .deploymentId(deploymentId)
                .formDefinitionKey(formDefinition.getFormKey())
                .formResourceName(resourceName)
                .singleResult();

        //开始创建表单模型部署信息
        formDefinition.setIsMain(true);
        // The new snowflake id, together with the insert-only save, adds a separate row for the
        // deployed version. The row that was read keeps its own data.
        String nextId = SnowflakeIdWorkerUtils.getNextId();
        formDefinition.setId(nextId);
        formDefinition.setCreateTime(DateUtils.getCurrentDate());
        formDefinition.setVersion(deployedDefinition.getVersion());
        formDefinition.setDefId(deployedDefinition.getId());
        formDefinition.setDeploymentId(deploymentId);
        formDefinition.setStatus(FormDefStatusEnum.DEPLOY.getStatus());
        // formJsonStr must not be null here; it is stored as UTF-8 bytes in the form HTML column.
        formDefinition.setFormHtml(formJsonStr.getBytes(StandardCharsets.UTF_8));
        this.save(formDefinition);
        return Result.ok();
    }

    @Override
    public void saveAndCreateJson(String userId,FormDefinition formDefinition) {
        SimpleOriginalFormModel simpleOriginalFormModel = new SimpleOriginalFormModel();

        generateConfig(formDefinition.getName(),simpleOriginalFormModel);

        generateList(formDefinition,simpleOriginalFormModel);
        ObjectMapper objectMapper = new ObjectMapper();
        String formJson = null;
        try {
            // If serialization fails, the exception is only printed, and nothing is saved.
            formJson = objectMapper.writeValueAsString(simpleOriginalFormModel);
            try {
                formDefinition.setPageFormJson(formJson.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //草稿
            formDefinition.setStatus(FormDefStatusEnum.DRAFT.getStatus());
            formDefinition.setCreateTime(DateUtils.getCurrentDate());
            formDefinition.setUpdateTime(DateUtils.getCurrentDate());
            formDefinition.setCreateBy(userId);
            //默认为主
            formDefinition.setIsMain(true);
            this.save(formDefinition);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Result saveJson(String userId,String id, String jsonStr) {
        // Only the page JSON and update fields change. Status, version and the engine deployment
        // are untouched, so a deployed row's JSON can differ from its engine resource until it is
        // published again.
        FormDefinition formDefinition = this.getById(id);
        try {
            formDefinition.setPageFormJson(jsonStr.getBytes("UTF-8"));
            formDefinition.setUpdateBy(userId);
            formDefinition.setUpdateTime(DateUtils.getCurrentDate());
            updateById(formDefinition);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Result.ok();
    }

    @Override
    public Result listJson(Map<String, Object> allRequestParams) {

        return null;
    }

    @Override
    public PageUtils queryPage(Map<String, Object> params) {
        return null;
    }

    @Override
    public Result list(IPage<FormDefinition> page, Map<String, Object> params,FormDefinitionQuery formDefinitionQuery) {
        // The DAO fills the page. The Result carries the total row count as "count" and the
        // current page's records as "data".
        IPage<FormDefinition> definitionPage = formDefinitionDao.list(page,params,formDefinitionQuery);
        List<FormDefinition> records = definitionPage.getRecords();
        return Result.ok().put("count",definitionPage.getTotal()).put("data",records);
    }

    @Override
    public Result publish(String id) {
        FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();
        //获取流程表单
        FormDefinition formDefinition = this.getById(id);
        //获取流程表单字节码
        byte[] pageFormJson = formDefinition.getPageFormJson();
        String formDefinitionStr = null;
        try {
            formDefinitionStr = new String(pageFormJson,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //创建流程表单文档资源
        String resourceName = formDefinition.getFormKey() + ".form";
        FormDefinitionEntityImpl formDefinitionEntity = new FormDefinitionEntityImpl();
        formDefinitionEntity.setResourceName(resourceName);
        formDefinitionEntity.setKey(formDefinition.getFormKey());
        formDefinitionEntity.setName(formDefinition.getName());
        formDefinitionEntity.setCategory(formDefinition.getGroupId());
        ThreadMapUtil.put("formDefinitionEntity",formDefinitionEntity);
        // Unlike the three-argument publish, no parent deployment id is given here.
        FormDeployment formDeployment = formRepositoryService.createDeployment().addFormDefinition(resourceName, formDefinitionStr).deploy();
        //查询流程表单版本
        String deploymentId = formDeployment.getId();
        com.pangu.form.api.FormDefinition deployedDefinition = formRepositoryService.createFormDefinitionQuery()
                .deploymentId(deploymentId)
                .formDefinitionKey(formDefinition.getFormKey())
                .formResourceName(resourceName)
                .singleResult();

        //开始创建表单模型部署信息
        //历史表单版本
        formDefinition.setIsMain(false);
        // Every version of this form key is demoted, the source row too: its update must run while
        // the object still carries its old id; the new id set next makes save insert a separate
        // row for the deployed version, the only main one.
        formDefinitionDao.updateBatchByKey(formDefinition.getFormKey(),"0");
        this.updateById(formDefinition);

        String nextId = SnowflakeIdWorkerUtils.getNextId();
        formDefinition.setId(nextId);
        formDefinition.setIsMain(true);
        formDefinition.setCreateTime(DateUtils.getCurrentDate());
        // The version and definition id are the engine's values for this deployment, not values
        // computed from the existing rows.
        formDefinition.setVersion(deployedDefinition.getVersion());
        formDefinition.setDefId(deployedDefinition.getId());
        formDefinition.setDeploymentId(deploymentId);
        formDefinition.setStatus(FormDefStatusEnum.DEPLOY.getStatus());

        // save always inserts, so this adds the new row rather than overwriting the history row
        // updated above.
        this.save(formDefinition);
        return Result.ok();
    }

    @Override
    public Result listAll(IPage<FormDefinition> page, Map<String, Object> params) {
        // Same paging shape as list, without the query object.
        IPage<FormDefinition> definitionPage = formDefinitionDao.listAll(page,params);
        List<FormDefinition> records = definitionPage.getRecords();
        return Result.ok().put("count",definitionPage.getTotal()).put("data",records);
    }

    /**
     * 切换版本
     * @param modelId
     * @return
     */
    @Override
    public Result updateMain(String modelId) {
        FormDefinition formDefinition = this.getById(modelId);
        String formKey = formDefinition.getFormKey();
        // Order matters: every row of the key is set to "0" first, then the chosen row is marked
        // main. In the reverse order the chosen row would be reset as well.
        formDefinitionDao.updateBatchByKey(formKey,"0");
        formDefinition.setIsMain(true);
        this.updateById(formDefinition);
        return Result.ok();
    }

    @Override
    public Result remove(String id) {
        Result r = Result.ok();
        FormDefinition formDefinition = this.getById(id);
        // Rejects an unknown id, and also rejects the main row, so only non-main versions can be
        // removed.
        if(formDefinition == null){
            r=Result.error("id不存在");
        }else {
            boolean main = formDefinition.isMain();
            if(main){
                r=Result.error("主数据不允许删除");
            }else {
                this.removeById(id);
            }
        }
        return r;
    }

    @Override
    public FormDefinition getByMainKey(String formValue) {

        // Passes straight through to the DAO. deployForm expects null when the key has no main
        // row.
        return formDefinitionDao.getByMainKey(formValue);
    }

    @Override
    public List<FormDefinition> getByFormKey(String formKey) {

        // Passes straight through to the DAO. updateModelJson and getAllVersionFormModel treat the
        // result as every version of the key.
        return formDefinitionDao.getByFormKey(formKey);
    }

    @Override
    public Result queryModelListCount() {
        //每个月创建表单模型数量
        List<FormModelDto> formModelDtoList = formDefinitionDao.queryModelListCount();
        // Collectors.toMap throws IllegalStateException on a duplicate key, so the query must
        // return at most one row per month.
        Map<Integer, FormModelDto> monthToCount = formModelDtoList.stream()
                .collect(Collectors.toMap(FormModelDto::getMonth, formModelDto -> formModelDto));
        List<FormModelDto> result = new ArrayList<>();
        // The month map and the empty result list are handed to FillDataUtils, and the result list
        // is returned under "formModelCount".
        FillDataUtils.fillData(monthToCount, result);

        return Result.ok().put("formModelCount",result);
    }

    @Override
    public Result getModelListGroupCount() {
        //查询表单模型分组列表信息
        List<FormGroupModelDto> formGroupModelDtoList = formDefinitionDao.getModelListGroupCount();
        // Returns the grouped counts from the DAO without any change.
        return Result.ok().put("formModelGroupCount",formGroupModelDtoList);
    }

    /**
     * 生成列表对象数据
     * @param formDefinition
     * @param simpleOriginalFormModel
     */
    private void generateList(FormDefinition formDefinition,SimpleOriginalFormModel simpleOriginalFormModel) {
        //获取业务对象
        String formBusinessId = formDefinition.getFormBusinessId();
        List<BaseOriginalFormField> list = new ArrayList<>();
        // A blank business object id is rejected before any lookup.
        if(StringUtils.isNotEmpty(formBusinessId)){
            FormBusObject busObject = formBusObjectService.getById(formBusinessId);
            //处理数据
            BusTableRel relation = busObject.getRelation();
            // Fills the list in place; it is then set as the model's field list.
            collectFields(list,relation);
            simpleOriginalFormModel.setList(list);
        }else {
            throw new IllegalArgumentException("业务对象没有选择");
        }
    }
    /**
     * Adds the main table's columns as top-level fields, then goes through the children in order.
     * A one-to-one child becomes a "block" field and a one-to-many child a "table" field, each
     * holding that child's columns as tableColumns. Children of any other type are skipped. A null
     * relation raises BusinessException, and the children list must not be null.
     */
    private void collectFields(List<BaseOriginalFormField>list ,BusTableRel relation  ){
        if(relation==null){
            throw new BusinessException("关系不存在");
        }
        String tableKey = relation.getTableKey();
        // The main table's columns are added flat, ahead of any child fields.
        fill(tableKey,BusTableRelType.MAIN.getKey(),list,null);
        relation.getChildren().forEach(child->{
            String childTableKey = child.getTableKey();
            String tableComment = child.getTableComment();
            String tableType = child.getType();

            if(BusTableRelType.ONE_TO_ONE.equalsWithKey(tableType)){
                List<BaseOriginalFormField> baseOriginalFormFields = fillBaseOriginalFormField(childTableKey,BusTableRelType.ONE_TO_ONE);
                BaseOriginalFormField baseOriginalFormField = new BaseOriginalFormField();
                baseOriginalFormField.setRules(null);
                baseOriginalFormField.setModel(childTableKey);
                baseOriginalFormField.setKey(childTableKey);
                baseOriginalFormField.setName(tableComment);
                // The literal "block" is looked up in the same way as a column data type, to get
                // the field's icon and type.
                getIconAndType("block",baseOriginalFormField);
                BlockFieldOptions blockOptions = new BlockFieldOptions();
                BaseFieldOptions option = getOption(SqlType.BLOCK, baseOriginalFormField,null);
                baseOriginalFormField.setOptions(option);
                baseOriginalFormField.setOptions(blockOptions);

                baseOriginalFormField.setTableColumns(baseOriginalFormFields);
                list.add(baseOriginalFormField);
            }else if(BusTableRelType.ONE_TO_MANY.equalsWithKey(tableType)){
                List<BaseOriginalFormField> baseOriginalFormFields = fillBaseOriginalFormField(childTableKey,BusTableRelType.ONE_TO_MANY);
                BaseOriginalFormField baseOriginalFormField = new BaseOriginalFormField();
                baseOriginalFormField.setRules(null);
                baseOriginalFormField.setModel(childTableKey);
                baseOriginalFormField.setKey(childTableKey);
                baseOriginalFormField.setName(tableComment);
                // The literal "table" is looked up in the same way, for the one-to-many container
                // field.
                getIconAndType("table",baseOriginalFormField);
                TableFieldOptions tableOptions = new TableFieldOptions();
                BaseFieldOptions option = getOption(SqlType.TABLE,baseOriginalFormField,null);
                baseOriginalFormField.setOptions(option);

                baseOriginalFormField.setOptions(tableOptions);
                baseOriginalFormField.setTableColumns(baseOriginalFormFields);
                list.add(baseOriginalFormField);
            }



        });
    }
    /**
     * Chooses the column builder by table type key and appends its fields. A key matching none of
     * the three types adds nothing.
     */
    private void fill(String tableKey, String tableType, List<BaseOriginalFormField> list, String comment){
        if(tableType.equals(BusTableRelType.ONE_TO_ONE.getKey())){
            List<BaseOriginalFormField> baseOriginalFormFields = fillBaseOriginalFormField(tableKey,BusTableRelType.ONE_TO_ONE);
            list.addAll(baseOriginalFormFields);
        }else if(tableType.equals(BusTableRelType.MAIN.getKey())){
            List<BaseOriginalFormField> baseOriginalFormFields = fillBaseOriginalFormField(tableKey,BusTableRelType.MAIN);
            list.addAll(baseOriginalFormFields);
        }else if(tableType.equals(BusTableRelType.ONE_TO_MANY.getKey())){
            List<BaseOriginalFormField> baseOriginalFormFields = fillBaseOriginalFormField(tableKey,BusTableRelType.ONE_TO_MANY);
            list.addAll(baseOriginalFormFields);
        }
    }

    /**
     * 填充数据
     * @param tableKey
     * @param busTableRelType
     * @return
     */
    private List<BaseOriginalFormField> fillBaseOriginalFormField(String tableKey,BusTableRelType busTableRelType){
        List<BaseOriginalFormField> list = new ArrayList<>();
        // Builds one field per column, in the order the DAO returns them. Each field's model and
        // key are the column key, and its name is the column description.
        List<FormBusinessModelColumnEntity> formBusinessModelColumnEntities = formBusinessModelColumnDao.selectByTableKey(tableKey);

        formBusinessModelColumnEntities.forEach(column->{
            String dataType = column.getDataType();

            String description = column.getDescription();
            String columnKey = column.getColumnKey();

            BaseOriginalFormField baseOriginalFormField = new BaseOriginalFormField();

            baseOriginalFormField.setRules(null);
            baseOriginalFormField.setModel(columnKey);
            baseOriginalFormField.setKey(columnKey);
            baseOriginalFormField.setName(description);

            // The column's data type decides the field's icon and type. The returned SqlType then
            // decides which options object is built.
            SqlType sqlType =getIconAndType(dataType,baseOriginalFormField);

            // The column is passed so that input, number, date and time options can copy its
            // default value.
            BaseFieldOptions option = getOption(sqlType, baseOriginalFormField,column);
            baseOriginalFormField.setOptions(option);

            list.add(baseOriginalFormField);
        });


        return list;
    }

    /**
     * 获取试图信息
     * @param sqlType
     * @param baseOriginalFormField
     * @return
     */
    private BaseFieldOptions getOption(SqlType sqlType,BaseOriginalFormField baseOriginalFormField,FormBusinessModelColumnEntity column) {
        // INPUT and NUMBER map to input options, DATE to datetime options with a timestamp and the
        // format "yyyy-MM-dd HH:mm:ss", and TIME to time options, each copying the column's
        // default value. BLOCK and TABLE get empty options and never read column, which is why
        // callers pass null for them. Any other type leaves the options null. The result is set on
        // the field as well as returned.
        BaseFieldOptions options=null;
        if(sqlType == SqlType.INPUT||sqlType == SqlType.NUMBER){
            options = new InputFieldOptions();
           ((InputFieldOptions)options).setDefaultValue(column.getDefaultValue());
        }else if(sqlType == SqlType.DATE){
            options = new DateDateFieldOptions();
            ((DateDateFieldOptions)options).setDefaultValue(column.getDefaultValue());
            ((DateDateFieldOptions)options).setTimestamp(true);
            ((DateDateFieldOptions)options).setType("datetime");
            ((DateDateFieldOptions)options).setFormat("yyyy-MM-dd HH:mm:ss");
        }else if(sqlType == SqlType.TIME){
            options = new TimeDateFieldOptions();
            ((TimeDateFieldOptions)options).setDefaultValue(column.getDefaultValue());
        }else if(sqlType == SqlType.BLOCK){
            options = new BlockFieldOptions();
        }else if(sqlType == SqlType.TABLE){
            options = new TableFieldOptions();
        }
        baseOriginalFormField.setOptions(options);
        return options;
    }

    /**
     * 获取图标和类型
     * @param dataType
     * @param baseOriginalFormField
     */
    private SqlType getIconAndType(String dataType,BaseOriginalFormField baseOriginalFormField) {

        // The result is used without a null check, so every data type passed in must map to a
        // SqlType.
        SqlType sqlType = SqlType.getBySqlType(dataType);
        baseOriginalFormField.setIcon(sqlType.getIcon());
        baseOriginalFormField.setType(sqlType.getType());
        return sqlType;
    }

    /**
     * 生成表单配置信息
     * @param formName
     * @param simpleOriginalFormModel
     */
    private FormConfig generateConfig(String formName,SimpleOriginalFormModel simpleOriginalFormModel) {
        //表单名称
        FormConfig formConfig=new FormConfig();
        // The config carries only the form name. updateModelJson and saveAndCreateJson both attach
        // it before the field list is generated.
        formConfig.setFormName(formName);
        simpleOriginalFormModel.setConfig(formConfig);
        return formConfig;
    }
}
