/*
 * Checks the group intro screen, which fills from two requests: groupdata for the header and
 * groupmember for the member count and the admin flag. The first test shows a non-admin view,
 * opens the member list with the group id and admin flag, and quits the group through the
 * quitgroup request. The second test leaves groupdata unanswered while the member reply names the
 * user as admin. It checks that the admin's edit row starts nothing until the header has loaded.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TribalGroupIntroActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The member reply sets is_admin to "0", which makes the action row read as quitting; the
        // quit path is answered so that action can succeed.
        api = new ApiStandIn()
                .answer("app/v2/group/groupdata", "{\"code\":1,\"data\":{\"group_name\":\"Dragon Tribe\",\"group_intro\":\"We fight dragons\","
                        + "\"createtime\":\"2020-01-01\",\"group_icon\":\"\"}}")
                .answer("app/v2/group/groupmember", "{\"code\":1,\"data\":{\"is_admin\":\"0\",\"member_sum\":\"2\","
                        + "\"admin_list\":{\"nickname\":\"chief\"},\"member_list\":[{\"nickname\":\"ann\"},{\"nickname\":\"bob\"}]}}")
                .answer("app/v2/group/quitgroup", "{\"code\":1,\"data\":{\"result\":1}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsGroupAndMembersThenQuits() throws Exception {
        // as the group screen's logo opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribalGroupIntroActivity.class).putExtra("group_id", 5);
        final TribalGroupIntroActivity activity = Robolectric.buildActivity(TribalGroupIntroActivity.class, intent).setup().get();

        final TextView quit = activity.findViewById(R.id.edit_tribal_group_text);
        // The two requests can finish in either order, so the wait covers both the admin-dependent
        // label and the header's intro text.
        assertTrue(ApiStandIn.await(() -> "退出部落".equals(quit.getText().toString())
                && "We fight dragons".equals(((TextView) activity.findViewById(R.id.intro_text)).getText().toString())));
        assertEquals("Dragon Tribe", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        // member_sum is "2" but the screen shows "3", so the shown count is one more than
        // member_sum.
        assertEquals("3", ((TextView) activity.findViewById(R.id.person_num_text)).getText().toString());

        activity.findViewById(R.id.more_btn).performClick();
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribalGroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(5, members.getIntExtra("group_id", 0));
        // The admin flag is passed on as the server's string, not as a boolean, so the member
        // screen gets "0" here.
        assertEquals("0", members.getStringExtra("is_admin"));

        activity.findViewById(R.id.logot_View).performClick();
        // The screen finishes only after the quit reply, so this wait also covers the request.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        assertTrue(api.requestsTo("app/v2/group/quitgroup").get(0).getBody().readUtf8().startsWith("group_id=5"));
        assertEquals("退出部落成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminsEditRowWaitsForTheGroupHeader() throws Exception {
        // the group header request fails, the member list names this user as the admin
        api.shutdown();
        api = new ApiStandIn().answer("app/v2/group/groupmember", "{\"code\":1,\"data\":{\"is_admin\":\"1\",\"member_sum\":\"2\","
                + "\"admin_list\":{\"nickname\":\"chief\"},\"member_list\":[{\"nickname\":\"ann\"},{\"nickname\":\"bob\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribalGroupIntroActivity.class).putExtra("group_id", 5);
        final TribalGroupIntroActivity activity = Robolectric.buildActivity(TribalGroupIntroActivity.class, intent).setup().get();

        final TextView dissolve = activity.findViewById(R.id.edit_tribal_group_text);
        // Waiting for the groupdata request as well as the admin label makes sure the click below
        // happens after the header request was sent, not before it.
        assertTrue(ApiStandIn.await(() -> "解散部落".equals(dissolve.getText().toString())
                && !api.requestsTo("app/v2/group/groupdata").isEmpty()));
        activity.findViewById(R.id.edit_tribal_group_intro_ll).performClick();
        // With no header data, the admin's edit row starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
