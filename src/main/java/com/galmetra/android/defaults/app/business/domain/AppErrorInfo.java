/*
 * Immutable error code and message that MapDetailActivity builds through ThrowableUtil and hands
 * to showErrorMessage.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 展示给用户的错误：错误码和提示信息。
 */
public class AppErrorInfo {
    /**
     * ThrowableUtil gives negative codes for its own cases; other codes are the server's result
     * code.
     */
    private final int code;
    private final String message;

    public AppErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
