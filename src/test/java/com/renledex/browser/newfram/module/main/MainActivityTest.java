package com.renledex.browser.newfram.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.dialog.UpdateTipsDialog;
import com.renledex.browser.newfram.module.main.user.UserCenterFragment;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/api/version", "{\"code\":1,\"appVersionCode\":99999,\"mustUpdate\":false,"
                        + "\"appUrl\":\"http://localhost/new.apk\",\"content\":\"new version\"}")
                .answer("app/v2/statistics/footmentclick", "{\"code\":1}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void offersUpdateAndSwitchesToMyTab() throws Exception {
        // the shielded mode that LoadingActivity set: no activity pop-ups, the newer version is offered at once
        Game7724Application.app.yybSwitch = 1;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 1);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateTipsDialog));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("new version", ((TextView) update.findViewById(R.id.content)).getText().toString());

        activity.findViewById(R.id.box7724_layout_main_tabs_iview_my).performClick();
        assertTrue(ApiStandIn.await(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_sub_content) instanceof UserCenterFragment));
        assertEquals(0xff2bbbc1, ((TextView) activity.findViewById(R.id.box7724_layout_main_tabs_tview_my)).getCurrentTextColor());
        // the server counts the tab by its 1-based position
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/statistics/footmentclick").stream()
                .anyMatch(r -> r.getBody().clone().readUtf8().contains("position=4"))));
    }
}
