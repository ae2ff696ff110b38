/*
 * Drives the download manager screen and DownloadService against a local MockWebServer: a fresh
 * download, a resumed paused one, the export flag of the service's receiver, and the back path to
 * the browser. The dispatcher answers /game.apk with Range-aware 206 replies, /paused.apk with the
 * whole body whatever Range asks, and anything else with 404. Each download test starts the
 * service, hands an ApkInfo to DownloadSdk, polls the DBApi row until its status is
 * DOWNLOAD_SUCCESS, then compares the file on disk with APK. tearDown destroys any service a test
 * created, then shuts the server down.
 */
package com.renledex.game7724.hezi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.renledex.activity.MainActivity;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.game7724.hezi.Constant;
import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.service.DownloadService;
import com.renledex.game7724.hezi.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
    /**
     * Body of every served file. Its 25 characters are all ASCII, so byte and char lengths match
     * and substring offsets double as byte ranges.
     */
    private static final String APK = "0123456789abcdef-apk-body";
    private final MockWebServer server = new MockWebServer();
    /**
     * Set by each test that starts the service, so tearDown can destroy it; stays null when a test
     * never starts one.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/paused.apk")) {
                    // as a server that ignores Range: always the whole file
                    return new MockResponse().setBody(APK);
                }
                if (!request.getPath().startsWith("/game.apk")) {
                    return new MockResponse().setResponseCode(404);
                }
                String range = request.getHeader("Range");
                if (range == null) {
                    return new MockResponse().setBody(APK);
                }
                // Handles both "bytes=start-end" and the open form "bytes=start-". For example,
                // "bytes=10-" splits to just ["10"], so start is 10 and end falls back to 24,
                // giving a 15-byte 206 reply with Content-Range bytes 10-24/25.
                String[] bounds = range.substring("bytes=".length()).split("-");
                int start = Integer.parseInt(bounds[0]);
                int end = bounds.length > 1 && !bounds[1].isEmpty() ? Integer.parseInt(bounds[1]) : APK.length() - 1;
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + APK.length())
                        .setBody(APK.substring(start, end + 1));
            }
        });
        // Binds to loopback on a free port; the tests build their URLs from getPort().
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        server.shutdown();
    }

    @Test
    public void downloadsAnApkAndListsItAsDownloaded() throws Exception {
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        service = Robolectric.buildService(DownloadService.class).create();

        final String url = "http://127.0.0.1:" + server.getPort() + "/game.apk";
        ApkInfo apk = new ApkInfo().setDownloadUrl(url).setAppName("开心农场").setVersion("1.0")
                .setIconUrl("http://127.0.0.1:" + server.getPort() + "/icon.png");
        apk.getDownloadFile().setSize(APK.length());
        assertTrue(DownloadSdk.getInstance().startDownloadApk(activity, apk));

        final DBApi db = DBApi.getInstance(activity);
        // Polls until the row exists and is marked done. The null check comes first because the
        // row may not be written yet when polling starts.
        assertTrue(ApiStandIn.await(() -> db.searchDownloadFile(url) != null
                && db.searchDownloadFile(url).getStatus() == DownloadStatus.DOWNLOAD_SUCCESS));
        File file = FileUtil.getDownloadFile(url);
        assertEquals(APK, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // A second screen, built after the download finished, has to list the apk from state held
        // outside the first screen.
        DownloadManagerActivity again = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        ExpandableListAdapter list = ((ExpandableListView) again.findViewById(again.getResources()
                .getIdentifier("elistview_download_manager_apks", "id", again.getPackageName()))).getExpandableListAdapter();
        // The test expects group 1 of the list to hold the finished apk, and nothing else.
        assertEquals(1, list.getChildrenCount(1));
        assertEquals("开心农场", ((ApkInfo) list.getChild(1, 0)).getAppName());

        // the install button hands the installer the file through the app's FileProvider
        ExpandableListView listView = (ExpandableListView) again.findViewById(again.getResources()
                .getIdentifier("elistview_download_manager_apks", "id", again.getPackageName()));
        // Inflates the child row straight from the adapter, so the click does not depend on the
        // list having laid out its rows.
        View row = list.getChildView(1, 0, true, null, listView);
        row.findViewById(again.getResources().getIdentifier("item_list_download_manager_child_btn_install",
                "id", again.getPackageName())).performClick();
        // The install tap must start an activity whose data is a content: URI with read permission
        // granted. A file: URI would fail both checks.
        Intent install = shadowOf(again).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void resumesAPausedApkFromAServerThatSendsTheWholeFile() throws Exception {
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        service = Robolectric.buildService(DownloadService.class).create();
        final String url = "http://127.0.0.1:" + server.getPort() + "/paused.apk";
        // paused after its first 10 bytes
        final DBApi db = DBApi.getInstance(activity);
        // Seeds what a paused download leaves behind: a file row at 10 of 25 bytes, one block
        // spanning the whole file with 10 bytes done, and the first 10 bytes written on disk.
        db.saveDownloadFile(new DownloadFile().setDownloadUrl(url).setSize(APK.length()).setDownLoadSize(10)
                .setStatus(DownloadStatus.DOWNLOAD_PAUSE));
        db.saveFileBlock(new FileBlock(url, 0, APK.length()).setCurrentDownloadSize(10));
        File file = FileUtil.getDownloadFile(url);
        Files.write(file.toPath(), APK.substring(0, 10).getBytes(StandardCharsets.UTF_8));

        ApkInfo apk = new ApkInfo().setDownloadUrl(url).setAppName("开心农场").setVersion("1.0")
                .setIconUrl("http://127.0.0.1:" + server.getPort() + "/icon.png");
        apk.getDownloadFile().setSize(APK.length());
        // The server ignores Range for this path and answers with all 25 bytes. The resume must
        // still end with exactly APK on disk, not the 10 old bytes followed by the full body,
        // which would be 35 bytes.
        assertTrue(DownloadSdk.getInstance().startDownloadApk(activity, apk));

        // No null check is needed here, because the row was saved before the download started.
        assertTrue(ApiStandIn.await(() -> db.searchDownloadFile(url).getStatus() == DownloadStatus.DOWNLOAD_SUCCESS));
        assertEquals(APK, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadActionsAreHeardFromThisAppAlone() {
        service = Robolectric.buildService(DownloadService.class).create();
        int flags = -1;
        // Scans every receiver registered with the application for one whose filter has the
        // service's start action, and keeps its flags. A later match overwrites an earlier one.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(Constant.ACTION_DOWNLOAD_SERVICE_START)) {
                flags = receiver.flags;
            }
        }
        // Masks out the other flag bits, so only the not-exported bit is compared.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void backReturnsToTheBrowserWhoseMenuOpenedIt() {
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches the manager the way a user would: by opening the browser menu, then tapping its
        // download item by visible text.
        tap(browser, "菜单");
        tap(browser, "下载管理");
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), open.getComponent().getClassName());

        // Builds the manager from the very intent the browser started, so any extras it carries
        // are kept.
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class, open).setup().get();
        manager.onBackPressed();
        assertTrue(manager.isFinishing());
        // Back must both finish the manager and start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the first view in the window whose text contains the label. found.get(0) throws
     * IndexOutOfBoundsException when nothing matches.
     */
    private static void tap(MainActivity browser, String text) {
        ArrayList<View> found = new ArrayList<>();
        browser.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
