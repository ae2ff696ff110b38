/*
 * Tests MoneyLogActivity's bill list against canned type and bill replies. The first test checks
 * that the spinner fills from moneylogtype, that the list shows bills in reply order, and that
 * picking the second type asks mymoneylog for type=2 from page 1. The second test replaces
 * RxJava's io scheduler with a queue so each request runs only when the test pulls it, forcing the
 * first page to answer after the spinner's first selection has cleared the list. tearDown undoes
 * that hook with RxJavaPlugins.reset.
 */
package com.renledex.browser.mvvm.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MoneyLogActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/train/moneylogtype", "{\"code\":1,\"data\":[{\"id\":\"0\",\"name\":\"All\"},{\"id\":\"2\",\"name\":\"Withdrawals\"}]}")
                .answer("app/v2/train/mymoneylog", "{\"code\":1,\"data\":[{\"title\":\"Withdrawal\",\"money\":\"-5.00\",\"addtime\":\"2020-01-02\"},"
                        + "{\"title\":\"Task reward\",\"money\":\"8.00\",\"addtime\":\"2020-01-01\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        RxJavaPlugins.reset();
        api.shutdown();
    }

    @Test
    public void listsBillsOfTheChosenType() throws Exception {
        final MoneyLogActivity activity = Robolectric.buildActivity(MoneyLogActivity.class).setup().get();
        final Spinner types = activity.findViewById(R.id.spinner);
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both spinner entries and both bills must be in place. The adapter null check is needed
        // because the spinner has no adapter until the type list arrives.
        assertTrue(ApiStandIn.await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2 && list.getChildCount() == 2));
        assertEquals("Withdrawal", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("-5.00", ((TextView) list.getChildAt(0).findViewById(R.id.money)).getText().toString());

        // Index 1 is the type whose id is 2.
        types.setSelection(1);
        assertTrue(ApiStandIn.await(() -> {
            List<RecordedRequest> sent = api.requestsTo("app/v2/train/mymoneylog");
            // Only the last recorded request is read, so earlier loads cannot satisfy the check.
            return sent.get(sent.size() - 1).getBody().clone().readUtf8().startsWith("type=2&page=1&");
        }));
        // The same reply answers every type, so two rows again means the list was replaced, not
        // appended to.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
    }

    @Test
    public void listsEachBillOnceWhenTheFirstPageAnswersAfterTheTypes() throws Exception {
        ApiStandIn.signIn("10001");
        final List<Runnable> requests = new ArrayList<>(); // each request the screen sends goes out when the test says
        // Schedulers.from wraps requests::add as an Executor, so each task given to the io
        // scheduler lands in the list in the order it was submitted.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        final MoneyLogActivity activity = Robolectric.buildActivity(MoneyLogActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, requests.size()); // the type list, then the first page of no type
        requests.remove(0).run(); // the type list answers first
        assertTrue(ApiStandIn.await(() -> requests.size() == 2)); // the spinner's first selection cleared the list and asked for its type
        requests.remove(0).run(); // the first page of no type answers after the clear
        // The third queued task is the page asked for by the spinner's selection, and it answers
        // last.
        requests.remove(0).run();
        // Idling the main looper runs whatever the replies posted to the main thread before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Two items, not four: both pages carry the same two bills, so two shows they were not
        // both appended.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
