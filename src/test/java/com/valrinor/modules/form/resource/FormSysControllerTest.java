/*
 * Checks the sample endpoints: test1 and test2 each answer eleven label/value options, and test3
 * lists both of them by alias.
 */
package com.valrinor.modules.form.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrinor.modules.form.ServiceTestBase;

import org.junit.jupiter.api.Test;

class FormSysControllerTest extends ServiceTestBase {

    @Test
    void test1AndTest2AnswerElevenOptions() {
        for (String n : new String[]{"1", "2"}) {
            JSONArray data = get("/form/sys/test" + n).getJSONArray("data");
            assertEquals(11, data.size());
            // Index 10 is the last of the eleven entries; index 0 is the first.
            assertEquals("模拟数据" + n + "_Val10", data.getJSONObject(10).getString("value"));
            assertEquals("模拟数据" + n + "_lable0", data.getJSONObject(0).getString("label"));
        }
    }

    @Test
    void test3AnswersTheTwoEndpointAliases() {
        JSONArray data = get("/form/sys/test3").getJSONArray("data");
        assertEquals(2, data.size());
        for (int i = 0; i < 2; i++) {
            JSONObject dict = data.getJSONObject(i);
            assertEquals("/form/sys/test" + (i + 1), dict.getString("alias"));
            // Each listed alias is a path that can be called directly.
            assertEquals(11, get(dict.getString("alias")).getJSONArray("data").size());
        }
    }
}
