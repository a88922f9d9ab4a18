/*
 * Sets up the process once: library utilities first, then the backend base address, then component
 * registration, and finally an asynchronous fetch of the open mobile modules that fills
 * MobileAppUtil's shared list.
 */
package com.galmetra.android.defaults;

import android.app.Application;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.Utils;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.map.component.MapComponent;
import com.galmetra.android.defaults.res.api.ResService;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

/**
 * 应用入口：初始化工具类、后台地址、组件，并加载开放的移动模块。
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the utility library holds the application before BarUtils or other helpers
        // are used.
        Utils.init(this);
        // 后台地址是一项设置：资源 app_base_url，可由系统属性 app.base.url 改指（运行与测试指向本机）
        ServiceManager.setBaseUrl(System.getProperty("app.base.url", getString(R.string.app_base_url)));
        CC.registerComponent(new MapComponent());
        // getService builds Retrofit from the address set just above, so this call must stay after
        // setBaseUrl. Until the response arrives, MobileAppUtil answers from its empty list, and
        // on failure that list stays empty while the error is only logged.
        ServiceManager.getService(ResService.class).getListOpenMobileApps()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(MobileAppUtil::setOpenMobileApps,
                        throwable -> LogUtil.error("获取开放模块失败，接口为：discoveryMobileApps", throwable));
    }
}
