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
public class ClassifyMobileGameActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/mobilegame/gametypelist", "{\"code\":1,\"data\":{\"name\":\"Racing\","
                + "\"game\":[{\"game_id\":30,\"game_name\":\"Drift King\",\"game_type\":\"Racing\",\"star\":\"4.5\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheCategorysMobileGames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyMobileGameActivity.class)
                .putExtra("ID", 12).putExtra("CLASSIFY", "Racing");
        final ClassifyMobileGameActivity activity = Robolectric.buildActivity(ClassifyMobileGameActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Drift King")));
        assertTrue(api.requestsTo("app/v2/mobilegame/gametypelist").get(0).getBody().readUtf8().contains("type_id=12"));
    }
}
