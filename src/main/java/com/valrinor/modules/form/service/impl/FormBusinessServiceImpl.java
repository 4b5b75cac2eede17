/*
 * Manages form data models, each a main table row plus its column rows: saving, reading, counting
 * and turning them into real database tables through DbTableProcess. saveOrUpdate splits into
 * save, which mints snowflake ids and links every column to the new table id, and update, which
 * upserts columns one by one. doDbSynch turns the stored columns into create-table or update-table
 * SQL and records the table as created only after that SQL has run. handlerPhysicalTable writes
 * submitted form JSON into a business object's main table through getFormDataSaveSql, optionally
 * as a MySQL upsert.
 */
package com.valrinor.modules.form.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.valrinor.modules.form.db.exception.DBException;
import com.valrinor.common.db.operate.DbTypeOperate;
import com.valrinor.common.db.util.oConvertUtils;
import com.valrinor.common.utils.DateUtils;
import com.valrinor.common.utils.Result;
import com.valrinor.common.utils.SnowflakeIdWorkerUtils;
import com.valrinor.common.utils.StringUtil;
import com.valrinor.modules.db.entity.CgformConfigModel;
import com.valrinor.modules.db.entity.FormDataBaseConfig;
import com.valrinor.modules.db.utils.DbTableProcess;
import com.valrinor.modules.form.constant.PanGuColumnType;
import com.valrinor.modules.form.dao.FormBusinessDao;
import com.valrinor.modules.form.dao.FormBusinessModelColumnDao;
import com.valrinor.modules.form.dao.MySQLGeneratorDao;
import com.valrinor.modules.form.dto.FormGroupModelDto;
import com.valrinor.modules.form.dto.FormModelDto;
import com.valrinor.modules.form.entity.FormBusObject;
import com.valrinor.modules.form.entity.FormBusinessEntity;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;
import com.valrinor.modules.form.entity.FormModelVO;
import com.valrinor.modules.form.exception.BusinessException;
import com.valrinor.modules.form.handler.DbHandler;
import com.valrinor.modules.form.query.FormBusinessQuery;
import com.valrinor.modules.form.service.FormBusObjectService;
import com.valrinor.modules.form.service.FormBusinessService;
import com.valrinor.modules.form.utils.FillDataUtils;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("formBusinessService")
public class FormBusinessServiceImpl extends ServiceImpl<FormBusinessDao, FormBusinessEntity> implements FormBusinessService {
    /**
     * Shared by all calls. Jackson's ObjectMapper is thread-safe for readTree, and this one is
     * never reconfigured.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();

    @Autowired
    private FormBusObjectService formBusObjectService;

    @Autowired
    private FormBusinessDao formBusinessDao;

    @Autowired
    private FormBusinessModelColumnDao formBusinessModelColumnDao;

    @Autowired
    private FormDataBaseConfig dataBaseConfig;
    /**
     * Runs the generated insert. The map passed in holds the SQL text under execute_sql_string
     * together with its bound values.
     */
    @Autowired
    private MySQLGeneratorDao mySQLGeneratorDao;

    @Override
    public Result listByGroupId(IPage<FormBusinessEntity> page, Map<String, Object> params, FormBusinessQuery formBusinessQuery, String appId) {
        IPage<FormBusinessEntity> formBusinessEntities = formBusinessDao.listByGroupId(page, params, formBusinessQuery, appId);
        List<FormBusinessEntity> records = formBusinessEntities.getRecords();

        return Result.ok()
                .put("count", formBusinessEntities.getTotal())
                .put("data", records);
    }

    @Override
    public Result saveOrUpdate(FormModelVO formModelVO, String userId,String appId) {
        // 插入表单主表
        FormBusinessEntity formBusinessEntity = formModelVO.getFormBusinessEntity();
        String tableName = formBusinessEntity.getTableName();
        String modelName = formBusinessEntity.getModelName();
        String tableId;
        if (StringUtils.isNotEmpty(formBusinessEntity.getId())) {
            update(formModelVO, userId);
            tableId = formBusinessEntity.getId();
        } else {
            // 判断表名或者实体名称是否存在
            List<FormBusinessEntity> existFebList = formBusinessDao.getByKeyOrModelName(tableName, modelName,appId);
            if (!existFebList.isEmpty()) {
                return Result.error("表名或者实体名称已经存在");
            }
            tableId = save(formModelVO, userId,appId);
        }
        return Result.ok().put("tableId", tableId);
    }

