/*
 * Extends the generator mapper with a table-existence count and an insert whose SQL values come
 * from a parameter map.
 */
package com.valrinor.modules.form.dao;

import java.util.Map;

import org.mybatis.spring.annotation.MapperScan;

@MapperScan
public interface MySQLGeneratorDao extends GeneratorDao {

    long tableExist(String tableName);

    void executeInsertSQL(Map<String, Object> map);
}
