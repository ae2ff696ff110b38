/*
 * Builds the gift centre screen in Robolectric and checks what it renders from three canned API
 * answers, and where its gift, search and gift-box clicks lead. setUp registers the slide,
 * collected-game and new-gift responses on ApiStandIn and calls AllHostsToStandIn.route() before
 * any activity exists, so the screen's first load reads them. tearDown shuts the ApiStandIn down.
 * The test reads no list until the swipe refresh has stopped.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGiftActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Two slide entries are answered, which is why the pager strip is expected to hold exactly
        // two children; the collected and new lists each get one entry.
        api = new ApiStandIn()
                .answer("app/hezi/getpackageslide", "[{\"img_url\":\"\",\"package_id\":\"21\"},{\"img_url\":\"\",\"package_id\":\"22\"}]")
                .answer("app/hezi/getcollectpackage", "[{\"game_id\":\"5\",\"game_name\":\"Sword\",\"count_val\":\"3\"}]")
                .answer("app/hezi/getnewpackagelist", "[{\"id\":17,\"package_name\":\"Starter pack\",\"get_status\":\"1\",\"surplus\":\"35\"}]");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void giftCentreListsGiftsAndLeadsOn() throws Exception {
        MainGiftActivity centre = Robolectric.buildActivity(MainGiftActivity.class).setup().get();
        final SwipeRefreshLayout swipe = centre.findViewById(R.id.id_swipe_ly);
        // assertTrue fails if await returns false, so a refresh that never ends fails the test
        // here rather than at a later list read.
        assertTrue(ApiStandIn.await(() -> !swipe.isRefreshing()));
        assertEquals(2, ((LinearLayout) centre.findViewById(R.id.mPagerLay)).getChildCount());
        ListView collected = centre.findViewById(R.id.coll_recyclerview);
        assertEquals("Sword", ((TextView) collected.getAdapter().getView(0, null, collected)
                .findViewById(R.id.gamelist_title_textview)).getText().toString());
        ListView fresh = centre.findViewById(R.id.newgames_recyclerview);
        View gift = fresh.getAdapter().getView(0, null, fresh);
        assertEquals("Starter pack", ((TextView) gift.findViewById(R.id.gamelist_title_textview)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.text_full).getVisibility());

        fresh.performItemClick(gift, 0, 0);
        // The gift_id extra is the new-gift entry's id field, 17; 0 is the default read back when
        // the extra is absent.
        assertEquals(17, shadowOf(centre).getNextStartedActivity().getIntExtra("gift_id", 0));
        ((EditText) centre.findViewById(R.id.search_edit)).setText("sword");
        centre.findViewById(R.id.search_btn).performClick();
        Intent search = shadowOf(centre).getNextStartedActivity();
        assertEquals(SearchGiftActivity.class.getName(), search.getComponent().getClassName());
        // The word typed into search_edit is passed on unchanged as the key extra.
        assertEquals("sword", search.getStringExtra("key"));
        // my gift box asks a guest to sign in first
        centre.findViewById(R.id.relative).performClick();
        // This class sets no login state, so this expects the shared login data to be signed out
        // when the test runs.
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
