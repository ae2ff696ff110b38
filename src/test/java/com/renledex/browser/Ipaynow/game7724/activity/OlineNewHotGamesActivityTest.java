/*
 * Opens the online games screen and checks that its tab strip holds tabs titled 最新 and 最热, and
 * that both the topplay and rankgames requests go out on load. No answers are registered, so the
 * test checks only the recorded request URLs, not what the lists show. The tab helper searches the
 * view tree for a TextView with a given title.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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
public class OlineNewHotGamesActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn();
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void onlineGamesLoadNewestAndHottestTabs() throws Exception {
        OlineNewHotGamesActivity screen = Robolectric.buildActivity(OlineNewHotGamesActivity.class).setup().get();
        ViewGroup tabs = screen.findViewById(R.id.sliding_tabs);
        assertNotNull(tab(tabs, "最新"));
        assertNotNull(tab(tabs, "最热"));
        // Each endpoint must have at least one request before get(0) can be read without an
        // IndexOutOfBoundsException.
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/v2/hezi/topplay").isEmpty() && !api.requestsTo("app/v2/hezi/rankgames").isEmpty()));
        // The first page is requested with pageindex 1, and both endpoints carry type 49.
        assertEquals("1", api.requestsTo("app/v2/hezi/topplay").get(0).getRequestUrl().queryParameter("pageindex"));
        assertEquals("49", api.requestsTo("app/v2/hezi/topplay").get(0).getRequestUrl().queryParameter("type"));
        assertEquals("49", api.requestsTo("app/v2/hezi/rankgames").get(0).getRequestUrl().queryParameter("type"));
    }

    /**
     * Depth-first in child order: returns the first TextView whose text equals title exactly, or
     * null when no view in the tree matches.
     */
    private static TextView tab(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
