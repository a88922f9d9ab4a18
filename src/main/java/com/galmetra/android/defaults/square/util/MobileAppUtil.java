/*
 * Holds the open modules in a static list shared by the whole process. setOpenMobileApps replaces
 * it whole, and lookups search it linearly by appCode for a name or a detail link.
 */
package com.galmetra.android.defaults.square.util;

import com.galmetra.android.defaults.app.mapper.MobileApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放的移动模块（应用启动时从 tam/discoveryMobileApps.do 加载）。
 */
public class MobileAppUtil {
    private static List<MobileApp> sOpenMobileApps = new ArrayList<>();

    public static void setOpenMobileApps(List<MobileApp> openMobileApps) {
        // A null response becomes an empty list, so the lookups never meet a null list.
        sOpenMobileApps = openMobileApps != null ? openMobileApps : new ArrayList<>();
    }

    /**
     * 模块名称；模块未开放时为 defaultName
     */
    public static String getAppDefaultName(String appCode, String defaultName) {
        MobileApp app = findApp(appCode);
        return app != null ? app.getAppName() : defaultName;
    }

    /**
     * 模块中某条数据的详情链接；模块未开放时为 null
     */
    public static String getModelDetailLink(String appCode, String id) {
        MobileApp app = findApp(appCode);
        // The id is appended directly: prefix P and id 7 give "P7", and a null id gives "Pnull".
        return app != null ? app.getDetailUrl() + id : null;
    }

    private static MobileApp findApp(String appCode) {
        for (MobileApp app : sOpenMobileApps) {
            // equals is called on appCode, so a null appCode throws; if codes repeat, the first
            // match wins.
            if (appCode.equals(app.getAppCode())) {
                return app;
            }
        }
        return null;
    }
}
