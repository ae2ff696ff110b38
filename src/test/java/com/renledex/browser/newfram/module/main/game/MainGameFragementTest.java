package com.renledex.browser.newfram.module.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.gift.MainGiftActivity;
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
public class MainGameFragementTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/statistics/fivemenuclick", "{\"code\":1}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void onlineTabMenuOpensTheGiftCentre() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 0);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        activity.findViewById(R.id.box7724_layout_main_tabs_iview_online).performClick();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_sub_content) instanceof MainGameFragement
                    && activity.findViewById(R.id.box7724_tview_gift) != null;
        }));

        View gift = activity.findViewById(R.id.box7724_tview_gift);
        assertTrue(gift.isShown());
        gift.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainGiftActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/statistics/fivemenuclick").size() == 1));
        assertEquals("position=3&game_id=0", api.requestsTo("app/v2/statistics/fivemenuclick").get(0).getBody().readUtf8().replaceAll("&guid.*", ""));
    }
}
