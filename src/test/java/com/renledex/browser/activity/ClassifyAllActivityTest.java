package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyAllActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // type_id 21 and name "Cards" are the values asserted as intent extras at the end.
        api = new ApiStandIn().answer("app/v2/gamebt/getalltypegame", "{\"code\":1,\"data\":[{\"type_id\":21,\"name\":\"Cards\","
                + "\"sum\":8,\"desc\":[{\"game_id\":4,\"game_name\":\"Ace\",\"game_type\":\"Cards\"}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsCategoriesWithGamesAndOpensOne() throws Exception {
        final ClassifyAllActivity activity = Robolectric.buildActivity(ClassifyAllActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Cards")
                && BTGameTabFragementTest.showsText(root, "Ace")));

        View item = BTGameTabFragementTest.findText(root, "Cards");
        // Climbs from the text view to the direct child of the RecyclerView, which is the
        // category's row. The more view is then looked up inside that row, so it belongs to
        // "Cards". If the text were outside any RecyclerView, the climb would reach a parent that
        // is not a View and the cast would throw.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.box7724_item_btgame_classify_view_more).performClick();
        // Robolectric records the started intent without launching the activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassifyBTGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("ID", 0));
        assertEquals("Cards", next.getStringExtra("CLASSIFY"));
    }
}
