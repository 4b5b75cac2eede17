package com.valrinor.common.utils;

import java.io.Serializable;

/**
 * Return type of FormDesignService.queryPage, which answers no page yet.
 */
public class PageUtils implements Serializable {

    private static final long serialVersionUID = 1L;
}
