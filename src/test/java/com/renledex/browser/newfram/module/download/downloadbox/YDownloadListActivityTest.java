/*
 * Drives one app download end to end under Robolectric. SysDownloadUtil starts a download of an
 * APK answered by ApiStandIn, and YDownloadListActivity lists it under its in-progress header.
 * DownloadService is then built from the start intent the download left queued, and the list moves
 * the row under the finished header with an install button. The test needs Wi-Fi set before the
 * download starts and the storage permissions granted in setUp. tearDown destroys the service
 * controller before it shuts ApiStandIn down.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.entity.AppDParams;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.providers.downloads.DownloadService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class YDownloadListActivityTest {
    /**
     * Answers the APK and logo paths; a new one is made for each test and shut down in tearDown.
     */
    private ApiStandIn api;
    /**
     * Set only once the test starts the download service, so tearDown checks it for null before
     * destroying it.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn();
        // Granted on the shadow application before any activity or download starts, so the
        // download and list code find read and write access to external storage already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test failed before reaching the service start.
        if (service != null) {
            service.destroy();
        }
        api.shutdown();
    }

    @Test
    public void startedDownloadIsListedUnderDownloadingThenFinishedAndInstalledFromTheList() throws Exception {
        // The APK path answers with the package-archive MIME type, which the install intent is
        // later checked for; the logo is answered as an 8 by 8 picture.
        api.answer("apk/43.apk", "PK-apk-bytes".getBytes(), "application/vnd.android.package-archive")
                .answerPicture("img/logo/43.png", 8, 8);
        // on Wi-Fi (on mobile data the list pauses a running download until the user agrees)
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A plain launched activity acts as the caller, so the service start the download queues
        // can be read from its application's shadow afterwards.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the callback's outcome: the download id on success, -1 on failure, and 0 if the
        // callback never ran; the positive check below rejects both failure cases.
        final AtomicLong id = new AtomicLong();
        // Both URLs are built on AppClient's Retrofit base URL, so the download and the logo fetch
        // reach the paths answered above.
        SysDownloadUtil.download(caller, new AppDParams().setApkUrl(AppClient.mRetrofit.baseUrl() + "apk/43.apk")
                .setGameId(43).setTitle("Moon Mine").setAppName("Moon Mine").setAppVersion(1)
                .setAppIconUrl(AppClient.mRetrofit.baseUrl() + "img/logo/43.png"), new SysDownloadUtil.ICallback() {
            @Override
            public void onCallback(boolean flag, String msg, long downloadId) {
                id.set(flag ? downloadId : -1);
            }
        });
        assertTrue(id.get() > 0);

        YDownloadListActivity activity = Robolectric.buildActivity(YDownloadListActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv_recycler_view)).getRecyclerView();
        // the screen lays out both rows (section header and download, with the game's logo once it has come: the
        // placeholder art is a shape), each shorter than the list
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2
                && !(((ImageView) list.getChildAt(1).findViewById(R.id.img)).getDrawable() instanceof GradientDrawable)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the logo is laid out
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // A positive height with a bottom above the list's height shows the row was measured and
        // fits wholly inside the list.
        assertTrue(row.getHeight() > 0 && row.getBottom() < list.getHeight());
        // The first row is the section header, whose text carries the count of downloads in
        // progress, here one.
        assertEquals("正在下载（1）", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Moon Mine", ((TextView) row.findViewById(R.id.name_text)).getText().toString());

        // the provider's download service fetches it; the list shows it finished, and its button installs it
        Intent wake = shadowOf(caller.getApplication()).getNextStartedService();
        // startCommand(0, 1) delivers that intent with flags 0 and start id 1; the controller is
        // kept in the field so tearDown destroys it.
        service = Robolectric.buildService(DownloadService.class, wake).create().startCommand(0, 1);
        // The header view is fetched once and reread on each wait pass, so the check sees its text
        // change when the row is rebound as finished.
        final TextView header = (TextView) list.getChildAt(0).findViewById(R.id.title_text);
        assertTrue(ApiStandIn.await(() -> "已下载（1）".equals(header.getText().toString())));
        View finished = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("安装", ((TextView) finished.findViewById(R.id.status_text)).getText().toString());
        // The click goes to the row's status_view, not to the status text checked above.
        finished.findViewById(R.id.status_view).performClick();
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer as a content URI from the app's file provider
        // authority, not as a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.renledex.browser.fileprovider", install.getData().getAuthority());
    }
}
