/*
 * Gson-filled record of one open mobile module, looked up by appCode in MobileAppUtil.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * 开放的移动模块：模块编码、名称，以及详情链接的前缀（后接数据 id）。
 */
public class MobileApp {
    private String appCode;
    private String appName;
    /**
     * MobileAppUtil appends the record id directly to this prefix; for example, prefix P and id 42
     * give "P42".
     */
    private String detailUrl;

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
