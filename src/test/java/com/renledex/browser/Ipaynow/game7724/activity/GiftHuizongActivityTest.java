/*
 * Covers opening a collected game's gift list. MainGiftActivity shows collected games from
 * getcollectpackage, and a tap opens GiftHuizongActivity titled with the game's name. That screen
 * queries searchgamepackage with the game's id. Tapping a gift then starts a screen carrying the
 * gift's numeric id as the int extra "gift_id".
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftHuizongActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/hezi/getcollectpackage", "[{\"game_id\":\"5\",\"game_name\":\"Sword\",\"get_val\":\"2\"}]")
                .answer("app/hezi/searchgamepackage", "[{\"id\":18,\"package_name\":\"Sword VIP\",\"get_status\":\"2\",\"surplus\":\"10\"}]");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void collectedGameListsItsGifts() throws Exception {
        MainGiftActivity centre = Robolectric.buildActivity(MainGiftActivity.class).setup().get();
        final ListView collected = centre.findViewById(R.id.coll_recyclerview);
        assertTrue(ApiStandIn.await(() -> collected.getAdapter().getCount() == 1));
        // The collected list is a ListView, so its own performItemClick delivers the tap with the
        // adapter's first row.
        collected.performItemClick(collected.getAdapter().getView(0, null, collected), 0, 0);
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(GiftHuizongActivity.class.getName(), started.getComponent().getClassName());

        GiftHuizongActivity game = Robolectric.buildActivity(GiftHuizongActivity.class, started).setup().get();
        assertEquals("Sword", ((TextView) game.findViewById(R.id.title)).getText().toString());
        final ListView gifts = game.findViewById(R.id.newgames_recyclerview);
        assertTrue(ApiStandIn.await(() -> gifts.getAdapter().getCount() == 1));
        // Game id "5" from the collected list ends up as the game_id query parameter.
        assertEquals("5", api.requestsTo("app/hezi/searchgamepackage").get(0).getRequestUrl().queryParameter("game_id"));
        View gift = gifts.getAdapter().getView(0, null, gifts);
        assertEquals("Sword VIP", ((TextView) gift.findViewById(R.id.gamelist_title_textview)).getText().toString());
        gifts.performItemClick(gift, 0, 0);
        // getIntExtra falls back to 0, so a missing or non-int extra fails this check as 0 instead
        // of throwing.
        assertEquals(18, shadowOf(game).getNextStartedActivity().getIntExtra("gift_id", 0));
    }
}
