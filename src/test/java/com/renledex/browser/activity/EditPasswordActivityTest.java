/*
 * Checks the password change screen. A local account for uid 1001 is saved first. The test enters
 * the current password and two new ones that differ, and submits. The reconfirm field must get an
 * error and no request may go out. After the second entry is corrected, the changepwd request is
 * sent. The screen must finish and toast the reply's msg. The locally stored account must then
 * read back the new password.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.Platform;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/changepwd", "{\"code\":1,\"msg\":\"修改成功\"}");
        Game7724Application.app.getLoginData().setUid("1001");
        // This is the account row that the password is read back from at the end.
        DataApi.getInstance(Game7724Application.app).saveAccount(new Account().setUid("1001").setUserName("tester"));
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void changesThePasswordOnceBothNewEntriesMatch() throws Exception {
        final EditPasswordActivity activity = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.box7724_activity_password_edit_edit_current_password)).setText("oldpass");
        ((EditText) activity.findViewById(R.id.box7724_activity_password_edit_edit_new_password)).setText("newpass1");
        EditText reconfirm = activity.findViewById(R.id.box7724_activity_password_edit_edit_reconfirm_password);
        reconfirm.setText("newpass2");
        activity.findViewById(R.id.box7724_activity_password_edit_btn_ok).performClick();
        // A mismatch sets an error on the reconfirm field.
        assertNotNull(reconfirm.getError());
        // requests counts every path, so zero proves the check happens before any network call.
        assertEquals(0, api.requests.size());

        reconfirm.setText("newpass1");
        activity.findViewById(R.id.box7724_activity_password_edit_btn_ok).performClick();
        assertTrue(ApiStandIn.await(activity::isFinishing));
        // The toast must equal the msg in the changepwd reply.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String sent = api.requestsTo("app/v2/hezi/changepwd").get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("uid=1001") && sent.contains("oldPwd=oldpass") && sent.contains("newPwd=newpass1"));
        // kept encrypted in box7724.db, read back in clear
        Account stored = DataApi.getInstance(activity).getAccount(Platform.BOX7724.getId(), "1001");
        assertEquals("newpass1", stored.getPassWordStr());
    }
}
