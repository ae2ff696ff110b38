/*
 * Checks the search screen across its game and gift tabs. It covers a word's results, the notice
 * with recommended games when there are none, and history kept in the local database. It also
 * covers paging with a failed page asked for again, and how rows open their detail screens. Each
 * test sets the replies it needs on ApiStandIn, then types into the one edit text and taps the one
 * search button, which drive whichever tab is current. The QQ mini-game shop flow also needs a
 * signed-in account, saved to the accounts store and deleted at the end.
 */
package com.renledex.browser.newfram.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.activity.QQMiniGameShopActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.Platform;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.testing.ApiStandIn;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ApiStandIn api;

    /**
     * FOUND holds two games, 42 Star Farm and 43 Star Mine, so a list built from it has two rows.
     * A click on the first row is checked to pass 42.
     */
    private static final String FOUND = "{\"code\":1,\"data\":{\"result\":[{\"game_id\":42,\"game_name\":\"Star Farm\","
            + "\"game_num\":\"9\",\"ext_tag\":\"farm\",\"game_type_name\":\"casual\",\"wy_dj_flag\":0},"
            + "{\"game_id\":43,\"game_name\":\"Star Mine\",\"game_num\":\"3\",\"ext_tag\":\"\",\"game_type_name\":\"casual\",\"wy_dj_flag\":0}]}}";
    /**
     * GIFTS holds two packages, ids 77 and 78. The gift test clicks the second row and expects 78.
     */
    private static final String GIFTS = "{\"code\":1,\"data\":{\"result\":[{\"id\":77,\"package_name\":\"Starter pack\","
            + "\"surplus\":\"35\",\"get_status\":\"1\",\"package_des\":\"gold\",\"type\":\"1\"},{\"id\":78,"
            + "\"package_name\":\"Deluxe pack\",\"surplus\":\"60\",\"get_status\":\"1\",\"package_des\":\"gems\",\"type\":\"1\"}]}}";

    @Before
    public void setUp() throws Exception {
        // By default a game search finds nothing, so a search shows the recommended games from the
        // second reply, a single row.
        api = new ApiStandIn()
                .answer("app/v2/index/searchgame", "{\"code\":1,\"data\":{\"result\":[]}}")
                .answer("app/v2/hezi/recommended", "{\"code\":1,\"data\":[{\"game_id\":7,\"game_name\":\"Moon Rally\",\"ext_tag\":\"race\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void keywordFindsGamesKeepsHistoryAndRowOpensDetail() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting through ActivityUtil.toSearchActivity and reusing the intent it started gives
        // the screen the extras the app's own callers give it.
        ActivityUtil.toSearchActivity(caller, 0, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // a word with no game shows the recommended games instead
        ((TextView) activity.findViewById(R.id.editText)).setText("zzz");
        activity.findViewById(R.id.search_Btn_Text).performClick();
        final RecyclerView recommended = activity.findViewById(R.id.recommend_RecyclerView);
        // The recommended list is shown with its one game in place of results.
        assertTrue(ApiStandIn.await(() -> recommended.isShown() && recommended.getChildCount() == 1));

        // From here game searches find FOUND's two games.
        api.answer("app/v2/index/searchgame", FOUND);
        ((TextView) activity.findViewById(R.id.editText)).setText("star");
        activity.findViewById(R.id.search_Btn_Text).performClick();

        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // The request is at index 1 because request 0 was the search for zzz.
        assertTrue(api.requestsTo("app/v2/index/searchgame").get(1).getBody().readUtf8().contains("keywords=star"));
        // The searched word is saved in the search history of the local database.
        assertTrue(new DBManager(activity).querySearchHis().contains("star"));

        // the search bar, the hidden hot panel and the recommendations of the word before leave the results their
        // room, and both rows are laid out in it
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertTrue(row.itemView.getHeight() > 0);
        assertEquals("Star Farm", ((TextView) row.itemView.findViewById(R.id.box7724_game_item_tview_name)).getText().toString());
        row.itemView.performClick();
        // The row click starts the game detail with the row's game id 42 as gameId.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("gameId", 0));
    }

    /** The 礼包 tab finds the word's gifts, each in a row of its own under the search bar. */
    @Test
    public void giftTabListsTheWordsGiftsThatOpenTheirDetail() throws Exception {
        // Gift searches go to their own path, answered before the screen opens.
        api.answer("app/v2/hezi/searchpackage", GIFTS);
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ((TextView) activity.findViewById(R.id.editText)).setText("pack");
        activity.findViewById(R.id.search_Btn_Text).performClick();

        // A one-slot array lets the lambda below hand back the list it finds.
        final RecyclerView[] list = new RecyclerView[1];
        assertTrue(ApiStandIn.await(() -> {
            ViewGroup pager = activity.findViewById(R.id.viewPager);
            // The pager holds a page for each tab it has loaded. The gift page is found as the one
            // whose list fills with two rows, so its index does not matter.
            for (int i = 0; i < pager.getChildCount(); i++) {
                PullToRefreshRecyclerView page = pager.getChildAt(i).findViewById(R.id.ptrrv);
                if (page != null && page.getRecyclerView().getChildCount() == 2) {
                    list[0] = page.getRecyclerView();
                }
            }
            return list[0] != null;
        }));
        // The gift search sends keyword in the singular, where the game search sends keywords.
        assertTrue(api.requestsTo("app/v2/hezi/searchpackage").get(0).getBody().readUtf8().startsWith("keyword=pack&"));
        View second = list[0].findViewHolderForAdapterPosition(1).itemView;
        // A height above zero and below the list's own shows this row neither collapsed nor filled
        // the whole list.
        assertTrue(second.getHeight() > 0 && second.getHeight() < list[0].getHeight());
        assertEquals("Deluxe pack", ((TextView) second.findViewById(R.id.name_text)).getText().toString());
        second.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // gift_id 78 is the id of the clicked second package.
        assertEquals(78, detail.getIntExtra("gift_id", 0));
    }

    /**
     * On either tab, a word without results after one with results shows the notice and the recommended games in place
     * of the earlier rows, and the next word with results lists its own rows again.
     */
    @Test
    public void wordWithoutResultsAfterOneWithShowsTheNoticeOnEitherTab() throws Exception {
        // paths, found and tabs share an index: 0 is the game tab, 1 the gift tab.
        String[] paths = {"app/v2/index/searchgame", "app/v2/hezi/searchpackage"};
        String[] found = {FOUND, GIFTS};
        Class<?>[] tabs = {GameSearchFragement.class, GiftSearchFragement.class};
        for (int tab = 0; tab < 2; tab++) {
            // KEY_TAB_INDEX opens the screen on the tab under test.
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                    new Intent().putExtra(SearchActivity.KEY_TAB_INDEX, tab)).setup().get();
            View page = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The view of the tab's fragment is kept. If more than one fragment matches, the
                // last one wins.
                page = tabs[tab].isInstance(fragment) ? fragment.getView() : page;
            }
            // The list, notice and recommended views are all looked up in that tab's page, not the
            // activity, so each tab is checked against its own views.
            final RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.ptrrv)).getRecyclerView();
            final View notice = page.findViewById(R.id.com_no_results_view);
            final RecyclerView recommended = page.findViewById(R.id.recommend_RecyclerView);
            // The words star, zzz, star give results, then none, then results again. Each search
            // replaces what the one before showed.
            for (String word : new String[]{"star", "zzz", "star"}) {
                final int rows = word.equals("zzz") ? 0 : 2;
                // Each word's reply is set just before its search, empty for zzz and the tab's
                // two-row reply otherwise.
                api.answer(paths[tab], rows == 0 ? "{\"code\":1,\"data\":{\"result\":[]}}" : found[tab]);
                ((TextView) activity.findViewById(R.id.editText)).setText(word);
                activity.findViewById(R.id.search_Btn_Text).performClick();
                // Rows and the notice must agree. No rows means the notice is shown and the one
                // recommended game is listed; two rows means the notice is hidden.
                assertTrue(word + " on tab " + tab, ApiStandIn.await(() -> list.getChildCount() == rows
                        && notice.isShown() == (rows == 0) && (rows > 0 || recommended.getChildCount() == 1)));
            }
        }
    }

    /** The first page of the older game search lists its games. */
    @Test
    public void olderGameSearchListsItsFirstPage() throws Exception {
        // The older game search goes to the hezi path, not the index path the search button uses.
        api.answer("app/v2/hezi/searchgame", FOUND);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GameSearchFragement games = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            games = fragment instanceof GameSearchFragement ? (GameSearchFragement) fragment : games;
        }
        // Calling the fragment's presenter directly for page 1 of star bypasses the search bar.
        games.mvpPresenter.getGameSearchData("star", 1);
        final RecyclerView list = ((PullToRefreshRecyclerView) games.getView().findViewById(R.id.ptrrv)).getRecyclerView();
        // The list must end with a GameSearchAdapter holding FOUND's two games.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() instanceof GameSearchAdapter && list.getChildCount() == 2));
    }

    /** A later page that fails to load ends the footer, keeps the rows without the notice, and is asked for again. */
    @Test
    public void failedLaterPageIsAskedForAgain() throws Exception {
        api.answer("app/v2/index/searchgame", FOUND);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.editText)).setText("star");
        activity.findViewById(R.id.search_Btn_Text).performClick();
        final PullToRefreshRecyclerView results = activity.findViewById(R.id.ptrrv);
        final View notice = activity.findViewById(R.id.com_no_results_view);
        assertTrue(ApiStandIn.await(() -> results.getRecyclerView().getChildCount() == 2));

        // The next page's reply is not JSON, so page 2 fails.
        api.answer("app/v2/index/searchgame", "not a page");
        results.getRecyclerView().scrollBy(0, 100000); // to the end of the list
        // Request 2 is the failed page 2. The list's loadingMoreItems flag must be clear again
        // after it.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/index/searchgame").size() == 2
                && !(Boolean) ReflectionHelpers.getField(results, "loadingMoreItems")));
        // Page 1's rows stay, so the no-results notice stays hidden after a failed later page.
        assertEquals(View.GONE, notice.getVisibility());
        api.answer("app/v2/index/searchgame", FOUND);
        // Scrolling back a little and then to the end again starts another load.
        results.getRecyclerView().scrollBy(0, -10);
        results.getRecyclerView().scrollBy(0, 100000);
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/index/searchgame").size() == 3));
        // The retry asks for page=2 again, so the failed page did not advance the count.
        assertTrue(api.requestsTo("app/v2/index/searchgame").get(2).getBody().readUtf8().contains("&page=2&"));
    }

    /** The QQ mini-game shop's search (from 4) lists its mini games, and a row opens its game in the host. */
    @Test
    public void miniGameShopSearchListsAndOpensMiniGames() throws Exception {
        // The mini game has wy_dj_flag 6 and qQMiniGameAppId 1101, which the started game must
        // carry. The two qqgame replies are set for the click on the row.
        api.answer("app/v2/index/searchgame", "{\"code\":1,\"msg\":\"ok\",\"success\":true,\"data\":{\"result\":["
                        + "{\"game_id\":0,\"game_name\":\"Star Puzzle\",\"game_logo\":\"\",\"qQMiniGameAppId\":\"1101\",\"wy_dj_flag\":6,"
                        + "\"ext_tag\":\"\",\"game_type_name\":\"mini\",\"game_num\":\"2\"}]}}")
                .answer("app/qqgame/CanPlayGame", "{\"code\":1,\"success\":true,\"msg\":\"ok\",\"data\":{\"value\":2}}")
                .answer("app/qqgame/UserPlayGame", "{\"code\":1,\"success\":true}");
        // The shop flow needs uid 7 signed in, both in ApiStandIn and as a saved, logged-in
        // account.
        ApiStandIn.signIn("7");
        DataApi.getInstance(RuntimeEnvironment.getApplication()).saveAccount(new Account().setUid("7")
                .setNickName("Tester").setLastLoginTime(System.currentTimeMillis()).setLoginStatus(true));
        try {
            QQMiniGameShopActivity shop = Robolectric.buildActivity(QQMiniGameShopActivity.class).setup().get();
            // The shop's search view starts the search screen. The from=4 seen in the request body
            // below comes by way of the intent it starts.
            shop.findViewById(R.id.box7724_activity_qq_mini_game_shop_view_search).performClick();
            final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
            ((TextView) activity.findViewById(R.id.editText)).setText("star");
            activity.findViewById(R.id.search_Btn_Text).performClick();

            final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
            assertTrue(ApiStandIn.await(() -> list.getChildCount() == 1));
            assertTrue(api.requestsTo("app/v2/index/searchgame").get(0).getBody().readUtf8().contains("&from=4&"));
            View row = list.getChildAt(0);
            assertEquals("Star Puzzle", ((TextView) row.findViewById(R.id.box7724_game_item_tview_name)).getText().toString());
            row.performClick();
            // The game starts only after the replies to the click arrive, so the test waits for
            // the start.
            assertTrue(ApiStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent game = shadowOf(activity).getNextStartedActivity();
            assertEquals(MiniGameActivity.class.getName(), game.getComponent().getClassName());
            // The app info handed to the mini game carries the appId 1101 from the search reply.
            assertEquals("1101", ((MiniAppInfo) game.getParcelableExtra(MiniGameActivity.KEY_APP_INFO)).appId);
        } finally {
            // the accounts store outlives the test
            DataApi.getInstance(RuntimeEnvironment.getApplication()).deleteAccount(Platform.BOX7724.getId(), "7");
        }
    }
}
