package com.valrinor.modules.form.po;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form template (page JSON) read with fastjson so that permissions can be applied to its
 * widgets. Only "list" is read as widgets; every other key (e.g. "config") is kept as it was and
 * written back at the top level.
 */
public class FormStructPo implements ExtraProcessable {

    private List<FormFieldPo> list;

    private Map<String, Object> otherKeys = new LinkedHashMap<>();

    public List<FormFieldPo> getList() {
        return list;
    }

    public void setList(List<FormFieldPo> list) {
        this.list = list;
    }

    @JSONField(unwrapped = true)
    public Map<String, Object> getOtherKeys() {
        return otherKeys;
    }

    @Override
    public void processExtra(String key, Object value) {
        otherKeys.put(key, value);
    }
}
