/*
 * Process-wide facade over IAuthSt that passes each call unchanged to the shared AuthStImp
 * singleton, so callers of either getInstance see the same cache.
 */
package com.renledex.browser.auth.login;

/**
 * 单位进程的缓存
 */
public final class AuthSt implements IAuthSt {
    private IAuthSt mAuthSt;

    private AuthSt() {
        mAuthSt = AuthStImp.getInstance();
    }

    public static IAuthSt getInstance() {
        return Singleton.INSTANCE;
    }

    @Override
    public boolean isLogin(String packageName) {
        return mAuthSt.isLogin(packageName);
    }

    @Override
    public AuthLoginData getLoginResult(String packageName) {
        return mAuthSt.getLoginResult(packageName);
    }

    @Override
    public void addAuthLoginData(AuthLoginData loginData) {
        mAuthSt.addAuthLoginData(loginData);
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance once.
     */
    private static class Singleton {
        public static IAuthSt INSTANCE = new AuthSt();
    }
}
