/*
 * Lazily created singleton that hands out Retrofit service implementations built by AppClient.
 */
package com.renledex.browser.request;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.retrofit.AppClient;

import retrofit2.Retrofit;

/**
 * Retrofit2
 */

public final class RequestManager {

    private Retrofit retrofit;

    private final String PARAMS_USER_NAME = "username";


    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, creating one
     * instance without explicit locking.
     */
    private static class Singleton {
        public static RequestManager instance = new RequestManager();
    }

    public static RequestManager getInstance() {
        return Singleton.instance;
    }

    private RequestManager() {

    }
    /**
     * Asks AppClient for its Retrofit and creates a proxy for the given service interface.
     */
    public <T> T create(Class<T> retrofitBean) {
        return AppClient.retrofit().create(retrofitBean);
    }

    /**
     * 统计打印信息
     *
     * @param text
     */
    private void printMessage(String text) {
        LogHelper.e("", text);
    }

}
