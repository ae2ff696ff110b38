package com.renledex.browser.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.newfram.base.retrofit.ApiStores;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.utils.ImageUpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP API on this machine for tests: a local server that answers each path with the JSON (or the picture or
 * APK) a test gives it (404 for any other path), and AppClient's shared Retrofit pointed at it, built as AppClient
 * builds it, with callbacks on the main looper as on a device.
 */
public class ApiStandIn {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = Collections.synchronizedMap(new LinkedHashMap<String, MockResponse>());
    public final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    public ApiStandIn() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath().substring(1);
                int query = path.indexOf('?');
                MockResponse answer = answers.get(query < 0 ? path : path.substring(0, query));
                return answer == null ? new MockResponse().setResponseCode(404) : answer;
            }
        });
        server.start();
        forgetAccountsDb();
        forgetFileProviderFolders();
        final Handler main = new Handler(Looper.getMainLooper());
        AppClient.reSetRetrofit();
        AppClient.mRetrofit = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(AppClient.getOkHttpUploadImageClient())
                .callbackExecutor(main::post)
                .build();
        forgetImageUploadStores();
    }

    /** Answers the API path (as the services name it, e.g. "app/v2/appgame/isopen") with this JSON. */
    public ApiStandIn answer(String path, String json) {
        answers.put(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
        return this;
    }

    /** Answers the path with this file of the content type, as the server serves a picture or an APK. */
    public ApiStandIn answer(String path, byte[] file, String type) {
        answers.put(path, new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(file)));
        return this;
    }

    /** Answers the path with a small picture (a PNG of the size in pixels), as the server answers a picture address. */
    public ApiStandIn answerPicture(String path, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return answer(path, out.toByteArray(), "image/png");
    }

    /** The requests made so far to this path. */
    public List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getPath().substring(1).split("\\?")[0].equals(path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds; returns whether it held. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A user signed in as a login leaves one: the login reply's session cookie and the marked login data. */
    public static void signIn(String uid) {
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2, Collections.singletonMap("Set-Cookie",
                Collections.singletonList("username=tester")));
        Game7724Application.app.getLoginData().setUid(uid).setUserName("tester").setLoginStatus(true);
    }

    /**
     * DataApi keeps the application that first asked for it, and with it that test's box7724.db; each test gets a
     * new application, so that DataApi goes, and the test stores and reads the accounts of its own.
     */
    private static void forgetAccountsDb() {
        try {
            Field instance = DataApi.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps the folders of the application that first asked it for a content:// address, which a later
     * test's application (with folders of its own) can't use; so those go too.
     */
    public static void forgetFileProviderFolders() {
        try {
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ImageUpUtils keeps the ApiStores of the first Retrofit it saw; it is pointed at this test's server too. */
    private static void forgetImageUploadStores() {
        try {
            Field stores = ImageUpUtils.class.getDeclaredField("apiStores");
            stores.setAccessible(true);
            stores.set(null, AppClient.retrofitUpLoadImage().create(ApiStores.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void shutdown() throws IOException {
        // runs what the test left posted (such as ButterKnife's click re-enabling), and ends the session, so the
        // next test starts clean
        shadowOf(Looper.getMainLooper()).idle();
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2, Collections.singletonMap("Set-Cookie",
                Collections.singletonList("username=; Max-Age=0")));
        forgetAccountsDb();
        forgetFileProviderFolders();
        AppClient.reSetRetrofit();
        server.shutdown();
    }
}
