/*
 * Exercises app update downloads end to end against ApiStandIn. setUp answers the version check
 * with a download address built from AppClient.mRetrofit.baseUrl(), so the file is fetched from
 * the same server and its requests can be counted. The first test runs from the settings check
 * through the tips dialog into DownloadDialogNew and a DownloadService it starts by hand. The
 * second drives com.renledex.browser.game7724.update.DownloadDialogNew directly through a failed
 * download and a repeated one; the third checks AppDownloadInfo's size.
 */
package com.renledex.browser.Ipaynow.game7724.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.dialog.UpdateTipsDialog;
import com.renledex.browser.entity.AppDownloadInfo;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.providers.downloads.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
    private ApiStandIn api;
    /**
     * Kept so tearDown can destroy the service; only the first test creates it, hence the null
     * check there.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn();
        String apkUrl = AppClient.mRetrofit.baseUrl() + "dl/box.apk";
        // The test expects the tips dialog, so appVersionCode 99999 has to count as newer than the
        // running build.
        api.answer("app/api/version", "{\"code\":1,\"success\":true,\"appVersionCode\":99999,"
                + "\"content\":\"New games inside\",\"appUrl\":\"" + apkUrl + "\",\"mustUpdate\":false}")
                .answer("dl/box.apk", "PK-not-really-an-apk");
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        api.shutdown();
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.check_Up_View).performClick();
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateTipsDialog));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("New games inside", ((TextView) tips.findViewById(R.id.content)).getText().toString());

        // Confirming the tips dialog makes this package's DownloadDialogNew the latest dialog.
        tips.findViewById(R.id.update).performClick();
        final Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialogNew && download.isShowing());
        // the queued download wakes the download service, which fetches the file
        Intent wake = shadowOf(setting.getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the intent the application was
        // asked to start is fed into a built service; startCommand passes flags 0 and start id 1.
        service = Robolectric.buildService(DownloadService.class, wake).create().startCommand(0, 1);
        final TextView install = download.findViewById(R.id.box7724_dialog_update_tview_redownload_install);
        assertTrue(ApiStandIn.await(() -> install.getVisibility() == View.VISIBLE));
        assertEquals("立刻安装", install.getText().toString());
        // A single request to the apk path means the file was fetched once.
        assertEquals(1, api.requestsTo("dl/box.apk").size());
        final TextView percent = download.findViewById(R.id.mProgressPercent);
        // The percent text is awaited on its own rather than asserted outright, so it may update
        // after the install button shows.
        assertTrue(ApiStandIn.await(() -> "100%".equals(percent.getText().toString())));
    }

    /** The older update dialog downloads again after a failed try, and offers the file of the retry for install. */
    @Test
    public void olderUpdateDialogRetriesAFailedDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fully qualified because it shares its simple name with DownloadDialogNew in this
        // package; the true argument is passed unchanged.
        new com.renledex.browser.game7724.update.DownloadDialogNew(activity,
                AppClient.mRetrofit.baseUrl() + "dl/update.apk", true).show();
        // the first try finds no file; its failure is handled on the main looper, once the file is there
        for (int i = 0; i < 500 && api.requestsTo("dl/update.apk").isEmpty(); i++) {
            // Up to 500 polls of 20 ms, about 10 seconds, for the first request to reach the still
            // unanswered path.
            Thread.sleep(20);
        }
        // The pause lets the first attempt fail before the file becomes available to the next one.
        Thread.sleep(300);
        api.answer("dl/update.apk", "PK-not-really-an-apk");
        assertTrue(ApiStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // Two requests: the failed first try and the repeated one.
        assertEquals(2, api.requestsTo("dl/update.apk").size());
        // The started activity has the apk MIME type, which is how the test recognises the install
        // offer.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        assertEquals(0, ShadowToast.shownToastCount()); // no failure is told
    }

    @Test
    public void downloadInfoKeepsAWholeNumberSize() {
        AppDownloadInfo info = new AppDownloadInfo();
        info.setSize(25);
        // setSize(25) must read back as exactly 25f, since the delta is zero.
        assertEquals(25f, info.getSize(), 0f);
    }
}
