package com.renledex.browser.newfram.module.download.downloadbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.entity.AppDParams;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.testing.ApiStandIn;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YDownloadListActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void startedDownloadIsListedUnderDownloading() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicLong id = new AtomicLong();
        SysDownloadUtil.download(caller, new AppDParams().setApkUrl(AppClient.mRetrofit.baseUrl() + "dl/moon.apk")
                .setGameId(43).setTitle("Moon Mine").setAppName("Moon Mine").setAppVersion(1), new SysDownloadUtil.ICallback() {
            @Override
            public void onCallback(boolean flag, String msg, long downloadId) {
                id.set(flag ? downloadId : -1);
            }
        });
        assertTrue(id.get() > 0);

        YDownloadListActivity activity = Robolectric.buildActivity(YDownloadListActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv_recycler_view)).getRecyclerView();
        // the screen lays out both rows (section header and download), each shorter than the list
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.getHeight() > 0 && row.getBottom() < list.getHeight());
        assertEquals("正在下载（1）", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Moon Mine", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
    }
}
