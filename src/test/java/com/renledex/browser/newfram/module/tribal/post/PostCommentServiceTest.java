/*
 * Checks the service that adds pictures to a comment that already exists. It is started with a
 * comment id and a list of file paths. It uploads all files in one request to the image path, then
 * sends the returned addresses with the comment id to the attach path. The tests write small files
 * into the app's files directory, start the service, and inspect the recorded form bodies. They
 * also cover two overlapping starts and the restart mode the service returns.
 */
package com.renledex.browser.newfram.module.tribal.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PostCommentServiceTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The upload answer returns two image addresses in order, and the attach body below must
        // wrap them in that same order.
        api = new ApiStandIn()
                .answer("app/v2/group/uploadimages", "{\"code\":1,\"data\":{\"imgurl\":[\"http://img.test/a.jpg\",\"http://img.test/b.jpg\"]}}")
                .answer("app/v2/post/postcommentimg", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void uploadsTheCommentsImagesThenAttachesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> files = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(app.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A few bytes per file are enough, since the test checks how the upload is framed
                // rather than what it encodes.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
            }
            files.add(file.getAbsolutePath());
        }
        // as the post screen starts it once the comment exists
        Intent intent = new Intent(app, PostCommentService.class).putExtra("CID_KEY", "301").putExtra("FILES_KEY", files);
        // create then startCommand runs onStartCommand with flags 0 and start id 1, as a normal
        // start would.
        Robolectric.buildService(PostCommentService.class, intent).create().startCommand(0, 1);

        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/v2/post/postcommentimg").isEmpty()));
        // Bodies are form-encoded, so they are decoded before the # separators and brackets can be
        // checked.
        String upload = URLDecoder.decode(api.requestsTo("app/v2/group/uploadimages").get(0).getBody().readUtf8(), "UTF-8");
        // Both images go in one request joined by #, so two files give two parts.
        assertEquals(2, upload.split("#").length);
        assertTrue(upload.startsWith("image_content=data:image/jpeg;base64,"));
        String attach = URLDecoder.decode(api.requestsTo("app/v2/post/postcommentimg").get(0).getBody().readUtf8(), "UTF-8");
        // Each address is wrapped in its own [img] pair and the pairs are joined with nothing
        // between them, right after comment_id=301.
        assertTrue(attach, attach.startsWith("comment_id=301&img=[img]http://img.test/a.jpg[/img][img]http://img.test/b.jpg[/img]&"));
    }

    @Test
    public void eachCommentGetsItsOwnImagesWhenASecondStartsBeforeTheFirstIsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        ArrayList<String> files = new ArrayList<>(Arrays.asList(file.getAbsolutePath()));
        // The service is built once and onStartCommand is called directly below, so both starts
        // reach one instance before any answer comes back.
        PostCommentService service = Robolectric.buildService(PostCommentService.class).create().get();
        // two comments posted one after the other, the second before the first one's upload answers
        service.onStartCommand(new Intent(app, PostCommentService.class).putExtra("CID_KEY", "301").putExtra("FILES_KEY", files), 0, 1);
        // The second start reuses the same file list but has a new comment id and start id 2.
        service.onStartCommand(new Intent(app, PostCommentService.class).putExtra("CID_KEY", "302").putExtra("FILES_KEY", files), 0, 2);

        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/post/postcommentimg").size() == 2));
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // The two attach requests may finish in either order, so only the first form field of
            // each body, comment_id, is collected into a set.
            ids.add(api.requestsTo("app/v2/post/postcommentimg").get(i).getBody().readUtf8().split("&")[0]);
        }
        // If both attach bodies named the same comment, the set would hold one entry and this
        // comparison would fail.
        assertEquals(new HashSet<>(Arrays.asList("comment_id=301", "comment_id=302")), ids);
    }

    @Test
    public void isNotRestartedWithoutItsCommentAfterTheProcessIsKilled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty file list is enough because only the return value of onStartCommand is checked.
        Intent intent = new Intent(app, PostCommentService.class).putExtra("CID_KEY", "301").putExtra("FILES_KEY", new ArrayList<String>());
        PostCommentService service = Robolectric.buildService(PostCommentService.class, intent).create().get();
        // a sticky service comes back after a kill with a null intent, which holds no comment to attach to
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
    }
}
