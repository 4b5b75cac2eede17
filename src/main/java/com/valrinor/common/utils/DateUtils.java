package com.valrinor.common.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * The current time, for audit fields and default date values.
 */
public class DateUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern(DATE_TIME_PATTERN);

    /** Now, as a Date. */
    public static Date getCurrentDate() {
        return new Date();
    }

    /** Now, as text "yyyy-MM-dd HH:mm:ss" in the server's time zone. */
    public static String getCurrent() {
        return LocalDateTime.now().format(DATE_TIME_FORMATTER);
    }
}
