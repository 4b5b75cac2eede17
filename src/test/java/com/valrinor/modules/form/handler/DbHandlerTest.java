/*
 * Checks how DbHandler turns one column and a JSON record into a MyBatis placeholder while putting
 * the converted value into a shared parameter map, and how a table name loses its $-suffix.
 */
package com.valrinor.modules.form.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DbHandlerTest {

    @Test
    void placeholdersAndBoundValuesForIntDateAndTextColumns() throws Exception {
        // e is empty, to see what date and datetime columns bind for it; t holds a quote, to show
        // that text is bound as a parameter and not written into the SQL.
        JsonNode json = new ObjectMapper().readTree("{\"n\":\"42\",\"d\":\"2026-01-02\",\"e\":\"\",\"t\":\"a'b\"}");
        Map<String, Object> params = new HashMap<>();
        String out = "";
        for (String spec : new String[]{"int:n", "Date:d", "date:e", "datetime:e", "varchar:t", "int:missing"}) {
            FormBusinessModelColumnEntity c = new FormBusinessModelColumnEntity();
            c.setDataType(spec.split(":")[0]);
            c.setColumnKey(spec.split(":")[1]);
            // Each placeholder is followed by a space; a key absent from the JSON gives the text
            // null and adds no parameter.
            out += DbHandler.initMybatisValueWithJdbcType("MYSQL", c, json, params) + " ";
        }
        assertEquals("#{n,jdbcType=INTEGER} #{d} #{e} #{e} #{t,jdbcType=VARCHAR} null ", out);
        // The int column's text "42" is bound as Integer 42, while the Date column keeps its text.
        assertEquals(42, params.remove("n"));
        assertEquals("2026-01-02", params.remove("d"));
        // The date and datetime columns both write key e; the value left there matches a
        // yyyy-MM-dd HH:mm:ss stamp rather than the empty text.
        assertTrue(params.remove("e").toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Map.of("t", "a'b"), params);
        assertEquals("orders", DbHandler.getRealTableName("orders$3"));
    }
}
