/*
 * Wraps an image-code response whose own fields message and result mirror the inherited msg and
 * code. setMessage, setMsg, setCode and setResult each write both copies, while getMsg and getCode
 * read only message and result, and isSuccess is true only when result equals 1.
 */
package com.renledex.browser.request;

public class RImageCode extends BaseResponse {

    private String message;
    private int result;
    private String img;

    public String getMessage() {
        return message;
    }

    @Override
    public String getMsg() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        msg = message;
    }

    @Override
    public RImageCode setMsg(String msg) {
        this.message = msg;
        this.msg = msg;
        return this;
    }

    @Override
    public RImageCode setMsg(Throwable throwable) {
        // Stores the throwable's toString text, its class name plus message, as both message and
        // msg.
        return setMsg(throwable.toString());
    }

    @Override
    public RImageCode setCode(int code) {
        this.result = code;
        this.code = code;
        return this;
    }

    public void setResult(int result) {
        this.result = result;
        this.code = result;
    }

    public int getResult() {
        return result;
    }

    @Override
    public int getCode() {
        return result;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Success depends only on result, not on any inherited success flag.
     */
    @Override
    public boolean isSuccess() {
        return result == 1;
    }

    @Override
    public String toString() {
        return super.toString() + " RImageCode{" +
                "message='" + message + '\'' +
                ", result=" + result +
                ", img='" + img + '\'' +
                '}';
    }
}
