/*
 * Per-process cache of login records, looked up and replaced by package name.
 */
package com.renledex.browser.auth.login;

/**
 * 单位进程的缓存
 */
public interface IAuthSt {
    boolean isLogin(String packageName);

    AuthLoginData getLoginResult(String packageName);

    void addAuthLoginData(AuthLoginData loginData);
}
