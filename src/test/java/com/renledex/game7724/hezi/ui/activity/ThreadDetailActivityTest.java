/*
 * Exercises ThreadDetailActivity for thread 345 in group 12, against an ApiStandIn server that
 * answers the detail, its comment list, a new comment, the report types and the report. One test
 * loads the thread and its single comment, then posts a second. Another reports the thread under
 * the only type offered and checks the screen stays. A third denies storage, taps praise, grants
 * through the permission prompt, and expects the praise count to rise from 3 to 4. Every check
 * polls with ApiStandIn.await, since the screen fills in only after its requests return.
 */
package com.renledex.game7724.hezi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.game7724.hezi.adapter.HeaderAndFooterWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThreadDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The detail's fake_fav of 3 is what the praise count shows. Its comment_sum of 1 equals
        // the one entry in the comment list.
        api = new ApiStandIn()
                .answer("app/v2/post/postdetail", "{\"code\":1,\"msg\":\"\",\"data\":{\"post_title\":\"开荒攻略\","
                        + "\"group_name\":\"王者部落\",\"nickname\":\"阿木\",\"content\":\"正文\",\"posttime\":1500000000,"
                        + "\"comment_sum\":1,\"fake_click\":40,\"fake_fav\":3,\"is_fav\":0,\"is_top\":\"0\",\"is_report\":1}}")
                .answer("app/v2/post/postcommentlist", "{\"code\":1,\"msg\":\"\",\"data\":{\"sum_page\":1,\"list\":"
                        + "[{\"content\":\"沙发\",\"createtime\":1500000100,\"nickname\":\"小白\"}]}}")
                .answer("app/v2/post/postcommenttext", "{\"code\":1,\"msg\":\"\",\"data\":{\"content\":\"谢谢分享\","
                        + "\"createtime\":1500000200,\"nickname\":\"我\"}}")
                .answer("app/v2/post/reporttype", "{\"code\":1,\"msg\":\"\",\"data\":[{\"type_id\":\"3\",\"type_name\":\"广告\"}]}")
                .answer("app/v2/post/postreport", "{\"code\":1,\"msg\":\"举报成功\",\"data\":\"\"}");
        AllHostsToStandIn.route();
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsThreadAndCommentsThenSendsComment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, ThreadDetailActivity.class)
                .putExtra("groupId", 12).putExtra("threadId", 345);
        final ThreadDetailActivity activity = Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get();
        final HeaderAndFooterWrapper list = (HeaderAndFooterWrapper) ((PullToRefreshRecyclerView) activity.findViewById(
                id(activity, "view_thread_detail_pullToRefresh"))).getRecyclerView().getAdapter();
        // the comment list has come (the count alone may still be the detail's comment_sum)
        assertTrue(ApiStandIn.await(() -> list.getRealItemCount() == 1
                && "1".equals(text(activity, "tview_thread_detail_comment_num"))));
        assertEquals("王者部落", text(activity, "tview_thread_detail_title"));
        assertEquals("开荒攻略", text(activity, "tview_thread_detail_t_title"));
        assertEquals("3", text(activity, "tview_thread_detail_praise_num"));
        // The detail must be requested with the threadId extra, sent as post_id.
        assertTrue(api.requestsTo("app/v2/post/postdetail").get(0).getBody().readUtf8().contains("post_id=345"));

        ((EditText) activity.findViewById(id(activity, "edit_thread_detail_comment"))).setText("谢谢分享");
        // Sending appends the comment the server returns, taking the real count from 1 to 2, and
        // empties the input.
        activity.findViewById(id(activity, "btn_thread_detail_send")).performClick();

        assertTrue(ApiStandIn.await(() -> list.getRealItemCount() == 2));
        String form = api.requestsTo("app/v2/post/postcommenttext").get(0).getBody().readUtf8();
        assertTrue(form, form.contains("group_id=12") && form.contains("post_id=345"));
        assertEquals("", text(activity, "edit_thread_detail_comment"));
    }

    @Test
    public void reportsThreadUnderChosenTypeAndKeepsScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, ThreadDetailActivity.class)
                .putExtra("groupId", 12).putExtra("threadId", 345);
        final ThreadDetailActivity activity = Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get();
        // Waits until the detail has filled the title before opening the options menu.
        assertTrue(ApiStandIn.await(() -> "王者部落".equals(text(activity, "tview_thread_detail_title"))));

        activity.findViewById(id(activity, "btn_thread_detail_opt")).performClick();
        // Opening the report view makes the screen fetch the report types; the one answered type
        // fills one row.
        activity.findViewById(id(activity, "view_thread_detail_report_thread")).performClick();
        final RecyclerView types = activity.findViewById(id(activity, "listview_thread_detail_report_types"));
        assertTrue(ApiStandIn.await(() -> types.getChildCount() == 1));
        // Tapping a type sends the report with that type's id, 3.
        types.getChildAt(0).performClick();

        // The toast must show the msg from the postreport reply.
        assertTrue(ApiStandIn.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        String form = api.requestsTo("app/v2/post/postreport").get(0).getBody().readUtf8();
        assertTrue(form, form.contains("type_id=3") && form.contains("post_id=345") && form.contains("group_id=12"));
        // The thread view is still shown after reporting, so the screen neither finished nor hid
        // its content.
        assertTrue(activity.findViewById(id(activity, "view_thread_detail_pullToRefresh")).isShown());
    }

    @Test
    public void praisesThreadOnceStoragePermissionIsGrantedInThePrompt() throws Exception {
        // Registered only here, because only this test praises.
        api.answer("app/v2/post/postfav", "{\"code\":1,\"msg\":\"\",\"data\":{\"result\":1,\"type\":\"点赞\"}}");
        // Storage starts out denied, so the praise tap has to go through the permission prompt.
        shadowOf(RuntimeEnvironment.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.application, ThreadDetailActivity.class)
                .putExtra("groupId", 12).putExtra("threadId", 345);
        final ThreadDetailActivity activity = Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get();
        // Waits for the initial count of 3 before tapping, so a later 4 can only come from the
        // praise.
        assertTrue(ApiStandIn.await(() -> "3".equals(text(activity, "tview_thread_detail_praise_num"))));

        activity.findViewById(id(activity, "iview_thread_detail_praise")).performClick();
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(prompt);
        // Grants the permissions in the shadow before calling back, so any re-check inside the
        // callback sees them granted. The result array holds exactly two entries, one for each
        // storage permission asked for.
        shadowOf(RuntimeEnvironment.application).grantPermissions(prompt.requestedPermissions);
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // One successful praise adds one to the shown count, so 3 becomes 4.
        assertTrue(ApiStandIn.await(() -> "4".equals(text(activity, "tview_thread_detail_praise_num"))));
        assertTrue(api.requestsTo("app/v2/post/postfav").get(0).getBody().readUtf8().contains("post_id=345"));
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Returns null instead of throwing when no such view exists, so polling conditions simply stay
     * false until the view appears.
     */
    private static String text(Activity activity, String name) {
        TextView view = activity.findViewById(id(activity, name));
        return view == null ? null : view.getText().toString();
    }
}
