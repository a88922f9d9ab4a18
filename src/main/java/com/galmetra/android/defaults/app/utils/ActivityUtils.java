/*
 * Shows a message as a short toast, using the given context.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.widget.Toast;

public class ActivityUtils {

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
