/*
 * Posts a new thread in a group through ThreadActivity, against an ApiStandIn server that answers
 * the block list, the image upload and the post creation. setUp also calls
 * AllHostsToStandIn.route, grants the storage permissions the image pick needs, and sets uid 1001
 * on the shared login data; tearDown clears the uid. The test fills the title and content, inserts
 * a picked PNG and sends. It then reads back the form body each endpoint received.
 */
package com.renledex.game7724.hezi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ThreadActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/group/block", "{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":\"7\",\"value\":\"攻略\"},{\"id\":\"9\",\"value\":\"闲聊\"}]}")
                .answer("app/v2/group/uploadimage", "{\"code\":1,\"msg\":\"\",\"data\":{\"imgurl\":\"http://img.tribe.example/t1.png\"}}")
                .answer("app/v2/post/createpost", "{\"code\":1,\"msg\":\"\",\"data\":{\"result\":1,\"post_id\":55,\"resultmsg\":\"发帖成功\"}}");
        AllHostsToStandIn.route();
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The login data lives on the application singleton, so tearDown resets the uid to empty
        // to keep it out of later tests.
        Game7724Application.app.getLoginData().setUid("1001");
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setUid("");
        api.shutdown();
    }

    @Test
    public void postsThreadWithPickedImageInChosenBlockOfGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, ThreadActivity.class)
                .putExtra("groupId", 12).putExtra("groupname", "王者部落");
        final ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        assertEquals("王者部落", ((TextView) activity.findViewById(id(activity, "tribal_name"))).getText().toString());
        final Spinner spinner = activity.findViewById(id(activity, "spinner"));
        // The block list arrives asynchronously, so the test waits until both answered blocks are
        // in the spinner before choosing one.
        assertTrue(ApiStandIn.await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2));
        // Position 1 is the second block, id 9, which the post form must then carry as block_id=9.
        spinner.setSelection(1);
        // Runs pending main-looper work so the selection has been handled before the form is
        // filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(id(activity, "edit_thread_title"))).setText("新手求带");
        EditText content = activity.findViewById(id(activity, "edit_thread_content"));
        content.setText("第一行\n第二行");
        // "insert image": the picked picture goes into the text, and is uploaded before the thread is sent
        activity.findViewById(id(activity, "iview_thread_img")).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = File.createTempFile("picked", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40x30 PNG, so the activity has an actual image file to read when the
            // pick comes back.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result by hand, with a file: URI to the temp picture as the returned
        // data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageSpan[] images = content.getText().getSpans(0, content.length(), ImageSpan.class);
        // The span inserted into the text keeps the local path; the uploaded URL appears only in
        // the content that is sent.
        assertEquals(picture.getAbsolutePath(), images[0].getSource());
        activity.findViewById(id(activity, "view_thread_send")).performClick();

        // Sending uploads the image, then creates the post; the activity finishing marks that
        // whole chain as done.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        RecordedRequest sent = api.requestsTo("app/v2/post/createpost").get(0);
        String form = sent.getBody().readUtf8();
        assertTrue(form, form.contains("block_id=9") && form.contains("group_id=12"));
        // Newlines become <br/> and the image becomes an img tag with the URL the upload endpoint
        // returned. The trailing & shows the content value ends right there in the form.
        assertTrue(form, URLDecoder.decode(form, "UTF-8").contains("content=第一行<br/>第二行<img src=\"http://img.tribe.example/t1.png\"/>&"));
        String upload = URLDecoder.decode(api.requestsTo("app/v2/group/uploadimage").get(0).getBody().readUtf8(), "UTF-8");
        // The picture is uploaded as a base64 data URI inside an ordinary form field.
        assertTrue(upload, upload.contains("image_content=data:image/png;base64,"));
        // The block list must have been asked for the group id passed in the intent extras.
        assertEquals("12", formValue(api.requestsTo("app/v2/group/block").get(0), "group_id"));
    }

    private static int id(ThreadActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Returns the first value named key, still URL-encoded, or null when there is none. Reading
     * the body consumes its buffer, so each request's body can be read only once.
     */
    private static String formValue(RecordedRequest request, String key) {
        for (String pair : request.getBody().readUtf8().split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }
}
