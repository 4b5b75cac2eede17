/*
 * Serves business objects, which are trees of related business tables, to the form designer and to
 * the process engine. The save and lookup methods call FormBusObjectDao directly. The structure
 * methods load an object, call fill to attach each relation's table and columns, and then walk the
 * BusTableRel tree recursively to produce default-value JSON, option lists or condition lists. The
 * template methods find a form-engine deployment or form instance for a process or task, read the
 * stored form JSON as UTF-8, and pass it to build, which applies the node's field permissions to
 * the required, show and disabled options. The count methods turn monthly DAO rows into a series
 * through FillDataUtils.
 */
package com.valrinor.modules.form.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pangu.form.api.FormDeployment;
import com.pangu.form.api.FormInstance;
import com.pangu.form.api.FormRepositoryService;
import com.pangu.form.api.FormService;
import com.pangu.form.engine.FormEngineConfiguration;
import com.valrinor.common.config.PanguProperties;
import com.valrinor.common.entity.ProcessInstance;
import com.valrinor.common.entity.Task;
import com.valrinor.common.utils.DateUtils;
import com.valrinor.common.utils.Result;
import com.valrinor.common.utils.SnowflakeIdWorkerUtils;
import com.valrinor.common.utils.StringUtil;
import com.valrinor.common.vo.ConditionVO;
import com.valrinor.modules.form.client.BpmAdapterUtils;
import com.valrinor.modules.form.constant.BusTableRelType;
import com.valrinor.modules.form.dao.FormBusObjectDao;
import com.valrinor.modules.form.dao.FormBusinessDao;
import com.valrinor.modules.form.dao.FormBusinessModelColumnDao;
import com.valrinor.modules.form.dao.FormDefinitionDao;
import com.valrinor.modules.form.dto.FormGroupModelDto;
import com.valrinor.modules.form.dto.FormModelDto;
import com.valrinor.modules.form.entity.FormBusObject;
import com.valrinor.modules.form.entity.FormBusinessEntity;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;
import com.valrinor.modules.form.exception.BusinessException;
import com.valrinor.modules.form.model.BusTableRel;
import com.valrinor.modules.form.model.FormDefinition;
import com.valrinor.modules.form.po.FieldPo;
import com.valrinor.modules.form.po.FormAuthInfoPo;
import com.valrinor.modules.form.po.FormFieldPo;
import com.valrinor.modules.form.po.FormFieldRule;
import com.valrinor.modules.form.po.FormObjectPo;
import com.valrinor.modules.form.po.FormStructPo;
import com.valrinor.modules.form.po.FormTableClumnPo;
import com.valrinor.modules.form.po.FormTablePo;
import com.valrinor.modules.form.service.FormBusObjectService;
import com.valrinor.modules.form.service.FormDesignService;
import com.valrinor.modules.form.utils.FillDataUtils;
import com.valrinor.modules.form.utils.NodeTypeEnum;
import com.valrinor.modules.form.vo.FormFieldOptions;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.flowable.common.engine.impl.util.IoUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单业务对象serviceImpl
 **/
@Service("formBusObjectService")
public class FormBusObjectServiceImpl extends ServiceImpl<FormBusObjectDao, FormBusObject> implements FormBusObjectService {

    /**
     * Records a missing BPM deployment id and UTF-8 decoding failures in getTemplateHtml.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FormBusObjectServiceImpl.class);

    @Autowired
    private FormBusObjectDao formBusObjectDao;

    @Autowired
    private FormBusinessDao formBusinessDao;

    @Autowired
    private FormDesignService formDesignService;

    @Autowired
    private FormDefinitionDao formDefinitionDao;

    @Autowired
    private FormBusinessModelColumnDao formBusinessModelColumnDao;

    /**
     * Supplies the FormRepositoryService used to find form deployments, form definitions and their
     * stored resources.
     */
    @Autowired
    private FormEngineConfiguration formEngineConfiguration;

    /**
     * Queries form instances by task id or by process instance id in getUserTaskTemplateHtml.
     */
    @Autowired
    private FormService formService;

    /**
     * getUserPhysicalTable chooses between the physical-table branch and the stored-form-values
     * branch in getUserTaskTemplateHtml.
     */
    @Autowired
    private PanguProperties panguProperties;

    /**
    * 分页列出
    * @Param [page, allRequestParams]
    * @return com.valrinor.common.utils.Result
    */
    @Override
    public Result listAll(IPage<FormBusObject> page,  Map<String, Object> allRequestParams) {
        // The DAO applies the request parameters as filters and pages the result into the given
        // page; the response carries the overall total as "count" and only the current page's rows
        // as "data".
        IPage<FormBusObject> formBusObjects = formBusObjectDao.listAll(page, allRequestParams);
        List<FormBusObject> records = formBusObjects.getRecords();
        return Result.ok().put("count", formBusObjects.getTotal()).put(
                "data", records);
    }

