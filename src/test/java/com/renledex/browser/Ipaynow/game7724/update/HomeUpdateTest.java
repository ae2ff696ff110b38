package com.renledex.browser.Ipaynow.game7724.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.dialog.UpdateTipsDialog;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.providers.downloads.Downloads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/api/version", "{\"code\":1,\"success\":true,\"appVersionCode\":99999,"
                + "\"content\":\"New games inside\",\"appUrl\":\"https://dl.example/box.apk\",\"mustUpdate\":false}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.check_Up_View).performClick();
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateTipsDialog));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("New games inside", ((TextView) tips.findViewById(R.id.content)).getText().toString());

        tips.findViewById(R.id.update).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialogNew);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        try (Cursor queued = setting.getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                new String[]{Downloads.COLUMN_URI}, null, null, null)) {
            assertTrue(queued.moveToFirst());
            assertEquals("https://dl.example/box.apk", queued.getString(0));
        }
    }
}
