/*
 * Checks the "more" list of collected games reached from MainGiftActivity. The list is loaded from
 * the getcollectpackage route. Tapping a game opens GiftHuizongActivity with that game's
 * GiftGameModel as a parcelable extra. Using the second game checks the header offset: row 2 must
 * map to Bow, game_id 6.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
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
public class GiftCollectionMoreActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/hezi/getcollectpackage",
                "[{\"game_id\":\"5\",\"game_name\":\"Sword\",\"count_val\":\"3\"},{\"game_id\":\"6\",\"game_name\":\"Bow\",\"count_val\":\"1\"}]");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void moreCollectedGamesOpenTheirGifts() throws Exception {
        MainGiftActivity centre = Robolectric.buildActivity(MainGiftActivity.class).setup().get();
        centre.findViewById(R.id.collection_more).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(GiftCollectionMoreActivity.class.getName(), started.getComponent().getClassName());

        GiftCollectionMoreActivity more = Robolectric.buildActivity(GiftCollectionMoreActivity.class, started).setup().get();
        final ListView list = more.findViewById(R.id.lstv);
        // the pull-to-refresh header is row 0, the games follow
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getCount() == 4));
        View bow = list.getAdapter().getView(2, null, list);
        assertEquals("Bow", ((TextView) bow.findViewById(R.id.gamelist_title_textview)).getText().toString());
        // Position and id are both 2, matching Bow's place under the header row.
        list.performItemClick(bow, 2, 2);
        Intent gifts = shadowOf(more).getNextStartedActivity();
        assertEquals(GiftHuizongActivity.class.getName(), gifts.getComponent().getClassName());
        // If the extra were absent, getParcelableExtra would return null, and this line would
        // throw rather than fail the assertion.
        assertEquals("6", ((GiftGameModel) gifts.getParcelableExtra("giftCollectionModel")).getGame_id());
    }
}
