/*
 * Part of the stand-in for the form engine's queries (outside code, not available): the equality
 * conditions a query gathers, and singleResult() answering null for no row and, as the engine's
 * queries do, failing for more than one.
 */
package com.pangu.form.api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

abstract class FormQueries {

    protected final JdbcTemplate jdbcTemplate;
    protected final StringBuilder where = new StringBuilder(" where 1 = 1");
    protected final List<Object> params = new ArrayList<>();

    FormQueries(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    protected void condition(String column, String value) {
        where.append(" and ").append(column).append(" = ?");
        params.add(value);
    }

    static <T> T single(List<T> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() > 1) {
            throw new IllegalStateException("Query return " + list.size() + " results instead of max 1");
        }
        return list.get(0);
    }
}
