/*
 * Treats null and empty lists alike, so callers need only one check.
 */
package com.galmetra.android.defaults.home.util;

import java.util.List;

public class ListUtil {

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
