/*
 * Every request goes through send, which enqueues it on the app's shared OkHttp client. The reply
 * body is read on OkHttp's worker thread and parsed there by deliver with Gson into the callback's
 * type; only the doFinish call is posted to the main looper. Non-2xx replies and missing bodies
 * are routed through onFailure, so they fall back to a saved reply the same way network errors do.
 * The cache is a process-wide static map keyed per request, kept until clear is called.
 */
package com.renledex.browser.Ipaynow.game7724.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.retrofit.AppClient;

import org.kymjs.kjframe.http.HttpParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The game box's older HTTP helper: GET or POST a URL with its parameters through the app's OkHttp
 * client (its cookies included) and hand the JSON reply to a DasHttpCallBack on the main thread.
 * With useCache the last good reply of a request is kept, and given back (fromCache true) when the
 * request fails.
 */
public class DasHttp {
    private static final String TAG = "DasHttp";
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Identity marker set on each request built here, so httpQuit can tell this helper's calls
     * from others on the shared client; it is compared with ==.
     */
    private static final Object CALL_TAG = new Object();
    /**
     * Saved reply bodies, keyed by the full GET URL or by "url#form" for POST. They are read and
     * written from OkHttp worker threads, so every access synchronizes on the map.
     */
    private static final Map<String, String> cache = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void get(Context context, String url, HttpParams params, DasHttpCallBack<T> callBack) {
        get(context, url, params, false, callBack);
    }

    public static <T> void get(Context context, String url, HttpParams params, boolean useCache, DasHttpCallBack<T> callBack) {
        String query = encode(params);
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        Request request = new Request.Builder().url(fullUrl).tag(CALL_TAG).get().build();
        send(request, fullUrl, useCache, callBack);
    }

    public static <T> void post(Context context, String url, HttpParams params, DasHttpCallBack<T> callBack) {
        post(context, url, params, false, callBack);
    }

    public static <T> void post(Context context, String url, HttpParams params, boolean useCache, DasHttpCallBack<T> callBack) {
        String form = encode(params);
        Request request = new Request.Builder().url(url).tag(CALL_TAG).post(RequestBody.create(FORM, form)).build();
        // The key includes the form body, so the same URL posted with different parameters is
        // cached separately.
        send(request, url + "#" + form, useCache, callBack);
    }

    /** Cancels every request still running. */
    public static void httpQuit() {
        // Only this client is searched, the same one send enqueues on. Both queued and running
        // calls are walked because a call may still be waiting in the dispatcher or already be in
        // flight.
        okhttp3.OkHttpClient client = AppClient.getOkHttpUploadImageClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag() == CALL_TAG) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag() == CALL_TAG) call.cancel();
        }
    }

    /** Forgets the saved replies. */
    public static void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private static String encode(HttpParams params) {
        if (params == null) {
            return "";
        }
        String s = params.getUrlParams().toString();
        // When the parameter text starts with "?", that character is dropped, so the result fits
        // both after "?" or "&" in a URL and as a form body. Example: "?a=1&b=2" becomes
        // "a=1&b=2".
        return s.startsWith("?") ? s.substring(1) : s;
    }

    private static <T> void send(Request request, final String cacheKey, final boolean useCache, final DasHttpCallBack<T> callBack) {
        AppClient.getOkHttpUploadImageClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogHelper.e(TAG, "request failed " + call.request().url() + " " + e.getMessage());
                // saved stays null unless useCache is set, so callers without caching get success
                // false, fromCache false and result null on any failure.
                String saved = null;
                if (useCache) {
                    synchronized (cache) {
                        saved = cache.get(cacheKey);
                    }
                }
                if (saved != null) {
                    // A cached body is reported as success with fromCache true. It is still
                    // parsed, and a parse failure turns success to false.
                    deliver(callBack, true, true, saved);
                } else {
                    deliver(callBack, false, false, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory on this worker thread. The body can be
                // read only once.
                String body = response.body() == null ? null : response.body().string();
                if (!response.isSuccessful() || body == null) {
                    // Delegating to onFailure gives HTTP errors the same cache fallback as network
                    // errors. The logged message carries the status code, for example "HTTP 500".
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (useCache) {
                    synchronized (cache) {
                        // Only successful replies with a body are saved, replacing the previous
                        // reply for the key. Saving happens before parsing, so a body Gson later
                        // rejects is still stored.
                        cache.put(cacheKey, body);
                    }
                }
                deliver(callBack, true, false, body);
            }
        });
    }

    private static <T> void deliver(final DasHttpCallBack<T> callBack, boolean success, final boolean fromCache, String body) {
        T result = null;
        boolean ok = success;
        if (body != null) {
            try {
                // Any exception here, not only a syntax error, marks the reply unreadable and
                // leaves result null.
                result = gson.fromJson(body, callBack.getType());
            } catch (Exception e) {
                LogHelper.e(TAG, "reply not readable: " + e.getMessage());
                ok = false;
            }
        }
        // ok and result are reassigned above, so the Runnable needs these final copies.
        final boolean finalOk = ok;
        final T finalResult = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.doFinish(finalOk, fromCache, finalResult);
                }
            }
        });
    }
}
