/*
 * Turns one form column into one fragment of a create table statement. Callers use
 * convertElementToDDLScript, which first asks the subclass's isSupport and only then calls its
 * doConvertElementToDDLScript. getDataTypeKey gives the key that FormTableConverter registers the
 * converter under.
 */
package com.valrinor.modules.form.core;

import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

public abstract class BaseFormColumnConverter {


    /**
     * @return 该转换器对应的字段数据类型名称
     */
    protected abstract String getDataTypeKey();
    /**
     * @return 该转换器是否支持对该字段的转换
     */
    protected abstract boolean isSupport(FormBusinessModelColumnEntity formColumnVO);

    /**
     * 将一个字段转换成对应的建表DDL片段, 不支持时返回空串.
     *
     */
    protected String convertElementToDDLScript(FormBusinessModelColumnEntity formColumnVO) {

        // For the four converters FormTableConverter registers, the lookup key equals the literal
        // that isSupport tests, so the empty string is returned only when a converter is called
        // directly with another data type.
        if (isSupport(formColumnVO)) {
            // 调用子类的方法来真正执行转换
            return doConvertElementToDDLScript(formColumnVO);
        }

        return "";
    }
    /**
     * 将一个字段转换成对应的建表DDL片段, 并返回. 此方法由子类实现
     *
     */
    protected abstract String doConvertElementToDDLScript(FormBusinessModelColumnEntity formColumnVO);
}
