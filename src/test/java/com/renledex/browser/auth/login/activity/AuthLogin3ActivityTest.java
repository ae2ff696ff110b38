/*
 * Drives AuthLogin3Activity under Robolectric with a login request that carries a login way and
 * the caller's package and activity. It then reads the last broadcast the application sent to
 * check the reply the calling app would receive.
 */
package com.renledex.browser.auth.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthLogin3ActivityTest {

    /** A game asks for a WeChat login; with no WeChat on the phone it hears back the failure on its own action. */
    @Test
    public void callingGameHearsTheResult() {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), AuthLogin3Activity.class)
                .putExtra("login_way", 0)
                .putExtra("src_package_name", "com.example.game")
                .putExtra("src_activity_name", "com.example.game.LoginActivity");
        // setup() runs create, start and resume, so the reply must already have been broadcast
        // when this returns; nothing here waits on a looper.
        AuthLogin3Activity activity = Robolectric.buildActivity(AuthLogin3Activity.class, ask).setup().get();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so earlier broadcasts from startup don't
        // affect the result.
        Intent result = sent.get(sent.size() - 1);
        // The action is a fixed prefix joined to the caller's package with an underscore, and the
        // intent is limited to that package.
        assertEquals("com.renledex.browser.auth.login3_com.example.game", result.getAction());
        assertEquals("com.example.game", result.getPackage());
        // The -1 defaults make a missing extra fail; result_way 0 echoes the login_way asked for.
        assertEquals(1, result.getIntExtra("result_code", -1));
        assertEquals(0, result.getIntExtra("result_way", -1));
        assertEquals("微信客户端未安装", result.getStringExtra("result_content"));
        assertTrue(activity.isFinishing());
    }
}
