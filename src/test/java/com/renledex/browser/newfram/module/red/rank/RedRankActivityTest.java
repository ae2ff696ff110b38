/*
 * Checks the rank screen, opened with the user's info parcelled in. It has three tabs, each a
 * board asked for through the friendlist path with a rank_type, and the first board is asked for
 * on open. The first test reads the user's own rank and invite count from the board reply and
 * follows the third tab's load. The second test has the rich board list its rows for a user whose
 * own rank is blank. sent scans every recorded request to that path for a body starting with the
 * given form.
 */
package com.renledex.browser.newfram.module.red.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedRankActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // my_rank 12 and my_invete_num 3 are the values the header must show. The userinfo reply
        // is set for any request to that path on open.
        api = new ApiStandIn()
                .answer("app/hongbao/v1/friendlist", "{\"code\":1,\"data\":{\"my_rank\":\"12\",\"my_invete_num\":\"3\",\"ranklist\":["
                        + "{\"nickname\":\"bob\",\"invite_num\":\"40\",\"money_amount\":\"80.00\",\"gold_amount\":\"900\"}]}}")
                .answer("app/hongbao/v1/userinfo", "{\"code\":1,\"data\":{\"money\":2.5,\"gold\":3,\"level\":2}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsMyInviteRankAndLoadsTheOtherBoards() throws Exception {
        // as the red-packet home's rank button opens it
        RedUserInfoModel.DataBean user = new Gson().fromJson("{\"money\":2.5,\"gold\":3,\"level\":2}", RedUserInfoModel.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedRankActivity.class).putExtra("USER_INFO_DATA_KEY", user);
        final RedRankActivity activity = Robolectric.buildActivity(RedRankActivity.class, intent).setup().get();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        // Waiting on the rank text lets the board reply arrive. The 12 is the reply's my_rank.
        assertTrue(ApiStandIn.await(() -> "12".equals(((TextView) activity.findViewById(R.id.rank_text)).getText().toString())));
        // The 3 is the reply's my_invete_num.
        assertEquals("3", ((TextView) activity.findViewById(R.id.num_text)).getText().toString());
        assertTrue(sent("page=1&rank_type=1"));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 is the third tab and asks for rank_type=3, just as page 1 asks for 2 and the
        // first board for 1.
        assertTrue(ApiStandIn.await(() -> sent("page=1&rank_type=3")));
    }

    @Test
    public void showsTheRichBoardToAUserWithoutARankOfHisOwn() throws Exception {
        // This reply replaces the one from setUp, with a blank my_rank and no invites, while still
        // listing bob.
        api.answer("app/hongbao/v1/friendlist", "{\"code\":1,\"data\":{\"my_rank\":\"\",\"my_invete_num\":\"0\",\"ranklist\":["
                + "{\"nickname\":\"bob\",\"invite_num\":\"40\",\"money_amount\":\"80.00\",\"gold_amount\":\"900\"}]}}");
        RedUserInfoModel.DataBean user = new Gson().fromJson("{\"money\":2.5,\"gold\":3,\"level\":2}", RedUserInfoModel.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedRankActivity.class).putExtra("USER_INFO_DATA_KEY", user);
        final RedRankActivity activity = Robolectric.buildActivity(RedRankActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Selecting page 1 asks for the rich board with rank_type=2.
        assertTrue(ApiStandIn.await(() -> sent("page=1&rank_type=2")));
        assertTrue(ApiStandIn.await(() -> {
            // The first rich board fragment that has a view decides the check. The check holds
            // only when that fragment shows bob and hides its no-results view, and stays false
            // until such a fragment exists.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof RedRankRichFragment && f.getView() != null) {
                    TextView name = (TextView) f.getView().findViewById(R.id.nickname_text);
                    return name != null && "bob".equals(name.getText().toString())
                            && f.getView().findViewById(R.id.com_no_results_view).getVisibility() == View.GONE;
                }
            }
            return false;
        }));
    }

    private boolean sent(String form) {
        // clone reads a copy of each body, so a recorded request stays readable on every later
        // poll of the same check.
        return api.requestsTo("app/hongbao/v1/friendlist").stream().anyMatch(r -> r.getBody().clone().readUtf8().startsWith(form));
    }
}
