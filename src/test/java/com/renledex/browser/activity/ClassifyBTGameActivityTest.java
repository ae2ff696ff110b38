/*
 * Opens the per-category game list with ID 104, TYPE 0 and a title in CLASSIFY, and stands in for
 * gettypegame with one game. The title is checked straight after setup. The game name is awaited,
 * since it arrives with the reply. Last, the request must carry type_id 104 and order=hot.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassifyBTGameActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/gamebt/gettypegame",
                "{\"code\":1,\"data\":[{\"game_id\":8,\"game_name\":\"Cheap Quest\",\"game_type\":\"RPG\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheCategorysHottestGames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyBTGameActivity.class)
                .putExtra("ID", 104).putExtra("TYPE", 0).putExtra("CLASSIFY", "0.1折扣");
        final ClassifyBTGameActivity activity = Robolectric.buildActivity(ClassifyBTGameActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        // No await: the title comes from the intent extra, so it must be on screen before any
        // reply arrives.
        assertTrue(BTGameTabFragementTest.showsText(root, "0.1折扣"));
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Cheap Quest")));
        String sent = api.requestsTo("app/v2/gamebt/gettypegame").get(0).getBody().readUtf8();
        // type_id echoes the ID extra, and with TYPE 0 the request asks for order=hot.
        assertTrue(sent, sent.contains("type_id=104") && sent.contains("order=hot"));
    }
}
