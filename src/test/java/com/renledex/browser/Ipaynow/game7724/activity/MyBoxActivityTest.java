/*
 * Signs a user in, opens the gift box screen and checks that it asks the userpackagecard endpoint
 * twice, once per get_status value, and shows the returned card in the first page's list. setUp
 * saves a login cookie and sets uid 7 before the activity is built. tearDown signs out again,
 * because Game7724Application.app and its login data outlive a single test. Both requests get the
 * same one-card answer.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyBoxActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/hezi/userpackagecard",
                "[{\"id\":\"1\",\"package_id\":17,\"package_name\":\"Starter pack\",\"card\":\"ABC-123\"}]");
        AllHostsToStandIn.route();
        // The cookie is stored under AppConf.USER_LOGIN_2 as a map from Set-Cookie to a single
        // cookie string.
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void giftBoxListsClaimedAndTakenCodes() throws Exception {
        MyBoxActivity box = Robolectric.buildActivity(MyBoxActivity.class).setup().get();
        // The two requests may arrive in either order, so their statuses are collected and sorted
        // before being compared with 1 and 2.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hezi/userpackagecard").size() == 2));
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest r : api.requestsTo("app/hezi/userpackagecard")) {
            // uid 7 comes from setUid in setUp.
            assertEquals("7", r.getRequestUrl().queryParameter("uid"));
            statuses.add(r.getRequestUrl().queryParameter("get_status"));
        }
        Collections.sort(statuses);
        assertEquals(Arrays.asList("1", "2"), statuses);

        ViewPager pager = box.findViewById(R.id.pager);
        final ListView claimed = pager.getChildAt(0).findViewById(R.id.lstv);
        // the pull-to-refresh header is row 0
        assertTrue(ApiStandIn.await(() -> claimed.getAdapter().getCount() == 3));
        // With the header at position 0, the card row is position 1, and the same index is passed
        // to performItemClick.
        View row = claimed.getAdapter().getView(1, null, claimed);
        assertEquals("Starter pack", ((TextView) row.findViewById(R.id.gamelist_title_textview)).getText().toString());
        assertEquals("ABC-123", ((TextView) row.findViewById(R.id.zhuanban_textview)).getText().toString());
        claimed.performItemClick(row, 1, 1);
        // 17 is the card's package_id, not its id of 1.
        assertEquals(17, shadowOf(box).getNextStartedActivity().getIntExtra("gift_id", 0));
    }
}
