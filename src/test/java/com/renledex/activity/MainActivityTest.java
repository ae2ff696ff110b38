/*
 * Robolectric tests of MainActivity against a MockWebServer on the loopback address. They cover
 * opening a VIEW intent, keeping the device id out of the user agent, and the cache mode after the
 * network is marked connected. They also cover searching typed words, and downloading a page's
 * file through the app's own provider and service, then opening it through the FileProvider. Each
 * test builds a new activity, and the server starts before each test and shuts down after it.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renledex.browser.R;
import com.renledex.browser.brocast.DownloadReceive;

import com.renledex.browser.testing.ApiStandIn;
import com.renledex.providers.DownLoadBean;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;
import com.renledex.providers.downloads.DownloadService;
import com.renledex.providers.downloads.Downloads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; url builds addresses on it, so page loads and downloads reach
        // this server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    @Test
    public void opensViewIntentUrlInCurrentTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url("/page.html")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(url("/page.html"), shadowOf(activity.currentWebView()).getLastLoadedUrl());
    }

    @Test
    public void pagesAreNotSentThePhonesDeviceId() {
        // The permission is granted and a device id set, so the activity could read it; the test
        // then checks it is absent from the user agent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String userAgent = activity.currentWebView().getSettings().getUserAgentString();
        assertFalse(userAgent, userAgent.contains("860000000000001"));
    }

    @Test
    public void pagesLoadFromTheNetworkOnceConnected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit writes the flag synchronously; the looper is then idled so work the change
        // triggers runs before the cache mode is read.
        activity.getSharedPreferences("monitor_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("network_is_connected", true).commit();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(WebSettings.LOAD_DEFAULT, activity.currentWebView().getSettings().getCacheMode());
    }

    @Test
    public void wordsTypedInTheAddressBarAreSearched() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup addressBar = activity.findViewById(R.id.home_address);
        // The last child of the address bar opens the input row, and the first child of that row
        // is taken as the EditText.
        addressBar.getChildAt(addressBar.getChildCount() - 1).performClick();
        ViewGroup inputLayout = activity.findViewById(R.id.home_address_input_layout);
        assertEquals(View.VISIBLE, inputLayout.getVisibility());
        EditText input = (EditText) inputLayout.getChildAt(0);
        input.setText("王者 攻略");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals(View.GONE, inputLayout.getVisibility());
        String loaded = shadowOf(activity.currentWebView()).getLastLoadedUrl();
        // URLEncoder turns the space into + and each character into its UTF-8 bytes, so the url
        // must end with ?wd=%E7%8E%8B%E8%80%85+%E6%94%BB%E7%95%A5.
        assertTrue(loaded, loaded.endsWith("?wd=" + URLEncoder.encode("王者 攻略", "UTF-8")));
    }

    @Test
    public void downloadsTheFileAPageOffers() throws Exception {
        // "apk bytes" is 9 bytes long, matching the content length 9 passed to onDownloadStart.
        server.enqueue(new MockResponse().setBody("apk bytes"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup starts DownloadService once; reading that start here takes it off the shared
        // queue, so the next read gets the start made for the new download.
        assertEquals(DownloadService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // User agent and content disposition are empty, so the expected title game.apk matches the
        // last segment of the URL path.
        shadowOf(activity.currentWebView()).getDownloadListener()
                .onDownloadStart(url("/files/game.apk"), "", "", "application/vnd.android.package-archive", 9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the provider asks for the download service; run it as the system would
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started services, so the test creates the service and runs one
        // start command itself.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // Id 1 assumes this download is the first row in the provider, which holds for a fresh
        // test.
        final long id = 1;
        assertTrue(ApiStandIn.await(() -> {
            DownLoadBean bean = DownloadUtils.queryDownloadInfo(activity, id);
            return bean != null && bean.getStates() == DownloadManager.STATUS_SUCCESSFUL;
        }));
        DownLoadBean bean = DownloadUtils.queryDownloadInfo(activity, id);
        assertEquals("game.apk", bean.getTitle());
        assertNotNull(bean.getPath());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(bean.getPath()).toPath()), StandardCharsets.UTF_8));
        // The recorded path shows the file was fetched from this server.
        assertEquals("/files/game.apk", server.takeRequest().getPath());
    }

    @Test
    public void openButtonOfAFinishedDownloadSharesTheFileThroughTheFileProvider() throws Exception {
        // Called before the external storage directory is moved below.
        ApiStandIn.forgetFileProviderFolders();
        // on a device the public Download folder lies in external storage, which the FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        server.enqueue(new MockResponse().setBody("apk bytes"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the service start made during setup, as in the test above.
        shadowOf(activity).getNextStartedService();
        shadowOf(activity.currentWebView()).getDownloadListener()
                .onDownloadStart(url("/files/game.apk"), "", "", "application/vnd.android.package-archive", 9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Robolectric.buildService(DownloadService.class, shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(ApiStandIn.await(() -> {
            DownLoadBean bean = DownloadUtils.queryDownloadInfo(activity, 1);
            return bean != null && bean.getStates() == DownloadManager.STATUS_SUCCESSFUL;
        }));

        // the finished download shows its bar; its open button hands the file to a viewer
        new DownloadReceive().onReceive(activity, new Intent().setData(ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, 1)));
        // The receive call above passes download 1's content Uri by hand; the bar must then become
        // visible.
        final LinearLayout bar = activity.findViewById(R.id.home_download_2_open);
        assertTrue(ApiStandIn.await(() -> bar.getVisibility() == View.VISIBLE));
        // Child 1 of the bar is the open button.
        bar.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file must reach the viewer as a content Uri of this authority, not as a file path.
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.renledex.browser.fileprovider", open.getData().getAuthority());
        // Checked by bit mask, since other flags may be set too.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
