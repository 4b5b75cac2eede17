/*
 * Serves /form/sys/ endpoints that supply dropdown options for form fields. test3 returns a
 * catalogue of DictVO entries, where each alias is the path of an option endpoint and each name is
 * its label. test1 and test2 are those endpoints, and each builds a fixed list of value/label
 * options. A caller lists the catalogue, picks an alias, then requests that path to fill a select
 * field. Every response is a Result with the payload under the key "data".
 */
package com.valrinor.modules.form.resource;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pangu.form.api.FormService;
import com.pangu.form.engine.FormEngineConfiguration;
import com.valrinor.common.annotation.SysLog;
import com.valrinor.common.utils.Result;
import com.valrinor.common.web.AbstractController;
import com.valrinor.editor.form.FormJsonConverter;
import com.valrinor.form.model.FormFieldOptionsRemoteOptions;
import com.valrinor.modules.form.service.FormBusObjectService;
import com.valrinor.modules.form.service.FormDesignService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 表单系统相关接口
 *
 */
@Controller
@RequestMapping("/form/sys/")
public class FormSysController extends AbstractController {

    @Autowired
    private  FormService formService;

    @Autowired
    private FormDesignService formDesignService;


    private ObjectMapper objectMapper = new ObjectMapper();
    FormJsonConverter formJsonConverter = new FormJsonConverter();
    @Autowired
    private FormEngineConfiguration formEngineConfiguration;


    @Autowired
    private FormBusObjectService formBusObjectService;





    /**
     * 模拟数据1
     */
    @GetMapping("test1")
    @SysLog("模拟数据1")
    @ResponseBody
    public Result listAll(@RequestParam Map<String, Object> params)throws Exception{
        List<FormFieldOptionsRemoteOptions> list = new ArrayList<>();
        // The bound is inclusive, so i runs from 0 to 10 and the list holds 11 options. The last
        // option's strings end in Val10 and lable10.
        for (int i=0;i<=10;i++){
            FormFieldOptionsRemoteOptions option = new FormFieldOptionsRemoteOptions("模拟数据1_Val"+i,"模拟数据1_lable"+i);
            list.add(option);
        }
        // put chains onto Result.ok() and attaches the option list under "data", the key the other
        // endpoints here also use.
        return  Result.ok().put("data",list);
    }

    /**
     * 模拟数据2
     */
    @GetMapping("test2")
    @SysLog("模拟数据2")
    @ResponseBody
    public Result listAll2(@RequestParam Map<String, Object> params)throws Exception{
        List<FormFieldOptionsRemoteOptions> list = new ArrayList<>();
        // Builds the same 11 entries as test1 with a different text prefix, so the two sources can
        // be told apart once bound to a dropdown.
        for (int i=0;i<=10;i++){
            FormFieldOptionsRemoteOptions option = new FormFieldOptionsRemoteOptions("模拟数据2_Val"+i,"模拟数据2_lable"+i);
            list.add(option);
        }
        return  Result.ok().put("data",list);
    }




    /**
     * 获取所有表单中下拉框可以绑定的接口
     */
    @RequestMapping("test3")
    @SysLog("获取所有表单中下拉框可以绑定的接口")
    @ResponseBody
    public Result getALLDict(@RequestParam Map<String, Object> params)throws Exception{
        // Each alias must match a mapping in this controller, /form/sys/test1 or /form/sys/test2.
        // If a mapping is renamed without updating its alias, the catalogue entry points to a path
        // that no longer answers.
        List<DictVO> dictVOList = new ArrayList<>();
        DictVO dictVO1 = new DictVO("/form/sys/test1","测试1");
        DictVO dictVO2 = new DictVO("/form/sys/test2","测试2");
        dictVOList.add(dictVO1);
        dictVOList.add(dictVO2);
        return  Result.ok().put("data",dictVOList);
    }


    /**
     * Holds one catalogue entry: alias is an endpoint path and name is its display label. The
     * no-argument constructor and setters allow bean-style creation alongside the two-argument
     * constructor.
     */
    public static class DictVO{
        private String alias;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public DictVO(String alias, String name) {
            this.alias = alias;
            this.name = name;
        }

        public DictVO() {
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

}
