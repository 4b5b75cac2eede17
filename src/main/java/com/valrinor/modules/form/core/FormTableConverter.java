/*
 * Assembles a whole create table statement from a FormModelVO. The table name and table comment
 * come from its FormBusinessEntity. Each column fragment comes from the converter registered under
 * that column's data type, and the fragments are joined in list order. The registry is a static
 * map filled when the class loads and shared by every instance.
 */
package com.valrinor.modules.form.core;

import com.valrinor.modules.form.entity.FormBusinessEntity;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;
import com.valrinor.modules.form.entity.FormModelVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FormTableConverter {


    /**
     * Keyed by getDataTypeKey; calling addConverter with a key that is already present replaces
     * the earlier converter.
     */
    protected static Map<String, BaseFormColumnConverter> convertersByDataType = new HashMap<String, BaseFormColumnConverter>();

    static {
        addConverter(new VarCharConverter());
        addConverter(new NumberConverter());
        addConverter(new DateConverter());
        addConverter(new ClobConverter());
    }


    public static void addConverter(BaseFormColumnConverter converter) {
        convertersByDataType.put(converter.getDataTypeKey(), converter);
    }

    public String convertElementToDDLScript(FormModelVO formModelVO) {
        List<FormBusinessModelColumnEntity> formColumnVOList=formModelVO.getFormBusinessModelColumnEntityList();
        StringBuffer stringBuffer = new StringBuffer();
        FormBusinessEntity formBusinessEntity=formModelVO.getFormBusinessEntity();

        String tableName=formBusinessEntity.getTableName();
        stringBuffer.append("create table ");
        stringBuffer.append(tableName);
        stringBuffer.append("(\n");
        for (int i=0;i<formColumnVOList.size();i++) {
            FormBusinessModelColumnEntity column =formColumnVOList.get(i);
            // The column's data type must be one of the registered keys ("varchar", "number",
            // "date", "blob"), because the map lookup has no fallback.
            String columnDdl = convertersByDataType.get(column.getDataType()).convertElementToDDLScript(column);
            stringBuffer.append(columnDdl);
            // The separator goes only between columns. Since each fragment ends in a newline, the
            // comma starts the next line: two columns give "create table t(\ntitle varchar(50) \n,
            // age INT \n\n);".
            if(i<formColumnVOList.size()-1)
                stringBuffer.append(", ");
        }
        stringBuffer.append("\n)");
        // The table comment is placed after the closing parenthesis and before the semicolon, with
        // single quotes doubled.
        if(StringUtils.isNotEmpty(formBusinessEntity.getDescription())){
            stringBuffer.append("COMMENT  '"+formBusinessEntity.getDescription().replace("'", "''")+" '");
            stringBuffer.append(" ");
        }
        stringBuffer.append(";");

        return stringBuffer.toString();
    }
}
