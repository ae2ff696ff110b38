/*
 * Tests the share sheet two ways: opened through ActivityUtil.toShareApp from a bare host
 * activity, and started directly with the task share type. With no share client present under
 * Robolectric, a platform click shows a failure toast and leaves the sheet open, while cancel
 * finishes it. For the task type, a platform click opens TrainMainActivity.
 */
package com.renledex.browser.Ipaynow.game7724.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.mvvm.train.TrainMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareAppSheetReportsPlatformAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toShareApp(host, "title", "desc", "https://share.example/app", "");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());

        // Building from the started intent carries the extras set by toShareApp into the sheet.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        // no share client on this machine: the sheet says so and stays open
        share.findViewById(R.id.share_weixin_view).performClick();
        // Runs the pending main-looper work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        share.findViewById(R.id.share_cancel_btn).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void failedTaskShareOpensTrainingScreen() {
        // KEY_TITLE and sharetype are the extras given here, and ShareActivity.ShareType_Task
        // selects the task path.
        Intent intent = new Intent().putExtra("KEY_TITLE", "task").putExtra("sharetype", ShareActivity.ShareType_Task);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.share_qq_view).performClick();
        assertEquals(TrainMainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