    /**
     * Columns arrive as a mixed list. Rows with an id are overwritten in place, and rows without
     * one get a fresh snowflake id and are linked to this table. Columns missing from the list
     * stay in the database, because removal goes through deleteColumnById.
     */
    private void update(FormModelVO formModelVO, String userId) {
        // 更新主表
        FormBusinessEntity formBusinessEntity = formModelVO.getFormBusinessEntity();
        formBusinessDao.updateByPrimaryKey(formBusinessEntity);
        String tableId = formBusinessEntity.getId();
        // 更新字段表
        List<FormBusinessModelColumnEntity> formBusinessModelColumnEntityList = formModelVO.getFormBusinessModelColumnEntityList();

        for (FormBusinessModelColumnEntity fbmc : formBusinessModelColumnEntityList) {
            fbmc.setUpdateBy(userId);
            fbmc.setUpdateTime(DateUtils.getCurrentDate());
            if (StringUtils.isNotEmpty(fbmc.getId())) {
                formBusinessModelColumnDao.updateByPrimaryKey(fbmc);
            } else {
                // 新增
                fbmc.setId(SnowflakeIdWorkerUtils.getNextId());
                fbmc.setTableId(tableId);
                fbmc.setCreateBy(userId);
                fbmc.setCreateTime(DateUtils.getCurrentDate());
                formBusinessModelColumnDao.insert(fbmc);
            }
        }
    }

    /**
     * The table id is minted before the main row exists, so every column can be linked to it
     * first. The main row is saved next, and the columns are then inserted in one batch. Create
     * and update times are both set to now, and tenantId comes from appId on both the table and
     * its columns.
     */
    private String save(FormModelVO formModelVO, String userId,String appId) {
        FormBusinessEntity formBusinessEntity = formModelVO.getFormBusinessEntity();
        List<FormBusinessModelColumnEntity> formBusinessModelColumnEntityList = formModelVO.getFormBusinessModelColumnEntityList();
        String tableId = SnowflakeIdWorkerUtils.getNextId();
        List<FormBusinessModelColumnEntity> insertBatchList = new ArrayList<>(formBusinessModelColumnEntityList.size());
        // 处理字段
        for (FormBusinessModelColumnEntity fbmc : formBusinessModelColumnEntityList) {
            fbmc.setTableId(tableId);
            fbmc.setCreateBy(userId);
            fbmc.setTenantId(appId);
            fbmc.setCreateTime(DateUtils.getCurrentDate());
            fbmc.setId(SnowflakeIdWorkerUtils.getNextId());
            insertBatchList.add(fbmc);
        }

        formBusinessEntity.setId(tableId);
        formBusinessEntity.setCreateBy(userId);
        formBusinessEntity.setTenantId(appId);
        formBusinessEntity.setCreateTime(DateUtils.getCurrentDate());
        formBusinessEntity.setUpdateTime(DateUtils.getCurrentDate());
        formBusinessDao.save(formBusinessEntity);

        // 插入字段
        formBusinessModelColumnDao.insertBatch(insertBatchList);
        return tableId;
    }

    @Override
    public Result getTableAndColumn(String id) {
        FormModelVO formModelVO = getTableAndColumns(id);
        return Result.ok().put("data", formModelVO);
    }


    @Override
    public FormModelVO getTableAndColumns(String id) {
        FormBusinessEntity formBusinessEntity = formBusinessDao.selectByTableId(id);
        FormModelVO formModelVO = new FormModelVO();
        formModelVO.setFormBusinessEntity(formBusinessEntity);
        List<FormBusinessModelColumnEntity> formBusinessModelColumnEntities = formBusinessModelColumnDao.selectByTableId(id);
        formModelVO.setFormBusinessModelColumnEntityList(fillColumn(formBusinessModelColumnEntities));
        return formModelVO;
    }

