/*
 * Tests the main training list on one screen: it loads, shows the picker labels, opens a task,
 * runs a keyword search, applies a sort pick and opens the orders list. setUp signs in through the
 * login cookie and login data, then answers tasklist, usercountandnotice and gettaskselect. Every
 * search or sort sends a fresh tasklist request, so the test counts requests to that path and
 * reads the body of the newest one. The main looper is idled between clicks so ButterKnife's
 * one-click-per-frame guard does not drop them.
 */
package com.renledex.browser.mvvm.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.browser.testing.IdWords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TrainMainActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // signed in as the login screen leaves it: the login cookie and the marked login data
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
        // Three replies feed the screen: the tasklist rows, the user count shown in
        // service_people_num, and the sort and filter options, whose orderby list holds one entry
        // with value 1.
        api = new ApiStandIn()
                .answer("app/v2/train/tasklist", "{\"code\":1,\"data\":[{\"id\":\"61\",\"game_name\":\"Hero Arena\",\"price\":\"12.00\","
                        + "\"nickname\":\"ann\",\"server\":\"S1\",\"time_limit\":\"24\",\"platform\":\"android\"}]}")
                .answer("app/v2/train/usercountandnotice", "{\"code\":1,\"data\":{\"usercount\":\"128\",\"receipt\":[\"bob took a task\"]}}")
                .answer("app/v2/train/gettaskselect", "{\"code\":1,\"data\":{\"platform\":[],\"price\":[],\"orderby\":[{\"name\":\"Highest price\",\"value\":1}],\"start_level\":[],\"end_level\":[]}}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void listsTasksSearchesAndOpensATaskAndTheOrders() throws Exception {
        final TrainMainActivity activity = Robolectric.buildActivity(TrainMainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the sort and filter options come with their own reply: the pickers show them once it is handled
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 1 && activity.taskSelectBean != null
                && "128".equals(((TextView) activity.findViewById(R.id.service_people_num)).getText().toString())));
        // the pickers read what they pick by, and no shown text is its view's id
        assertEquals("平台", ((TextView) activity.findViewById(R.id.spinner_1_tv)).getText().toString());
        // The sort and filter pickers show fixed labels of their own, compared as exact text.
        assertEquals("排序", ((TextView) activity.findViewById(R.id.spinner_2_tv)).getText().toString());
        assertEquals("筛选", ((TextView) activity.findViewById(R.id.spinner_3_tv)).getText().toString());
        // IdWords.shown must return an empty list, so any shown text that equals a view id name
        // fails the test.
        assertEquals(Collections.emptyList(), IdWords.shown(activity.getWindow().getDecorView()));

        // Under Robolectric the detail is not really started, only recorded, and
        // getNextStartedActivity returns that intent.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("61", detail.getStringExtra("id"));

        ((EditText) activity.findViewById(R.id.search_edit)).setText("Hero");
        // The search button sends a second tasklist request from page 1 with page size 10 and the
        // keyword.
        activity.findViewById(R.id.search_img).performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/train/tasklist").size() == 2));
        assertTrue(api.requestsTo("app/v2/train/tasklist").get(1).getBody().readUtf8().startsWith("page=1&page_size=10&keywords=Hero"));

        // sorting: the picked order's value goes with the next list
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        // Opening the sort picker shows a PopupWindow whose list holds gettaskselect's orderby
        // entries, one here.
        activity.findViewById(R.id.spinner_2).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView orders = sort.getContentView().findViewById(R.id.recycleview_one);
        assertTrue(ApiStandIn.await(() -> orders.getChildCount() == 1));
        // Picking that entry sends a third tasklist request whose form carries the entry's value
        // as orderby=1.
        orders.getChildAt(0).performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/train/tasklist").size() == 3));
        assertTrue(api.requestsTo("app/v2/train/tasklist").get(2).getBody().readUtf8().contains("orderby=1"));

        shadowOf(Looper.getMainLooper()).idle();
        // The orders button opens TaskListActivity, again checked only through the recorded
        // intent.
        activity.findViewById(R.id.bt_order).performClick();
        assertEquals(TaskListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
