package com.valrinor.common.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

/**
 * Builds the mybatis-plus page of a list request from its "page" (from 1) and "limit" parameters.
 */
public class Query<T> {

    public static final String PAGE = "page";

    public static final String LIMIT = "limit";

    private static final long DEFAULT_PAGE = 1;

    private static final long DEFAULT_LIMIT = 10;

    /**
     * The page of params: "page" and "limit" as numbers or text; 1 and 10 when absent or blank.
     */
    public IPage<T> getPage(Map<String, Object> params) {
        long current = toLong(params == null ? null : params.get(PAGE), DEFAULT_PAGE);
        long size = toLong(params == null ? null : params.get(LIMIT), DEFAULT_LIMIT);
        return new Page<>(current, size);
    }

    private static long toLong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return defaultValue;
        }
        return Long.parseLong(text);
    }
}
