/*
 * Two tests of the user-info screen, both signed in as uid 1001, with a checkbind reply that shows
 * a bound phone. The first test checks the bound status. It then clicks the nickname, which must
 * start EditNickNameActivity for a result, changes the login data the way that screen would, and
 * delivers RESULT_OK; the label must show the new name. The second test plays the whole avatar
 * flow: the pick result, the crop screen's read and write through the returned URIs, then the
 * upload. It checks the multipart part, the toast, the shown picture and the locally kept head
 * image.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // bind 1 is the reply that the bound-status check below expects.
        api = new ApiStandIn().answer("app/v2/hezi/checkbind", "{\"code\":1,\"data\":{\"bind\":1,\"mobile\":\"139****0000\",\"mobile2\":\"13900000000\"}}");
        BindPhoneActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsPhoneStatusAndTheNicknameEditedOnItsScreen() throws Exception {
        final EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        final TextView phoneStatus = activity.findViewById(R.id.box7724_activity_userinfo_edit_tview_bind_phone_status);
        assertTrue(ApiStandIn.await(() -> "已绑定".contentEquals(phoneStatus.getText())));

        activity.findViewById(R.id.box7724_activity_userinfo_edit_view_nickname).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditNickNameActivity.class.getName(), edit.getComponent().getClassName());
        // Stands in for the nickname screen: the new name is written to the login data before
        // RESULT_OK, and the label must be read from there.
        Game7724Application.app.getLoginData().setNickName("Renamed");
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Renamed", ((TextView) activity.findViewById(R.id.box7724_activity_userinfo_edit_tview_nickname)).getText().toString());
    }

    @Test
    public void uploadsTheAvatarPickedAndCroppedThroughTheAppsFileProvider() throws Exception {
        api.answer("app/hezi/Usereditheadlogo", "{\"code\":1,\"msg\":\"头像修改成功\",\"errcode\":\"0\",\"filename\":\"http://img.example/upload/1.png\"}");
        // Granted before the click, because the test expects the avatar click to start the picker
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A stored account for uid 1001, the one whose local head image is read back at the end.
        DataApi.getInstance(Game7724Application.app).saveAccount(new Account().setUid("1001").setUserName("tester"));
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        activity.findViewById(R.id.box7724_activity_userinfo_edit_view_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 300×200 is not square, so the 300 width read back below tells the original apart
            // from the 150×150 crop.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result hands back a plain file URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the crop screen reads the picture and writes its square to the output, both through the app's FileProvider
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        ContentResolver resolver = activity.getContentResolver();
        // The crop intent's data must be readable through the activity's ContentResolver; a width
        // of 300 shows it is the picked picture.
        Bitmap picked = BitmapFactory.decodeStream(resolver.openInputStream(crop.intent.getData()));
        assertEquals(300, picked.getWidth());
        try (OutputStream out = resolver.openOutputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Writes a 150×150 square to EXTRA_OUTPUT, as a crop screen would.
            Bitmap.createScaledBitmap(picked, 150, 150, true).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        assertTrue(ApiStandIn.await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
        RecordedRequest upload = api.requestsTo("app/hezi/Usereditheadlogo").get(0);
        String body = upload.getBody().readUtf8();
        // The multipart body must name the part head_logo with filename modidy_user.jpg and
        // include the uid 1001.
        assertTrue(body, body.contains("name=\"head_logo\"; filename=\"modidy_user.jpg\"") && body.contains("1001"));
        ImageView head = activity.findViewById(R.id.box7724_activity_userinfo_edit_iview_avatar);
        // A width of 150 shows the screen displays the cropped file, not the 300-wide original.
        assertEquals(150, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        // kept as the head that the my tab and this screen show next
        LoginData user = Game7724Application.app.getLoginData();
        // The head image is looked up by the current login data's platform id and uid.
        assertEquals(150, DataApi.getInstance(activity).getLocalHeadImage(user.getPlatformId(), user.getUid()).getWidth());
    }
}
