/*
 * Stores string values by key in one private SharedPreferences file. The file is looked up through
 * Utils.getApp() on each call.
 */
package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 应用的键值存储。
 */
public class TbcSharedpreferences {
    private static final String NAME = "tbc_sharedpreferences";

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        // apply() writes to disk asynchronously, but a read made right afterwards in this process
        // already sees the new value from memory.
        preferences().edit().putString(key, value).apply();
    }

    public static String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
