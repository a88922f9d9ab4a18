/*
 * Stand-in for the CC component-call library (see CC.java): the answer to a call.
 */
package com.billy.cc.core.component;

public class CCResult {
    private final boolean success;
    private final String errorMessage;

    private CCResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static CCResult success() {
        return new CCResult(true, null);
    }

    public static CCResult error(String errorMessage) {
        return new CCResult(false, errorMessage);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
