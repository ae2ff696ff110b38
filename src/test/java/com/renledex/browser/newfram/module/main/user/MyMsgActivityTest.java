/*
 * Checks MyMsgActivity's per-tab red dots and its system-notice list. The red-dot times the page
 * last saw are serialized to the OptManager file and the current ones are passed in the KEY extra;
 * the test expects a dot where a time has moved on and none where it is unchanged. Selecting a tab
 * clears its dot and writes the current time back to the file, and the first tab lists the sysmsg
 * answer.
 */
package com.renledex.browser.newfram.module.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/sysmsg", "{\"code\":1,\"data\":[{\"id\":\"5\",\"username\":\"System\","
                + "\"content\":\"Welcome\",\"receive_time\":\"2024-05-30\",\"avatar\":\"\",\"obj_type\":0}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /**
     * Makes a RedDotModel from code-1 JSON holding the system, comment and feedback last-message
     * times, in the order of the arguments.
     */
    private static RedDotModel redDot(int sys, int comment, int feedback) {
        return new Gson().fromJson("{\"code\":1,\"data\":{\"lastSysMsgTime\":" + sys + ",\"lastCommentMsgTime\":" + comment
                + ",\"lastFeedbackMsgTime\":" + feedback + "}}", RedDotModel.class);
    }

    @Test
    public void dotsOnNewRepliesAndNoticesListed() throws Exception {
        // what the My page saw last time, and what the server says now (handed on as "KEY")
        String stored = OptManager.getInstance().getRedDotFileDirs();
        // Stored (100, 200, 300) against current (110, 200, 350): the comment time is equal, so
        // its dot stays GONE, while the feedback time rose from 300 to 350, so its dot is VISIBLE.
        FileUtil.serialize2Local(redDot(100, 200, 300), stored);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyMsgActivity.class)
                .putExtra(MyMsgActivity.KEY, redDot(110, 200, 350));
        final MyMsgActivity activity = Robolectric.buildActivity(MyMsgActivity.class, start).setup().get();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        View commentDot = tabs.getTabAt(1).getCustomView().findViewById(R.id.red_dot_img);
        View feedbackDot = tabs.getTabAt(2).getCustomView().findViewById(R.id.red_dot_img);
        assertEquals(View.GONE, commentDot.getVisibility());
        assertEquals(View.VISIBLE, feedbackDot.getVisibility());

        tabs.getTabAt(2).select();
        // Selecting tab 2 hides its dot at once and saves 350, the current feedback time, into the
        // stored file.
        assertEquals(View.GONE, feedbackDot.getVisibility());
        assertEquals(350, ((RedDotModel) FileUtil.readFromLocal(stored)).getData().getLastFeedbackMsgTime());

        tabs.getTabAt(0).select();
        // content_Text appears once the sysmsg answer is bound; the row shows the content with a
        // leading dash and space.
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            return activity.findViewById(R.id.content_Text) != null;
        }));
        assertEquals("- Welcome", ((TextView) activity.findViewById(R.id.content_Text)).getText().toString());
    }
}