    /**
    * 更新和保存
    * @Param [businessObject, userId]
    * @return com.valrinor.common.utils.Result
    */
    @Override
    public Result saveOrUpdateObj(FormBusObject businessObject, String userId) {
        // A missing id selects insert. For example, a new object with objKey "leave" is rejected
        // if any row already has that key. Otherwise it gets a snowflake id, the same current time
        // for both timestamps, and the caller as createBy. The alias check runs only on insert.
        if (!StringUtils.isNotEmpty(businessObject.getId())) {
            String objKey = businessObject.getObjKey();
            List<FormBusObject> existList = formBusObjectDao.existObjKey(objKey);
            if (existList.size() > 0) {
                return Result.error("别名不允许重复");
            }
            // The id is generated here rather than by the database, so the returned object already
            // carries it.
            businessObject.setId(SnowflakeIdWorkerUtils.getNextId());
            businessObject.setCreateTime(DateUtils.getCurrentDate());
            businessObject.setUpdateTime(DateUtils.getCurrentDate());
            businessObject.setCreateBy(userId);
            formBusObjectDao.insertSelective(businessObject);
        } else {
            // On update only updateTime and updateBy are set here; createTime and createBy are not
            // touched by this method.
            businessObject.setUpdateTime(DateUtils.getCurrentDate());
            businessObject.setUpdateBy(userId);
            formBusObjectDao.updateByPrimaryKeySelective(businessObject);
        }
        // The saved object is returned with its id in both branches, so a caller can follow an
        // insert with further calls on that id.
        return Result.ok().put("data", businessObject);
    }

    @Override
    public FormBusObject getById(String id) {
        return formBusObjectDao.selectByPrimaryKey(id);
    }

    /**
    * 根据主键id获取业务对象的业务结构
    * @Param [id]
    * @return com.valrinor.common.utils.Result
    */
    @Override
    public Result getBoStruct(String id) {

        // A missing object returns an error Result rather than throwing.
        FormBusObject formBusObject = formBusObjectDao.selectByPrimaryKey(id);
        if (formBusObject == null) {
            return Result.error("数据不存在");
        }
        // fill must run first, because getBoStruct(rel) reads rel.getTable().getColumns(), which
        // only fill sets.
        fill(formBusObject);

        // For a main table with columns a and b, a one-to-one child "addr" and a one-to-many child
        // "item", the data is {"a":…, "b":…, "addr":{…}, "itemList":[{…}]}.
        JSONObject boStruct = getBoStruct(formBusObject.getRelation());

        return Result.ok().put("data", boStruct);
    }

    @Override
    public Result getBoStructByFormKey(String formKey) {

        // The form definition comes from FormDesignService by its key, and its formBusinessId
        // names the business object.
        FormDefinition formDefinition = formDesignService.getByMainKey(formKey);
        String formBusinessId = formDefinition.getFormBusinessId();
        FormBusObject formBusObject = formBusObjectDao.selectByPrimaryKey(formBusinessId);
        // fill returns the root relation's table name, which is sent as "typeTitle"; a missing
        // object gives "" and leaves the condition list empty.
        String tableName = this.fill(formBusObject);

        List<ConditionVO> boStruct = new ArrayList<>();
        if (formBusObject != null) {
            fill(formBusObject);
            // Only one-to-one children add conditions; see getBoFormTypeStruct.
            boStruct =  getBoFormTypeStruct(formBusObject.getRelation());

        }
        return Result.ok().put("data", boStruct).put("typeTitle", tableName);

    }

    /**
     * 根据流程部署id获取业务参数的数据结构
     *
     * @param id
     * @return
     */
    @Override
    public Result getBoTypeStruct(String id) {

        Result r = Result.ok();

        //根据bpm部署id查到本地部署id
        FormDefinition formDefinition = this.formDesignService.getById(id);
        // A missing definition and a definition with no business id both produce the same "参数不正确"
        // error.
        if (formDefinition != null) {
            String formBusinessId = formDefinition.getFormBusinessId();

            if (StringUtils.isNotEmpty(formBusinessId)) {

                //根据formBusinessId查询对象业务
                FormBusObject formBusObject = formBusObjectDao.selectByPrimaryKey(formBusinessId);
                // If the business object row is missing, an empty array is still returned as
                // "data" with an ok status.
                JSONArray typeStruct = new JSONArray();
                if (formBusObject != null) {
                    fill(formBusObject);
                    typeStruct =  getBoTypeStruct(formBusObject.getRelation());

                }
                r.put("data", typeStruct);
            } else {

                r = Result.error("参数不正确");
            }
        } else {

            r = Result.error("参数不正确");
        }


        return r;
    }

    /**
    * 逻辑删除
    * @Param [id]
    * @return com.valrinor.common.utils.Result
    */
    @Override
    public Result delete(String id) {
        // Marks the row as deleted through the DAO instead of removing it.
        formBusObjectDao.updateDeletedById(id);
        return Result.ok("删除成功");
    }

    /**
     * 根据别名查对象
     * @param boKey
     * @return
     */
    @Override
    public FormBusObject getByMainKey(String boKey) {
        // Looks the object up by its alias (objKey), the value saveOrUpdateObj keeps unique on
        // insert.
        return formBusObjectDao.getByMainKey(boKey);
    }

    /**
     * 获取流程开始节点的表单模板
     *
     * @param id
     * @return
     */

