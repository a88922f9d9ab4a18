/*
 * Singleton that reads strings, colours and drawables through the Context returned by
 * Utils.getApp(), so callers need no Context of their own.
 */
package com.galmetra.lib.base.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * 取应用资源。
 */
public final class ResUtils {
    public static final ResUtils INSTANCE = new ResUtils();

    private ResUtils() {
    }

    public String getString(int resId, Object... formatArgs) {
        // formatArgs fill the string resource's format placeholders. An unknown resId makes the
        // Resources lookup throw.
        return Utils.getApp().getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(Utils.getApp(), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getApp(), resId);
    }
}
