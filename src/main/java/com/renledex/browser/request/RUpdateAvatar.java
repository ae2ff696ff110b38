/*
 * Response for an avatar upload that judges success by its own errcode field rather than the
 * inherited code.
 */
package com.renledex.browser.request;

public class RUpdateAvatar extends BaseResponse<RUpdateAvatar.Data> {
    private int errcode;
    private String filename;

    @Override
    public boolean isSuccess() {
        // Success means errcode 0, which is also the int default, so a response whose errcode was
        // never set counts as successful.
        return errcode == 0;
    }

    public int getErrorCode() {
        return errcode;
    }

    public void setErrorCode(int code) {
        this.errcode = code;
    }

    public String getFileName() {
        return filename == null ? "" : filename.trim();
    }

    public void setFileName(String code) {
        this.filename = code;
    }


    public static class Data {

        @Override
        public String toString() {
            return "Data{}";
        }
    }
}
