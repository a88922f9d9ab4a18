/*
 * Shared request pipeline: a transformer that runs the call on the io scheduler and delivers on
 * the main thread. It unwraps the ResponseModel envelope, and a non-success code becomes a
 * ResponseException in the subscriber's error callback.
 */
package com.galmetra.android.defaults.app.core.net.util;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxJavaUtil {
    /**
     * 请求在 io 线程执行，结果回到主线程；结果码 1001 时传出 result，否则以服务端提示报错
     */
    public static <T> Observable.Transformer<ResponseModel<T>, T> applySchedulersAndHandleError() {
        // flatMap comes after observeOn, so the code check and the error it creates both happen on
        // the main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> response.getCode() == ResponseModel.CODE_SUCCESS
                        ? Observable.just(response.getResult())
                        : Observable.<T>error(new ResponseException(response.getCode(), response.getMsg())));
    }

    /**
     * 服务端返回了非成功的结果码
     */
    public static class ResponseException extends RuntimeException {
        /**
         * The server's result code, which ThrowableUtil reads to build the AppErrorInfo.
         */
        private final int code;

        public ResponseException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
