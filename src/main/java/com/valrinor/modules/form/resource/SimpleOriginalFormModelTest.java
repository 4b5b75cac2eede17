/*
 * Builds a sample SimpleOriginalFormModel in memory and serializes it with Jackson from a
 * standalone main. The form gets its settings from generateConfig and a single input field whose
 * options set a default value, font size and span. Any serialization failure is thrown out of main
 * as JsonProcessingException.
 */
package com.valrinor.modules.form.resource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrinor.form.model.FormConfig;
import com.valrinor.form.model.original.SimpleOriginalFormModel;
import com.valrinor.form.model.original.field.BaseOriginalFormField;
import com.valrinor.form.model.original.options.text.InputFieldOptions;

import java.util.ArrayList;
import java.util.List;

public class SimpleOriginalFormModelTest {


    public static void main(String[] args) throws JsonProcessingException {
        SimpleOriginalFormModel simpleOriginalFormModel = new SimpleOriginalFormModel();
        // Arguments go in the order form name, custom class, size, label position, label width.
        // Here the custom class is empty, the size is small, and labels are right-aligned with
        // width 100.
        simpleOriginalFormModel.setConfig(generateConfig("请假流程","","small","right",100));

        List<BaseOriginalFormField> list = new ArrayList<>();
        BaseOriginalFormField inputField = new BaseOriginalFormField();
        inputField.setType("input");
        inputField.setName("input");
        inputField.setIcon("icon-input");
        inputField.setKey("icon-input");
        inputField.setModel("icon-input");
        inputField.setRules(null);
        InputFieldOptions inputFieldOptions = new InputFieldOptions();
        inputFieldOptions.setDefaultValue("123");
        inputFieldOptions.setFontSize(12);
        inputFieldOptions.setSpan(12);
        inputField.setOptions(inputFieldOptions);

        list.add(inputField);

        simpleOriginalFormModel.setList(list);
        ObjectMapper objectMapper = new ObjectMapper();
        // Serializing walks the whole nested model, including the config, the field list and the
        // field options, so a type Jackson cannot handle fails at this call.
        objectMapper.writeValueAsString(simpleOriginalFormModel);
    }

    /**
     * Copies its five arguments onto a new FormConfig. Note that the parameter order differs from
     * the order of the setter calls below.
     */
    private static FormConfig generateConfig(String formName,String customClass,String size,String labelPosition,int labelWidth){
        FormConfig formConfig = new FormConfig();
        formConfig.setCustomClass(customClass);
        formConfig.setFormName(formName);
        formConfig.setSize(size);
        formConfig.setLabelPosition(labelPosition);
        formConfig.setLabelWidth(labelWidth);
        return formConfig;
    }


}
