package com.valrinor.common.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills ${name} placeholders in a text.
 */
public class SimpleTempletUtil {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{\\s*([^}\\s]+)\\s*\\}");

    /**
     * Replaces each ${name} with the value of name in params. A placeholder whose name params does
     * not hold (or holds as null) is left as written.
     */
    public static String renderHtml(String template, Map<String, String> params) {
        if (template == null || params == null || params.isEmpty()) {
            return template;
        }
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            String value = params.get(matcher.group(1));
            String replacement = value != null ? value : matcher.group(0);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
