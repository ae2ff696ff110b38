/*
 * Drives the ranking screen under Robolectric against an ApiStandIn that answers the total-ranking
 * and hot-list endpoints and serves one small PNG as the game logo. The first test waits for the
 * total list, then waits until Glide has put the logo into the first row. It then advances the
 * main looper so the rows get laid out, checks that both rows fit, and switches to the second tab.
 * The second test opens on the tab given by KEY_INDEX and switches back to the first. The two
 * public static helpers check for a Glide-loaded picture and build the PNG bytes.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.testing.ApiStandIn;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BTRankingActivityTest {
    /**
     * Built afresh in each setUp and shut down in tearDown, so no answer or recorded request
     * carries over between tests.
     */
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The picture path is registered before the ranking replies that point at it.
        api = new ApiStandIn().answer("img/logo/1.png", picture(), "image/png");
        String logo = ",\"game_logo\":\"" + AppClient.mRetrofit.baseUrl() + "img/logo/1.png\"";
        api.answer("app/v2/gamebt/topindex", "{\"code\":1,\"data\":[{\"game_id\":1,\"game_name\":\"Top Blade\",\"game_type\":\"ARPG\"" + logo
                        + "},{\"game_id\":3,\"game_name\":\"Low Bow\",\"game_type\":\"RPG\"" + logo + "}]}")
                .answer("app/v2/gamebt/tophotgamelist", "{\"code\":1,\"data\":[{\"game_id\":2,\"game_name\":\"Hot Sail\",\"game_type\":\"SLG\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheTotalRankingThenTheHotOne() throws Exception {
        final BTRankingActivity activity = Robolectric.buildActivity(BTRankingActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // The result of await is asserted, so the test fails if the name never shows.
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Top Blade")));
        // once the logos have loaded, the first row is shorter than the list and the second shows under it
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(
                R.id.box7724_bt_ranking_tab_all_fragment_pullToRefreshRecyclerView)).getRecyclerView();
        // The child count is checked first because getChildAt(0) gives null while the list has no
        // rows.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() > 0 && showsLoadedPicture(
                list.getChildAt(0).findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_iview_icon))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the logos are laid out
        // The count of 2 matches the two entries of the topindex answer. It holds only if the
        // first row, once its logo is in, leaves room for the second.
        assertTrue(list.getChildCount() == 2 && list.getChildAt(0).getHeight() < list.getHeight());

        // The await below needs "Hot Sail" shown and "Top Blade" gone, so the first tab's list
        // must stop being visible, not just be covered.
        activity.findViewById(R.id.box7724_activity_bt_ranking_tview_tab2).performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Hot Sail")
                && !BTGameTabFragementTest.showsText(root, "Top Blade")));
    }

    @Test
    public void opensOnTheGivenTabAndGoesBackToTheFirst() throws Exception {
        // With KEY_INDEX 1 the screen must open on the hot list, as the first await checks, before
        // any click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTRankingActivity.class)
                .putExtra(BTRankingActivity.KEY_INDEX, 1);
        final BTRankingActivity activity = Robolectric.buildActivity(BTRankingActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Hot Sail")));

        activity.findViewById(R.id.box7724_activity_bt_ranking_tview_tab1).performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Top Blade")
                && !BTGameTabFragementTest.showsText(root, "Hot Sail")));
    }

    /** Whether the image view shows a picture that Glide loaded (faded in over its placeholder, where it has one). */
    public static boolean showsLoadedPicture(ImageView view) {
        Drawable shown = view.getDrawable();
        // During a Glide cross-fade the ImageView holds a TransitionDrawable whose layer 1 is the
        // incoming picture, so that layer is tested. Any other drawable is tested as it is.
        return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof GlideDrawable;
    }

    /** A small PNG, as the server answers a picture address. */
    public static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8×8 ARGB bitmap; PNG is lossless, so the quality of 100 does not affect the bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
