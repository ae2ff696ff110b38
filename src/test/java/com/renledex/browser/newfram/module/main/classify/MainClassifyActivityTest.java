/*
 * Checks MainClassifyActivity's two tabs. On start, the H5 tab asks GetGameCat for type 1 and
 * shows the game fragment for the first category, while the BT layout stays hidden. Tapping the BT
 * tab swaps the choice marks and the layouts and asks for type 3. A second test recreates the
 * activity and checks that the restored game fragment asks GetGameListByCat for category 5 again.
 * setUp answers GetGameCat with one category, id 5, and both tests rely on that.
 */
package com.renledex.browser.newfram.module.main.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.SubClassifyGameFragement;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainClassifyActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v47001/hezi/GetGameCat", "{\"code\":1,\"data\":[{\"id\":\"5\",\"name\":\"Puzzle\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void h5CategoriesFirstThenTheBtTab() throws Exception {
        final MainClassifyActivity activity = Robolectric.buildActivity(MainClassifyActivity.class).setup().get();
        // the H5 tab loads its categories and shows the games of the first one
        assertTrue(ApiStandIn.await(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.box7724_activity_game_classify_sub_game) instanceof SubClassifyGameFragement));
        // The form body is split on & and only its first field is compared, so the rest of the
        // body does not affect the check.
        assertEquals("type=1", api.requestsTo("app/v47001/hezi/GetGameCat").get(0).getBody().readUtf8().split("&")[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.box7724_activity_game_classify_sub_layout_bt).getVisibility());

        activity.findViewById(R.id.box7724_activity_game_classify_view_tab_bt).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.box7724_activity_game_classify_iview_tab_bt_choice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.box7724_activity_game_classify_iview_tab_h5_choice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.box7724_activity_game_classify_sub_layout_h5).getVisibility());
        // Waiting for a second request shows that the BT tab loads its own categories rather than
        // reusing the H5 list.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v47001/hezi/GetGameCat").size() == 2));
        assertEquals("type=3", api.requestsTo("app/v47001/hezi/GetGameCat").get(1).getBody().readUtf8().split("&")[0]);
    }

    @Test
    public void recreatedGameListKeepsItsCategory() throws Exception {
        ActivityController<MainClassifyActivity> controller = Robolectric.buildActivity(MainClassifyActivity.class).setup();
        // One list request is made before recreate, so any later request comes from the restored
        // fragment.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v47001/hezi/GetGameListByCat").size() == 1));
        controller.recreate();
        // the fragment that the system brings back asks for the same category again
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v47001/hezi/GetGameListByCat").size() >= 2));
        // The first field of the second request must be type=5, the id of the only category. This
        // shows the restored fragment kept its category.
        assertEquals("type=5", api.requestsTo("app/v47001/hezi/GetGameListByCat").get(1).getBody().readUtf8().split("&")[0]);
    }
}
