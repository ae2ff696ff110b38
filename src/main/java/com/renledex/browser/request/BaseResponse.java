/*
 * Generic response envelope holding a status code, a message, a success flag and a typed payload.
 * Every setter returns this, cast to a subtype C chosen by the caller, so calls chain with the
 * concrete type, as in BTGames r = new BTGames().setCode(0). The cast is unchecked, so asking for
 * a C other than the object's real class fails with ClassCastException at the assignment.
 */
package com.renledex.browser.request;

public class BaseResponse<T> {
    protected int code;
    protected String msg;
    protected boolean success;
    protected T data;

    public boolean isSuccess() {
        return success;
    }

    public <C extends BaseResponse> C setSuccess(boolean success) {
        this.success = success;
        return (C) this;
    }

    public int getCode() {
        return code;
    }

    public <C extends BaseResponse> C setCode(int code) {
        this.code = code;
        return (C) this;
    }

    public String getMsg() {
        return msg;
    }

    public <C extends BaseResponse> C setMsg(String msg) {
        this.msg = msg;
        return (C) this;
    }

    /**
     * A null throwable leaves the current msg unchanged; otherwise msg becomes the throwable's
     * message, which can itself be null.
     */
    public <C extends BaseResponse> C setMsg(Throwable throwable) {
        if (throwable != null) {
            this.msg = throwable.getMessage();
        }
        return (C) this;
    }

    public T getData() {
        return data;
    }

    public <C extends BaseResponse> C setData(T data) {
        this.data = data;
        return (C) this;
    }


    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", success='" + success + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
