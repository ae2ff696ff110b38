/*
 * Sends post API requests through OkHttp and hands each parsed result to the caller on the main
 * thread. Each public method sets a path on the caller's RequestBody, in some cases also a type
 * parameter or GET, and passes a fresh result object to request. request copies headers and
 * parameters into an OkHttp call, fills the result from the response or the failure, and deliver
 * posts it to the callback. uploadImage reshapes its NormalResult into an UploadImageResult before
 * the caller sees it.
 */
package com.renledex.game7724.hezi.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.game7724.hezi.Constant;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.ABResult;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;
import com.renledex.game7724.hezi.utils.LogHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 部落帖子接口：按 RequestBody 发出请求，把返回解析成对应的 result 后在主线程回调。
 */
public final class ServerApi {
    private static final String TAG = ServerApi.class.getSimpleName();
    /** posthandel 的 type：1 删除，2 置顶/取消置顶 */
    private static final String HANDEL_DELETE = "1";
    private static final String HANDEL_TOP = "2";

    private static ServerApi instance;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whatever thread OkHttp
     * used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ServerApi() {
    }

    public static ServerApi getInstance(Context context) {
        // The instance is created lazily; the lock with a second null check keeps two threads from
        // each creating one.
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }

    public void getThreadDetail(RequestBody body, HttpCallBack<ThreadDetailResult> callBack) {
        // Each call gets a new result object, so concurrent requests never share one.
        request(body.setUrl("app/v2/post/postdetail"), new ThreadDetailResult(), callBack);
    }

    public void getThreadComments(RequestBody body, HttpCallBack<ThreadCommentsResult> callBack) {
        request(body.setUrl("app/v2/post/postcommentlist"), new ThreadCommentsResult(), callBack);
    }

    public void sendThreadComment(RequestBody body, HttpCallBack<ThreadComment> callBack) {
        request(body.setUrl("app/v2/post/postcommenttext"), new ThreadComment(), callBack);
    }

    public void praiseThread(RequestBody body, HttpCallBack<PraiseThreadResult> callBack) {
        request(body.setUrl("app/v2/post/postfav"), new PraiseThreadResult(), callBack);
    }

    public void delThread(RequestBody body, HttpCallBack<NormalResult> callBack) {
        // Delete and top both use posthandel and differ only in the type parameter, 1 or 2.
        request(body.setUrl("app/v2/post/posthandel").addParam("type", HANDEL_DELETE), new NormalResult(), callBack);
    }

    public void topThread(RequestBody body, HttpCallBack<TopThreadResult> callBack) {
        request(body.setUrl("app/v2/post/posthandel").addParam("type", HANDEL_TOP), new TopThreadResult(), callBack);
    }

    public void unTopThread(RequestBody body, HttpCallBack<TopThreadResult> callBack) {
        // Sends the same request as topThread, type 2.
        request(body.setUrl("app/v2/post/posthandel").addParam("type", HANDEL_TOP), new TopThreadResult(), callBack);
    }

    public void getReportTypes(RequestBody body, HttpCallBack<ReportTypeResult> callBack) {
        // The only GET endpoint here, so its parameters go into the query string.
        request(body.setUrl("app/v2/post/reporttype").setMethod(HttpMethod.GET), new ReportTypeResult(), callBack);
    }

    public void reportThread(RequestBody body, HttpCallBack<NormalResult> callBack) {
        request(body.setUrl("app/v2/post/postreport"), new NormalResult(), callBack);
    }

    public void createThread(RequestBody body, HttpCallBack<CreateThreadResult> callBack) {
        request(body.setUrl("app/v2/post/createpost"), new CreateThreadResult(), callBack);
    }

    /**
     * 上传图片：返回的 data.imgurl 为图片地址，code 为 1 时成功。
     */
    public void uploadImage(RequestBody body, final HttpCallBack<UploadImageResult> callBack) {
        request(body.setUrl("app/v2/group/uploadimage"), new NormalResult(), new HttpCallBack<NormalResult>() {
            @Override
            public void callback(NormalResult result) {
                JsonObject json = new JsonObject();
                // seccuss is true only for the code string "1_1".
                json.addProperty("seccuss", result.getCode().equals("1_1"));
                try {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        // For data {"imgurl":"a.png"}, url becomes "a.png". A missing imgurl gives
                        // an empty string, and data that is not JSON is logged and url is left
                        // out.
                        json.addProperty("url", new JSONObject(result.getData()).optString("imgurl"));
                    }
                } catch (JSONException e) {
                    LogHelper.e(TAG, e.toString());
                }
                // Gson builds UploadImageResult from the seccuss and url properties; this already
                // runs on the main thread, inside deliver.
                callBack.callback(new Gson().fromJson(json, UploadImageResult.class));
            }
        });
    }

    /**
     * The bound lets one object both parse the response and be handed to an HttpCallBack of the
     * same type.
     */
    private <T extends ABResult<T>> void request(RequestBody body, final T result, final HttpCallBack<T> callBack) {
        Request.Builder builder = new Request.Builder();
        Iterator<String> headerKeys = body.headerKeys();
        while (headerKeys.hasNext()) {
            String key = headerKeys.next();
            builder.addHeader(key, body.getHeader(key));
        }
        Iterator<String> keys = body.paramKeys();
        if (body.getMethod() == HttpMethod.GET) {
            // body.getUrl() must give an absolute http or https URL here, since HttpUrl.parse
            // returns null for anything else.
            HttpUrl.Builder url = HttpUrl.parse(body.getUrl()).newBuilder();
            while (keys.hasNext()) {
                String key = keys.next();
                // String.valueOf turns a null parameter value into the text "null" rather than
                // dropping it.
                url.addQueryParameter(key, String.valueOf(body.getValue(key)));
            }
            builder.url(url.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            while (keys.hasNext()) {
                String key = keys.next();
                form.add(key, String.valueOf(body.getValue(key)));
            }
            builder.url(body.getUrl()).post(form.build());
        }
        // enqueue runs the call on OkHttp's dispatcher thread, so this method returns at once.
        AppClient.getOkHttpUploadImageClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogHelper.e(TAG, e.toString());
                // A call with no HTTP response gets Constant.CODE_DEFAULT, is marked failed and
                // carries the exception as its message.
                result.setCode(Constant.CODE_DEFAULT).setFail().setMsg(e);
                deliver(result, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so error statuses also reach
                // parseResult; bytes reads the whole body into memory.
                result.parseResult(response.body().bytes());
                deliver(result, callBack);
            }
        });
    }

    private <T> void deliver(final T result, final HttpCallBack<T> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed, and the result is then dropped.
                if (callBack != null) {
                    callBack.callback(result);
                }
            }
        });
    }
}
