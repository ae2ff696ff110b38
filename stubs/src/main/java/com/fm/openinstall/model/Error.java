// Stand-in for the rest of the OpenInstall SDK (com.fm.openinstall, not served by Maven Central; the repo holds its
// OpenInstall facade). An error answer: its code and message.
package com.fm.openinstall.model;

public class Error {

    public static final int INVALID_INSTALL = -1;
    public static final int INVALID_INTENT = -2;

    private final int errorCode;
    private final String errorMsg;

    public Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "Error{" + errorCode + ", " + errorMsg + "}";
    }
}
