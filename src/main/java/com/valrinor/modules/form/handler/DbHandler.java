/*
 * Static helpers for building dynamic SQL from form business model columns. Type-name constants
 * decide whether a column is numeric or a date, and the string constants are SQL fragments for
 * concatenation. getRealTableName strips a "$digits" version suffix from online model table names.
 * initMybatisValueWithJdbcType turns one JSON field into a MyBatis placeholder and puts its
 * converted value into the caller's params map. The placeholder and that map must be passed to the
 * same statement.
 */
package com.valrinor.modules.form.handler;

import com.fasterxml.jackson.databind.JsonNode;
import com.valrinor.common.utils.DateUtils;
import com.valrinor.common.utils.StringUtil;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Pattern;

public class DbHandler {
    public static final String NUM_TYPE_INT = "int";
    public static final String NUM_TYPE_INTEGER = "Integer";
    public static final String NUM_TYPE_DOUBLE = "double";
    public static final String NUM_TYPE_DECIMAL = "BigDecimal";
    public static final String NUM_TYPE_BLOB = "Blob";
    public static final String DATE_TYPE = "Date";
    public static final String DATE_TIME_TYPE = "datetime";
    public static final String TIMESTAMP_TYPE = "Timestamp";

    public static final String SQL_SELECT = "SELECT ";
    public static final String SQL_FROM = " FROM ";
    public static final String SQL_AND = " AND ";
    public static final String SQL_LIKE = " like ";
    public static final String SQL_COUNT = " COUNT(*) ";
    public static final String SQL_WHERE_TRUE = " where 1=1  ";
    public static final String SQL_WHERE = " where  ";
    public static final String SQL_ORDER = " ORDER BY ";
    public static final String SQL_ASC = "asc";
    public static final String SQL_DESC = "desc";
    public static final String SQL_EQ = "=";
    public static final String SQL_NE = "!=";
    public static final String SQL_GE = ">=";
    public static final String SQL_GT = ">";
    public static final String SQL_LE = "<=";
    public static final String SQL_LT = "<";
    public static final String SQL_OR = " or ";
    public static final String SQL_SQ = "'";
    public static final String SQLERVER_ZH = "N";
    public static final String SQL_COMMA = ",";

    public static final String P_KEY = "id_";
    public static final String BUSINESS_KEY = "business_key";
    /** 在线模型表名与版本号的分隔符 */
    public static final String ONLINE_TABLE_SPLIT_STR = "$";

    /**
     * 判断dbtype类型是否是数值型
     * @param dbtype
     * @return
     */
    public static boolean isNumField(String dbtype) {
        // Matching is case-sensitive, so "INT" or "Decimal" are not numeric; Blob is not counted
        // either.
        return (NUM_TYPE_INT.equals(dbtype) || NUM_TYPE_DOUBLE.equals(dbtype) || NUM_TYPE_DECIMAL.equals(dbtype)|| NUM_TYPE_INTEGER.equals(dbtype));
    }

    /**
     * 判断dbtype类型是否是日期型
     * */
    public static boolean isDateField(String dbtype) {
        // Case-insensitive, so "DATE", "DateTime" and "timestamp" all count as dates.
        return (DATE_TYPE.equalsIgnoreCase(dbtype)
                || DATE_TIME_TYPE.equalsIgnoreCase(dbtype)
                || TIMESTAMP_TYPE.equalsIgnoreCase(dbtype));
    }

    public static String getRealTableName(String tablename) {
        // "form_order$3" gives "form_order", and lastIndexOf makes "a$1$2" give "a$1". "form$v2"
        // is returned unchanged because its suffix is not all digits.
        if (Pattern.matches("^[a-zA-z].*\\$\\d+$", tablename)) {
            return tablename.substring(0, tablename.lastIndexOf(ONLINE_TABLE_SPLIT_STR));
        }
        return tablename;
    }

    public static String initMybatisValueWithJdbcType(String dataBase, FormBusinessModelColumnEntity item, JsonNode json, Map<String, Object> params) {
        String value = "";
        String dbType = item.getDataType();
        // The column key is both the params key and the placeholder name; two columns with the
        // same key overwrite each other's value.
        String field = item.getColumnKey();
        // An absent field yields the literal "null" and no params entry. An explicit JSON null is
        // a node, not Java null, so it continues below, where asInt gives 0 and asText gives
        // "null".
        if(json.get(field) == null){
            return "null";
        }
        JsonNode jsonNode = json.get(field);
        if (NUM_TYPE_INT.equals(dbType)) {
            params.put(field, jsonNode.asInt());
            value = "#{" +field + ",jdbcType=INTEGER}";
        } else if (NUM_TYPE_DOUBLE.equals(dbType)) {
            params.put(field, jsonNode.asDouble());
            value = "#{" +field + ",jdbcType=DOUBLE}";
        } else if (NUM_TYPE_DECIMAL.equals(dbType)) {
            // The BigDecimal is built from the double, so input 0.1 becomes the double's full
            // binary expansion rather than exactly 0.1.
            params.put(field, new BigDecimal(jsonNode.asDouble()));
            value = "#{" +field + ",jdbcType=DECIMAL}";
        }else if (NUM_TYPE_BLOB.equals(dbType)) {
            params.put(field, jsonNode.asText());
            value = "#{" +field + ",jdbcType=BLOB}";
        } else if (DATE_TYPE.equals(dbType)) {
            String fieldVal = jsonNode.asText();
            params.put(field, fieldVal);
            value = "#{" +field  + "}";
        } else if (DATE_TYPE.equalsIgnoreCase(dbType) || DATE_TIME_TYPE.equalsIgnoreCase(dbType)) {
            String fieldVal = jsonNode.asText();
            if(StringUtil.isEmpty(fieldVal)){
                fieldVal = DateUtils.getCurrent();
            }
            params.put(field, fieldVal);
            value = "#{" +field  + "}";
        } else {
            params.put(field, jsonNode.asText());
            value =  "#{" +field + ",jdbcType=VARCHAR}";
        }
        return value;
    }
}