    @Override
    public Result delete(String tableId) {
        formBusinessDao.deleteByPrimaryKey(tableId);
        return Result.ok("删除成功");
    }

    @Override
    public Result deleteColumnById(String id) {
        formBusinessModelColumnDao.deleteById(id);
        return Result.ok();
    }

    /**
     * Mutates each entity in place and returns them in the original order; an empty input yields
     * an empty list.
     */
    private List<FormBusinessModelColumnEntity> fillColumn(List<FormBusinessModelColumnEntity> formBusinessModelColumnEntities) {
        List<FormBusinessModelColumnEntity> resultFormBusinessModelColumnEntities = new ArrayList<>(formBusinessModelColumnEntities.size());
        for (FormBusinessModelColumnEntity fbmc : formBusinessModelColumnEntities) {
            String dataType = fbmc.getDataType();
            PanGuColumnType columnType = PanGuColumnType.getByDbDataType(dataType);
            fbmc.setDataType(columnType.getKey());
            resultFormBusinessModelColumnEntities.add(fbmc);
        }
        return resultFormBusinessModelColumnEntities;
    }

    @Override
    public Result queryModelListCount() {
        List<FormModelDto> formModelDtoList = formBusinessDao.queryModelListCount();
        // Keyed by month for FillDataUtils.fillData, which writes its output into result. toMap
        // throws IllegalStateException if the DAO returns two rows for the same month.
        Map<Integer, FormModelDto> monthToCount = formModelDtoList.stream().collect(Collectors.toMap(FormModelDto::getMonth, formModelDto -> formModelDto));
        // 填充数据
        List<FormModelDto> result = new ArrayList<>();
        FillDataUtils.fillData(monthToCount, result);
        return Result.ok().put("formModelCount", result);
    }

    @Override
    public Result getModelGroupCount() {
        List<FormGroupModelDto> formModelDtoList = formBusinessDao.getModelGroupCount();
        return Result.ok().put("formModelGroupCount", formModelDtoList);
    }

    @Override
    public void insertBatch(List<FormBusinessEntity> list) {
        formBusinessDao.insertBatch(list);
    }

    @Override
    public List<FormBusinessEntity> queryByIdList(List idList) {
        return formBusinessDao.queryByIdList(idList);
    }

