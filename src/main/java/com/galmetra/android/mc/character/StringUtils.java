/*
 * Small null-tolerant string checks and a helper that trims decimals.
 */
package com.galmetra.android.mc.character;

public class StringUtils {

    public static boolean isBlank(String str) {
        // A whitespace-only string counts as blank here, while isNotEmpty treats " " as not empty.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * 去掉小数部分，例如 "120.0" 得到 "120"
     */
    public static String strDelPoint(String str) {
        // Truncates rather than rounds, so "12.9" gives "12"; a null string throws.
        int point = str.indexOf('.');
        return point < 0 ? str : str.substring(0, point);
    }
}
