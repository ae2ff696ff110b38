/*
 * Exercises MainGiftActivity as opened with wy_app 2 and a title. The tests cover the game list
 * with its first three gifts and a more row, opening a gift's detail, and claiming a luxury gift.
 * They also cover the banner carousel turning, a package picture loading, and the retry of a next
 * page whose request failed. setUp answers the package-list, game-list, luxury-list and claim
 * endpoints with one game of four gifts and one luxury gift, and single tests replace an answer to
 * shape their case. Every test runs on an 800 dp tall screen so that the header and the first
 * game's rows fit without scrolling. tearDown signs out because the first test signs in.
 */
package com.renledex.browser.newfram.module.main.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.azoft.carousellayoutmanager.CarouselRecycleView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainGiftActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The game comes with four gifts, one more than the list shows before its more row.
        api = new ApiStandIn()
                .answer("app/hezi/getnewpackagelist", "[{\"id\":1,\"game_name\":\"Chess\",\"package_name\":\"Starter\"}]")
                .answer("app/v2/gift/getnewlist", "{\"code\":1,\"data\":[{\"game_id\":31,\"game_name\":\"Chess\",\"game_desc\":\"\","
                        + "\"game_icon\":\"\",\"gift\":[{\"gift_id\":501,\"package_name\":\"Starter pack\",\"package_des\":\"gold\","
                        + "\"surplus\":80,\"status\":\"1\"},{\"gift_id\":502,\"package_name\":\"Daily pack\",\"package_des\":\"gold\","
                        + "\"surplus\":80,\"status\":\"1\"},{\"gift_id\":503,\"package_name\":\"Weekly pack\",\"package_des\":\"gold\","
                        + "\"surplus\":80,\"status\":\"1\"},{\"gift_id\":504,\"package_name\":\"VIP pack\",\"package_des\":\"gold\","
                        + "\"surplus\":80,\"status\":\"1\"}]}]}")
                .answer("app/v2/appgame/giftlist", "{\"code\":1,\"data\":[{\"package_id\":88,\"game_name\":\"Chess\","
                        + "\"package_name\":\"Gold pack\",\"surplus\":\"40%\",\"get_status\":\"1\",\"game_logo\":\"\",\"package_img\":\"\"}]}")
                .answer("app/hezi/receivepackage", "{\"code\":1,\"success\":\"1\",\"package_num\":\"GOLD-1\",\"surplus\":\"39\"}");
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    @Config(qualifiers = "h800dp") // the header with its luxury row and the first game's gifts on one screen
    public void listsGamesWithTheirGiftsShowsTheRestAndOpensOne() throws Exception {
        // as the mobile-games home's "gift centre" button opens it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainGiftActivity.class)
                .putExtra("wy_app", 2).putExtra("title", "礼包中心");
        final MainGiftActivity activity = Robolectric.buildActivity(MainGiftActivity.class, start).setup().get();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the lists lay out their rows
            return activity.findViewById(R.id.box7724_item_game_gift_sub_tview_name) != null;
        }));
        // The first page must be asked for as page 1 of size 10, with the wy_app extra passed on.
        assertTrue(api.requestsTo("app/v2/gift/getnewlist").get(0).getBody().readUtf8().startsWith("page=1&page_size=10&wy_app=2"));
        assertEquals("Chess", ((TextView) activity.findViewById(R.id.box7724_item_game_gift_tview_name)).getText().toString());
        TextView gift = (TextView) activity.findViewById(R.id.box7724_item_game_gift_sub_tview_name);
        assertEquals("Starter pack", gift.getText().toString());

        // three gifts show, then the "more" row, which brings the fourth
        final RecyclerView gifts = (RecyclerView) gift.getParent().getParent();
        // The sub list is reached by going two parents up from a gift's name view. It must end up
        // with four children: three gift rows and the more row.
        assertTrue(ApiStandIn.await(() -> gifts.getChildCount() == 4));
        View more = gifts.getChildAt(3);
        // The more row is told apart by having a height but no name view.
        assertTrue(more.getHeight() > 0 && more.findViewById(R.id.box7724_item_game_gift_sub_tview_name) == null);
        more.performClick();
        // After the tap, the fourth gift, VIP pack, must appear somewhere in the window.
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(activity.getWindow().getDecorView(), "VIP pack")));

        // The gift is looked up again by its text, so the check does not rest on the view found
        // before the tap.
        gift = BTGameTabFragementTest.findText(activity.getWindow().getDecorView(), "Starter pack");
        ((View) gift.getParent()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renledex.browser.newfram.module.gift.GiftNewDetailActivity", detail.getComponent().getClassName());
        assertEquals(501, detail.getIntExtra("gift_id", 0));

        // the header's luxury gifts, claimed by a signed-in user
        ApiStandIn.signIn("7");
        final TextView claim = (TextView) activity.findViewById(R.id.gift_btn_text);
        final View luxury = (View) claim.getParent();
        // The luxury row joins the game name and the package name as 《game》package.
        assertEquals("《Chess》Gold pack", ((TextView) luxury.findViewById(R.id.text)).getText().toString());
        claim.performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hezi/receivepackage").size() == 1));
        String form = api.requestsTo("app/hezi/receivepackage").get(0).getBody().readUtf8();
        // The failure message is the form itself, so a failed check shows what was sent.
        assertTrue(form, form.contains("package_id=88") && form.contains("get_status=1") && form.contains("uid=7"));
        // The claim answer's surplus of 39 must replace the 40% shown before, appearing as 39%.
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView left = (TextView) activity.findViewById(R.id.progressbar_text);
            return "39%".equals(left.getText().toString());
        }));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void bannerCarouselTurnsOnToItsLastBanner() throws Exception {
        // Builds five luxury gifts with package ids 81 to 85, named Pack 1 to Pack 5.
        StringBuilder banners = new StringBuilder("{\"code\":1,\"data\":[");
        for (int i = 1; i <= 5; i++) {
            banners.append(i > 1 ? "," : "").append("{\"package_id\":").append(80 + i).append(",\"game_name\":\"Chess\",")
                    .append("\"package_name\":\"Pack ").append(i).append("\",\"surplus\":\"40%\",\"get_status\":\"1\",")
                    .append("\"game_logo\":\"\",\"package_img\":\"\"}");
        }
        api.answer("app/v2/appgame/giftlist", banners.append("]}").toString());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainGiftActivity.class)
                .putExtra("wy_app", 2).putExtra("title", "礼包中心");
        final MainGiftActivity activity = Robolectric.buildActivity(MainGiftActivity.class, start).setup().get();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            CarouselRecycleView carousel = activity.findViewById(R.id.item_picker);
            return carousel != null && carousel.getAdapter() != null && carousel.getAdapter().getItemCount() == 5;
        }));
        CarouselRecycleView carousel = activity.findViewById(R.id.item_picker);
        // a banner every 2.5 s: the fifth is in the middle after four turns
        for (int i = 0; i < 300 && carousel.getCurrentItem() != 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(4, carousel.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void luxuryGiftShowsItsPackagePicture() throws Exception {
        // the package has a picture of its own, its game no logo
        api.answer("app/v2/appgame/giftlist", "{\"code\":1,\"data\":[{\"package_id\":88,\"game_name\":\"Chess\","
                + "\"package_name\":\"Gold pack\",\"surplus\":\"40%\",\"get_status\":\"1\",\"game_logo\":\"\","
                + "\"package_img\":\"" + AppClient.mRetrofit.baseUrl() + "img/pack/88.png\"}]}")
                .answerPicture("img/pack/88.png", 8, 8);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainGiftActivity.class)
                .putExtra("wy_app", 2).putExtra("title", "礼包中心");
        final MainGiftActivity activity = Robolectric.buildActivity(MainGiftActivity.class, start).setup().get();
        // the luxury row's picture comes (the placeholder art is a shape)
        assertTrue(ApiStandIn.await(() -> {
            // Each poll gives the image load time to land. The wait ends once the row's image is
            // no longer a GradientDrawable, meaning the 8 by 8 picture has replaced the
            // placeholder. Its URL is built on the client's base URL so that ApiStandIn answers
            // it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View claim = activity.findViewById(R.id.gift_btn_text);
            return claim != null && !(((ImageView) ((View) claim.getParent()).findViewById(R.id.img)).getDrawable()
                    instanceof GradientDrawable);
        }));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        StringBuilder games = new StringBuilder("{\"code\":1,\"data\":[");
        // Ten games fill a first page of page_size 10, so the list has a next page to ask for.
        for (int i = 0; i < 10; i++) {
            games.append(i == 0 ? "" : ",").append("{\"game_id\":").append(60 + i).append(",\"game_name\":\"Game ").append(i)
                    .append("\",\"game_desc\":\"\",\"game_icon\":\"\",\"gift\":[{\"gift_id\":").append(600 + i)
                    .append(",\"package_name\":\"Pack\",\"package_des\":\"gold\",\"surplus\":80,\"status\":\"1\"}]}");
        }
        api.answer("app/v2/gift/getnewlist", games.append("]}").toString());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainGiftActivity.class)
                .putExtra("wy_app", 2).putExtra("title", "礼包中心");
        final MainGiftActivity activity = Robolectric.buildActivity(MainGiftActivity.class, start).setup().get();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            return BTGameTabFragementTest.showsText(activity.getWindow().getDecorView(), "Game 0");
        }));
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();

        // the second page fails once; the next scroll to the end asks for that page again
        api.answer("app/hezi/getnewpackagelist", "{\"code\":0,\"msg\":\"busy\"}");
        list.scrollBy(0, 100000);
        // Two package-list requests are expected: the one made at start and the failed one for the
        // next page.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hezi/getnewpackagelist").size() == 2));
        api.answer("app/hezi/getnewpackagelist", "[{\"id\":2,\"game_name\":\"Chess\",\"package_name\":\"Next\"}]");
        api.answer("app/v2/gift/getnewlist", "{\"code\":0,\"msg\":\"busy\"}"); // and then the page's game list fails
        // The package list now succeeds but the game list fails, so this scroll tests the second
        // way a page can fail.
        scrollToTheEndOnceTheAnswerIsIn(list);
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hezi/getnewpackagelist").size() == 3));
        // The third request must again be for pageindex 2, not 3, so the failed page is not
        // skipped.
        String retry = api.requestsTo("app/hezi/getnewpackagelist").get(2).getPath();
        assertTrue(retry, retry.contains("pageindex=2&"));
        // The game list for page 2 is asked for and fails after the package list succeeded.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/gift/getnewlist").size() == 2));
        scrollToTheEndOnceTheAnswerIsIn(list);
        // The next scroll must ask once more, still for page 2, so a failed game list keeps the
        // page number where it was.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hezi/getnewpackagelist").size() == 4));
        retry = api.requestsTo("app/hezi/getnewpackagelist").get(3).getPath();
        assertTrue(retry, retry.contains("pageindex=2&"));
    }

    /** One scroll, so that one load-more goes out: a second could ask for the page after before this one's answer. */
    private static void scrollToTheEndOnceTheAnswerIsIn(RecyclerView list) throws InterruptedException {
        Thread.sleep(300); // the failed answer has reached the main looper
        // Running the looper dry lets the answer's callback finish before the list is scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        // A small scroll up first, so that the scroll down reaches the end again and triggers one
        // load-more.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
    }
}
