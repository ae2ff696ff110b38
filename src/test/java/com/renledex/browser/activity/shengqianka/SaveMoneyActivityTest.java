/*
 * Walks the save-money card screen from start to end: card texts from the server, the sheet of
 * games the card does not cover with its search, and the pay sheet that a guest reaches only after
 * logging in. setUp answers the card status, week/month card and game search paths. The test signs
 * in part way through. Sheet sizes are compared against the screen height and the content view's
 * height.
 */
package com.renledex.browser.activity.shengqianka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.browser.testing.IdWords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SaveMoneyActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v50003/hezi/CardStatus", "{\"code\":1,\"data\":{\"text\":\"Save on every top-up\",\"status\":0,"
                        + "\"save_amount\":\"12.00\",\"rule\":\"Rules\",\"pay_url\":\"https://pay.test/sqk\"}}")
                .answer("app/v50003/hezi/CardWeekMonth", "{\"code\":1,\"data\":{"
                        + "\"week\":{\"name\":\"Week card\",\"value\":\"30\",\"sale_price\":\"6\",\"card_type\":1,\"status\":0},"
                        + "\"month\":{\"name\":\"Month card\",\"value\":\"120\",\"sale_price\":\"25\",\"card_type\":2,\"status\":0}}}")
                .answer("app/v50003/hezi/CardSearchGame", "{\"code\":1,\"data\":[{\"game_id\":61,\"game_name\":\"Moon 1\",\"game_logo\":\"\"},{\"game_id\":62,\"game_name\":\"Moon 2\",\"game_logo\":\"\"},{\"game_id\":63,\"game_name\":\"Moon 3\",\"game_logo\":\"\"},{\"game_id\":64,\"game_name\":\"Moon 4\",\"game_logo\":\"\"},{\"game_id\":65,\"game_name\":\"Moon 5\",\"game_logo\":\"\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        // The application object is shared across tests, so the sign-in made during the test is
        // undone here before api shuts down.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void showsCardsAndUncoveredGamesAndAsksAGuestToLogInBeforeBuyingInThePaySheet() throws Exception {
        final SaveMoneyActivity activity = Robolectric.buildActivity(SaveMoneyActivity.class).setup().get();
        final TextView weekName = activity.findViewById(R.id.box7724_activity_save_money_sqk_week_tview_name);
        // Waits for the week card's name; the month card, filled from the same answer, is then
        // expected to be set already.
        assertTrue(ApiStandIn.await(() -> "Week card".contentEquals(weekName.getText())));
        assertEquals("Month card", ((TextView) activity.findViewById(R.id.box7724_activity_save_money_sqk_month_tview_name)).getText().toString());
        assertTrue(ApiStandIn.await(() -> "暂未开通".contentEquals(
                ((TextView) activity.findViewById(R.id.box7724_activity_save_money_sqk_tview_status)).getText())));
        // With the answer's status of 0, the not-opened status text must show, and the saved
        // amount must read 0.00 rather than the answer's save_amount of 12.00.
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.box7724_activity_save_money_sqk_tview_sq_money)).getText().toString());
        // every shown text is a word or the server's: none is its view's id ("back", "middle", "game", "close", ...)
        assertEquals(Collections.emptyList(), IdWords.shown(activity.getWindow().getDecorView()));

        // each sheet shows only when asked for, over the page, its content 53% of the screen high
        final View gamesSheet = activity.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_root);
        final View paySheet = activity.findViewById(R.id.box7724_layout_save_money_sqk_pay_root);
        assertFalse(gamesSheet.isShown() || paySheet.isShown());
        // The expected sheet content height is 53% of the screen height, truncated to int: a
        // 1000-pixel-high screen gives 530.
        int sheetHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.53f);
        // An open sheet must cover exactly this content-view height.
        int pageHeight = activity.findViewById(android.R.id.content).getHeight();

        // the games the card does not cover: five found, four a row, each with its icon and name
        shadowOf((View) activity.findViewById(R.id.box7724_activity_save_money_sqk_view_not_support_game)).checkedPerformClick();
        // After the checked click, which fails unless the view is shown and enabled, the games
        // sheet counts as open once its height equals the page height; its content must then be
        // sheetHeight tall.
        assertTrue(ApiStandIn.await(() -> gamesSheet.getHeight() == pageHeight));
        assertEquals(sheetHeight, activity.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_view_content).getHeight());
        ((TextView) activity.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_edit_search)).setText("Moon");
        // The search request body must start with game_name, as the startsWith check below
        // requires.
        activity.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_tview_search).performClick();
        final RecyclerView games = activity.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_RecyclerView);
        // Five results at four per row give two adapter items: games 1 to 4 in the first row and
        // game 5 alone in the second.
        assertTrue(ApiStandIn.await(() -> games.getAdapter().getItemCount() == 2));
        assertTrue(api.requestsTo("app/v50003/hezi/CardSearchGame").get(0).getBody().readUtf8().startsWith("game_name=Moon"));
        // the results are laid out in the list under the search field, in the card's box
        assertTrue(ApiStandIn.await(() -> games.getChildCount() == 2));
        // In the second row, the first slot holds Moon 5 and the second slot is INVISIBLE, so it
        // keeps its space instead of collapsing as GONE would.
        RecyclerView.ViewHolder row = games.findViewHolderForAdapterPosition(1);
        View fifth = row.itemView.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_view_0);
        assertEquals("Moon 5", ((TextView) fifth.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_0_tview_name)).getText().toString());
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_view_1).getVisibility());
        fifth.performClick();
        // Tapping a game must start an activity that carries its game_id, 65, as gameId.
        assertEquals(65, shadowOf(activity).getNextStartedActivity().getIntExtra("gameId", 0));

        activity.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_view_close).performClick();

        TextView buyWeek = activity.findViewById(R.id.box7724_activity_save_money_sqk_week_btn_right);
        assertEquals("立即开通", buyWeek.getText().toString());
        // checkedPerformClick throws if the button is not shown and enabled, so this also proves
        // the button can be used once the games sheet is closed.
        shadowOf(buyWeek).checkedPerformClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // For a guest, the buy button must open LoginActivity with KEY_NEXT_CODE 8 instead of the
        // pay sheet.
        assertEquals(8, next.getIntExtra(LoginActivity.KEY_NEXT_CODE, 0));

        // signed in, the card's pay page opens in the pay sheet at the foot of the screen
        ApiStandIn.signIn("7");
        // After ApiStandIn.signIn, the same button must open the pay sheet.
        shadowOf(buyWeek).checkedPerformClick();
        final View payContent = activity.findViewById(R.id.box7724_layout_save_money_sqk_pay_view_content);
        assertTrue(ApiStandIn.await(() -> paySheet.getHeight() == pageHeight && payContent.getHeight() == sheetHeight));
        // The content's bottom plus its parent's top must equal the page height, so the content
        // sits flush with the foot of the page.
        assertEquals(pageHeight, payContent.getBottom() + ((View) payContent.getParent()).getTop());
        WebView payPage = (WebView) ((ViewGroup) payContent).getChildAt(0);
        // The pay WebView must load the answer's pay_url followed by a query string.
        assertTrue(shadowOf(payPage).getLastLoadedUrl().startsWith("https://pay.test/sqk?"));
    }
}
