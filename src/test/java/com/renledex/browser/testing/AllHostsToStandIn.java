package com.renledex.browser.testing;

import com.renledex.browser.newfram.base.retrofit.AppClient;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * For code that names full URLs on AppClient's OkHttp client (hezi's tribe calls): sends every request of that
 * client to the ApiStandIn's local server, keeping the path, so no test reaches a host that the code names.
 */
public final class AllHostsToStandIn {
    private AllHostsToStandIn() {
    }

    /** Call after new ApiStandIn(). */
    public static void route() throws Exception {
        final HttpUrl local = AppClient.mRetrofit.baseUrl();
        OkHttpClient client = AppClient.getOkHttpUploadImageClient().newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(local.scheme()).host(local.host()).port(local.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .build();
        Field field = AppClient.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        field.set(null, client);
    }
}
