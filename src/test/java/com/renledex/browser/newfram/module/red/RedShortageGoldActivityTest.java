/*
 * Checks the screen offered when gold runs short, which receives the user's info under
 * USER_INFO_DATA_KEY. It offers two ways on: a link to the friends manager, and a button to the
 * invite poster screen. The button passes the money and invite address to the poster screen and
 * then closes this screen.
 */
package com.renledex.browser.newfram.module.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.friend.RedFriendsManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedShortageGoldActivityTest {

    @Test
    public void offersFriendsOrAnInvitePosterWhenGoldRunsShort() throws Exception {
        // as the red-packet home opens it when the server answers -2 to a card purchase
        RedUserInfoModel.DataBean user = new Gson().fromJson("{\"money\":2.5,\"gold\":3,\"url\":\"http://invite.test/7\","
                + "\"qrcode\":\"http://invite.test/qr.png\"}", RedUserInfoModel.DataBean.class);
        // The user info goes in as a Parcelable under USER_INFO_DATA_KEY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedShortageGoldActivity.class).putExtra("USER_INFO_DATA_KEY", user);
        RedShortageGoldActivity activity = Robolectric.buildActivity(RedShortageGoldActivity.class, intent).setup().get();

        activity.findViewById(R.id.goto_friend_text).performClick();
        // Opening the friends manager is checked first, before the poster button closes the
        // screen.
        Intent friends = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedFriendsManageActivity.class.getName(), friends.getComponent().getClassName());

        activity.findViewById(R.id.btn).performClick();
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedShareActivity.class.getName(), poster.getComponent().getClassName());
        // money 2.5 from the user info is passed as the float extra KEY_MONEY.
        assertEquals(2.5f, poster.getFloatExtra("KEY_MONEY", 0), 0.001);
        // The invite url from the user info is passed on as KEY_URL.
        assertEquals("http://invite.test/7", poster.getStringExtra("KEY_URL"));
        // After starting the poster screen, this screen closes itself.
        assertTrue(activity.isFinishing());
    }
}
