/*
 * Opens GameNewServiceActivity, which is answered from newgametimeline and newtypegames, and
 * checks the list that merges them. One game from each answer gives four items, so each section
 * starts with a heading row above its game. Rows are built through the adapter by row(). A click
 * on the new game's row must start GameDetailActivity for game 42.
 */
package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.RecyclerView2;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameNewServiceActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/hezi/newgametimeline", "{\"code\":1,\"data\":[{\"game_id\":50,\"game_name\":\"Sky Port\","
                        + "\"send_time\":\"1500000000\",\"short_desc\":\"soon\",\"game_type_name\":\"sim\"}]}")
                .answer("app/v2/hezi/newtypegames", "{\"code\":1,\"data\":[{\"game_id\":42,\"game_name\":\"Star Farm\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /** The row at this position as the list binds it. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void newGamesTabShowsComingAndNewGamesThatOpenTheirDetail() throws Exception {
        GameNewServiceActivity activity = Robolectric.buildActivity(GameNewServiceActivity.class).setup().get();
        final RecyclerView list = ((RecyclerView2) activity.findViewById(R.id.box7724_fragment_new_game_recyclerView)).getRecyclerView();
        // Four is two headings plus the single game in each answer. The adapter may still be null
        // at first, because it is set once the answers arrive.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        assertEquals("新游预告", ((TextView) row(list, 0).itemView.findViewById(R.id.title_text)).getText().toString());
        assertEquals("新游上线", ((TextView) row(list, 2).itemView.findViewById(R.id.title_text)).getText().toString());
        // Position 3 is the game under the second heading, which is the entry from the
        // newtypegames answer.
        RecyclerView.ViewHolder game = row(list, 3);
        assertEquals("Star Farm", ((TextView) game.itemView.findViewById(R.id.box7724_game_item_tview_name)).getText().toString());
        game.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("gameId", 0));
    }
}
