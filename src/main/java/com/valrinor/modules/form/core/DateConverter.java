/*
 * Builds the DDL line for a "date" column. The SQL type comes from the column's format string
 * through appendType, not from the data type key. The rest of the line follows the same name,
 * type, not null, default, comment order as the other converters, with single quotes doubled in
 * the default and the description.
 */
package com.valrinor.modules.form.core;

import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import org.apache.commons.lang3.StringUtils;

public class DateConverter extends BaseFormColumnConverter{

    @Override
    protected String getDataTypeKey() {
        return "date";
    }

    @Override
    protected boolean isSupport(FormBusinessModelColumnEntity formColumnVO) {
        return formColumnVO.getDataType().equals("date");
    }

    @Override
    protected String doConvertElementToDDLScript(FormBusinessModelColumnEntity formColumnVO) {

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(formColumnVO.getName());
        stringBuffer.append(" ");
        // appendType writes its own trailing space, so no separator is appended after the type
        // here.
        appendType(formColumnVO,stringBuffer);

        if(formColumnVO.isRequired()){
            stringBuffer.append("not  null");
            stringBuffer.append(" ");
        }
        if(StringUtils.isNotEmpty(formColumnVO.getDefaultValue())){
            stringBuffer.append("DEFAULT  '"+formColumnVO.getDefaultValue().replace("\\", "\\\\").replace("'", "''")+"'");
            stringBuffer.append(" ");
        }
        if(StringUtils.isNotEmpty(formColumnVO.getDescription())){
            stringBuffer.append("COMMENT  '"+formColumnVO.getDescription().replace("'", "''")+" '");
            stringBuffer.append(" ");
        }
        stringBuffer.append("\n");

        return stringBuffer.toString();

    }
    /**
     * Maps the format to a column type by exact string match. "yyyy-MM-dd" gives date, "HH:mm:ss"
     * gives time, and "yyyy-MM-dd HH:mm:ss" gives datetime. Any other non-empty format, and a null
     * or empty one, also gives datetime. For example, "yyyy/MM/dd" or "yyyy-MM-dd " with a
     * trailing space both yield datetime.
     */
    private void appendType(FormBusinessModelColumnEntity formColumnVO,StringBuffer stringBuffer)
    {
        String format=formColumnVO.getFormat();
        if(StringUtils.isNotEmpty(format)){
            if(format.equals("yyyy-MM-dd")){
                stringBuffer.append("date ");
            }
            else if(format.equals("yyyy-MM-dd HH:mm:ss")){
                stringBuffer.append("datetime ");
            }
            else if(format.equals("HH:mm:ss")){
                stringBuffer.append("time ");
            }
            else{
                stringBuffer.append("datetime ");
            }
        }else{
            stringBuffer.append("datetime ");
        }


    }
}
