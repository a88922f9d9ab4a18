/*
 * Forwards to DateUtils.transferLongToDate with the time first; a null time gives an empty string.
 */
package com.galmetra.android.mc.util;

import com.galmetra.lib.base.utils.DateUtils;

public class DateUtil {

    /**
     * 按 pattern 格式化毫秒时间，同 DateUtils.transferLongToDate
     */
    public static String formatDate(Long time, String pattern) {
        return DateUtils.transferLongToDate(pattern, time);
    }
}
