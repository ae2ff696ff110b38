/*
 * Carries the outcome of one login request: a status code, the raw response text, a message, and
 * an optional nickname and account. Setters return this, so callers can chain them. The code is
 * either an HTTP status or -1 for failures before or instead of a response, and isSuccess treats
 * only 2xx as success.
 */
package com.renledex.browser.auth.login.request;

import com.renledex.browser.data.table.Account;

/**
 * Message store data
 */
public final class SdkQuestResult {
    /**
     * Defaults to 0 until set, and 0 counts as not successful.
     */
    private int code;//请求code
    private String data;//服务返回数据
    private String msg;//message 请求错误原因
    private String nickName; //3浏览器昵称
    private Account account; //账号实体类

    public SdkQuestResult() {

    }

    public int getCode() {
        return code;
    }

    public SdkQuestResult setCode(int code) {
        this.code = code;
        return this;
    }

    public String getData() {
        return data;
    }

    public SdkQuestResult setData(String data) {
        this.data = data;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public SdkQuestResult setMessage(String msg) {
        this.msg = msg;
        return this;
    }

    public SdkQuestResult setMessage(Throwable t) {
        // A null throwable is recorded as the text "Throwable is null" instead of throwing.
        this.msg = t == null ? "Throwable is null" : t.toString();
        return this;
    }

    public String getNickName() {
        // A blank or null nickname falls back to the account's nickname; with no account the
        // stored value, which may be null, is returned.
        if (nickName == null || nickName.trim().isEmpty()) {
            if (account != null) {
                return account.getNickName();
            }
        }
        return nickName;
    }

    public SdkQuestResult setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public Account getAccount() {
        return account;
    }

    public SdkQuestResult setAccount(Account account) {
        this.account = account;
        return this;
    }

    public boolean isSuccess() {
        // For example 200 and 299 give true, while 300, 0 and -1 give false.
        return code >= 200 && code < 300;
    }

    @Override
    public String toString() {
        return "SdkQuestResult{" +
                "code=" + code +
                ", data='" + data + '\'' +
                ", msg='" + msg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
