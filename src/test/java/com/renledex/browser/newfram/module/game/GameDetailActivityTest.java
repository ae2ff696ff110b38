/*
 * Covers GameDetailActivity. Opened through ActivityUtil for game 42, it requests the detail by
 * gid and shows the game and an enabled start button. When the user is signed in, that button
 * opens GameStartPlayNewActivity with the game id and an orientation. Two tests switch the
 * ViewPager to a tab, find that tab's fragment among the activity's fragments, and check its list.
 * The servers tab shows one row per opening, and the strategy tab loads page 2 at the list's end
 * and notifies its adapter observers. signIn is public and static so other test classes reuse it,
 * and tearDown signs out again.
 */
package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.testing.ApiStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The detail reply is shared by every test; the tab tests add their own tab replies.
        api = new ApiStandIn()
                .answer("app/v2/hezi/gamedetail", "{\"code\":1,\"data\":{\"game_id\":\"42\",\"game_name\":\"Star Farm\","
                        + "\"status\":3,\"style\":1,\"wy_dj_flag\":0,\"rand_visits\":1200,\"resource_name\":\"box\","
                        + "\"game_type_name\":\"casual\",\"game_url\":\"http://play/42\",\"short_introduce\":\"<p>hi</p>\","
                        + "\"tag_str\":\"a,b\",\"image_arr\":[]}}");
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    /** A user signed in as the login screen leaves one: the login cookie and the marked login data. */
    public static void signIn() {
        // Delegates to ApiStandIn with user id 7, the uid other tests check in the forms they
        // send.
        ApiStandIn.signIn("7");
    }

    @Test
    public void opensForGameIdShowsDetailAndStartsPlay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toGameDetailActivity(caller, 42);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();

        assertTrue(ApiStandIn.await(() -> "Star Farm".equals(((TextView) activity.findViewById(R.id.name_Text)).getText().toString())));
        // The game id reaches the server as the gid query parameter.
        assertEquals("42", api.requestsTo("app/v2/hezi/gamedetail").get(0).getRequestUrl().queryParameter("gid"));
        TextView start = (TextView) activity.findViewById(R.id.start_game_btn);
        assertEquals("开始玩", start.getText().toString());
        assertTrue(start.isEnabled());

        // Signed in only after the screen has loaded, just before the start click.
        signIn();
        start.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStartPlayNewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(42, play.getIntExtra("gameId", 0));
        // The play intent carries an orientation of 1 under SCREEN_ORIENTATION alongside the game
        // id.
        assertEquals(1, play.getIntExtra("SCREEN_ORIENTATION", 0));
    }

    @Test
    public void serversTabListsEachOpeningInARowOfItsOwn() throws Exception {
        // Two openings, so the servers list should show exactly two rows.
        api.answer("app/v2/hezi/gamekaifulist", "{\"code\":1,\"data\":[{\"name\":\"S1\",\"open_time_format\":\"今天 10:00\"},"
                + "{\"name\":\"S2\",\"open_time_format\":\"12-20 10:00\"}]}");
        // Built directly with a gameId extra rather than through ActivityUtil.
        final GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("gameId", 42)).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);

        // A one-element array lets the lambda store the list it finds, since a lambda can capture
        // only effectively final locals.
        final RecyclerView[] list = new RecyclerView[1];
        assertTrue(ApiStandIn.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A fragment's view is null until the pager creates it, so it is skipped until
                // then.
                if (fragment instanceof GameDetailServiceFragment && fragment.getView() != null) {
                    list[0] = ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.ptrrv)).getRecyclerView();
                }
            }
            return list[0] != null && list[0].getChildCount() == 2;
        }));
        // gameId=42 must be the first form field of the server-list request.
        assertTrue(api.requestsTo("app/v2/hezi/gamekaifulist").get(0).getBody().readUtf8().startsWith("gameId=42&"));
        assertEquals("S2", ((TextView) list[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.service_zone_text)).getText().toString());
    }

    @Test
    public void strategyTabShowsTheNextPageItLoads() throws Exception {
        // Builds a first page of ten tips with ids and titles 0 to 9, the comma added only before
        // entries after the first.
        StringBuilder tips = new StringBuilder("{\"code\":1,\"data\":[");
        for (int i = 0; i < 10; i++) {
            tips.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"type\":1,\"title\":\"Tip ").append(i).append("\"}");
        }
        api.answer("app/v2/hezi/informationlist", tips.append("]}").toString());
        final GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("gameId", 42)).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);

        final RecyclerView[] list = new RecyclerView[1];
        assertTrue(ApiStandIn.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GameStrategyFragment && fragment.getView() != null) {
                    list[0] = ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.ptrrv)).getRecyclerView();
                }
            }
            return list[0] != null && list[0].getChildCount() > 0;
        }));
        // the next page, loaded at the list's end, is announced to the list, which shows its row
        final boolean[] told = new boolean[1];
        // Both the whole-list and the range-insert notifications count, so either way of
        // announcing the new page passes.
        list[0].getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] = true;
            }
        });
        // Replaced before scrolling, so the page-2 request receives the single Tip 10.
        api.answer("app/v2/hezi/informationlist", "{\"code\":1,\"data\":[{\"id\":10,\"type\":1,\"title\":\"Tip 10\"}]}");
        // Scrolling far beyond the content reaches the list's end, which makes the list request
        // the next page.
        list[0].scrollBy(0, 100000);
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/informationlist").size() == 2
                && list[0].getAdapter().getItemCount() == 11));
        // The second request's path carries page=2.
        assertTrue(api.requestsTo("app/v2/hezi/informationlist").get(1).getPath().contains("page=2"));
        assertTrue(told[0]);
        // Scrolls again on each pass because the new row is added past the current end and must be
        // brought into view.
        assertTrue(ApiStandIn.await(() -> {
            list[0].scrollBy(0, 100000);
            return BTGameTabFragementTest.showsText(list[0], "Tip 10");
        }));
    }
}
