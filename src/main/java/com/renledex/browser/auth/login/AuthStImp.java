/*
 * Keeps login records in an in-memory list with at most one entry per package name; lookups scan
 * the list in order, and adding replaces any entry for the same package.
 */
package com.renledex.browser.auth.login;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位进程的缓存
 */
public final class AuthStImp implements IAuthSt {
    private final List<AuthLoginData> loginDatas;

    public AuthStImp() {
        loginDatas = new ArrayList<>();
    }

    public static IAuthSt getInstance() {
        return Singleton.INSTANCE;
    }

    @Override
    public boolean isLogin(String packageName) {
        AuthLoginData loginData = getLoginResult(packageName);
        return loginData != null && loginData.isLogin();
    }

    @Override
    public AuthLoginData getLoginResult(String packageName) {
        AuthLoginData result = null;
        for (AuthLoginData data : loginDatas) {
            // Compares the stored, trimmed name with the argument as passed, so a null argument
            // never matches and the method returns null.
            if (data.getPackageName().equals(packageName)) {
                result = data;
                break;
            }
        }
        return result;
    }

    @Override
    public void addAuthLoginData(AuthLoginData loginData) {
        if (loginData == null || "".equals(loginData.getPackageName())) {
            return;
        }
        AuthLoginData oldLoginData = getLoginResult(loginData.getPackageName());
        if (oldLoginData != null) {
            // Removing before adding keeps one record per package and moves the replacement to the
            // end of the list.
            loginDatas.remove(oldLoginData);
        }
        loginDatas.add(loginData);
    }


    private static class Singleton {
        public static IAuthSt INSTANCE = new AuthStImp();
    }
}
