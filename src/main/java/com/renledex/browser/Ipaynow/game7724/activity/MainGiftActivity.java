/*
 * Builds the gift home screen: a rotating banner with a row of page indicators, a list of
 * collections and a paged list of new gifts, plus search, back and account buttons. fetchPrograms
 * starts three requests together. Each first-page response calls dismiss, which closes the loading
 * dialog and the pull-to-refresh spinner once the shared countLoading reaches three. Scrolling to
 * the bottom raises pageindex and asks fectNewDatas for the next page, while a pull refresh resets
 * pageindex to 1 and reloads everything. Taps on banners, list items and buttons start other
 * activities, passing the selected id or model in the intent.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftBannerGalleryAdapter;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftCollectionAdapter;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftNewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.GiftBanner;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AutoScrollViewPager;
import com.renledex.browser.Ipaynow.game7724.widget.DasScrollView;
import com.renledex.browser.Ipaynow.game7724.widget.ListViewInList;
import com.renledex.browser.Ipaynow.game7724.widget.ScrollViewWithListenBottom;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.entity.LoginData;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 礼包主页
 */
public class MainGiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AutoScrollViewPager autoScrollViewPager;
    private TextView collection_more, text_full;
    private DasScrollView scorllView;
    private ImageView search_btn;
    private EditText search_edit;
    private ListViewInList coll_recyclerview, newgames_recyclerview;
    private GiftBannerGalleryAdapter pager;

    private LinearLayout mPagerLay, recommendation_ll, newgames_recommendation_ll;

    private GiftNewAdapter newGamesAdapter;
    private GiftCollectionAdapter collAdapter;
    /**
     * pageindex is the last page of new gifts requested and starts at 1. countLoading counts the
     * first-load responses since the last fetchPrograms call and is read by dismiss.
     */
    private int pageindex = 1, countLoading = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gift);
        initView();
    }

    /**
     * Sets up views and listeners and then loads data. initLister runs first, so the swipe layout
     * is already showing its spinner when fetchPrograms starts.
     */
    private void initView() {

        initLister();
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager_gallery);
        collection_more = (TextView) findViewById(R.id.collection_more);
        text_full = (TextView) findViewById(R.id.text_full);
        recommendation_ll = (LinearLayout) findViewById(R.id.recommendation_ll);
        newgames_recommendation_ll = (LinearLayout) findViewById(R.id.newgames_recommendation_ll);
        mPagerLay = (LinearLayout) findViewById(R.id.mPagerLay);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        coll_recyclerview = (ListViewInList) findViewById(R.id.coll_recyclerview);
        search_edit = (EditText) findViewById(R.id.search_edit);
        newgames_recyclerview = (ListViewInList) findViewById(R.id.newgames_recyclerview);

        newGamesAdapter = new GiftNewAdapter(this);
        newgames_recyclerview.setAdapter(newGamesAdapter);

        collAdapter = new GiftCollectionAdapter(this);
        coll_recyclerview.setAdapter(collAdapter);


        // The keyboard's search action hides the keyboard and opens the search screen with the
        // current text under "key". Returning true marks the action as handled; any other action
        // returns false so default handling runs.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DeviceUtils.hideSoftKeyboard(MainGiftActivity.this);
                    Intent intent = new Intent(MainGiftActivity.this, SearchGiftActivity.class);
                    intent.putExtra("key", search_edit.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        collection_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainGiftActivity.this, GiftCollectionMoreActivity.class);

                startActivity(intent);

            }
        });

        // Launches search the same way as the keyboard action, but does not hide the keyboard
        // first.
        search_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainGiftActivity.this, SearchGiftActivity.class);
                intent.putExtra("key", search_edit.getText().toString());
                startActivity(intent);
            }
        });

        coll_recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainGiftActivity.this, GiftHuizongActivity.class);
                Bundle bundle = new Bundle();
                // The whole collection model is passed as a Parcelable, so its class must stay
                // Parcelable for this extra to be accepted.
                bundle.putParcelable("giftCollectionModel", collAdapter.getItem(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        newgames_recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainGiftActivity.this, GiftDetailActivity.class);
                // Only the gift id goes to the detail screen; a banner tap sends its package id
                // under the same "gift_id" extra.
                intent.putExtra("gift_id", newGamesAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        // Wraps the adapter's claim actions in the loading dialog. Type "1" shows the first label
        // and any other type shows the second, and both the success and error callbacks close the
        // dialog.
        newGamesAdapter.setOnCallBack(new GiftNewAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackBefore(String type) {
                if (type.equals("1"))
                    showLoadingDialog("领号中");
                else
                    showLoadingDialog("淘号中");
            }

            @Override
            public void onCallBackAfter(String type) {
                dismissLoadingDialog();
            }

            @Override
            public void onCallBackAfterError() {
                dismissLoadingDialog();
            }
        });

        initBannerView();
        fetchPrograms();
    }

    /**
     * Wires the pull-to-refresh layout, scroll handling, the back button and the account button.
     * The refreshing state is switched on at once so the first load shows the spinner.
     */
    private void initLister() {


        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        scorllView = (DasScrollView) findViewById(R.id.dascrollView);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only a vertical jump of more than 10 between callbacks hides the keyboard, so
                // small movements leave it open. For example, t 120 after oldt 105 hides it, but t
                // 110 does not.
                if (Math.abs(t - oldt) > 10) {
                    DeviceUtils.hideSoftKeyboard(MainGiftActivity.this);
                }
            }

            @Override
            public void onScrollStopped() {
                // The next page loads only when scrolling stops at the bottom and not at the top,
                // so content short enough to be at both requests no extra page. Example: stopping
                // at the bottom with pageindex 2 asks for page 3.
                boolean atTop = scorllView.isAtTop();
                if (!atTop) {
                    boolean atBottom = scorllView.isAtBottom();
                    if (atBottom) {
                        pageindex++;
                        fectNewDatas();
                    }
                }
            }

            @Override
            public void onScrolling() {
            }
        });

        findViewById(R.id.classify_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.relative).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to their gift box screen; everyone else goes to login.
                if (UserInfo.isLogin()) {
                    startActivity(new Intent(MainGiftActivity.this, MyBoxActivity.class));
                } else {
                    startActivity(new Intent(MainGiftActivity.this, LoginActivity.class));
                }
            }
        });

    }

    /**
     * Creates the banner adapter, starts looping auto-scroll with an interval of 2500 and gives
     * the pager focus. Page changes drive the indicator row, and banner taps open the gift detail
     * screen.
     */
    private void initBannerView() {
        pager = new GiftBannerGalleryAdapter(MainGiftActivity.this);
        autoScrollViewPager.setAdapter(pager);
        autoScrollViewPager.setInterval(2500);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setFocusable(true);
        autoScrollViewPager.setFocusableInTouchMode(true);
        autoScrollViewPager.requestFocus();
        autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // All indicators are reset to black first, then the selected one gets the title
                // bar color. If the adapter has no data at that position, every indicator stays
                // black.
                clearPagesIndicators();
                if (pager.getData(arg0) == null) {
                    return;
                }
                // getChildAt returns null past the last child, so a position with no matching
                // indicator is skipped.
                ImageView childView = (ImageView) mPagerLay.getChildAt(arg0);
                if (childView != null) {
                    childView.setBackgroundResource(R.color.title_bar_color);
                }
            }

        });
        pager.setOnPageChangedListener(new GiftBannerGalleryAdapter.OnPageListener() {
            @Override
            public void onPageCallback(View scrollItem, Object obj) {
                // A tap with no banner object attached does nothing; otherwise the banner's
                // package id opens the detail screen.
                if (obj == null) {
                    return;
                }
                GiftBanner banner = (GiftBanner) obj;

                Intent intent = new Intent(MainGiftActivity.this, GiftDetailActivity.class);
                intent.putExtra("gift_id", banner.getPackage_id());
                startActivity(intent);

            }
        });
    }

    /**
     * Each child of mPagerLay is cast to ImageView, which holds for the indicators that intiPages
     * adds.
     */
    private void clearPagesIndicators() {
        for (int i = 0; i < mPagerLay.getChildCount(); i++) {
            ImageView childView = (ImageView) mPagerLay.getChildAt(i);
            childView.setBackgroundResource(R.color.black);
        }
    }

    //抓取首页数据
    private synchronized void fetchPrograms() {
        // Resetting the counter lets a refresh reuse dismiss: the three first-page callbacks below
        // count it back up to 3.
        countLoading = 0;
        showLoadingDialog("加载中");
        DasHttp.get(this, AppConf.GET_PACKAGE_SLIDE, null, false, new DasHttpCallBack<List<GiftBanner>>(new TypeToken<List<GiftBanner>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isformCache, List<GiftBanner> obj) {
                // dismiss runs before the empty check, so an empty or null banner response still
                // counts toward closing the dialog.
                dismiss();
                if (obj == null || obj.size() <= 0) {
                    return;
                }
                autoScrollViewPager.setVisibility(View.VISIBLE);
                // Old indicators are removed before intiPages adds one per banner, so repeated
                // refreshes do not pile up indicators.
                mPagerLay.removeAllViews();

                intiPages(obj);
                pager.setData(obj);
            }
        });

        // The uid is sent only when the user is logged in and a current user exists; otherwise the
        // collections request has no parameters.
        HttpParams parmas = new HttpParams();
        if (UserInfo.isLogin()) {
            LoginData userInfo = UserInfo.getCurrentUser();
            if (userInfo != null) {
                parmas.put("uid", userInfo.getUid());
            }
        }
        DasHttp.get(this, AppConf.GET_COLLECT_PACKAGE, parmas, false, new DasHttpCallBack<List<GiftGameModel>>(new TypeToken<List<GiftGameModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isformCache, List<GiftGameModel> obj) {
                // Counts toward the three responses before the result is checked. An empty or null
                // list hides the collections section.
                dismiss();
                if (obj != null && obj.size() > 0) {
                    recommendation_ll.setVisibility(View.VISIBLE);
                    collAdapter.setData(obj, true);
                } else {
                    recommendation_ll.setVisibility(View.GONE);

                }
            }
        });
        // Loads the new-gift list at the current pageindex, which is 1 on the first load and after
        // onRefresh.
        fectNewDatas();
    }

    /**
     * Requests one page of new gifts for the current pageindex. The page is captured in
     * requestPage so the callback can tell page 1, which counts toward dismiss, from a later page,
     * which closes the dialog directly.
     */
    private void fectNewDatas() {
        // A later page shows its own dialog only while text_full is hidden. Page 1 relies on the
        // dialog that fetchPrograms already opened.
        if (pageindex != 1 && text_full.getVisibility() == View.GONE) {
            showLoadingDialog("加载中");
        }
        final int requestPage = pageindex;
        HttpParams parmas = new HttpParams();
        parmas.put("pageindex", requestPage);
        DasHttp.get(MainGiftActivity.this, AppConf.GET_NEW_PACKAGE_LIST, parmas, false, new DasHttpCallBack<List<GiftNewModel>>(new TypeToken<List<GiftNewModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isformCache, List<GiftNewModel> obj) {
                // A later page that arrives after a refresh has reset the list is ignored.
                if (requestPage != 1 && pageindex == 1) {
                    return;
                }
                // Page 1 is one of the three responses dismiss waits for. A later page closes only
                // the dialog and leaves the swipe spinner alone.
                if (requestPage != 1) {
                    dismissLoadingDialog();
                } else {
                    dismiss();
                }
                // On failure the current list and visibility are left untouched, and a failed
                // later page is requested again on the next bottom scroll.
                if (!isSuccess) {
                    // Example: page 3 fails, so pageindex goes back to 2 and the next bottom
                    // scroll asks for 3 again. No step back happens if pageindex has already moved
                    // on.
                    if (requestPage != 1 && pageindex == requestPage) {
                        pageindex--;
                    }
                    return;
                }
                if (obj != null && obj.size() > 0) {
                    // A page with fewer than 8 items shows text_full and a full page hides it; for
                    // example, 5 items show it and 8 hide it. The flag passed to setData is true
                    // only for page 1.
                    if (obj.size() < 8) {
                        text_full.setVisibility(View.VISIBLE);
                    } else {
                        text_full.setVisibility(View.GONE);
                    }
                    newgames_recommendation_ll.setVisibility(View.VISIBLE);
                    newGamesAdapter.setData(obj, requestPage == 1);
                } else {
                    // Only an empty first page hides the section. An empty later page or a null
                    // list leaves it as it is.
                    if (obj != null && obj != null && obj.size() == 0 && requestPage == 1) {
                        newgames_recommendation_ll.setVisibility(View.GONE);

                    }
                }


            }
        });
    }

    /**
     * Counts first-load responses and, on the third, closes the dialog and stops the refresh
     * spinner. Example: banners, then the new list, then collections arrive; the count goes 1, 2,
     * 3 and closing happens on the collections response, whatever the order.
     */
    private void dismiss() {
        countLoading++;
        if (countLoading >= 3) {
            dismissLoadingDialog();
            mSwipeLayout.setRefreshing(false);
        }
    }


    /**
     * Adds one indicator per banner with weight 1, so the indicators share the row's width
     * equally. The first starts in the title bar color and the rest in black.
     */
    private void intiPages(List<GiftBanner> list) {
        if (list == null) {
            return;
        }

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setBackgroundResource(R.color.title_bar_color);
            } else {
                imageView.setBackgroundResource(R.color.black);
            }
            mPagerLay.addView(imageView, params);
        }
    }


    /**
     * A pull refresh resets paging to page 1 before reloading. This reset is also what makes a
     * stale later-page response return early in fectNewDatas.
     */
    @Override
    public void onRefresh() {
        pageindex = 1;
        fetchPrograms();
    }
}
