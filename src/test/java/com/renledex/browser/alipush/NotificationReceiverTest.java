/*
 * Checks that a push with type "3" and type_data "12" makes NotificationReceiver start the
 * launcher activity and the guild detail for id 12. onReceive is called directly with the
 * application context. The started intents are then taken from the shadow application one at a
 * time, and their order is asserted.
 */
package com.renledex.browser.alipush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renledex.browser.newfram.module.loading.LoadingActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail.TribalGroupDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void tapOpensTheAppThenTheGuildOfThePush() {
        Application app = RuntimeEnvironment.getApplication();
        // type_data is a string in the push, but it must arrive as the int 12 under
        // TribalGroupDetailNewActivity.ID_KEY.
        Intent push = new Intent().putExtra("type", "3").putExtra("type_data", "12");
        new NotificationReceiver().onReceive(app, push);

        // the app is not running: its launcher screen first, the guild above it (the shadow lists the top one first)
        Intent guild = shadowOf(app).getNextStartedActivity();
        assertEquals(TribalGroupDetailNewActivity.class.getName(), guild.getComponent().getClassName());
        assertEquals(12, guild.getIntExtra(TribalGroupDetailNewActivity.ID_KEY, 0));
        // The next intent taken must be LoadingActivity's, so these two reads fix the order of
        // both starts.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
    }
}
