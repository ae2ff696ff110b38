/*
 * Tests the member screen's delete flow for an admin. The toolbar's manage action view works as a
 * toggle. A first tap enters edit mode and shows each row's select marker, a tap on a row in edit
 * mode picks it, and a second manage tap asks for confirmation when something is picked.
 * Confirming sends delgroupmember with the picked member's id, and the member count label then
 * drops by one. The second test checks that leaving edit mode with nothing picked clears the mode,
 * so a later tap on a row outside edit mode picks nothing and the next round trip shows no dialog.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TribalGroupMemberActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // a group of 12 members, of which the page lists 2
        api = new ApiStandIn()
                .answer("app/v2/group/groupmember", "{\"code\":1,\"data\":{\"is_admin\":\"1\",\"member_sum\":\"12\","
                        + "\"admin_list\":{\"nickname\":\"chief\",\"post_sum\":\"4\"},"
                        + "\"member_list\":[{\"nickname\":\"ann\",\"member_list_id\":\"71\"},{\"nickname\":\"bob\",\"member_list_id\":\"72\"}]}}")
                .answer("app/v2/group/delgroupmember", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"result\":1}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void adminDeletesASelectedMember() throws Exception {
        // as the intro screen's "more" opens it for the group's admin
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribalGroupMemberActivity.class)
                .putExtra("group_id", 5).putExtra("is_admin", "1");
        final TribalGroupMemberActivity activity = Robolectric.buildActivity(TribalGroupMemberActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        assertEquals("chief", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        // The label shows member_sum as given, 12, without adding the admin.
        assertEquals("成员(12人)", ((TextView) activity.findViewById(R.id.member_number_text)).getText().toString());

        // The manage control is the menu item's action view, so clicks go to that view rather than
        // through the menu callback.
        View manage = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_my_gift).getActionView();
        manage.performClick();
        assertTrue(ApiStandIn.await(() -> list.getChildAt(1).findViewById(R.id.delete_select_img).getVisibility() == View.VISIBLE));
        // Row 1 is bob, so the delete request must carry his member_list_id 72.
        list.getChildAt(1).performClick();
        // The second manage tap with one member picked is what opens the confirmation dialog.
        manage.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirmation_btn).performClick();

        assertTrue(ApiStandIn.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(api.requestsTo("app/v2/group/delgroupmember").get(0).getBody().readUtf8()
                .startsWith("group_id=5&member_list_id=72"));
        // After the delete succeeds, the count is worked locally from 12 to 11 without asking the
        // server again.
        assertEquals("成员(11人)", ((TextView) activity.findViewById(R.id.member_number_text)).getText().toString());
    }

    @Test
    public void aTapAfterLeavingEditModeSelectsNoMember() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribalGroupMemberActivity.class)
                .putExtra("group_id", 5).putExtra("is_admin", "1");
        final TribalGroupMemberActivity activity = Robolectric.buildActivity(TribalGroupMemberActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        View manage = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_my_gift).getActionView();
        final TextView label = manage.findViewById(R.id.menu_text);

        // into edit mode and out again with nothing picked, then a tap on a member
        manage.performClick();
        assertTrue(ApiStandIn.await(() -> list.getChildAt(1).findViewById(R.id.delete_select_img).getVisibility() == View.VISIBLE));
        manage.performClick();
        // Leaving edit mode hides the markers, so this wait confirms the screen is out of edit
        // mode before the row tap.
        assertTrue(ApiStandIn.await(() -> list.getChildAt(1).findViewById(R.id.delete_select_img).getVisibility() == View.GONE));
        // This tap comes outside edit mode and must not be remembered as a pick.
        list.getChildAt(1).performClick();

        // back in edit mode nothing is picked, so finishing asks no delete
        manage.performClick();
        manage.performClick();
        // After entering and leaving again, the label returns to its idle text, which confirms the
        // screen left edit mode.
        assertEquals("管理", label.getText().toString());
        // Shadow dialogs are reset between tests, so null means this test opened no confirmation
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
