/*
 * Logs under one fixed tag. debug joins title and message with a full-width colon, and error
 * passes the throwable so its stack trace is logged.
 */
package com.galmetra.android.defaults.app.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "galmetra";

    public static void debug(String title, String message) {
        Log.d(TAG, title + "：" + message);
    }

    public static void error(String title, Throwable throwable) {
        Log.e(TAG, title, throwable);
    }
}
