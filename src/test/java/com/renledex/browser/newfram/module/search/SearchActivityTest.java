package com.renledex.browser.newfram.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ApiStandIn api;

    private static final String FOUND = "{\"code\":1,\"data\":{\"result\":[{\"game_id\":42,\"game_name\":\"Star Farm\","
            + "\"game_num\":\"9\",\"ext_tag\":\"farm\",\"game_type_name\":\"casual\",\"wy_dj_flag\":0},"
            + "{\"game_id\":43,\"game_name\":\"Star Mine\",\"game_num\":\"3\",\"ext_tag\":\"\",\"game_type_name\":\"casual\",\"wy_dj_flag\":0}]}}";

    @Before
    public void setUp() throws Exception {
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
        ActivityUtil.toSearchActivity(caller, 0, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // a word with no game shows the recommended games instead
        ((TextView) activity.findViewById(R.id.editText)).setText("zzz");
        activity.findViewById(R.id.search_Btn_Text).performClick();
        final RecyclerView recommended = activity.findViewById(R.id.recommend_RecyclerView);
        assertTrue(ApiStandIn.await(() -> recommended.isShown() && recommended.getChildCount() == 1));

        api.answer("app/v2/index/searchgame", FOUND);
        ((TextView) activity.findViewById(R.id.editText)).setText("star");
        activity.findViewById(R.id.search_Btn_Text).performClick();

        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        assertTrue(api.requestsTo("app/v2/index/searchgame").get(1).getBody().readUtf8().contains("keywords=star"));
        assertTrue(new DBManager(activity).querySearchHis().contains("star"));

        // the search bar, the hidden hot panel and the recommendations of the word before leave the results their
        // room, and both rows are laid out in it
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertTrue(row.itemView.getHeight() > 0);
        assertEquals("Star Farm", ((TextView) row.itemView.findViewById(R.id.box7724_game_item_tview_name)).getText().toString());
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("gameId", 0));
    }
}
