/*
 * Checks that a launch with "welcome_load_first" set asks the browser API for a start page, stores
 * it in preferences and, after a delay, hands it to MainActivity. A local MockWebServer serves the
 * API. setUp starts it, builds startUrl from its port and installs a dispatcher keyed on the "r"
 * query parameter. It then points HttpUtils' shared client at the server as a proxy, so the app's
 * requests through that client arrive here.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.util.HttpUtils;
import com.renledex.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {
    private final MockWebServer server = new MockWebServer();
    private String startUrl;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        startUrl = "http://127.0.0.1:" + server.getPort() + "/start.html";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // a proxied request names the whole address
                String route = okhttp3.HttpUrl.parse(request.getRequestLine().split(" ")[1]).queryParameter("r");
                if ("ubrowser/api/getstarturl".equals(route)) {
                    return new MockResponse().setBody("{\"url\":\"" + startUrl + "\",\"is_one\":0}");
                }
                if ("ubrowser/api/loadimg".equals(route)) {
                    return new MockResponse().setBody("{\"img\":\"\"}");
                }
                // Any other route gets an empty JSON array rather than an error status.
                return new MockResponse().setBody("[]");
            }
        });
        // the browser API's host is reached through this machine's server, acting as the proxy
        Field client = HttpUtils.class.getDeclaredField("CLIENT");
        // get(null) reads the field as a static. The proxy set here stays on the shared client
        // after the test, while tearDown shuts the server down.
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).setProxy("127.0.0.1", server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void laterLaunchFetchesStartPageThenOpensBrowserOnIt() throws Exception {
        PrefUtils.putBoolean(RuntimeEnvironment.application, "renledex_default", "welcome_load_first", true);
        final WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertTrue(ApiStandIn.await(() -> startUrl.equals(
                PrefUtils.getString(activity, "renledex_default", "start_skip_url", ""))));
        assertEquals(0, PrefUtils.getInt(activity, "renledex_default", "start_is_one", -1));

        // Advancing the main looper 1.5 seconds lets the delayed switch to MainActivity run. The
        // preference checks come first because they wait on the network reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MainActivity browser = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(startUrl, shadowOf(browser.currentWebView()).getLastLoadedUrl());
    }
}
