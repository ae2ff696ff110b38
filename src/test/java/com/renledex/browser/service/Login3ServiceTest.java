/*
 * Checks under Robolectric that Login3Service passes a login result broadcast on to a client that
 * has registered its Messenger. The test binds the service and sends a registration message whose
 * replyTo is the client's Messenger. It then sends the ACTION_LOGIN3 broadcast that the login
 * screen would send. Every message the client receives is logged as what, result code and source
 * data, and the log must hold exactly these two entries in this order.
 */
package com.renledex.browser.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Login3ServiceTest {

    /** The mini-game proxy binds the service; the WeChat login screen's result reaches it over the Messenger. */
    @Test
    public void relaysTheLoginResultToTheBoundClient() throws Exception {
        // The way extra is 0, the same value the result broadcast later carries in its "way"
        // extra.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), Login3Service.class).putExtra(Login3Service.KEY_LOGIN3_WAY, 0);
        Login3Service service = Robolectric.buildService(Login3Service.class, bind).create().get();
        Messenger server = new Messenger(service.onBind(bind));
        final List<String> heard = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message without these bundle entries is logged with the defaults -1 and null,
                // which is how the first expected entry reads.
                heard.add(msg.what + ":" + msg.getData().getInt(Login3Service.KEY_RESULT_CODE, -1)
                        + ":" + msg.getData().getString(Login3Service.KEY_RESULT_SRC_DATA));
            }
        });
        Message hello = Message.obtain(null, Login3Service.WHAT_CLIENT_MESSENGER);
        hello.replyTo = client;
        server.send(hello);
        // Messenger delivery is queued on the main looper, so the looper must be idled before the
        // service has seen the registration.
        shadowOf(Looper.getMainLooper()).idle();

        // as activity/Login3Activity reports a WeChat login
        Intent result = new Intent(Login3Service.ACTION_LOGIN3).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("way", 0).putExtra("code", 0).putExtra("message", "登录成功").putExtra("srcData", "{\"openid\":\"o1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();

        // The log holds two entries: what 1000 with no result data, then 1001 with the broadcast's
        // code and srcData.
        assertEquals("[1000:-1:null, 1001:0:{\"openid\":\"o1\"}]", heard.toString());
    }
}
