/*
 * Static shortcuts that forward string and color lookups to ResUtils.INSTANCE, so callers such as
 * ExamUtil need no Context.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.lib.base.utils.ResUtils;

/**
 * 应用内取资源，同 ResUtils。
 */
public class ResourcesUtils {

    public static String getString(int resId, Object... formatArgs) {
        return ResUtils.INSTANCE.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ResUtils.INSTANCE.getColor(resId);
    }
}
