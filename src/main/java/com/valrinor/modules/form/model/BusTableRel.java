package com.valrinor.modules.form.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valrinor.modules.form.entity.FormBusObject;
import com.valrinor.modules.form.entity.FormBusinessEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a business object's RELATION_JSON: a business table (tableKey is the table name of a
 * business-table model), its relation type (main, one-to-one, one-to-many) and its child tables.
 * table and busObj are not in the JSON; they are filled in after parsing.
 */
public class BusTableRel {

    private String tableKey;

    private String tableComment;

    private String type;

    private List<BusTableRel> children = new ArrayList<>();

    /** the business-table model of tableKey, with its columns */
    private FormBusinessEntity table;

    /** the business object this relation belongs to */
    private FormBusObject busObj;

    /**
     * This node followed by all of its descendants, depth first.
     */
    public List<BusTableRel> list() {
        List<BusTableRel> result = new ArrayList<>();
        collect(this, result);
        return result;
    }

    private static void collect(BusTableRel rel, List<BusTableRel> result) {
        result.add(rel);
        if (rel.getChildren() != null) {
            for (BusTableRel child : rel.getChildren()) {
                collect(child, result);
            }
        }
    }

    public String getTableKey() {
        return tableKey;
    }

    public void setTableKey(String tableKey) {
        this.tableKey = tableKey;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<BusTableRel> getChildren() {
        return children;
    }

    public void setChildren(List<BusTableRel> children) {
        this.children = children == null ? new ArrayList<>() : children;
    }

    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public FormBusinessEntity getTable() {
        return table;
    }

    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public void setTable(FormBusinessEntity table) {
        this.table = table;
    }

    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public FormBusObject getBusObj() {
        return busObj;
    }

    @JsonIgnore
    @JSONField(serialize = false, deserialize = false)
    public void setBusObj(FormBusObject busObj) {
        this.busObj = busObj;
    }
}
