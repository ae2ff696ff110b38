/*
 * Runs a game APK download end to end under Robolectric. The test taps OnlineDownloadButton, and
 * the download provider's service fetches the file from ApiStandIn. The button then turns to "安装",
 * and a second tap hands the file to the package installer. Along the way the statistics path must
 * receive source 1, 2 and 3 for click, start and finish. DeviceStorageApp replaces the application
 * so that getExternalFilesDir ends in a files folder. ShadowStatFs reports free space there.
 */
package com.renledex.browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.AskNetworkDialog;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.providers.downloads.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = OnlineDownloadButtonTest.DeviceStorageApp.class)
public class OnlineDownloadButtonTest {
    /** The app with a device's external files dir (Robolectric's lacks the closing "files" folder that the app checks for). */
    public static class DeviceStorageApp extends Game7724Application {
        @Override
        public File getExternalFilesDir(String type) {
            // For example, type "Download" resolves to the Robolectric external dir plus
            // files/Download, while null or "" resolves to the files folder itself.
            File dir = new File(super.getExternalFilesDir(null), "files");
            return type == null || type.isEmpty() ? dir : new File(dir, type);
        }
    }


    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The APK path is answered through the JSON overload, so the body is the text
        // PK-apk-bytes. Its length is what the finished file is checked against.
        api = new ApiStandIn().answer("app/v2/mobilegame/Statistics", "{\"code\":1}")
                .answer("files/game77.apk", "PK-apk-bytes");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void tapDownloadsTheGameAndCountsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a device with 400 MB free for downloads
        ShadowStatFs.registerStats(activity.getExternalFilesDir(""), 100000, 100000, 100000);
        assertTrue(SysDownloadUtil.getDownloadId(activity, 77) < 0);    // nothing queued yet
        OnlineDownloadButton button = new OnlineDownloadButton(activity);
        activity.setContentView(button);
        // The base URL ends in "/", so appending the path gives a full address on the local
        // server.
        String apkUrl = AppClient.mRetrofit.baseUrl() + "files/game77.apk";
        button.setDownloadInfo(false, activity, 77, "Game 77", "", apkUrl, "com.example.game77", 1f, 1);
        assertEquals("下载", button.getTviewPlay().getText().toString());

        button.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The test passes either way: the network question is answered only when it was actually
        // shown.
        if (ask instanceof AskNetworkDialog && ask.isShowing()) {
            // not on Wi-Fi: the user agrees to use mobile data
            ask.findViewById(R.id.dialog_tips_btn_ok).performClick();
        }

        assertEquals("下载中", button.getTviewPlay().getText().toString());
        assertTrue(button.isDownloading());
        // The tap should lead to two statistics requests, the click and the start counts.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/mobilegame/Statistics").size() == 2));
        // the queued task is known to the download provider under the game's id
        long downloadId = SysDownloadUtil.getDownloadId(activity, 77);
        assertTrue("download id " + downloadId, downloadId > 0);
        // Mapping the download id back to game 77 shows that the download was stored under the
        // game's id.
        assertEquals(77, SysDownloadUtil.getGameId(activity, (int) downloadId));

        // the provider's download service fetches it; the completed broadcast reaches DownloadReceiver
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        // startCommand with flags 0 and start id 1 runs the service, which fetches the queued
        // download.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/mobilegame/Statistics").size() == 3));
        // counted as clicked (1), started (2) and downloaded (3)
        Set<String> counted = new TreeSet<>();
        for (RecordedRequest request : api.requestsTo("app/v2/mobilegame/Statistics")) {
            // Everything from "&guid" onward is cut off so the bodies can be compared as text. The
            // TreeSet sorts them and drops duplicates, so three distinct sources must remain.
            counted.add(request.getBody().readUtf8().replaceAll("&guid.*", ""));
        }
        assertEquals("[game_id=77&wy_dj_flag=1&source=1, game_id=77&wy_dj_flag=1&source=2, game_id=77&wy_dj_flag=1&source=3]",
                counted.toString());
        // The finished file must be exactly as long as the served body, which shows the whole APK
        // was written.
        assertEquals("PK-apk-bytes".length(), SysDownloadUtil.getDownloadOkFile(activity, downloadId).length());
        // the button's half-second polling finds the finished file
        assertTrue(ApiStandIn.await(() -> {
            // Each pass moves the main looper's clock forward 500 ms, so the button's delayed
            // polling gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "安装".equals(button.getTviewPlay().getText().toString());
        }));

        // a tap installs it: the installer gets the file through the app's FileProvider
        button.performClick();
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.renledex.browser.fileprovider", install.getData().getAuthority());
        // The read grant is what lets the installer open the content address from the
        // FileProvider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
