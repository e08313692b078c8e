/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern, creating a new formatter on
 * every call and using the default locale and time zone.
 */
package com.pelverix.dingdong.request;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