    @Override
    public Result getTemplateHtml(String id, String userCode) {

        // The id is a process definition id. The BPM deployment id derived from it links to the
        // form-engine deployment, whose form JSON becomes the start-node template.
        Result r = Result.ok();
        //获取部署id
        String deploymentId = BpmAdapterUtils.getDeploymentId(id);
        // No deployment id gives an ok Result with no "data" instead of an error.
        if (StringUtils.isEmpty(deploymentId)) {

            LOGGER.warn("找不到部署Id");
            return r;
        }

        //根据部署id查询表单定义
        FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();

        // Form deployments point to their BPM deployment through parentDeploymentId, and
        // singleResult expects at most one match.
        FormDeployment formDeployment = formRepositoryService.createDeploymentQuery()
                .parentDeploymentId(deploymentId).singleResult();

        if (formDeployment == null) {

            throw new BusinessException("表单引擎数据不存在");
        }
        // The form definition and its resource are read from this form deployment, not from the
        // BPM deployment.
        String formDeploymentId = formDeployment.getId();

        com.pangu.form.api.FormDefinition formDefinition =
                formRepositoryService.createFormDefinitionQuery()
                        .deploymentId(formDeploymentId).singleResult();

        // resourceName is the file inside the form deployment that holds the form JSON.
        String resourceName = formDefinition.getResourceName();

        InputStream resourceAsStream = formRepositoryService.getResourceAsStream(formDeploymentId, resourceName);

        byte[] bytes = IoUtil.readInputStream(resourceAsStream, formDeploymentId);
        String formTemplate = "";
        try {

            // "data" is set to the raw template first, so the caller still gets it when build
            // returns null, for example when no permission entries exist for the start node.
            formTemplate = new String(bytes, "UTF-8");
            r.put("data", formTemplate);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage());
        }

