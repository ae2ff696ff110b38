/*
 * Checks that Permission0Activity requests the permissions and request code passed in its intent,
 * and that it reports a grant to the listener the application holds for that code. The listener is
 * registered on Game7724Application.app under code 7 before the activity exists. The activity is
 * only created, the request that Robolectric recorded is inspected, and then the grant is fed back
 * by hand.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.RequestPermissionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Permission0ActivityTest {

    @Test
    public void asksForThePermissionAndReportsTheGrant() throws Exception {
        final List<Integer> granted = new ArrayList<>();
        // Records each request code the application passes to the grant callback, so that the test
        // can count the callbacks.
        Game7724Application.app.addRequestPermissionListener(7, new RequestPermissionListener() {
            @Override
            public void onRequestPermissionsCallback(int requestCode) {
                granted.add(requestCode);
            }

            @Override
            public void onCancel(int requestCode) {
            }
        });
        String[] wanted = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Permission0Activity.class)
                .putExtra(Permission0Activity.KEY_REQUEST_PERMISSIONS, wanted)
                .putExtra(Permission0Activity.KEY_REQUEST_PERMISSION_CODE, 7);
        // Only create() runs, so the permission request must be made while the activity is being
        // created.
        Permission0Activity activity = Robolectric.buildActivity(Permission0Activity.class, intent).create().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(wanted, asked.requestedPermissions);
        assertEquals(7, asked.requestCode);
        // Nothing may be reported before a result arrives.
        assertTrue(granted.isEmpty());

        // Grants the permission on the shadow application first and then calls the result method
        // directly, because Robolectric records the request but does not answer it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        activity.onRequestPermissionsResult(7, wanted, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, granted.size());
        // The grant must produce exactly one callback, and the activity must then finish.
        assertTrue(activity.isFinishing());
    }
}
