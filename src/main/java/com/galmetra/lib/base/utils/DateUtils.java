/*
 * Formats epoch milliseconds with a SimpleDateFormat in the default locale and time zone, so the
 * same instant can show a different day on another machine.
 */
package com.galmetra.lib.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 毫秒时间按 format 转成文字；没有时间时为空串
     */
    public static String transferLongToDate(String format, Long millSec) {
        if (millSec == null) {
            return "";
        }
        // A new formatter per call means callers on different threads never share formatter state.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millSec));
    }
}
