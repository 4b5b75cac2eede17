/*
 * Checks the CREATE TABLE script FormTableConverter builds from a model. Each spec string sets one
 * column's name, type, length, format, default and description, and the expected text fixes the
 * exact spacing, quoting and type mapping.
 */
package com.valrinor.modules.form.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valrinor.modules.form.entity.FormBusinessEntity;
import com.valrinor.modules.form.entity.FormBusinessModelColumnEntity;
import com.valrinor.modules.form.entity.FormModelVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FormTableConverterTest {

    @Test
    void ddlForTheFourColumnTypes() {
        List<FormBusinessModelColumnEntity> cols = new ArrayList<>();
        for (String spec : new String[]{"title:varchar:50::it's:it's", "amount:number:::0:", "due:date::::Due",
            "day:date::yyyy-MM-dd::", "month:date::yyyy-MM::", "notes:blob::::"}) {
            // Specs read as name:type:length:format:default:description; the limit -1 keeps
            // trailing empty fields, so every spec yields six parts.
            String[] p = spec.split(":", -1);
            FormBusinessModelColumnEntity c = new FormBusinessModelColumnEntity();
            c.setName(p[0]);
            c.setDataType(p[1]);
            c.setAttrLength(p[2].isEmpty() ? null : Integer.valueOf(p[2]));
            // A given length also marks the column required, so only title gets "not null".
            c.setRequired(!p[2].isEmpty());
            c.setFormat(p[3]);
            c.setDefaultValue(p[4]);
            c.setDescription(p[5]);
            cols.add(c);
        }
        FormModelVO vo = new FormModelVO();
        vo.setFormBusinessEntity(new FormBusinessEntity());
        vo.getFormBusinessEntity().setTableName("orders");
        vo.getFormBusinessEntity().setDescription("Orders");
        vo.setFormBusinessModelColumnEntityList(cols);
        // Per the expected text, number becomes INT, a date with no format or with yyyy-MM becomes
        // datetime, yyyy-MM-dd gives date, single quotes are doubled, and an empty default or
        // description adds no clause.
        assertEquals("create table orders(\ntitle varchar(50) not  null DEFAULT  'it''s' COMMENT  'it''s ' \n, amount INT DEFAULT  '0' \n, "
            + "due datetime COMMENT  'Due ' \n, day date \n, month datetime \n, notes blob \n\n)COMMENT  'Orders ' ;",
            new FormTableConverter().convertElementToDDLScript(vo));
    }
}
