/*
 * Spring service that returns table and column metadata from the generator DAO. After dependency
 * injection it constructs a DbTypeOperate from the injected data source.
 */
package com.valrinor.modules.form.service.impl;

import com.valrinor.common.db.operate.DbTypeOperate;
import com.valrinor.modules.form.dao.FormBusinessDao;
import com.valrinor.modules.form.dao.MySQLGeneratorDao;
import com.valrinor.modules.form.entity.TableColumnMetaDataEntity;
import com.valrinor.modules.form.entity.TableMetaDataEntity;
import com.valrinor.modules.form.service.MetadataService;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 元数据服务
 */
@Service("metadataService")
public class MetadataServiceImpl implements MetadataService {
    protected Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private DataSource dataSource;
    @Autowired
    protected FormBusinessDao formBusinessDao;
    @Autowired
    private MySQLGeneratorDao mySQLGeneratorDao;


    @PostConstruct
    public void init()  {
        // Runs once after injection. The created object is not stored, so only its constructor's
        // work takes effect.
        new DbTypeOperate(this.dataSource);
    }

    @Override
    public List<TableMetaDataEntity> queryAllTable(String tableName, String tenantId) {
        return this.mySQLGeneratorDao.queryAllTable(tableName,null);
    }

    @Override
    public List<TableColumnMetaDataEntity> queryColumnByTableName(String tableName, String tenantId) {
        // The table name and tenant id are forwarded to the DAO unchanged.
        return this.mySQLGeneratorDao.queryColumns(tableName,tenantId);
    }
}
