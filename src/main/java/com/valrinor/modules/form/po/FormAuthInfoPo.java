package com.valrinor.modules.form.po;

import java.util.List;

/**
 * One entry of the permission JSON a workflow deployment hands over (FORM_HTML of the definition):
 * the node it applies to ("StartEvent...", "UserTask..." or a task key) and the field switches of
 * each table.
 */
public class FormAuthInfoPo {

    private String nodeId;

    private List<FormTablePo> dataList;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<FormTablePo> getDataList() {
        return dataList;
    }

    public void setDataList(List<FormTablePo> dataList) {
        this.dataList = dataList;
    }
}
