/*
 * Envelope filled by the Gson converter; RxJavaUtil reads code to choose between passing on result
 * and raising msg.
 */
package com.galmetra.android.defaults.app.core.net.domain;

/**
 * 后台接口的统一返回：code 为 1001 表示成功，result 为数据，msg 为提示。
 */
public class ResponseModel<T> {
    public static final int CODE_SUCCESS = 1001;

    private int code;
    private String msg;
    /**
     * Null when the response carries no result field; RxJavaUtil passes it on unchanged.
     */
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
