/*
 * Builds and caches the app's Retrofit instance on an OkHttp client whose interceptors stamp
 * requests with the device id and app version code, attach login cookies, fall back to the disk
 * cache when offline and log requests and responses. retrofit() and retrofitUpLoadImage() lazily
 * build one shared Retrofit on getOkHttpUploadImageClient(), which caches one client in turn;
 * reSetRetrofit() clears both so the next call rebuilds them. A request passes the application
 * interceptors in the order they are added, then the cache, then the network interceptor, which
 * rewrites Cache-Control on responses before the cache stores them.
 */
package com.renledex.browser.newfram.base.retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ConfigUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.cookie.CookieManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {
    private static OkHttpClient okHttpClient;
    private static Cache httpCache;
    /**
     * Used as max-age on responses received online, so a stored response is stale at once and must
     * be revalidated before reuse.
     */
    public final static int CACHE_AGE_SHORT = 0;
    /**
     * Seven days in seconds: 60*60*24*7 = 604800, used as max-stale on responses rewritten while
     * offline.
     */
    public final static int CACHE_STALE_LONG = 60 * 60 * 24 * 7;
    /**
     * Serves as a header name, a form field name and a query parameter name for the version code;
     * URL_DEVICE_ID plays the same three roles for the device id.
     */
    public static final String URL_VERSION_SET = "APPVERSION";
    public static final String URL_DEVICE_ID = "guid";

    /**
     * One instance for both factory methods: whichever runs first builds it, and only
     * reSetRetrofit() forces a rebuild.
     */
    public static Retrofit mRetrofit;
    private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public static Retrofit retrofitUpLoadImage() {
        if (mRetrofit == null) {
            // The base URL comes from the api.server system property when set, else the default
            // host, and is read only while building, so a later change takes effect only after
            // reSetRetrofit().
            mRetrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.server", "https://www.apphost.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpUploadImageClient())
                    .build();
        }
        return mRetrofit;
    }

    public static Retrofit retrofit() {
        if (mRetrofit == null) {
            // Same configuration and same field as retrofitUpLoadImage(), so both methods return
            // the identical object.
            mRetrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.server", "https://www.apphost.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpUploadImageClient())
                    .build();
        }
        return mRetrofit;
    }


    /**
     * Clearing both fields makes the next retrofit() call build a new client and pick up a changed
     * api.server value; httpCache is kept, so the new client reuses the same Cache object.
     */
    public static void reSetRetrofit() {
        AppClient.mRetrofit = null;
        AppClient.okHttpClient = null;
    }

    /**
     * Runs after the upload client's first interceptor, so its remove-then-add pairs collapse the
     * headers that interceptor added into a single guid, a single APPVERSION and a single
     * user-agent header, the last taken from ConfigUtil.
     */
    private static Interceptor commonInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            String sastr = ConfigUtil.getSAString();
            Request.Builder requestBuilder =
                    request.newBuilder()
                            .removeHeader(URL_DEVICE_ID)
                            .addHeader(URL_DEVICE_ID, getAndroidID())
                            .removeHeader(URL_VERSION_SET)
                            .addHeader(URL_VERSION_SET, "" + OptManager.getInstance().getVersionCode())
                            .removeHeader("user-agent")
                            .addHeader("user-agent", sastr);

            // Default result for methods other than POST and GET, and for POST bodies that are
            // neither form nor multipart: only the headers change.
            Request build = requestBuilder.method(request.method(), request.body()).build();

            if ("POST".equals(request.method())) {

                if (request.body() instanceof FormBody) {
                    printMessageI("RequestBody is FormBody");
                    //将Request封装为FormBody，因为FormBody继承RequestBody
                    FormBody oidFormBody = (FormBody) request.body();
                    //新建一个FormBody.Builder 添加表单数据
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    // Copies the already-encoded pairs one to one, so the form is rebuilt with the
                    // same fields and nothing is added at this step.
                    for (int i = 0; i < oidFormBody.size(); i++) {
                        formBodyBuilder.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                    }
                    build = requestBuilder.method(request.method(), formBodyBuilder.build()).build();
                } else if (request.body() instanceof MultipartBody) {
                    printMessageI("RequestBody is MultipartBody");
                    MultipartBody body = (MultipartBody) request.body();
                    // A new MultipartBody.Builder defaults to multipart/mixed with a fresh
                    // boundary, so the copied parts leave with that type; LogInterceptor later
                    // switches it to multipart/form-data.
                    MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                    for (int i = 0; i < body.size(); i++) {
                        multipartBodyBuilder.addPart(body.part(i));
                    }
                    build = requestBuilder.method(request.method(), multipartBodyBuilder.build()).build();
                }

            } else if ("GET".equals(request.method())) {
                HttpUrl httpUrl = request.url();
                // In the upload client this runs after the interceptor that already appended guid,
                // so set keeps a single guid in the query, while APPVERSION appears once.
                HttpUrl newUrl = httpUrl.newBuilder()
                        .setQueryParameter(URL_DEVICE_ID, getAndroidID())
                        .build();
                build = requestBuilder.url(newUrl).build();
            }

            if (build != null
                    && build.body() != null && build.body() instanceof MultipartBody) {
                printMessageI("3_contentType= " + (build.body().contentType() == null ? "null" : build.body().contentType().toString()) + " " + build.url());
            }

            return chain.proceed(build == null ? requestBuilder.build() : build);
        }
    };

    /**
     * Builds a separate client with short timeouts that, unlike the upload client, is created anew
     * on every call, adds fields only to url-encoded POST forms and to the query of every non-POST
     * request, and buffers each response body to log it.
     */
    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                Headers headers = request.headers();
                Headers.Builder headBuilder = headers.newBuilder();
                // add keeps any APPVERSION header the request already has, so such a request
                // carries two.
                headBuilder.add(URL_VERSION_SET, "" + OptManager.getInstance().getVersionCode());

                builder.headers(headBuilder.build());
                Request newRequest = request;
                if (request.method().equals("POST")) {
                    // Matches on the content subtype rather than the body class, then casts the
                    // body to FormBody.
                    if (request.body().contentType().subtype().equals("x-www-form-urlencoded")) {
                        FormBody f = (FormBody) request.body();
                        //增加参数
                        FormBody.Builder bodyBuilder = new FormBody.Builder();
                        for (int i = 0; i < f.size(); i++) {
                            bodyBuilder.addEncoded(f.encodedName(i), f.encodedValue(i));
                        }
                        // Example: the form a=1 becomes a=1&guid=<id>&APPVERSION=<code>, with the
                        // new fields always last.
                        bodyBuilder.addEncoded(URL_DEVICE_ID, getAndroidID());
                        bodyBuilder.addEncoded(URL_VERSION_SET, "" + OptManager.getInstance().getVersionCode());

                        newRequest = builder.method(request.method(), bodyBuilder.build()).build();
                    }

                } else {
                    // Every non-POST method, not only GET, gets guid and APPVERSION appended to
                    // its query.
                    HttpUrl httpUrl = request.url();
                    HttpUrl newUrl = httpUrl.newBuilder()
                            .addQueryParameter(URL_DEVICE_ID, getAndroidID())
                            .addQueryParameter(URL_VERSION_SET, "" + OptManager.getInstance().getVersionCode())
                            .build();

                    newRequest = builder.url(newUrl).build();
                }


                Response response = chain.proceed(newRequest);

                if (response.body() != null) {
                    MediaType mediaType = response.body().contentType();
                    // string() reads the whole body and closes it, so the response is rebuilt
                    // below with a new body holding the same text and media type; without that,
                    // later readers would find the body already consumed.
                    String content = response.body().string();

                    LogHelper.i("RequestUrl", "" + request.url().toString());
                    LogHelper.i("RequestInterceptor", "response.code():" + response.code() + " " + content);
                    return response.newBuilder()
                            .body(ResponseBody.create(mediaType, content))
                            .build();
                } else {
                    return response;
                }
            }
        });

        // Network interceptors sit between the cache and the connection, so the Cache-Control set
        // here is what the cache sees when deciding whether to store the response.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, the request is forced to the cache, and the head-request header records
                // the text of the original request.
                if (!OptManager.getInstance().isNetworkConnected()) {
                    request = request.newBuilder()
                            .header("head-request", request.toString())
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                if (OptManager.getInstance().isNetworkConnected()) {
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + CACHE_AGE_SHORT)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    //离线的时候
                    response = response.newBuilder()
                            .header("Cache-Control", "public,only-if-cached, max-stale=" + CACHE_STALE_LONG)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;

            }
        });

        File cacheFile = new File(Game7724Application.app.getCacheDir(), "HttpCache");
        // 1024 * 1024 * 10 = 10,485,760 bytes, kept in the HttpCache subdirectory of the app cache
        // directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb
        builder.cache(cache);

        // Read timeout 10 seconds, connect timeout 9 seconds, and the default write timeout.
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(9, TimeUnit.SECONDS);

        builder.cookieJar(CookieManager.getInstance(Game7724Application.app));
        return builder.build();
    }

    /**
     * Returns the stored client when one exists; otherwise builds it, stores it in okHttpClient
     * and returns it.
     */
    public static OkHttpClient getOkHttpUploadImageClient() {
        if (okHttpClient != null)
            return okHttpClient;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                Headers headers = request.headers();
                Headers.Builder headsBuilder = headers.newBuilder();
                headsBuilder.add(URL_VERSION_SET, "" + OptManager.getInstance().getVersionCode());
                // These headers are added rather than set, and commonInterceptor later removes
                // every copy and adds one, so each request leaves with a single copy of each.
                headsBuilder.add(URL_DEVICE_ID, getAndroidID());
                String agent = ConfigUtil.getSAString();
                headsBuilder.add("user-agent", agent);

                // When cookie login is active and the map is not empty, every existing Cookie
                // header is dropped and one Cookie header joining all unexpired entries is added. If
                // all entries have expired, the request goes out with no Cookie header.
                if (UserInfo.isCookieLogin()) {
                    Map<String, HttpCookie> map = CookiesUtils.getLoginCookies();
                    if (map != null && map.size() > 0) {
                        headsBuilder.removeAll("Cookie");
                        StringBuilder cookieValue = new StringBuilder();
                        for (Map.Entry<String, HttpCookie> entry : map.entrySet()) {
                            if (entry.getValue().hasExpired()) {
                                continue;
                            }
                            if (cookieValue.length() > 0) {
                                cookieValue.append("; ");
                            }
                            // Example: entries a=1, b=2 (expired) and c=3 give the header value
                            // a=1; c=3, in the map's iteration order.
                            cookieValue.append(entry.getValue().getName()).append("=").append(entry.getValue().getValue());
                        }
                        if (cookieValue.length() > 0) {
                            headsBuilder.add("Cookie", cookieValue.toString());
                        }
                    }
                }
                requestBuilder.headers(headsBuilder.build());

                // The new headers apply to every method; only the body or the URL differs below.
                Request build = requestBuilder.method(request.method(), request.body()).build();

                if ("POST".equals(request.method())) {

                    if (request.body() instanceof FormBody) {
                        //将Request封装为FormBody，因为FormBody继承RequestBody
                        FormBody oidFormBody = (FormBody) request.body();

                        //新建一个FormBody.Builder 添加表单数据
                        FormBody.Builder formBodyBuilder = new FormBody.Builder();
                        for (int i = 0; i < oidFormBody.size(); i++) {
                            formBodyBuilder.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                        }
                        // guid and APPVERSION go after the copied fields; multipart POSTs keep
                        // their body here and carry the values only as headers.
                        formBodyBuilder.addEncoded(URL_DEVICE_ID, getAndroidID());
                        formBodyBuilder.addEncoded(URL_VERSION_SET, "" + OptManager.getInstance().getVersionCode());

                        build = requestBuilder.method(request.method(), formBodyBuilder.build()).build();
                    }

                } else if ("GET".equals(request.method())) {
                    HttpUrl httpUrl = request.url();
                    HttpUrl newUrl = httpUrl.newBuilder()
                            .addQueryParameter(URL_DEVICE_ID, getAndroidID())
                            .addQueryParameter(URL_VERSION_SET, "" + OptManager.getInstance().getVersionCode())
                            .build();
                    // Methods other than GET and POST keep their URL and body unchanged.
                    build = requestBuilder.url(newUrl).build();
                }

                if (build != null
                        && build.body() != null && build.body() instanceof MultipartBody) {
                    printMessageI("1_contentType= " + (build.body().contentType() == null ? "null" : build.body().contentType().toString()) + " " + build.url());
                }

                return chain.proceed(build);

            }
        });

        // When offline, the request asks for the cached copy only, so OkHttp answers from the
        // cache or, with nothing stored, with a 504 that never reaches the network interceptor.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            if (!OptManager.getInstance().isNetworkConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            return chain.proceed(request);
        });

        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!OptManager.getInstance().isNetworkConnected()) {
                    request = request.newBuilder()
                            .header("head-request", request.toString())
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

                if (request != null
                        && request.body() != null && request.body() instanceof MultipartBody) {
                    printMessageI("2_contentType= " + (request.body().contentType() == null ? "null" : request.body().contentType().toString()) + " " + request.url());
                }

                Response response = chain.proceed(request);
                if (OptManager.getInstance().isNetworkConnected()) {
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + CACHE_AGE_SHORT)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    //离线的时候
                    response = response.newBuilder()
                            .header("Cache-Control", "public,only-if-cached, max-stale=" + CACHE_STALE_LONG)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        });

        // Created once per process and kept across reSetRetrofit(), so every rebuilt client shares
        // one Cache on the HttpCache directory.
        if (httpCache == null) {
            File cacheFile = new File(Game7724Application.app.getCacheDir(), "HttpCache");
            httpCache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb
        }
        builder.cache(httpCache);

        // 5 * 60 * 1000 = 300,000 ms, five minutes, for connect, read and write alike.
        builder.connectTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS);     // 请求建立连接时间
        builder.readTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS);        // 读超时
        builder.writeTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS);       // 写超时

        // Added after the header and offline interceptors, so commonInterceptor works on their
        // output and LogInterceptor logs the request as commonInterceptor left it.
        builder.addInterceptor(commonInterceptor)
                .addInterceptor(new LogInterceptor());
        // the API stand-in's setting also takes the full addresses that the services name (IGameService's btsdk)
        final String server = System.getProperty("api.server");
        if (server != null) {
            // Added last among the application interceptors, so logging and cookie saving still
            // see the original host. Only scheme, host and port are replaced while path and query
            // stay, so a full address named by a service reaches the same path on the configured
            // server.
            builder.addInterceptor(chain -> {
                // HttpUrl.get throws IllegalArgumentException for a malformed value, which fails
                // each request at this step.
                HttpUrl local = HttpUrl.get(server);
                return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme(local.scheme()).host(local.host()).port(local.port()).build()).build());
            });
        }

        // OkHttp consults this cookie jar on every request and response, on top of the Cookie
        // header built above and the Set-Cookie values LogInterceptor saves.
        builder.cookieJar(CookieManager.getInstance(Game7724Application.app));

        okHttpClient = builder.build();

        return okHttpClient;
    }

    /**
     * Logs each request's line, headers and parameters, replaces a multipart body with a raw body
     * of the same bytes, times the call, saves any Set-Cookie headers through CookiesUtils, and
     * logs the full response body, which it buffers and then restores.
     */
    private static class LogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            String topUrl = "=====================================请求数据=======================================";
            printMessageI(topUrl);
            printMessageI(request.method() + " " + request.url().toString());
            Headers headers = request.headers();
            printMessageI("=====================================header start=======================================");

            if (headers != null) {
                Map<String, List<String>> multimap = headers.toMultimap();
                if (multimap != null && multimap.size() > 0) {
                    for (Map.Entry<String, List<String>> entry : multimap.entrySet()) {
                        List<String> values = entry.getValue();
                        if (values == null || values.size() == 0) {
                            continue;
                        }

                        for (int i = 0; i < values.size(); i++) {
                            // Each value of a repeated header gets its own line, and Cookie values
                            // are masked.
                            printMessageI(entry.getKey() + " = " + ("Cookie".equalsIgnoreCase(entry.getKey()) ? "***" : values.get(i)));
                        }
                    }
                }
            }

            printMessageI("=====================================header end=======================================");

            printMessageI("=====================================param start=======================================");

            if (request.body() instanceof FormBody) {
                FormBody oidFormBody = (FormBody) request.body();
                if (oidFormBody.size() > 0) {
                    for (int i = 0; i < oidFormBody.size(); i++) {
                        printMessageI(oidFormBody.encodedName(i) + " = " + oidFormBody.encodedValue(i));
                    }
                }
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) request.body();
                // Writing the body into a buffer for the log holds the whole multipart payload,
                // file parts included, in memory.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                printMessageI(buffer.readUtf8());

                List<MultipartBody.Part> parts = body.parts();
                if (parts != null && parts.size() > 0) {
                    for (MultipartBody.Part part : parts) {
                    }
                }

            }

            printMessageI("=====================================param end=======================================");

            if (request != null
                    && request.body() != null && request.body() instanceof MultipartBody) {
                printMessageI("4_contentType= " + (request.body().contentType() == null ? "null" : request.body().contentType().toString()) + " " + request.url());
                Buffer buffer = new Buffer();
                // The body is written out again, so the boundary named in its content type matches
                // the boundary inside these bytes.
                request.body().writeTo(buffer);

                // 以 multipart/form-data 类型重新发送请求体
                String contentType = request.body().contentType() == null ? "multipart/form-data;boundary=f40a170b-a861-49b4-9136-66e3d0ddf593" : request.body().contentType().toString();
                // Turns the multipart/mixed type left by commonInterceptor's rebuild into
                // multipart/form-data and keeps the boundary parameter.
                contentType = contentType.replaceAll("multipart/mixed", "multipart/form-data");

                // The replacement is a plain RequestBody, so interceptors after this one no longer
                // see a MultipartBody.
                request = request.newBuilder()
                        .method(request.method(), RequestBody.create(MediaType.parse(contentType), buffer.readByteArray()))
                        .build();

                printMessageI("5_contentType= " + (request.body().contentType() == null ? "null" : request.body().contentType().toString()) + " " + request.url());
            }

            long t1 = System.currentTimeMillis();
            Response originalResponse = chain.proceed(request);
            long t2 = System.currentTimeMillis();
            MediaType mediaType = originalResponse.body().contentType();
            // bytes() consumes the body, so the response is rebuilt at the end from this array and
            // media type.
            byte[] bytes = originalResponse.body().bytes();

            // Example: 75,250 ms gives min = 75250 / 60000 = 1, sec = 15250 / 1000 = 15 and ms =
            // 15250 % 1000 = 250.
            long time = t2 - t1;
            long min = time / (60 * 1000);
            long sec = (time % (60 * 1000)) / 1000;
            long ms = (time % (60 * 1000)) % 1000;

            String msg = String.format("请求耗时 %d 分 %d 秒 %d 毫秒", min, sec, ms);

            String bottomUrl = "============";
            printMessageI(bottomUrl + request.url().toString());
            printMessageI("=====================================response cookie start=====================================");

            Headers originalResponseHeaders = originalResponse.headers();
            if (originalResponseHeaders != null && originalResponseHeaders.size() > 0) {
                Set<String> names = originalResponseHeaders.names();
                if (names != null && names.size() > 0) {
                    Map<String, List<String>> multimap = originalResponseHeaders.toMultimap();
                    Map<String, List<String>> cookieMap = new HashMap<String, List<String>>();
                    for (Map.Entry<String, List<String>> entry : multimap.entrySet()) {
                        // The check ignores case, so Set-Cookie and Set-Cookie2 headers are
                        // collected under whatever case the multimap uses.
                        if (!"Set-cookie".equalsIgnoreCase(entry.getKey()) && !"Set-cookie2".equalsIgnoreCase(entry.getKey())) {
                            continue;
                        }
                        printMessageI("set-cookie " + entry.getKey() + "= ***");
                        cookieMap.put(entry.getKey(), entry.getValue());
                    }
                    if (cookieMap.size() > 0) {
                        // Saved under the URL as this interceptor sees it, which still has the
                        // original host because the api.server rewrite comes later in the chain.
                        CookiesUtils.saveCookies(request.url().toString(), cookieMap);
                    }
                }
            }

            printMessageI("=====================================response cookie end=======================================");

            // Any status other than 200, including other 2xx codes and redirects that reach this
            // point, is logged at error level.
            if (originalResponse.code() != 200) {
                printMessageE(bottomUrl + "响应结果 " + originalResponse.code() + " " + msg + "=======");
                printMessageE("===========" + chain.request().method() + " " + chain.request().url().toString() + "===============");
                printMessageE(new String(bytes));
                printMessageE("====================================================================================");
            } else {
                printMessageI(bottomUrl + "响应结果 " + originalResponse.code() + " " + msg + "=======");
                printMessageI("===========" + chain.request().method() + " " + chain.request().url().toString() + "===============");
                printMessageI(new String(bytes));
                printMessageI("====================================================================================");
            }
            // The rebuilt response points at chain.request(), the request as it entered this
            // interceptor, not the copy with the rewritten body that was sent on.
            return originalResponse.newBuilder().code(originalResponse.code()).body(ResponseBody.create(mediaType, bytes)).request(chain.request()).protocol(originalResponse.protocol()).build();
        }
    }

    private static void printMessageI(String msg) {
        LogHelper.i("request_", msg);
    }

    private static void printMessageE(String msg) {
        LogHelper.e("request_", msg);
    }

    /**
     * Delegates to the application object; every header, form field and query parameter that
     * carries the device id gets its value here.
     */
    private static String getAndroidID() {
        return Game7724Application.app.getAndroidID();
    }

}
