/*
 * Checks that the points record screen first asks the Integrallog path for type 0 and asks for
 * type 1 after the spending button is tapped. setUp answers that path with one entry and signs in.
 * sent() joins the bodies of all recorded requests to the path, so a condition can look across
 * every request made so far.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ScoreRecordActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v47001/hezi/Integrallog",
                "{\"code\":1,\"data\":[{\"name\":\"Daily sign-in\",\"time\":\"2026-12-01\",\"points\":\"+2\"}]}");
        BindPhoneActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsIncomeThenAsksForSpending() throws Exception {
        final ScoreRecordActivity activity = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Daily sign-in")));
        // The first load must ask with type=0.
        assertTrue(sent().contains("type=0"));

        activity.findViewById(R.id.box7724_activity_score_record_btn_out).performClick();
        assertTrue(ApiStandIn.await(() -> sent().contains("type=1")));
    }

    private String sent() {
        StringBuilder sent = new StringBuilder();
        for (RecordedRequest request : api.requestsTo("app/v47001/hezi/Integrallog")) {
            // clone() reads a copy of the recorded body, because okio's readUtf8 drains the buffer
            // it reads and sent() runs again on each poll.
            sent.append(request.getBody().clone().readUtf8()).append(' ');
        }
        return sent.toString();
    }
}
