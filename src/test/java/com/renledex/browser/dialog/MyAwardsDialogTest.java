/*
 * Shows MyAwardsDialog, which requests the logged-in user's prizes when shown. The test checks
 * that the list fills from the reply's data array and that the tips view shows des. It also checks
 * that the message view is hidden while there is a prize and that the button copies the reply's wx
 * value to the clipboard.
 */
package com.renledex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAwardsDialogTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/drawbt/getuserdraw", "{\"code\":1,\"success\":true,\"wx\":\"kefu7724\","
                + "\"des\":\"claim within 7 days\",\"data\":[{\"prize_name\":\"Gold ticket\",\"create_time\":\"2026-12-01\"}]}");
        OrderGameDialogTest.logIn("7724");
    }

    @After
    public void tearDown() throws Exception {
        OrderGameDialogTest.logIn(null);
        api.shutdown();
    }

    /** The lottery's "my prizes" card, shown as GameOptActivity shows it. */
    @Test
    public void listsThePrizesAndCopiesTheServiceWechatId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyAwardsDialog dialog = new MyAwardsDialog(activity);
        dialog.show();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.box7724_dialog_myaward_recyclerView);
        // Loading starts with show(), so the test polls the adapter until it counts the one prize
        // from the reply.
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("claim within 7 days", ((TextView) dialog.findViewById(R.id.box7724_dialog_myaward_tview_tips)).getText().toString());
        // With one prize in the list, the message view is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.box7724_dialog_myaward_tview_msg).getVisibility());
        // The body starts with the uid, followed by a timestamps field whose value changes from
        // run to run, so only the prefix is compared.
        assertTrue(api.requestsTo("app/v2/drawbt/getuserdraw").get(0).getBody().readUtf8().startsWith("uid=7724&timestamps="));

        dialog.findViewById(R.id.box7724_dialog_myaward_btn_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back from the first item of the primary clip and must equal the
        // reply's wx field.
        assertEquals("kefu7724", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
