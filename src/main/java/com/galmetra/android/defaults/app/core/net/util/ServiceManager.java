/*
 * Caches one Retrofit instance, built lazily from the base address; setBaseUrl drops the cache so
 * the next getService rebuilds against the new address. Both methods are synchronized on the
 * class, so a rebuild cannot interleave with a reset.
 */
package com.galmetra.android.defaults.app.core.net.util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口；后台地址由 MainApplication 按设置给出。
 */
public class ServiceManager {
    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    public static synchronized void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
        // Clearing the instance is what makes a changed address take effect; without it, services
        // would keep the old one.
        sRetrofit = null;
    }

    /**
     * 返回 Observable 的接口
     */
    public static synchronized <T> T getService(Class<T> service) {
        if (sRetrofit == null) {
            // Retrofit.Builder.baseUrl rejects a null address, so setBaseUrl must run before the
            // first getService.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Each call creates a new service proxy from the shared Retrofit instance.
        return sRetrofit.create(service);
    }

    /**
     * 返回 Call 的接口（同一个 Retrofit：RxJava 适配器不接管 Call）
     */
    public static <T> T getCallService(Class<T> service) {
        return getService(service);
    }
}
