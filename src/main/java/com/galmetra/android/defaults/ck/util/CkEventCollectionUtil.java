/*
 * Records each user action as a debug log line under a fixed title and the event name.
 */
package com.galmetra.android.defaults.ck.util;

import com.galmetra.android.defaults.app.utils.LogUtil;

/**
 * 行为采集。采集服务不在本程序中：事件只写入日志。
 */
public class CkEventCollectionUtil {

    /**
     * 点击最新上架的专题
     */
    public static void ResNewSubjectLoading() {
        LogUtil.debug("行为采集", "ResNewSubjectLoading");
    }
}
