/*
 * Starts MainActivity on the BT game tab with a local server that answers every list the tab
 * requests. Each answer is empty except the featured list, and the test waits until that list's
 * one game name is shown. The file also holds showsText and findText, the view-tree searches that
 * the other fragment tests reuse.
 */
package com.renledex.browser.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BTGameTabFragementTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // An empty data array for the other lists, so only the featured list puts game names on
        // screen.
        String empty = "{\"code\":1,\"data\":[]}";
        api = new ApiStandIn()
                .answer("app/v2/gamebt/banner", empty)
                .answer("app/v2/gamebt/hotrecommendlist", empty)
                .answer("app/v2/gamebt/weekrecommendlist", empty)
                .answer("app/v2/gamebt/picrecommendlist", empty)
                .answer("app/v2/gamebt/jingpingamelist",
                        "{\"code\":1,\"data\":[{\"game_id\":7,\"game_name\":\"Dragon Quest BT\",\"game_type\":\"RPG\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void btTabListsItsFeaturedGames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB_INDEX, MainActivity.Tabs.BT_GAME.getId());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The lists load asynchronously after setup, so await polls the whole window until the
        // name appears.
        assertTrue(ApiStandIn.await(() -> showsText(activity.getWindow().getDecorView(), "Dragon Quest BT")));
    }

    /** Whether a shown TextView in this view tree reads the text. */
    public static boolean showsText(View view, String text) {
        TextView found = findText(view, text);
        // isShown is false if the view or any of its ancestors is not visible, so a match in a
        // hidden part of the tree still returns false.
        return found != null && found.isShown();
    }

    /** The first TextView in this view tree that reads the text, or null. */
    public static TextView findText(View view, String text) {
        // contentEquals compares characters with any CharSequence, so styled text reading the same
        // matches; a partial text such as "Dragon" does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The search is depth-first with children in index order, so of two matches the one
        // earlier in the tree is returned; a leaf that doesn't match ends its branch with null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