    @Override
    public Result dbCreate(String id) {
        FormBusinessEntity formBusinessEntity = formBusinessDao.selectByTableId(id);
        if (formBusinessEntity == null) {
            return Result.error("数据不存在");
        }
        String tableId = formBusinessEntity.getId();
        List<FormBusinessModelColumnEntity> fieldList = formBusinessModelColumnDao.getByTableId(tableId);
        String tableName = formBusinessEntity.getTableName();
        CgformConfigModel model = new CgformConfigModel();
        model.setTableName(tableName);
        model.setColumns(fieldList);
        model.setDbConfig(dataBaseConfig);
        DbTableProcess dbTableProcess = null;
        try {
            dbTableProcess = new DbTableProcess();
            dbTableProcess.getDbTableHandle().judgeTableIsExist(tableName).booleanValue();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public com.valrinor.common.entity.Result handlerPhysicalTable(String bpmId, String code, String busData, String instanceId, boolean update) {
        JsonNode jsonNode = null;
        try {
            jsonNode = objectMapper.readTree(busData);
            if (!(jsonNode instanceof NullNode)) {
                // 生成表单数据保存sql 入库
                ((ObjectNode) jsonNode).put("business_key", instanceId);
                //处理表单数据为json，并生成insert语句
                Map<String, Object> formDataSaveSql = getFormDataSaveSql(code, jsonNode, instanceId);
                // Every map key except the SQL text becomes key=VALUES(key), which covers id_ plus
                // whatever keys DbHandler added. For example, keys id_, name and
                // execute_sql_string produce "... on duplicate key update
                // id_=VALUES(id_),name=VALUES(name)". The containsKey guard skips this when no SQL
                // was built.
                if (update && formDataSaveSql.containsKey("execute_sql_string")) {
                    //更新：主键已存在时改写提交的字段
                    String columns = formDataSaveSql.keySet().stream().filter(key -> !"execute_sql_string".equals(key))
                            .map(key -> key + "=VALUES(" + key + ")").collect(Collectors.joining(","));
                    formDataSaveSql.put("execute_sql_string", formDataSaveSql.get("execute_sql_string") + " on duplicate key update " + columns);
                }
                mySQLGeneratorDao.executeInsertSQL(formDataSaveSql);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new BusinessException(e.getMessage());
        }
        return new com.valrinor.common.entity.Result();
    }

    /**
     * Builds a MyBatis insert for the table named by tableKey in the business object's
     * relationJson and returns the bound values, with the SQL text under execute_sql_string.
     * Stored column definitions drive the column list, not the JSON: id_ always comes first, and
     * every other column is added only when the JSON has that key. A missing business object,
     * empty relationJson, no columns, or a SQLException or DBException all return the map without
     * execute_sql_string.
     */
    public Map<String, Object> getFormDataSaveSql(String modelViewCode, JsonNode json, String processInstanceId) {
        // Each kept column is appended with a leading comma, so both strings slot straight after
        // id_ in the final SQL.
        StringBuffer columnSql = new StringBuffer(); //key
        StringBuffer valueSql = new StringBuffer(); //value
        Map<String, Object> params = new HashMap<String, Object>();
        // 根据modelViewCode获取业务对象
        FormBusObject formBusObject = formBusObjectService.getBymodelViewCode(modelViewCode);
        if (formBusObject != null) {
            String relationJson = formBusObject.getRelationJson();
            if (StringUtils.isNotEmpty(relationJson)) {
                JSONObject jsonObject = JSON.parseObject(relationJson);
                String mainTableKey = jsonObject.get("tableKey").toString();
                String dataBase = "";
                String keyFieldValue = null;
                boolean hasKey = false;
                try {
                    DbTableProcess dbTableProcess = new DbTableProcess();
                    dataBase = DbTypeOperate.getDatabaseType();
                    List<FormBusinessModelColumnEntity> fieldList =
                            formBusinessModelColumnDao.getByTableName(mainTableKey);
                    if (fieldList != null && fieldList.size() > 0) {
                        for (FormBusinessModelColumnEntity item : fieldList) {
                            String key = item.getColumnKey();
                            if (null == key) {
                                continue;
                            }
                            // The key column is matched ignoring case and is never appended to
                            // columnSql, because id_ is written separately. path never returns
                            // null, so a missing id_ gives an empty text instead of an exception.
                            if ("id_".equals(key.toLowerCase())) {
                                hasKey = true;
                                keyFieldValue = json.path("id_").asText();
                                continue;
                            }
                            // json.get is null only when the key is absent; a field sent as JSON
                            // null is still included. createBy and createTime, compared ignoring
                            // case, are kept even when absent.
                            if (json.get(key) == null
                                    && !"createBy".equalsIgnoreCase(key)
                                    && !"createTime".equalsIgnoreCase(key)) {
                                continue;
                            } else {
                                columnSql.append("," + key);
                                // DbHandler receives params so it can bind this column's value
                                // there, and the fragment it returns goes into the values list.
                                String sqlValue = DbHandler.initMybatisValueWithJdbcType(dataBase, item, json, params);
                                valueSql.append("," + sqlValue);
                            }
                        }
                        // Example: for columns name and age with no id_ column and JSON
                        // {"name":"a"}, hasKey stays false, age is skipped, a snowflake id is
                        // minted, and the SQL becomes insert into <table>(id_,name)
                        // values(#{id_,jdbcType=VARCHAR},<fragment for name>).
                        if (!hasKey || oConvertUtils.isEmpty(keyFieldValue)) {
                            keyFieldValue = SnowflakeIdWorkerUtils.getNextId();
                        }

                        params.put("id_", keyFieldValue);
                        String sql = "insert into " + DbHandler.getRealTableName(mainTableKey) + "(" + "id_" + columnSql.toString() + ") values(" + "#{id_,jdbcType=VARCHAR}" + valueSql.toString() + ")";
                        params.put("execute_sql_string", sql);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (DBException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    @Override
    public Result doDbSynch(String id) {
        FormBusinessEntity formBusinessEntity = formBusinessDao.selectByTableId(id);
        if (formBusinessEntity == null) {
            return Result.error("数据不存在");
        }
        String tableId = formBusinessEntity.getId();
        List<FormBusinessModelColumnEntity> fieldList =
                formBusinessModelColumnDao.getByTableId(tableId);
        String tableName = formBusinessEntity.getTableName();
        // 判断表名称是否是数字开头，开头是数字，数据库创建表报错
        if (StringUtil.isStartWithNumber(tableName)) {
            return Result.error("表名不能是数字开头");
        }

        CgformConfigModel model = new CgformConfigModel();
        model.setTableName(tableName);
        model.setColumns(fieldList);
        model.setDbConfig(dataBaseConfig);
        // Set only in memory here; updateByPrimaryKey persists it once all DDL has run.
        formBusinessEntity.setCreatedTable(true);
        try {
            //创建表 SQL 生成、更新表 SQL 生成
            DbTableProcess dbTableProcess = new DbTableProcess();
            boolean isExist = dbTableProcess.getDbTableHandle().judgeTableIsExist(tableName);
            if (!isExist) {
                //表不存在
                List<FormBusinessModelColumnEntity> all = new ArrayList<>(fieldList.size());
                for (FormBusinessModelColumnEntity p : fieldList) {
                    all.add(p);
                }

                // 这些类型的列先不参与建表，建表后再通过更新表补上
                List<FormBusinessModelColumnEntity> delColumns = fieldList.stream()
                        .filter(column -> column.getJavaType().equals("double") || column.getJavaType().equals("bigint")
                                || column.getJavaType().equals("tinyint") || column.getJavaType().equals("json")).collect(Collectors.toList());

                fieldList.removeAll(delColumns);
                model.setColumns(fieldList);
                // createTable is static and works from the model alone, while updateTable runs on
                // this DbTableProcess instance.
                DbTableProcess.createTable(model);

                if (delColumns != null && delColumns.size() > 0) {
                    model.setColumns(all);
                    List<String> list = dbTableProcess.updateTable(model);
                    for (String sql : list) {
                        // Blank statements are skipped, and so is any statement that mentions id_,
                        // status_ or business_key_, even if it also touches other columns. The
                        // same filter is repeated in the else branch.
                        if (!oConvertUtils.isEmpty(sql) && !oConvertUtils.isEmpty(sql.trim()) && !sql.contains("id_") && !sql.contains("status_") && !sql.contains("business_key_")) {
                            baseMapper.executeDDL(sql);
                        }
                    }
                }
            } else {
                // For an existing table, the full column list goes to updateTable, and the same
                // filter decides which returned statements run.
                List<String> list = dbTableProcess.updateTable(model);
                for (String sql : list) {
                    if (!oConvertUtils.isEmpty(sql) && !oConvertUtils.isEmpty(sql.trim()) && !sql.contains("id_") && !sql.contains("status_") && !sql.contains("business_key_")) {
                        baseMapper.executeDDL(sql);
                    }
                }
            }
            formBusinessDao.updateByPrimaryKey(formBusinessEntity);
        } catch (IOException e) {
            e.printStackTrace();
            return Result.error(e.getMessage());
        } catch (TemplateException e) {
            e.printStackTrace();
            return Result.error(e.getMessage());
        } catch (SQLException e) {
            e.printStackTrace();
            return Result.error(e.getMessage());
        } catch (DBException e) {
            e.printStackTrace();
            return Result.error(e.getMessage());
        }
        return Result.ok();
    }
}
