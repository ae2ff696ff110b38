package com.renledex.browser.newfram.module.main.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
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
public class NewHomeFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v47001/hezi/HotGameRecommend", "{\"code\":1,\"data\":["
                        + "{\"game_id\":31,\"pid\":7,\"game_name\":\"Dragon Quest Legends\",\"game_logo\":\"\"},"
                        + "{\"game_id\":32,\"pid\":8,\"game_name\":\"Chess\",\"game_logo\":\"\"}]}")
                .answer("app/v47001/hezi/HotGameRecommendClick", "{\"code\":1}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void hotRecommendsShowAndOpenTheGame() throws Exception {
        // the mobile-games tab is the one MainActivity shows in the shielded mode
        Game7724Application.app.yybSwitch = 1;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 1);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            return activity.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game2) != null;
        }));

        ViewGroup first = (ViewGroup) activity.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game1);
        assertEquals("Dragon...", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("Chess", ((TextView) ((ViewGroup) activity.findViewById(
                R.id.box7724_item_shouyou_hot_game_recommend_view_game2)).getChildAt(1)).getText().toString());

        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renledex.browser.newfram.module.game.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("gameId", 0));
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v47001/hezi/HotGameRecommendClick").size() == 1));
        assertEquals("pid=7", api.requestsTo("app/v47001/hezi/HotGameRecommendClick").get(0).getBody().readUtf8().split("&")[0]);
    }
}
