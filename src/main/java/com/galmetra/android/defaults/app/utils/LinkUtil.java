/*
 * Appends the type query parameter to a link, choosing the separator by whether a query string is
 * already present.
 */
package com.galmetra.android.defaults.app.utils;

import android.text.TextUtils;

public class LinkUtil {

    /**
     * 给链接加上打开方式参数 type，例如 http://h/p?id=1 与 STUDY 得到 http://h/p?id=1&type=STUDY
     */
    public static String getFormatLink(String link, String type) {
        // Null and empty links come back unchanged rather than becoming a bare "?type=" link.
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        return link + (link.contains("?") ? "&" : "?") + "type=" + type;
    }
}
