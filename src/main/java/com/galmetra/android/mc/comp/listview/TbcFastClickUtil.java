/*
 * Debounces taps with one timestamp shared by every caller in the process. A tap counts as
 * accepted when it comes 500 ms or more after the last accepted one, and only an accepted tap
 * moves the timestamp.
 */
package com.galmetra.android.mc.comp.listview;

import android.os.SystemClock;

/**
 * 防止连续点击打开多个页面。
 */
public class TbcFastClickUtil {
    private static final long FAST_CLICK_WINDOW = 500;
    private static long sLastClickTime;

    /**
     * 距上一次有效点击不到 500 毫秒时为 true（这次点击不算有效点击）
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - sLastClickTime;
        // A zero timestamp means no tap has been accepted yet. A negative interval, where the
        // clock reads earlier than the stored time, is also accepted and resets the timestamp.
        if (sLastClickTime != 0 && interval >= 0 && interval < FAST_CLICK_WINDOW) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
