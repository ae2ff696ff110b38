package com.renledex.browser.newfram.module.download.Gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/appgame/gamegiftdetail", "{\"code\":1,\"data\":{\"id\":\"77\",\"game_id\":\"43\",\"gift_name\":\"Miner pack\","
                        + "\"status\":\"抢礼包\",\"points\":\"10\",\"surplus\":\"35\",\"gift_detail\":\"ore\",\"notice\":\"n\",\"expire_date\":\"d\"}}")
                .answer("app/v2/appgame/gamedetail", "{\"code\":1,\"data\":{\"game_name\":\"Moon Mine\",\"download_url\":\"http://dl/moon.apk\"}}");
        // Grants both storage permissions to the application, so the screen's permission checks
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheGiftItsListOpens() throws Exception {
        // as the mobile gift lists put it: the id as a String
        GiftDetailActivity activity = Robolectric.buildActivity(GiftDetailActivity.class,
                new Intent().putExtra("gift_id", "77")).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.name_text);
        // The name comes from the gift reply, so waiting for it is waiting for the load to be
        // handled.
        assertTrue(ApiStandIn.await(() -> "Miner pack".equals(name.getText().toString())));
        // The button text is the reply's status string shown as given.
        assertEquals("抢礼包", ((TextView) activity.findViewById(R.id.gift_btn_text)).getText().toString());
        // The trailing & after gift_id=77 makes sure 77 is the whole id, not a prefix of something
        // like 770.
        assertTrue(api.requestsTo("app/v2/appgame/gamegiftdetail").get(0).getBody().readUtf8().startsWith("gift_id=77&"));
    }
}
