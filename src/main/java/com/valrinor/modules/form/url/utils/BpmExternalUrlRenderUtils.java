/*
 * Renders the four URL templates of an external-link record (add, edit, detail, list) with a
 * parameter map and writes the results back into the same object.
 */
package com.valrinor.modules.form.url.utils;

import com.valrinor.common.utils.SimpleTempletUtil;
import org.apache.commons.lang3.StringUtils;
import com.valrinor.modules.form.url.domain.BpmExternalUrl;

import java.util.Map;

public class BpmExternalUrlRenderUtils {


    /**
     * Mutates the given record in place and returns nothing; a null record is skipped silently.
     * Each non-empty URL goes through SimpleTempletUtil.renderHtml with the same map, while null
     * or empty ones are left as they are.
     */
    public static void render(BpmExternalUrl bpmExternalUrl, Map<String, String> param){
        if (bpmExternalUrl != null){
            String addUrl = bpmExternalUrl.getAddUrl();
            String editUrl = bpmExternalUrl.getEditUrl();
            String detailUrl = bpmExternalUrl.getDetailUrl();
            String listUrl = bpmExternalUrl.getListUrl();
            if (StringUtils.isNotEmpty(addUrl)){
                bpmExternalUrl.setAddUrl(SimpleTempletUtil.renderHtml(addUrl,param));
            }
            if (StringUtils.isNotEmpty(editUrl)){
                bpmExternalUrl.setEditUrl(SimpleTempletUtil.renderHtml(editUrl,param));
            }
            if (StringUtils.isNotEmpty(detailUrl)){
                bpmExternalUrl.setDetailUrl(SimpleTempletUtil.renderHtml(detailUrl,param));
            }
            if(StringUtils.isNotEmpty(listUrl)){
                bpmExternalUrl.setListUrl(SimpleTempletUtil.renderHtml(listUrl,param));
            }
        }
    }
}
