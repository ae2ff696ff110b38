/*
 * Robolectric test of sending feedback. A MockWebServer on the loopback address becomes the proxy
 * of HttpUtils' shared client, so the activity's API call lands there whatever host it names. The
 * test fills the form and submits it, then waits for the success toast. It then inspects the
 * recorded POST and checks that the activity closes after a delay.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.util.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getPort.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // the browser API's host is reached through this machine's server, acting as the proxy
        Field client = HttpUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).setProxy("127.0.0.1", server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sendsFeedbackThenCloses() throws Exception {
        // One response is queued for the one request made; this body is the reply the activity
        // must treat as success.
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("页面打不开");
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("13800000000");
        activity.findViewById(R.id.feedback_commit).performClick();

        assertTrue(ApiStandIn.await(() -> activity.getString(R.string.toast_feedback_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        // The body is URL-decoded so the Chinese text can be matched as typed; the route travels
        // as the r form field.
        String form = java.net.URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.contains("content=页面打不开") && form.contains("link=13800000000")
                && form.contains("r=ubrowser/api/feedback"));
        // Moving the main looper clock forward 2 seconds runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
