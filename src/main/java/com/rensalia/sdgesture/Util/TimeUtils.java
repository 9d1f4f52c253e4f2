/*
 * Gives a random UUID string as an identifier, and the current time as text formatted
 * year-month-day hour:minute:second on a 24-hour clock.
 */
package com.rensalia.sdgesture.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TimeUtils {
    public static String createID() {
        return UUID.randomUUID().toString();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