        //构建真正的页面json格式
        try {

            // The bytes are decoded again and passed as build's listJson. START limits the
            // permissions to entries whose nodeId starts with "StartEvent". A non-null result
            // replaces the raw template in "data".
            String listJson = build(formDefinition.getDeploymentId(), new String(bytes, "UTF-8"), userCode, formTemplate, NodeTypeEnum.START, null);
            if (listJson != null) {
                r.put("data", listJson);
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage());
            // A decoding failure here replaces the whole Result, including any "data" already set,
            // with an error.
            r = Result.error(e.getMessage());
        }
        return r;

    }

    /**
     * 获取json模板
     *
     * @param id
     * @return
     */
    @Override
    public Result getTemplateJson(String id) {

        // The id is the local form definition id, and the stored page JSON is returned decoded as
        // UTF-8 with no permission processing.
        FormDefinition formDefinition = formDesignService.getById(id);
        byte[] pageFormJson = formDefinition.getPageFormJson();
        String pageFormJsonStr = new String(pageFormJson, StandardCharsets.UTF_8);
        return Result.ok().put("data", pageFormJsonStr);
    }

    /**
     * 获取业务数据的类型结构
     *
     * @param rel
     * @return
     */
    private JSONArray getBoTypeStruct(BusTableRel rel) {


        // Flattens the columns of this relation and of all its descendants into one array of
        // options, with label taken from the description and value from columnKey. A relation
        // without a table returns an empty array and its children are not visited.
        JSONArray jsonArray = new JSONArray();
        if (rel.getTable() != null) {
            rel.getTable().getColumns().forEach(column -> {
                FormFieldOptions formFieldOptions = new FormFieldOptions();
                formFieldOptions.setLabel(column.getDescription());
                formFieldOptions.setValue(column.getColumnKey());
                jsonArray.add(formFieldOptions);
            });
            // Each child is recursed the same way whatever its relation type, so columns of
            // one-to-many tables are included too.
            rel.getChildren().forEach(r -> {
                if (BusTableRelType.ONE_TO_ONE.equalsWithKey(r.getType())) {
                    jsonArray.addAll(getBoTypeStruct(r));
                } else {
                    jsonArray.addAll(getBoTypeStruct(r));
                }
            });
        }

        return jsonArray;
    }

    /**
     * 获取业务数据的类型结构
     *
     * @param rel
     * @return
     */
    private List<ConditionVO> getBoFormTypeStruct(BusTableRel rel) {

        // Unlike the option list, key holds columnKey and value holds the description. This method
        // also needs rel.getTable() to be set, since it has no null check.
        List<ConditionVO> conditionList = new ArrayList<>();
        rel.getTable().getColumns().forEach(column -> {
            ConditionVO conditionVO = new ConditionVO();
            conditionVO.setKey(column.getColumnKey());
            conditionVO.setValue(column.getDescription());
            conditionList.add(conditionVO);

        });
        // Only one-to-one children are descended into. One-to-many children and everything below
        // them add no conditions.
        rel.getChildren().forEach(r -> {
            if (BusTableRelType.ONE_TO_ONE.equalsWithKey(r.getType())) {
                List<ConditionVO> conditionVOS = getBoFormTypeStruct(r);
                conditionList.addAll(conditionVOS);
            }
        });
        return conditionList;
    }

    /**
     * 将对象的table注入
     *
     * @param formBusObject
     */
    private String fill(FormBusObject formBusObject) {

        // Returns "" for a null object; otherwise it changes the object's relation tree in place
        // and returns the root table name.
        String tableName = "";
        if (formBusObject == null) {

            return tableName;
        }

        // Every relation in the list gets its table, columns and back-reference to the object. The
        // returned name is that of the main (root) relation's table, or "" if it has none.
        for (BusTableRel rel : formBusObject.getRelation().list()) {

            //根据tableKey查询业务表的结构
            String tableKey = rel.getTableKey();

            // Relations with an empty tableKey, or with no matching business table, are skipped
            // and keep the table they were loaded with.
            if (StringUtils.isNotEmpty(tableKey)) {

                //获取业务表
                List<FormBusinessEntity> formBusinessEntityList = formBusinessDao.getFilledByKey(tableKey);
                if (formBusinessEntityList.size() > 0) {

                    FormBusinessEntity formBusinessEntity = formBusinessEntityList.get(0);
                    // Columns are attached before the table is set on the relation, so later
                    // walkers see a complete table.
                    fill(formBusinessEntity);
                    rel.setTable(formBusinessEntity);
                    rel.setBusObj(formBusObject);
                    // Identity comparison with getRelation() picks out the root relation among the
                    // listed ones.
                    if (rel == formBusObject.getRelation()) {
                        tableName = formBusinessEntity.getTableName();
                    }
                }

            }


        }

        return tableName;
    }

    /**
     * 将业务表结构添加到结构体
     *
     * @param businessTable
     */
    private void fill(FormBusinessEntity businessTable) {

        // A null table is an error here; callers pass only rows taken from a non-empty DAO result.
        if (businessTable == null) {

            throw new BusinessException("表为空");
        }

        //根据业务表结构id获取字段
        List<FormBusinessModelColumnEntity> columns = formBusinessModelColumnDao.getByTableId(businessTable.getId());

        for (FormBusinessModelColumnEntity column : columns) {
            column.setBusinessTable(businessTable);
        }

        businessTable.setColumns(columns);

    }

    /**
     * 获取业务对象的业务结构
     *
     * @param rel
     * @return
     */
    private JSONObject getBoStruct(BusTableRel rel) {

        // Builds a default-value template for one relation and its subtree; column keys and child
        // keys share a single JSON namespace.
        JSONObject json = new JSONObject();

        // A null default becomes "", so every column key appears in the result.
        rel.getTable().getColumns().forEach(column -> json.put(column.getColumnKey(), column.initDefaultValue() == null ? "" : column.initDefaultValue()));

        rel.getChildren().forEach(r -> {

            if (BusTableRelType.ONE_TO_ONE.equalsWithKey(r.getType())) {
                // One-to-one children nest as an object under their tableKey.
                json.put(r.getTableKey(), getBoStruct(r));
            } else {
                // Any other relation type becomes an array under tableKey + "List" that holds one
                // template row.
                JSONObject childStruct = getBoStruct(r);
                JSONArray childRows = new JSONArray();
                childRows.add(childStruct);
                json.put(r.getTableKey() + "List", childRows);
            }
        });

        return json;
    }


    /**
     * 根据formKey查询对象更新所需要的结构
     *
     * @param formKey
     * @return
     */
    @Override
    public Result getBusObjectByFormKey(String formKey) {


        // Unlike getBoStruct, this method reads relationJson directly instead of calling fill, and
        // looks the form up through FormDefinitionDao.
        FormDefinition formDefinition = formDefinitionDao.getByMainKey(formKey);

        String formBusinessId = formDefinition.getFormBusinessId();
        List<FormObjectPo> formObjectPoList = new ArrayList<>();

        FormBusObject formBusObject = formBusObjectDao.getById(formBusinessId);
        if (formBusObject != null) {

            // The relation JSON must contain "tableComment", "type", "tableKey" and "children"; a
            // missing key throws when toString is called on null.
            JSONObject jsonObject = JSON.parseObject(formBusObject.getRelationJson());
            FormObjectPo formObjectPo = new FormObjectPo();
            formObjectPo.setDescription(jsonObject.get("tableComment").toString());

            // Only the exact type "main" marks the entry as the main table.
            if ("main".equals(jsonObject.get("type").toString())) {

                formObjectPo.setMain(true);
            } else {

                formObjectPo.setMain(false);
            }
            //遍历字段
            String tableKey = jsonObject.get("tableKey").toString();

            Map<String, Object> columnMap = new HashMap<>();
            // The relation's tableKey is matched against the TABLE_NAME column through an equality
            // map query.
            columnMap.put("TABLE_NAME", tableKey);
            List<FormBusinessEntity> formBusinessEntityList = formBusinessDao.selectByMap(columnMap);
            if (formBusinessEntityList.size() > 0) {
                //找到了表
                FormBusinessEntity formBusinessEntity = formBusinessEntityList.get(0);
                formObjectPo.setTableName(formBusinessEntity.getTableName());

                // tableName and fields are set only when a table is found; otherwise the entry
                // keeps just its description and main flag.
                formObjectPo.setFields(new ArrayList<>());
                List<FormBusinessModelColumnEntity> columnEntities = formBusinessModelColumnDao.selectByTableId(formBusinessEntity.getId());
                for (FormBusinessModelColumnEntity columnEntity : columnEntities) {
                    FieldPo fieldPo = new FieldPo();
                    fieldPo.setDescription(columnEntity.getDescription());
                    fieldPo.setFieldName(columnEntity.getColumnKey());
                    // Default permissions are strings: read and write "true", required and hidden
                    // "false".
                    fieldPo.setRead("true");
                    fieldPo.setWrite("true");
                    fieldPo.setRequired("false");
                    fieldPo.setHidden("false");
                    formObjectPo.getFields().add(fieldPo);
                }


            }

            // The root is added before its descendants, so index 0 is always the main entry when
            // an object exists.
            formObjectPoList.add(formObjectPo);
            // Appends every descendant table to the same list; the returned list is not needed
            // because it is the list passed in.
            build(formObjectPoList, jsonObject.get("children").toString());

        }

        return Result.ok().put("data", formObjectPoList);

    }

    /**
     * 根据流程定义id获取表单引擎表单定义
     *
     * @param processDefinitionId
     * @return
     */
    private com.pangu.form.api.FormDefinition getFormDefinition(String processDefinitionId) {


        // Same lookup chain as getTemplateHtml but without the empty-id check, returning null when
        // no form deployment exists.
        String deploymentId = BpmAdapterUtils.getDeploymentId(processDefinitionId);
        FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();
        FormDeployment formDeployment = formRepositoryService.createDeploymentQuery()
                .parentDeploymentId(deploymentId).singleResult();
        // Callers treat null as "no form engine definition".
        if (formDeployment == null) {
            return null;
        }
        String formDeploymentId = formDeployment.getId();
        return formRepositoryService.createFormDefinitionQuery()
                        .deploymentId(formDeploymentId).singleResult();

    }

    /**
     * 获取用户任务节点的表单模板
     *
     * @param taskId
     * @return
     */
    @Override
    public Result getUserTaskTemplateHtml(String taskId, String processInstanceId, String userCode) {

        // Finds the form instance in this order: by task id; then the latest submitted instance of
        // the task's process instance; then, for a sub-process task, the latest instance of the
        // root process; finally, by the given processInstanceId or the task's own.
        Result r = Result.ok();

        String processDefinitionId = "";
        String taskKey = "";

        // A task that submitted a form has an instance bound to its id.
        FormInstance formInstance = formService.createFormInstanceQuery().taskId(taskId).singleResult();

        //根据任务id获得任务key
        String childProcessInstanceId = "";
        // The task supplies the definition key used later to filter permissions and the process
        // instance it runs in.
        Task taskInfo = BpmAdapterUtils.getTaskInfo(taskId);

        if (taskInfo != null) {

            taskKey = taskInfo.getTaskDefinitionKey();

            childProcessInstanceId = taskInfo.getProcessInstanceId();
        }

        // The instance lists are ordered newest submission first, so element 0 is the latest form.
        if (formInstance == null) {
            //子流程表单 依据 任务key新建子流程表单 更改子流程表单编辑办法
            //通过任务key 获得根流程实例id 然后 通过表单实例的流程实例 id查询的到表单实例
            List<FormInstance> list = formService.createFormInstanceQuery().
                    processInstanceId(childProcessInstanceId)
                    .orderBySubmittedDate().desc()
                    .list();

            // A null list or an empty list both fall through to the sub-process check.
            if (list != null && list.size() > 0) {

                formInstance = list.get(0);
            } else {

                if (taskInfo != null) {
                    ProcessInstance processInstance = BpmAdapterUtils.getProcessInstance(childProcessInstanceId);

                    if (processInstance != null) {

                        // A non-empty superExecutionId marks a called sub-process, whose form was
                        // submitted in the root process instance.
                        String superExecutionId = processInstance.getSuperExecutionId();
                        if (StringUtil.isNotEmpty(superExecutionId)) {

                            //子流程实例
                             list = formService.createFormInstanceQuery().
                                    processInstanceId(processInstance.getRootProcessInstanceId())
                                    .orderBySubmittedDate().desc()
                                    .list();

                            if (list != null && list.size() > 0) {


                                formInstance = list.get(0);
                            }
                        }
                    }
                }
            }
        }


        // Once an instance is found, its process instance and definition replace the argument
        // values, so the processInstanceId argument matters only when none is found.
        if (formInstance != null) {

            processInstanceId = formInstance.getProcessInstanceId();
            processDefinitionId = formInstance.getProcessDefinitionId();
        }

        FormRepositoryService formRepositoryService = formEngineConfiguration.getFormRepositoryService();


        // Last lookup. If the argument is empty it falls back to the task's process instance, and
        // it also takes the task's definition id here.
        if (formInstance == null) {

            // The query below runs even if processInstanceId is still empty, for example when the
            // task is not found.
            if (!StringUtils.isNotEmpty(processInstanceId)) {
                //根据任务id获取流程实例id 通过用户任务获取
                Task task = BpmAdapterUtils.getTaskInfo(taskId);
                if (task != null) {
                    taskKey = task.getTaskDefinitionKey();
                    processInstanceId = task.getProcessInstanceId();
                    processDefinitionId = task.getProcessDefinitionId();
                }
            }
            List<FormInstance> list = formService.createFormInstanceQuery().
                    processInstanceId(processInstanceId)
                    .orderBySubmittedDate().desc()
                    .list();

            if (list.size() > 0) {
                formInstance = list.get(0);
            }
        }

        // In physical-table mode no "editData" is returned. The code only checks that the process
        // instance exists and, when the definition has a form key, that a form-engine definition
        // exists. It throws BusinessException otherwise.
        if (panguProperties.getUserPhysicalTable()) {
            //通过物理表 实现业务
            //通过流程实例查询到流程定义

            ProcessInstance processInstance = BpmAdapterUtils.getProcessInstance(processInstanceId);
            if (processInstance == null) {

                throw new BusinessException("流程实例不存在");
            }

            // An empty form key skips the form definition check entirely.
            String formKey = BpmAdapterUtils.getFormKey(processDefinitionId);

            if (StringUtil.isNotEmpty(formKey)) {
                //新建
                com.pangu.form.api.FormDefinition formDefinition = getFormDefinition(processDefinitionId);

                if (formDefinition == null) {

                    throw new BusinessException("没有找到对应的表");
                }
            }

        } else {

            // Otherwise "editData" is the saved values resource named by the instance's
            // formValuesId.
            if (formInstance != null) {
                //如果不存在表单实例则为新建条例
                String formValue = formRepositoryService.getDeploymentResourceById(formInstance.getFormValuesId());
                r.put("editData", formValue);
            }
        }

        // With an instance, the template comes from the form definition the instance was submitted
        // with, not from the process's start form.
        if (formInstance != null) {

            // The definition is found by its own id, and its deployment and resource name locate
            // the JSON bytes.
            String formDefinitionId = formInstance.getFormDefinitionId();

            com.pangu.form.api.FormDefinition formDefinition =
                    formRepositoryService.createFormDefinitionQuery()
                            .formId(formDefinitionId).singleResult();

            String deploymentId = formDefinition.getDeploymentId();

            InputStream inputStream = formRepositoryService
                    .getResourceAsStream(deploymentId, formDefinition.getResourceName());

            byte[] bytes = IoUtil.readInputStream(inputStream, formDefinition.getResourceName());
            String formTemplate = null;
            try {
                formTemplate = new String(bytes, "UTF-8");
                r.put("data", formTemplate);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //构建真正的页面json格式
            try {

                // USERTASK with a task key keeps only permission entries whose nodeId equals that
                // key. With an empty key, build keeps every entry whose nodeId starts with
                // "UserTask".
                String listJson = build(formDefinition.getDeploymentId(), new String(bytes, "UTF-8"), userCode, formTemplate, NodeTypeEnum.USERTASK, taskKey);

                if (listJson != null) {
                    r.put("data", listJson);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                r = Result.error(e.getMessage());
            }

        } else {

            // With no instance at all, the start-node template is returned instead. An empty
            // processDefinitionId leaves r as a plain ok, or with "editData" if it was set.
            if (StringUtils.isNotEmpty(processDefinitionId)) {

                r=this.getTemplateHtml(processDefinitionId, userCode);
            }



        }
        return r;
    }

    @Override
    public Result queryListCount() {
        // Keys the rows by month; toMap throws IllegalStateException if a month occurs twice. The
        // map and an empty list go to FillDataUtils.fillData, which populates result.
        List<FormModelDto> formModelDtoList=formBusObjectDao.queryModelListCount();
        Map<Integer, FormModelDto> monthToCount = formModelDtoList.stream().collect(Collectors.toMap(FormModelDto::getMonth, formModelDto -> formModelDto));
        List<FormModelDto> result = new ArrayList<>();
        FillDataUtils.fillData(monthToCount,result);
        return Result.ok().put("formModelCount", result);
    }

    @Override
    public Result getGroupBusCount() {
        // Group counts are returned exactly as the DAO reports them.
        List<FormGroupModelDto> formModelDtoList=formBusObjectDao.getGroupBusCount();

        return Result.ok().put("formBusGroupCount", formModelDtoList);
    }

    @Override
    public Result getFormInstanceCount() {
        List<FormModelDto> formModelDtoList=formBusObjectDao.getFormInstanceCount();
        // Same month keying and fill as queryListCount, applied to form instance counts.
        Map<Integer, FormModelDto> monthToCount = formModelDtoList.stream().collect(Collectors.toMap(FormModelDto::getMonth, formModelDto -> formModelDto));
        List<FormModelDto> result = new ArrayList<>();
        FillDataUtils.fillData(monthToCount,result);
        return Result.ok().put("formInstanceCount", result);
    }




    /**
     * 递归构建子表对象结构
     *
     * @return
     */
    public List<FormObjectPo> build(List<FormObjectPo> list, String childrenJson) {

        // Appends each child, then its own children recursively, to the shared list in depth-first
        // pre-order. For example, children [A with child A1, B] add A, A1, B after the root.
        JSONArray childArray = JSON.parseArray(childrenJson);
        for (int i = 0; i < childArray.size(); i++) {
            JSONObject childJson = JSON.parseObject(childArray.get(i).toString());
            FormObjectPo formObjectPo = new FormObjectPo();
            formObjectPo.setDescription(childJson.get("tableComment").toString());

            // Each child object must have "tableComment", "type" and "tableKey", as the root does
            // in getBusObjectByFormKey.
            if ("main".equals(childJson.get("type").toString())) {

                formObjectPo.setMain(true);
            } else {

                formObjectPo.setMain(false);
            }

            //遍历字段
            String tableKey = childJson.get("tableKey").toString();

            Map<String, Object> columnMap = new HashMap<>();
            columnMap.put("TABLE_NAME", tableKey);
            List<FormBusinessEntity> formBusinessEntityList = formBusinessDao.selectByMap(columnMap);
            // Lookup and default field permissions match getBusObjectByFormKey; an unmatched table
            // leaves the entry without tableName or fields.
            if (formBusinessEntityList.size() > 0) {
                //找到了表
                FormBusinessEntity formBusinessEntity = formBusinessEntityList.get(0);
                formObjectPo.setTableName(formBusinessEntity.getTableName());

                formObjectPo.setFields(new ArrayList<>());
                List<FormBusinessModelColumnEntity> columnEntities = formBusinessModelColumnDao.selectByTableId(formBusinessEntity.getId());
                for (FormBusinessModelColumnEntity columnEntity : columnEntities) {
                    FieldPo fieldPo = new FieldPo();
                    fieldPo.setDescription(columnEntity.getDescription());
                    fieldPo.setFieldName(columnEntity.getColumnKey());
                    // Child-table fields start like the main table's: read/write true, required and
                    // hidden false.
                    fieldPo.setRead("true");
                    fieldPo.setWrite("true");
                    fieldPo.setRequired("false");
                    fieldPo.setHidden("false");
                    formObjectPo.getFields().add(fieldPo);
                }


            }

            // The parent is added before recursing, which keeps pre-order.
            list.add(formObjectPo);


            //判断children
            if (childJson.containsKey("children")) {
                JSONArray grandChildArray = JSONArray.parseArray(childJson.get("children").toString());
                if (grandChildArray.size() > 0) {

                    build(list, childJson.get("children").toString());
                }
            }

        }

        return list;
    }

    /**
     * 构建表单数据
     *
     * @param listJson     表单模板json
     * @param formTemplate
     * @return
     */
    public String build(String deploymentId, String listJson, String userCode, String formTemplate, NodeTypeEnum type, String taskKey) {

        // Applies the node's permissions to the form template. The permission JSON is taken from
        // the local definition of this deployment, filtered by node, turned into a flag map, and
        // then applied to each template field. Returns null when nothing applies, so callers keep
        // the raw template.
        try {

            //获取有权限表单json
            FormDefinition formDefinition =
                    formDefinitionDao.selectByDeploymentId(deploymentId);

            // A deployment without a local form definition leaves the template unprocessed.
            if (formDefinition == null) {

                return null;
            }
            // formHtml holds the permission JSON, decoded here with the platform's default
            // charset.
            String authJson = new String(formDefinition.getFormHtml());
            String formBusinessId = formDefinition.getFormBusinessId();
            //获取表单主表表
            FormBusObject formBusObject = formBusObjectDao.selectByPrimaryKey(formBusinessId);

            // Empty permission JSON returns null before any parsing.
            if (!StringUtils.isNotEmpty(authJson)) {
                return null;
            }

            //将权限信息json转为集合
            List<FormAuthInfoPo> authInfoPos = JSON.parseArray(authJson, FormAuthInfoPo.class);

            // Start nodes keep every entry whose nodeId starts with "StartEvent", so all
            // start-event entries are merged.
            if (type == NodeTypeEnum.START) {

                authInfoPos = authInfoPos.stream().
                        filter(o -> o.getNodeId().startsWith("StartEvent")).collect(Collectors.toList());
            } else {

                // A specific task key matches exactly; without one, every "UserTask…" entry is
                // merged.
                if (StringUtil.isNotEmpty(taskKey)) {

                    authInfoPos = authInfoPos.stream().
                            filter(o -> o.getNodeId().equals(taskKey)).collect(Collectors.toList());

                } else {
                    authInfoPos = authInfoPos.stream().
                            filter(o -> o.getNodeId().startsWith("UserTask")).collect(Collectors.toList());

                }
            }

            // No entries for the node means no permission changes, so the caller keeps the raw
            // template.
            if (authInfoPos.size() <= 0) {

                return null;
            }

            //根据业务对象id获取取主表
            JSONObject jsonObject = JSON.parseObject(formBusObject.getRelationJson());
            String mainTableKey = jsonObject.get("tableKey").toString();

            // The template is parsed here, and the same object is modified and serialized at the
            // end.
            FormStructPo formStructPo = JSON.parseObject(listJson, FormStructPo.class);

            //遍历权限对象
            Map<String, Boolean> map = new HashMap<>();
            // Keys take the form table_field_flag; table "t_leave" with field "days" gives
            // "t_leave_days_required", "_hidden", "_read" and "_write". If two entries cover the
            // same field, the later entry's values win.
            for (FormAuthInfoPo formAuthInfoPo : authInfoPos) {

                for (FormTablePo formTablePo : formAuthInfoPo.getDataList()) {

                    for (FormTableClumnPo formTableClumnPo : formTablePo.getFields()) {

                        //初始化字典
                        map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_required", true);
                        // The defaults are overwritten by the tests below, so each flag ends equal
                        // to the column's own setting.
                        map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_hidden", true);
                        map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_read", false);
                        map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_write", false);
                        if (!formTableClumnPo.isRequired()) {

                            //不是必填
                            map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_required", false);
                        }
                        if (!formTableClumnPo.isHidden()) {

                            //不隐藏
                            map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_hidden", false);
                        }
                        if (formTableClumnPo.isRead()) {

                            //只读
                            map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_read", true);
                        }
                        if (formTableClumnPo.isWrite()) {

                            //可编辑
                            map.put(formTablePo.getTableName() + "_" + formTableClumnPo.getFieldName() + "_write", true);
                        }
                    }
                }
            }

            // An empty map, meaning the entries have no fields, returns the template re-serialized
            // without changes.
            if (map.size() > 0) {

                // Template fields fall into three kinds: "table" and "block" containers, whose
                // columns use the container's model as the table part of the key, and plain fields
                // keyed by mainTableKey.
                for (FormFieldPo formFieldPo : formStructPo.getList()) {

                    if (formFieldPo.getType().equals("table")) {
                        //获取字段
                        for (FormFieldPo columnFieldPo : formFieldPo.getTableColumns()) {


                            // Every column of a "table" or "block" must have entries keyed by the
                            // block's model and the column's model. A missing entry fails when the
                            // Boolean is unboxed, and the catch then fails the whole build with a
                            // BusinessException.
                            Boolean isRequired = map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_required");

                            // The Boolean is unboxed into the options setter, so a missing entry
                            // throws here.
                            columnFieldPo.getOptions().setRequired(isRequired);


                            // show is the inverse of hidden. Disabled is false only when both read
                            // and write are true; read without write, or no read, gives disabled
                            // true.
                            columnFieldPo.getOptions().setShow(!map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_hidden"));

                            //判断是否只读
                            if (map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_read")) {

                                //是只读
                                //判断是否可写
                                if (map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_write")) {

                                    //可编辑
                                    columnFieldPo.getOptions().setDisabled(false);
                                } else {


                                    columnFieldPo.getOptions().setDisabled(true);

                                }
                            } else {

                                columnFieldPo.getOptions().setDisabled(true);

                            }

                        }


                    } else if (formFieldPo.getType().equals("block")) {

                        //获取字段
                        for (FormFieldPo columnFieldPo : formFieldPo.getTableColumns()) {


                            // Blocks follow exactly the same rules as tables.
                            Boolean isRequired = map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_required");

                            columnFieldPo.getOptions().setRequired(isRequired.booleanValue());


                            columnFieldPo.getOptions().setShow(!map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_hidden"));

                            //判断是否只读
                            if (map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_read")) {

                                //是只读
                                //判断是否可写
                                if (map.get(formFieldPo.getModel() + "_" + columnFieldPo.getModel() + "_write")) {

                                    //可编辑
                                    columnFieldPo.getOptions().setDisabled(false);
                                } else {


                                    columnFieldPo.getOptions().setDisabled(true);

                                }
                            } else {

                                columnFieldPo.getOptions().setDisabled(true);

                            }

                        }

                    } else {

                        // Plain fields are matched by mainTableKey and model. A field with no
                        // required entry keeps the required flag from its template.
                        Boolean isRequired = map.get(mainTableKey + "_" + formFieldPo.getModel() + "_required");

                        if (isRequired != null) {

                            // Here a null is guarded before unboxing, unlike the container
                            // columns.
                            formFieldPo.getOptions().setRequired(isRequired);

                            //设置必填型
                            if (isRequired) {

                                // A required field also gets a non-null rule with the message
                                // "必填", checked on blur.
                                FormFieldRule requiredFormFieldRule = new FormFieldRule();
                                requiredFormFieldRule.setCustomerType(FormFieldRule.NO_NULL);
                                requiredFormFieldRule.setMsg("必填");
                                requiredFormFieldRule.setTrigger(FormFieldRule.BLUR);

                                // The rule is added to the freshly parsed template, so rules do
                                // not build up across calls.
                                formFieldPo.getRules().add(requiredFormFieldRule);
                            }
                        }
                        //判断是否隐藏
                        Boolean isHidden = map.get(mainTableKey + "_" + formFieldPo.getModel() + "_hidden");

                        // If there is no hidden entry under the model, the field's key is tried
                        // instead.
                        if (isHidden == null) {

                            //按key查找
                            isHidden = map.get(mainTableKey + "_" + formFieldPo.getKey() + "_hidden");
                        }


                        // Fields without any hidden entry keep their show and disabled options
                        // from the template.
                        if (isHidden != null) {

                            // read and write are still looked up by model, so a field matched only
                            // by key finds no read entry and ends disabled.
                            Boolean isRead = map.get(mainTableKey + "_" + formFieldPo.getModel() + "_read");
                            if (isRead != null) {

                                //判断是否可写
                                Boolean isWrite = map.get(mainTableKey + "_" + formFieldPo.getModel() + "_write");
                                // Safe to unbox here because isRead being present means isWrite was
                                // written for the same field.
                                if (isWrite) {

                                    //可编辑
                                    formFieldPo.getOptions().setDisabled(false);
                                } else {


                                    formFieldPo.getOptions().setDisabled(true);
                                }
                            } else {

                                formFieldPo.getOptions().setDisabled(true);
                            }


                            // show is set last and is the inverse of the hidden flag.
                            formFieldPo.getOptions().setShow(!isHidden);
                        }
                    }
                }
            }


            // Returns the modified structure serialized back to JSON with fastjson.
            return JSON.toJSON(formStructPo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a parse error, a null business object or a missing map entry,
            // is rethrown as BusinessException carrying the original message.
            throw new BusinessException(e.getMessage());

        }
    }

    @Override
    public FormBusObject getBymodelViewCode(String modelViewCode) {
        // Looks the business object up by its model view code through the DAO.
        return formBusObjectDao.getBymodelViewCode(modelViewCode);
    }


}
