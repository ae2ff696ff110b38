/*
 * Checks the screen that shows a user's stored certification. On start it asks the realnameinfo
 * path for the record. It then fills in the name and a masked ID number, or shows the empty view
 * when the list is empty, or shows that view plus a toast when the reply cannot be read. setUp
 * registers one record, and the other tests overwrite that reply with answer before building the
 * activity, so the order matters.
 */
package com.renledex.browser.newfram.module.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCertificationOkActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/my/realnameinfo", "{\"code\":1,\"data\":[{\"name\":\"张三\",\"idcard\":\"11010519491231002X\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheNameAndAMaskedIdNumber() throws Exception {
        final UserCertificationOkActivity activity = Robolectric.buildActivity(UserCertificationOkActivity.class).setup().get();
        // The ID number's TextView reuses the id new_num_editText from the edit screen.
        final TextView id = (TextView) activity.findViewById(R.id.new_num_editText);
        // The text arrives only after the reply, so the test waits for any text before checking
        // its form.
        assertTrue(ApiStandIn.await(() -> id.getText().length() > 0));
        // The first three and last four characters stay visible, with one asterisk per hidden
        // character: 18 - 3 - 4 = 11 asterisks.
        assertEquals("110***********002X", id.getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.current_name_editText)).getText().toString());
        // With a record shown, the no-results view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.com_no_results_gamehot).getVisibility());

        // Here the button only closes the screen.
        activity.findViewById(R.id.btn_text).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCertificationOnFileShowsTheEmptyView() throws Exception {
        // Overrides the setUp reply; it must come before buildActivity because the request goes
        // out on start.
        api.answer("app/v2/my/realnameinfo", "{\"code\":1,\"data\":[]}");
        final UserCertificationOkActivity activity = Robolectric.buildActivity(UserCertificationOkActivity.class).setup().get();
        // Waiting on both the request count and the view keeps the check from passing before the
        // reply is handled.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/my/realnameinfo").size() == 1
                && activity.findViewById(R.id.com_no_results_gamehot).getVisibility() == View.VISIBLE));
        // With no record, the number field is left empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.new_num_editText)).getText().toString());
    }

    /** A failed request ends the loading, says so and offers the retry view. */
    @Test
    public void failedRequestOffersTheRetryView() throws Exception {
        // A body that is not JSON gives the failed case.
        api.answer("app/v2/my/realnameinfo", "not a reply");
        final UserCertificationOkActivity activity = Robolectric.buildActivity(UserCertificationOkActivity.class).setup().get();
        assertTrue(ApiStandIn.await(() -> activity.findViewById(R.id.com_no_results_gamehot).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Exactly one toast reports the failure.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
