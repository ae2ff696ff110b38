/*
 * Signs in, opens the collected-games list and checks that the collectiongamelist request carried
 * the signed-in user name. Both answered games must be laid out. The second game has wy_dj_flag 3
 * and an Android download URL, and its row must show the download button without the play label.
 * The test then removes the first game by long press and confirmation. Login state is shared
 * application data, so tearDown clears it.
 */
package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.browser.widget.OnlineDownloadButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyGameListActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/hezi/collectiongamelist", "{\"code\":1,\"data\":[{\"game_id\":42,\"game_name\":\"Star Farm\"},"
                        + "{\"game_id\":43,\"game_name\":\"Moon Mine\",\"wy_dj_flag\":3,\"game_url_android\":\"http://dl.gamebox.example/43.apk\"}]}")
                .answer("app/v2/hezi/destroycollectiongame", "{\"code\":1,\"msg\":\"ok\"}");
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void listsCollectedGamesAndRemovesOneOnLongPress() throws Exception {
        MyGameListActivity activity = Robolectric.buildActivity(MyGameListActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // "tester" is the user name that signIn leaves in the login data.
        assertEquals("tester", api.requestsTo("app/v2/hezi/collectiongamelist").get(0).getRequestUrl().queryParameter("username"));

        // both collected games are laid out in the list as the screen shows it
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Star Farm", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        // the mobile game's row offers its download on its button, with no play label beside it
        RecyclerView.ViewHolder mobileRow = list.findViewHolderForAdapterPosition(1);
        OnlineDownloadButton download = mobileRow.itemView.findViewById(R.id.box7724_activity_my_game_item_btn_play);
        assertEquals("下载", download.getTviewPlay().getText().toString());
        assertTrue(download.isShown());
        assertFalse(mobileRow.itemView.findViewById(R.id.btn_text).isShown());
        row.itemView.performLongClick();
        // The long press opens a dialog, and clicking its confirmation button is what sends the
        // removal request.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 1));
        // The form body must start with the gid of the long-pressed game, 42; the fields after the
        // ampersand are not checked.
        assertTrue(api.requestsTo("app/v2/hezi/destroycollectiongame").get(0).getBody().readUtf8().startsWith("gid=42&"));
    }
}
