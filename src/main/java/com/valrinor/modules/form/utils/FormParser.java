/*
 * Turns a submitted form JSON string into a map of field id to value, reading either its "values"
 * or its "beans" object. readTreeHandler converts "values" with Jackson and keeps nested types.
 * readTreeBeansHandler routes "beans" through readTree, which flattens values to text and turns
 * each array into a fastjson JSONArray of JSONObjects. Both return null when the key is absent or
 * the input fails to parse.
 */
package com.valrinor.modules.form.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormParser {


    /**
     * One mapper is shared by all static calls; nothing here reconfigures it after creation.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();

    public static Map<String, Object> readTree(JsonNode valuesNode){
        Map<String, Object> map = new HashMap<>();
        Iterator<String> fieldIdIterator = valuesNode.fieldNames();
        while (fieldIdIterator.hasNext()){
            String fieldId = fieldIdIterator.next();
            JsonNode fieldNode = valuesNode.get(fieldId);
            // Array elements are read as objects; a scalar element has no field names, so it
            // becomes an empty JSONObject.
            if (fieldNode.isArray()){

                JSONArray jsonArray = new JSONArray();

                // 数组字段：每个元素转为JSONObject，值统一取文本
                for (JsonNode objNode : fieldNode){
                    Iterator<String> stringIterator = objNode.fieldNames();

                    JSONObject innerJsonObject = new JSONObject();

                    while (stringIterator.hasNext()){

                        String innerFieldId = stringIterator.next();

                        JsonNode jsonNode = objNode.get(innerFieldId);

                        // asText flattens each value: the number 5 becomes "5", while a nested
                        // object or array becomes "" because container nodes give empty text.
                        innerJsonObject.put(innerFieldId, jsonNode.asText());
                    }
                    jsonArray.add(innerJsonObject);
                }
                map.put(fieldId,jsonArray);

            }else {

                // Nested objects land here too and are stored as "", since only arrays get the
                // per-element handling.
                map.put(fieldId,fieldNode.asText());
            }

        }
        return map;
    }

    public  static Map<String, Object> readTreeHandler(String formValue){
        Map<String, Object> result =null;
        try {
            JsonNode submittedNode = objectMapper.readTree(formValue);
            if (submittedNode == null || submittedNode.get("values") == null){
                return null;
            }
            JsonNode valuesNode = submittedNode.get("values");
            // Unlike the beans path, this keeps JSON types, so numbers stay numbers, nested
            // objects become maps and arrays become lists.
            result = (Map<String, Object>) objectMapper.convertValue(valuesNode, Map.class);
        } catch (IOException e) {
            // A parse error is only printed and result stays null, so callers cannot tell it apart
            // from a missing "values" key.
            e.printStackTrace();
        }
        return result;
    }

    public  static  Map<String,Object> readTreeBeansHandler(String formValue){
        Map<String, Object> result = null;
        try {
            JsonNode submittedNode = objectMapper.readTree(formValue);
            if (submittedNode == null || submittedNode.get("beans") == null){
                return null;
            }
            JsonNode beansNode = submittedNode.get("beans");
            result = readTree(beansNode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
