/*
 * Checks the screen shown when another user has taken the player's red packet card. It displays
 * the taker's nickname from its extras. Its button opens that user's friend detail screen with the
 * same uid and nickname.
 */
package com.renledex.browser.newfram.module.red;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.red.friend.RedFriendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedRobbedActivityTest {

    @Test
    public void showsWhoTookThePacketAndOpensTheirHome() throws Exception {
        // as the red-packet home opens it on a "card robbed" message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedRobbedActivity.class)
                .putExtra("KEY_UID", "8").putExtra("KEY_NICKNAME", "bob").putExtra("KEY_HEAD_IMG", "");
        RedRobbedActivity activity = Robolectric.buildActivity(RedRobbedActivity.class, intent).setup().get();
        // The nickname extra is shown as given.
        assertEquals("bob", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());

        activity.findViewById(R.id.btn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedFriendDetailActivity.class.getName(), home.getComponent().getClassName());
        // The uid and nickname are passed on under the same extra keys the screen was started
        // with.
        assertEquals("8", home.getStringExtra("KEY_UID"));
        assertEquals("bob", home.getStringExtra("KEY_NICKNAME"));
    }
}
