/*
 * Builds, for one package name, a lazily created Retrofit instance on a lazily created
 * OkHttpClient, so each package keeps its own headers and cookies. create calls retrofit, which
 * calls getOkHttpClient on first use. The client runs CommonInterceptor, then LogInterceptor.
 * CommonInterceptor stamps identity headers on each request and, while AuthSt reports the package
 * as logged in, adds its stored cookies. LogInterceptor logs the exchange with cookie and form
 * values masked, times it, stores Set-Cookie headers through DataApi, and rebuilds the response
 * around its buffered body. Cookies saved after one response are read back by CommonInterceptor on
 * later requests.
 */
package com.renledex.browser.auth.login.request;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.auth.login.AuthSt;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ConfigUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.inerfaces.IDataApi;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * 创建Retrofit ，设置拦截器等
 * packagename represent diff SDK  不同sdk 对应不同的 RequestManager
 */
public final class RequestManager {
    /**
     * Also used by RequestHelper's log helpers.
     */
    public static final String TAG = "[box7724_auth_login_request]";

    /**
     * Null until the first create call builds it.
     */
    public Retrofit mRetrofit;
    private OkHttpClient okHttpClient;
    private IDataApi mDataApi;
    private final String packageName;
    public final int CACHE_AGE_SHORT = 0;
    /**
     * 60 * 60 * 24 * 7 = 604800 seconds, which is one week.
     */
    public final int CACHE_STALE_LONG = 60 * 60 * 24 * 7;  //s

    public String getPackageName() {
        return packageName == null ? "" : packageName.trim();
    }

    public RequestManager(String packageName) {
        // Game7724Application.app must already be set when a manager is constructed, since the
        // DataApi instance is taken from it.
        mDataApi = DataApi.getInstance(Game7724Application.app);
        // Trimming here means getPackageName and every header carry the name without surrounding
        // spaces, with null stored as "".
        this.packageName = packageName == null ? "" : packageName.trim();
    }

    /**
     * The base URL comes from the system property api.server, otherwise from the built-in default;
     * Retrofit requires a base URL that ends with '/'.
     */
    private Retrofit retrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.server", "https://www.gamebox.example/"))
                    .client(getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * The service proxy shares this package's Retrofit and so its interceptors and cookies.
     */
    public <T> T create(Class<T> tClass) {
        return retrofit().create(tClass);
    }


    /**
     * Built once and cached, so every service from this manager shares one connection pool and one
     * interceptor chain.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 5 * 60 * 1000 = 300000, applied with TimeUnit.MILLISECONDS to connect, read and write.
        builder.connectTimeout(5 * 60 * 1000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(5 * 60 * 1000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(5 * 60 * 1000L, TimeUnit.MILLISECONDS);
        // Application interceptors run in the order they are added, so LogInterceptor logs the
        // headers CommonInterceptor has already added.
        builder.addInterceptor(new CommonInterceptor()).addInterceptor(new LogInterceptor());
        okHttpClient = builder.build();
        return okHttpClient;
    }


    private void printMessageE(String msg) {
        LogHelper.e(TAG, msg);
    }

    private void printMessageI(String msg) {
        LogHelper.i(TAG, msg);
    }

    /**
     * 请求 001 ：增加普通参数
     * 请求 002 ：增加公共参数
     */
    private class CommonInterceptor implements Interceptor {
        /**
         * Rebuilds each request with identity headers and, when logged in, a Cookie header; GET
         * requests also get the same identity values as query parameters.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String userAgent = ConfigUtil.getSAString();

            Request.Builder builder = request.newBuilder();
            Headers.Builder headerbuilder = request.headers().newBuilder();
            headerbuilder.add("user-agent", userAgent);//SA
            //判断是否需要添加 cookie
            boolean cookiesNeed = AuthSt.getInstance().isLogin(packageName);//当前已经登陆
            if (cookiesNeed) {
                List<HttpCookie> cookies = mDataApi.getLoginCookies(packageName);
                if (cookies != null && cookies.size() > 0) {
                    // The request's own Cookie header is dropped only when stored cookies exist;
                    // if all of them have expired, no Cookie header is left at all.
                    headerbuilder.removeAll("Cookie");
                    StringBuilder cookieHeader = new StringBuilder();
                    for (HttpCookie httpCookie : cookies) {
                        //跳过过期 cookie
                        if (httpCookie.hasExpired()) {
                            continue;
                        }
                        // Builds the "name=value; name=value" form; for example a=1 (valid), b=2
                        // (expired), c=3 (valid) gives "a=1; c=3".
                        if (cookieHeader.length() > 0) {
                            cookieHeader.append("; ");
                        }
                        cookieHeader.append(httpCookie.getName()).append('=').append(httpCookie.getValue());
                    }
                    if (cookieHeader.length() > 0) {
                        headerbuilder.add("Cookie", cookieHeader.toString());
                    }
                }
            }

            // removeAll before add leaves exactly one value for each of these headers, whatever
            // the request already carried.
            headerbuilder.removeAll("guid").add("guid", Game7724Application.app.getAndroidID());
            headerbuilder.removeAll("APPVERSION").add("APPVERSION", OptManager.getInstance().getVersionCode() + "");
            headerbuilder.removeAll("sdk_package_name").add("sdk_package_name", packageName);
            builder = builder.headers(headerbuilder.build());
            // Default result for methods other than POST and GET, which keep their original body.
            Request copyReq = builder.method(request.method(), request.body()).build();
            if ("POST".equals(request.method())) {
                if (request.body() instanceof FormBody) {
                    FormBody.Builder body = new FormBody.Builder();
                    FormBody formBody = (FormBody) request.body();
                    for (int i = 0; i < formBody.size(); i++) {
                        // addEncoded copies names and values that are already encoded, so nothing
                        // is encoded twice.
                        body.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    }
                    copyReq = builder.method(request.method(), body.build()).build();
                } else if (request.body() instanceof MultipartBody) {
                    MultipartBody.Builder body = new MultipartBody.Builder();
                    MultipartBody multipartBody = (MultipartBody) request.body();
                    // The multipart type and every part are copied over unchanged.
                    body.setType(multipartBody.type());
                    for (int i = 0; i < multipartBody.size(); i++) {
                        body.addPart(multipartBody.part(i));
                    }
                    copyReq = builder.method(request.method(), body.build()).build();
                }

            } else if ("GET".equals(request.method())) {
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
                // addQueryParameter appends, so the URL carries these values in addition to the
                // headers set above.
                httpUrlBuilder.addQueryParameter("guid", Game7724Application.app.getAndroidID());
                httpUrlBuilder.addQueryParameter("APPVERSION", OptManager.getInstance().getVersionCode() + "");
                copyReq = builder.url(httpUrlBuilder.build()).build();
            }

            return chain.proceed(copyReq == null ? builder.build() : copyReq);
        }
    }

    /**
     * Logs each exchange and saves response cookies; it fully reads the body, so it must hand back
     * a new response with a fresh body.
     */
    private class LogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            printMessageI("=====================================请求数据=======================================");
            printMessageI(request.method() + " " + request.url().toString());
            Headers headers = request.headers();
            printMessageI("=====================================header start=======================================");
            if (headers != null) {
                Map<String, List<String>> headerMap = headers.toMultimap();
                if (headerMap != null && headerMap.size() > 0) {
                    for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                        // Cookie values are masked in the log and only the header name is printed.
                        if ("Cookie".equalsIgnoreCase(entry.getKey())) {
                            printMessageI(entry.getKey() + " = ***");
                            continue;
                        }
                        List<String> pairs = entry.getValue();
                        if (pairs != null && pairs.size() != 0) {
                            for (int i = 0; i < pairs.size(); i++) {
                                printMessageI(entry.getKey() + " = " + pairs.get(i));
                            }
                        }
                    }
                }
            }
            printMessageI("=====================================header end=======================================");

            printMessageI("=====================================param start=======================================");
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                if (formBody.size() > 0) {
                    for (int i = 0; i < formBody.size(); i++) {
                        // Form field values are masked; only field names reach the log.
                        printMessageI(formBody.encodedName(i) + " = ***");
                    }
                }
            }
            printMessageI("=====================================param end=======================================");
            long startTime = System.currentTimeMillis();
            // The timing covers only the part of the chain that runs after this interceptor.
            Response response = chain.proceed(chain.request());
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            // The media type is taken before bytes() reads and closes the body, so the rebuilt
            // body can reuse it.
            MediaType mediaType = response.body().contentType();
            byte[] bodyByte = response.body().bytes();

