package com.valrinor.editor.form;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrinor.form.model.original.SimpleOriginalFormModel;

import java.util.LinkedHashMap;

/**
 * Reads and writes the designer's page JSON. Every key of the layout, the options of each widget
 * included, is kept, so a read followed by a write gives the same layout.
 */
public class FormJsonConverter {

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * @param json     the page JSON
     * @param original true: read it as the designer's layout, a {@link SimpleOriginalFormModel};
     *                 false: read it as a plain map of its keys
     * @throws IllegalArgumentException when the text is not such JSON
     */
    public Object convertToFormModel(String json, boolean original) {
        try {
            if (original) {
                return objectMapper.readValue(json, SimpleOriginalFormModel.class);
            }
            return objectMapper.readValue(json, LinkedHashMap.class);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("表单JSON格式不正确: " + e.getOriginalMessage(), e);
        }
    }

    /**
     * @return the page JSON of a layout read by {@link #convertToFormModel(String, boolean)}
     */
    public String convertToJson(Object model) {
        try {
            return objectMapper.writeValueAsString(model);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("表单模型无法转换为JSON: " + e.getOriginalMessage(), e);
        }
    }
}
