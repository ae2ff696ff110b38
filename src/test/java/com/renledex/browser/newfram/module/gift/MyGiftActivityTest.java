/*
 * Checks that MyGiftActivity, moved to its second pager page, fetches the signed-in user's
 * mobile-game gifts and shows each one in its own row with its name, its validity span and no
 * expired mark. It also checks that tapping a row's copy button puts the gift's code on the
 * clipboard and names it in a toast. setUp registers answers for both gift endpoints and then
 * signs in. tearDown signs out and shuts ApiStandIn, so neither the login nor the answers carry
 * over to the next test. The shownList helper finds the list by looking for the first pager page
 * that holds a row.
 */
package com.renledex.browser.newfram.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivityTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // a mobile game's gift gives its validity as its span, start 至 end
        api = new ApiStandIn().answer("app/hezi/userpackagecard", "[]")
                .answer("app/v2/my/mygamegift", "{\"code\":1,\"msg\":\"ok\",\"success\":true,\"data\":[{\"code_id\":\"5\","
                        + "\"gift_id\":\"27\",\"name\":\"Starter pack\",\"game_logo\":\"\",\"code\":\"G14N0C01\","
                        + "\"expire_date\":\"2020-01-01 至 2999-12-31\"},{\"code_id\":\"6\",\"gift_id\":\"28\",\"name\":\"Deluxe pack\","
                        + "\"game_logo\":\"\",\"code\":\"G14N1C01\",\"expire_date\":\"2020-01-01 至 2999-12-31\"}]}");
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void listsAMobileGameGiftWithItsValidityAndCopiesItsCode() throws Exception {
        MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The test first waits for the request to go out, so the row wait below starts only once
        // the page has asked for its data.
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/v2/my/mygamegift").isEmpty()));
        final RecyclerView[] list = new RecyclerView[1];
        assertTrue(ApiStandIn.await(() -> {
            // The list is looked up again on each poll because a page's views may not exist until
            // the pager has built them.
            list[0] = shownList(activity.findViewById(R.id.viewPager));
            return list[0] != null && list[0].getChildCount() == 2; // each gift in a row of its own
        }));
        View row = list[0].getChildAt(0);
        assertEquals("Starter pack", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        assertEquals("有效期：2020-01-01 至 2999-12-31", ((TextView) row.findViewById(R.id.date_text)).getText().toString());
        // Both gifts' spans end far ahead, so neither row may show the expired mark.
        assertEquals(View.GONE, row.findViewById(R.id.imageview_out_of_date).getVisibility());

        // Copying the first row must put exactly its code on the clipboard, and the toast must
        // name that same code.
        row.findViewById(R.id.gift_copy_btn_text).performClick();
        assertEquals("G14N0C01", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("G14N0C01 已复制成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The gift list of the mobile-games tab: the one of the pager's pages that holds a row. */
    private static RecyclerView shownList(ViewPager pager) {
        // Pages are checked in child order. A page without the ptrrv view, or with an empty list,
        // is passed over. Null comes back while no page has rows yet, which makes the caller's
        // poll keep waiting.
        for (int i = 0; i < pager.getChildCount(); i++) {
            PullToRefreshRecyclerView page = pager.getChildAt(i).findViewById(R.id.ptrrv);
            if (page != null && page.getRecyclerView().getChildCount() > 0) {
                return page.getRecyclerView();
            }
        }
        return null;
    }
}
