/*
 * Opens the game search screen, waits for the hot-word buttons built from the searchhot answer,
 * clicks one and checks the searchgame request it sends. The find helper walks the view tree for a
 * Button by its text. The test waits for that button before clicking it, because the buttons are
 * built from the answer.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
public class SearchGameActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Two hot words are answered, and the test uses the first one, 消消乐.
        api = new ApiStandIn().answer("app/hezi/searchhot",
                "{\"code\":1,\"success\":true,\"data\":[{\"game_id\":1,\"title\":\"消消乐\"},{\"game_id\":2,\"title\":\"Snake\"}]}");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void hotWordIsSearched() throws Exception {
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
        final ViewGroup hot = search.findViewById(R.id.hot_search_button_ll);
        assertTrue(ApiStandIn.await(() -> find(hot, "消消乐") != null));
        find(hot, "消消乐").performClick();
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/v2/hezi/searchgame").isEmpty()));
        // The clicked word becomes the key query parameter unchanged, and the first page is
        // requested as pageindex 1.
        assertEquals("消消乐", api.requestsTo("app/v2/hezi/searchgame").get(0).getRequestUrl().queryParameter("key"));
        assertEquals("1", api.requestsTo("app/v2/hezi/searchgame").get(0).getRequestUrl().queryParameter("pageindex"));
    }

    /**
     * Depth-first: returns the first Button whose text equals the given text, else null; a plain
     * TextView with that text is skipped.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