            // Example: 125430 ms gives min 2 with 5430 ms left, then second 5 and mSecond 430,
            // logged as "2 分 5 秒 430 毫秒".
            long min = duration / (60 * 1000l);//分钟
            duration = duration % (60 * 1000l);
            long second = duration / 1000;
            //毫秒
            long mSecond = duration % 1000;
            String time = String.format("%d 分 %d 秒 %d 毫秒", min, second, mSecond);
            String timeStr = "请求耗时 " + time;
            printMessageI("============" + request.url().toString());
            printMessageI("=====================================response cookie start=====================================");
            Headers responseHeaders = response.headers();
            if (responseHeaders != null && responseHeaders.size() > 0) {
                Set<String> names = responseHeaders.names();
                if (names != null && names.size() > 0) {
                    Map<String, List<String>> headerMap = responseHeaders.toMultimap();
                    Map<String, List<String>> cookies = new HashMap<>();
                    for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                        // Both cookie header names are matched without regard to case.
                        if ("Set-cookie".equalsIgnoreCase(entry.getKey()) ||
                                "Set-cookie2".equalsIgnoreCase(entry.getKey())) {
                            printMessageI("set-cookie " + entry.getKey() + " count " + entry.getValue().size());
                            cookies.put(entry.getKey(), entry.getValue());
                        }

                    }
                    if (cookies.size() > 0) {
                        for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                            // Cookies are saved for every response, whatever its status, each list
                            // under the request URL for this package.
                            mDataApi.saveSdkCookies(packageName, request.url().toString(), entry.getValue());
                        }
                    }
                }
            }

            // Successful responses are logged at info level, all others at error level.
            if (response.isSuccessful()) {
                printMessageI("=====================================response cookie end=======================================");
                printMessageI("============响应结果 " + response.code() + " " + timeStr + "==================");
                printMessageI("===========" + chain.request().method() + " " + chain.request().url().toString() + "===============");
                printMessageI("response body length " + bodyByte.length);
                printMessageI("====================================================================================");
            } else {
                printMessageE("=====================================response cookie end=======================================");
                printMessageE("============响应结果 " + response.code() + " " + timeStr + "==================");
                printMessageE("===========" + chain.request().method() + " " + chain.request().url().toString() + "===============");
                printMessageE("response body length " + bodyByte.length);
                printMessageE("====================================================================================");
            }
            // The body is rebuilt from the buffered bytes with the original media type, so
            // MyCallback can still read it.
            return response.newBuilder().code(response.code())
                    .body(ResponseBody.create(mediaType, bodyByte))
                    .request(chain.request())
                    .protocol(response.protocol())
                    .build();
        }
    }

}
