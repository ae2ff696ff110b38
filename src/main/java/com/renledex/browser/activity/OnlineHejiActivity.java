/*
 * Shows one game collection, identified by an int id passed in the starting Intent, under a header
 * built from the background image, title, browse text and introduction that are also passed as
 * extras. onCreate reads the extras before prepareView, because prepareView gives the strings to
 * the adapter's header and its refresh sends the id. The list is refresh-only: refreshDatas
 * fetches the whole collection with getActivityOnlineHeji and replaces the adapter's games, and
 * paging stays switched off. On API 21 and above, the status bar is made transparent and the top
 * inset is dropped so the content draws beneath it.
 */
package com.renledex.browser.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowInsets;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.OnlineHejiAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.ROnlineHeji;

public class OnlineHejiActivity extends BaseActivity {

    /**
     * Extra keys a caller uses to start this activity. KEY_ID carries an int and the other keys
     * carry strings.
     */
    public static String KEY_ID = "key_id";

    public static String KEY_TITLE = "key_title";

    public static String KEY_BROWSE = "key_browser";

    public static String KEY_INTRODUCE = "key_introduce";

    public static String KEY_BG_IMAGE = "key_bgImage";

    private PullToRefreshRecyclerView mRecyclerView;

    private OnlineHejiAdapter adapter;

    /**
     * Collection id taken from the KEY_ID extra, or 0 when that extra is absent.
     */
    private int id;

    private String title;

    private String browser;

    private String introduce;

    private String bgImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setContentView(R.layout.box7724_activity_online_heji);
        // These must be read before prepareView, which uses all of them. String extras that are
        // missing stay null.
        id = getIntent().getIntExtra(KEY_ID, 0);
        bgImageUrl = getIntent().getStringExtra(KEY_BG_IMAGE);
        title = getIntent().getStringExtra(KEY_TITLE);
        browser = getIntent().getStringExtra(KEY_BROWSE);
        introduce = getIntent().getStringExtra(KEY_INTRODUCE);
        prepareView();
    }

    private void prepareView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_online_heji_recyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_online_heji_no_results_view);
        mRecyclerView.setSwipeEnable(true);
        adapter = new OnlineHejiAdapter(this);
        adapter.setHeadData(bgImageUrl,title,browser,introduce);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OnlineHejiActivity.this);
        DividerItemDecoration divider = new DividerItemDecoration(OnlineHejiActivity.this, layoutManager.getOrientation());
        divider.setDrawable(new ColorDrawable(0));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(divider);
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });
        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // No paging listener is set here, and every call to onFinishLoading in this file passes
        // false as its first argument, so this activity never loads items beyond the first
        // response. The count of 10 has no paging to drive.
        mRecyclerView.setLoadMoreCount(10);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(false, false);
        // This activity sets up no toolbar, so this view from the layout provides the way back.
        findViewById(R.id.box7724_activity_online_heji_fview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshDatas(true);
    }

    private void refreshDatas(boolean isProgress) {
        if (isProgress)
            showProgress();
        // The whole collection arrives in one request keyed only by id, with no page number.
        RequestHelper.getInstance().getActivityOnlineHeji(id, new IHttpCallback<ROnlineHeji>() {
            @Override
            public void onCallback(ROnlineHeji response) {
                closeProgress();
                noResultsView.setVisibility(View.GONE);
                // An empty collection shows the no-results view, and tapping it repeats the
                // request with the progress indicator shown.
                noResultsView.setVisibility(response.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (response.getData().size() > 0) {
                    adapter.setGames(response.getData());
                } else {
                    // Code 1 with no items means the request succeeded but the collection is
                    // empty, and 没有数据 ("no data") is shown. Any other code shows the server's
                    // message.
                    if (response.getCode() == 1) showMessage("没有数据");
                    else showMessage(response.getMsg());
                }
                // Ends the pull-refresh state whether or not any data arrived.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(false, false);
            }
        });
    }

    /**
     * On API 21 and above, the decor view's inset listener first applies the default handling. It
     * then returns the insets with the top set to 0, keeping left, right and bottom, so the layout
     * is not pushed below the status bar. The status bar colour is then made transparent so the
     * header shows through. Below API 21 the method does nothing.
     */
    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks for insets to be dispatched again, so the listener set above applies without
            // waiting for the next layout change.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

}
