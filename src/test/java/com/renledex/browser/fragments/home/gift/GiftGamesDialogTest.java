/*
 * Opens the gift tab of MainActivity, then the all-games dialog from its header, and follows a tap
 * on a game into HomeGameGiftsDialog, using canned replies for the game list and for one game's
 * gifts. The helpers shown and find look up the showing dialog of a given type among the dialogs
 * Robolectric recorded. tap and touch send a down-up pair at a text view's centre instead of
 * calling performClick, so the list's own touch handling decides which row was hit. The second
 * test keeps one gifts dialog across two games to check that the earlier game's gifts are dropped.
 */
package com.renledex.browser.fragments.home.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftGamesDialogTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/gift/getallgamelistv5", "{\"code\":1,\"data\":[{\"game_id\":6,\"game_name\":\"Moon Tale\"}]}")
                .answer("app/v2/gift/getgiftbygameidv5", "{\"code\":1,\"data\":{\"game_id\":6,\"game_name\":\"Moon Tale\","
                        + "\"gift\":[{\"gift_id\":601,\"package_name\":\"Starter pack\",\"package_des\":\"Gold x100\",\"surplus\":80,\"status\":\"1\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /** The home gift tab's list of all games lies on the screen, and a touch on a game opens that game's gifts. */
    @Test
    public void allGamesListShowsAndOpensAGamesGifts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The gift tab's header exists only once the tab is shown, so the all-games button is
        // awaited rather than looked up at once.
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_gift).performClick();
        assertTrue(ApiStandIn.await(() -> activity.findViewById(
                R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_view_all_games) != null));
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_view_all_games).performClick();
        GiftGamesDialog games = shown(GiftGamesDialog.class);
        View gamesRoot = games.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(gamesRoot, "Moon Tale")));

        View list = games.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_recyclerView);
        // getGlobalVisibleRect returns false when no part of the list is on screen, and a clipped
        // list gives a visible height below getHeight(). Equal heights therefore mean the whole
        // list lies inside the dialog window.
        Rect seen = new Rect();
        assertTrue(list.getGlobalVisibleRect(seen));
        assertEquals(list.getHeight(), seen.height());
        // Tapping by coordinates goes through the dialog window's touch dispatch, the same way a
        // finger would.
        tap(gamesRoot, "Moon Tale");

        HomeGameGiftsDialog gifts = shown(HomeGameGiftsDialog.class);
        assertEquals("Moon Tale", ((TextView) gifts.findViewById(
                R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_tview_title)).getText().toString());
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(gifts.getWindow().getDecorView(), "Starter pack")));
    }

    /** A second game without gifts shows none of the first game's gifts. */
    @Test
    public void secondGameShowsNoGiftsOfTheFirst() throws Exception {
        // This test relies on this later answer for the same path replacing the one-game list from
        // setUp, and it is given before the activity is built so the first request gets two games.
        api.answer("app/v2/gift/getallgamelistv5", "{\"code\":1,\"data\":[{\"game_id\":6,\"game_name\":\"Moon Tale\"},"
                + "{\"game_id\":7,\"game_name\":\"Sun Quest\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_gift).performClick();
        assertTrue(ApiStandIn.await(() -> activity.findViewById(
                R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_view_all_games) != null));
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_view_all_games).performClick();
        View gamesRoot = shown(GiftGamesDialog.class).getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(gamesRoot, "Sun Quest")));
        tap(gamesRoot, "Moon Tale");
        HomeGameGiftsDialog gifts = shown(HomeGameGiftsDialog.class);
        View giftsRoot = gifts.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(giftsRoot, "Starter pack")));
        // After back, the same gifts dialog object and root are used below, so the second tap must
        // refresh their title and rows rather than leave the first game's.
        gifts.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_view_back).performClick();

        // An empty gift array with a msg: the screen is expected to show the msg as a toast and
        // keep no rows from the previous game.
        api.answer("app/v2/gift/getgiftbygameidv5", "{\"code\":1,\"msg\":\"暂无数据\",\"data\":{\"game_id\":7,\"game_name\":\"Sun Quest\",\"gift\":[]}}");
        tap(gamesRoot, "Sun Quest");
        assertTrue(ApiStandIn.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Sun Quest", ((TextView) gifts.findViewById(
                R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_tview_title)).getText().toString());
        // Checked once, not awaited, because the toast await above already showed the reply was
        // handled. A Starter pack still shown here means the old rows were kept.
        assertFalse(BTGameTabFragementTest.showsText(giftsRoot, "Starter pack"));
    }

    /**
     * Awaits until a showing dialog of the type exists, then calls find again to return it, since
     * the await lambda can only report a boolean.
     */
    private static <T extends Dialog> T shown(Class<T> type) throws Exception {
        assertTrue(ApiStandIn.await(() -> find(type) != null));
        return find(type);
    }

    private static <T extends Dialog> T find(Class<T> type) {
        // getShownDialogs lists every dialog shown during the test, including dismissed ones, so
        // isShowing filters those out. The first match in the list's order is returned, and null
        // if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        TextView view = BTGameTabFragementTest.findText(root, text);
        int[] at = new int[2];
        // getLocationInWindow gives the view's top-left in window pixels, and adding half the
        // width and height gives its centre. For example, a 200 by 40 view at (10, 300) is touched
        // at (110, 320).
        view.getLocationInWindow(at);
        touch(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private static void touch(View root, float x, float y) {
        // Both events share a down time taken from uptimeMillis, the clock MotionEvent uses. The
        // up event is stamped 50 ms later so the pair reads as a short tap, and metastate 0 means
        // no modifier keys.
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
