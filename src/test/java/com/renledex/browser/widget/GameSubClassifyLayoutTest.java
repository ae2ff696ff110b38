/*
 * Tests GameSubClassifyLayout with the category path answered by two tags. Setting the layout as
 * content view is expected to fetch the tags, with type=1 as the first form field, and to add one
 * child view per tag to the flexbox. The callback records each selection as key/type. In the
 * expected record, tag 1-0 is picked with type 1 when the tags load. A click then picks 1-7. Tab2
 * and then tab1 switch the type to 2 and back to 1 while keeping tag 1-7.
 */
package com.renledex.browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSubClassifyLayoutTest {
    private ApiStandIn api;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v47001/hezi/GetGameCat",
                "{\"code\":1,\"success\":true,\"data\":[{\"id\":\"1-0\",\"name\":\"All\"},{\"id\":\"1-7\",\"name\":\"RPG\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /** The H5 tag bar of MainClassifyActivity: tags from the server, a tag and the two sort tabs pick the list. */
    @Test
    public void tagsAndTabsPickTheList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSubClassifyLayout layout = new GameSubClassifyLayout(activity);
        // showProgress and closeProgress are left empty; only the selections passed to onCallback
        // are recorded.
        layout.setCallback(new GameSubClassifyLayout.ICallback() {
            @Override
            public void showProgress() {
            }

            @Override
            public void closeProgress() {
            }

            @Override
            public void onCallback(String key, int type) {
                picked.add(key + "/" + type);
            }
        });
        activity.setContentView(layout);
        ViewGroup tags = (ViewGroup) layout.findViewById(R.id.box7724_fragment_game_classify_sub_flexboxLayout);
        // The tags arrive on the main looper, so await pumps it until both tag views exist.
        assertTrue(ApiStandIn.await(() -> tags.getChildCount() == 2));
        // Splitting on "&" keeps only the first form field, so any further fields the request
        // carries don't affect the check.
        assertEquals("type=1", api.requestsTo("app/v47001/hezi/GetGameCat").get(0).getBody().readUtf8().split("&")[0]);

        ((TextView) tags.getChildAt(1)).performClick();
        layout.findViewById(R.id.box7724_fragment_game_classify_sub_view_tab2).performClick();
        layout.findViewById(R.id.box7724_fragment_game_classify_sub_tview_tab1).performClick();
        assertEquals("[1-0/1, 1-7/1, 1-7/2, 1-7/1]", picked.toString());
    }
}
