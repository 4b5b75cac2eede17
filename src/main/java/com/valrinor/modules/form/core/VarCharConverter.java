/*
 * Builds the DDL line for a "varchar" column. It is the only converter here that puts a length in
 * the type, taken from the column's attrLength. The optional not null, default and comment parts
 * follow in the same order as the other converters.
 */
package com.valrinor.modules.form.core;

import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import org.apache.commons.lang3.StringUtils;


public class VarCharConverter extends BaseFormColumnConverter{
    @Override
    protected String getDataTypeKey() {
        return "varchar";
    }

    @Override
    protected boolean isSupport(FormBusinessModelColumnEntity formColumnVO) {
        return formColumnVO.getDataType().equals("varchar");
    }

    @Override
    protected String doConvertElementToDDLScript(FormBusinessModelColumnEntity formColumnVO) {

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(formColumnVO.getName());
        stringBuffer.append(" ");
        stringBuffer.append(getDataTypeKey());
        stringBuffer.append("(");
        // For example, a column named title with attrLength 50 starts as "title varchar(50) "
        // before the optional parts.
        stringBuffer.append(formColumnVO.getAttrLength());
        stringBuffer.append(")");
        stringBuffer.append(" ");

        if(formColumnVO.isRequired()){
            stringBuffer.append("not  null");
            stringBuffer.append(" ");
        }
        if(StringUtils.isNotEmpty(formColumnVO.getDefaultValue())){
            stringBuffer.append("DEFAULT  '"+formColumnVO.getDefaultValue().replace("\\", "\\\\").replace("'", "''")+"'");
            stringBuffer.append(" ");
        }
        if(StringUtils.isNotEmpty(formColumnVO.getDescription())){
            // Only single quotes are doubled in the description, not backslashes as in the default
            // above; a description of user's name becomes COMMENT  'user''s name '.
            stringBuffer.append("COMMENT  '"+formColumnVO.getDescription().replace("'", "''")+" '");
            stringBuffer.append(" ");
        }
        stringBuffer.append("\n");

        return stringBuffer.toString();

    }
}
