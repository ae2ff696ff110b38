/*
 * Response envelope carrying the raw body as bytes and as a string instead of a typed payload. Its
 * setters chain the same way as in BaseResponse: each returns this, unchecked-cast to the caller's
 * chosen subtype.
 */
package com.renledex.browser.request;

public class BaseResponse2 {
    protected int code;
    protected String msg;
    protected byte[] srcData;
    protected String srcStrData;

    public int getCode() {
        return code;
    }

    public <C extends BaseResponse2> C setCode(int code) {
        this.code = code;
        return (C) this;
    }

    public String getMsg() {
        return msg;
    }

    public <C extends BaseResponse2> C setMsg(String msg) {
        this.msg = msg;
        return (C) this;
    }

    /**
     * A null throwable keeps the previous msg.
     */
    public <C extends BaseResponse2> C setMsg(Throwable throwable) {
        if (throwable != null) {
            this.msg = throwable.getMessage();
        }
        return (C) this;
    }

    public byte[] getSrcData() {
        return srcData;
    }

    public <C extends BaseResponse2> C setSrcData(byte[] srcData) {
        this.srcData = srcData;
        return (C) this;
    }

    public String getSrcStrData() {
        return srcStrData;
    }

    public <C extends BaseResponse2> C setSrcStrData(String srcStrData) {
        this.srcStrData = srcStrData;
        return (C) this;
    }

    @Override
    public String toString() {
        // The byte array is concatenated directly, so the output shows the array's type and hash
        // code, not its bytes.
        return "BaseResponse2{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", srcData='" + srcData + '\'' +
                ", srcStrData='" + srcStrData + '\'' +
                '}';
    }
}
