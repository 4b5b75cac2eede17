package com.valrinor.common.core.domain;

import java.io.Serializable;

/**
 * Common base of the module's records.
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
