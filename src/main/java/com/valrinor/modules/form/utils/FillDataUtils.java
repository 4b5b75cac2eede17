package com.valrinor.modules.form.utils;

import com.valrinor.modules.form.dto.FormModelDto;

import java.util.List;
import java.util.Map;

public class FillDataUtils {

    /**
     * This appends exactly twelve entries, months 1 to 12 in order, after anything already in
     * monthList. A month missing from the map gets an empty DTO with only the month set. Keys
     * outside 1 to 12 are ignored.
     */
    public static void fillData(Map<Integer,FormModelDto> monthToCount, List<FormModelDto> monthList) {
        // 给list填充值
        for (int i = 1; i <=12 ; i++) {
            FormModelDto formModelDto = monthToCount.get(i);
            if (formModelDto == null) {
                FormModelDto empty = new FormModelDto();
                empty.setMonth(i);
                monthList.add(empty);
            } else {
                monthList.add(formModelDto);
            }
        }
    }
}
