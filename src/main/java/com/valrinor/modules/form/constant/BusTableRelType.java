/*
 * Names the three roles a table can take in a business object's relation tree, each tied to its
 * JSON key.
 */
package com.valrinor.modules.form.constant;

/**
 * 业务对象中表的关系类型（关系 JSON 里的 type）。
 */
public enum BusTableRelType {
    /** 主表 */
    MAIN("main"),
    /** 一对一子表 */
    ONE_TO_ONE("oneToOne"),
    /** 一对多子表 */
    ONE_TO_MANY("oneToMany");

    private final String key;

    BusTableRelType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The comparison is case-sensitive, so onetoone does not match ONE_TO_ONE, and null never
     * matches.
     */
    public boolean equalsWithKey(String key) {
        return this.key.equals(key);
    }
}
