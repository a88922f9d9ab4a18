/*
 * Maps a failed request's throwable to an AppErrorInfo, checking the most specific case first:
 * server result codes, then I/O failures, then everything else.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;

import java.io.IOException;

/**
 * 把请求中的异常转成可展示的错误信息。
 */
public class ThrowableUtil {
    /**
     * Both local codes are negative, unlike the server's success code 1001.
     */
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int CODE_UNKNOWN_ERROR = -2;

    public static AppErrorInfo throwableToAppErrorInfo(Throwable throwable) {
        // 服务端返回了非 1001 的结果码：带上服务端的提示
        if (throwable instanceof RxJavaUtil.ResponseException) {
            return new AppErrorInfo(((RxJavaUtil.ResponseException) throwable).getCode(), throwable.getMessage());
        }
        if (throwable instanceof IOException) {
            return new AppErrorInfo(CODE_NETWORK_ERROR, "网络连接失败，请检查网络后重试");
        }
        // The raw message is appended here; a throwable without a message yields the text "null"
        // after the prefix.
        return new AppErrorInfo(CODE_UNKNOWN_ERROR, "请求失败：" + throwable.getMessage());
    }
}
