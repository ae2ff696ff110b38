/*
 * Covers the game category screen: ClassifyActivity lists the categories returned by the gametype
 * route without any user action. Tapping one opens ClassifyNewHotGamesActivity, which must ask the
 * newtypegames route for that category. The category id therefore travels from the JSON row,
 * through the started intent, into the next request's "type" query parameter.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/hezi/gametype", "[{\"id\":\"3\",\"name\":\"Puzzle\",\"count\":12}]");
        // Routing is set up after the server exists and before any activity is built, because the
        // list is fetched as soon as the screen starts.
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void categoryOpensItsNewestGames() throws Exception {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        final ListView list = classify.findViewById(R.id.listview_classify);
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Puzzle", ((TextView) row.findViewById(R.id.classify_textview)).getText().toString());
        // The count 12 is shown with the unit character appended.
        assertEquals("12款", ((TextView) row.findViewById(R.id.text_num)).getText().toString());

        // ListView.performItemClick fires the activity's item listener with the row built above,
        // in place of a tap.
        list.performItemClick(row, 0, 0);
        Intent started = shadowOf(classify).getNextStartedActivity();
        assertEquals(ClassifyNewHotGamesActivity.class.getName(), started.getComponent().getClassName());
        final ClassifyNewHotGamesActivity games = Robolectric.buildActivity(ClassifyNewHotGamesActivity.class, started).setup().get();
        assertEquals("Puzzle", ((TextView) games.findViewById(R.id.classify_name)).getText().toString());
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/v2/hezi/newtypegames").isEmpty()));
        assertEquals("3", api.requestsTo("app/v2/hezi/newtypegames").get(0).getRequestUrl().queryParameter("type"));
    }

}
