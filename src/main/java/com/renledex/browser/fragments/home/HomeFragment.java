/*
 * Shows the home screen: a top bar with a search box, a sign-in button with a tip badge, an avatar
 * and five tab labels, above a container that holds one of four tab fragments. The fifth label
 * opens the mini game shop instead of switching content. The top bar's colors follow the first
 * tab: while that tab is selected and its top list item is not scrolled above the list, the bar
 * uses white icons and text and a gradient started from currentColor; otherwise it uses dark icons
 * and a gradient started from -1. The first tab's adapter supplies currentColor, and
 * canSetColorflag decides whether a new color is painted at once or only stored. prepareView
 * builds every view and fragment these paths touch, so it runs from initView before loadData or
 * any tab switch.
 */
package com.renledex.browser.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.dialog.TipsDialog;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.fragments.BaseFragment;
import com.renledex.browser.fragments.home.biwan.BiwanTopDrawable;
import com.renledex.browser.fragments.home.biwan.HomeTabBiwanFragment;
import com.renledex.browser.fragments.home.biwan.TabBiwanAdapter;
import com.renledex.browser.fragments.home.gift.HomeTabGiftFragment;
import com.renledex.browser.fragments.home.hot.HomeTabHotFragment;
import com.renledex.browser.fragments.home.sort.HomeTabSortFragment;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCanPlayGame;
import com.renledex.browser.request.RHotSearch;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.request.RSignStatus;
import com.renledex.browser.widget.RoundImageView1;

import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment {
    /**
     * Set from getActivity() in initView; click handlers, loadHeadImage and CanPlayGameCallback
     * read it when they run.
     */
    Activity activity;
    private View viewSearch;
    private ImageView iviewSearchIcon;
    private TextView tviewSearchText;
    private ImageView iviewSign, iviewSignTips;
    private RoundImageView1 iviewHead;

    /**
     * The first four labels switch content and are collected in tviewTabs; the mini game label is
     * styled separately because it has no fragment.
     */
    private TextView tviewTabBiwan, tviewTabHot, tviewTabSort, tviewTabGift,tviewTabQQMiniGame;
    /**
     * Underline views, index-aligned with tviewTabs in setTabs; only the selected tab's underline
     * is visible.
     */
    private TextView tviewLineBiwan, tviewLineHot, tviewLineSort, tviewLineGift;
    /**
     * Background strip behind the top bar; prepareView sizes it and setTopJianbian replaces its
     * background drawable.
     */
    private TextView tviewJianbian;

    /**
     * The fragment in the content container; prepareView sets it to the first tab, setTabs changes
     * it, and setHomeCurrentColor compares it with tabBiwanFragment.
     */
    private BaseFragment currentFragment;
    private HomeTabBiwanFragment tabBiwanFragment;
    private HomeTabHotFragment tabHotFragment;
    private HomeTabSortFragment tabSortFragment;
    private HomeTabGiftFragment tabGiftFragment;
    private View rootView;
    private final int bgColor = Color.parseColor("#f5f5f5");

    private int coupon_type=0;



    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is assigned before prepareView because loadHeadImage, which runs inside
        // prepareView, passes it to Glide.
        super.initView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.box7724_main_tab_fragment_home, container, false);
        rootView.setBackgroundColor(bgColor);
        activity = getActivity();
        prepareView(rootView);
        return rootView;
    }


    @Override
    protected void loadData() {
        // Refreshes the sign tip and commits currentFragment into the container again, so
        // whichever tab was last selected is the one attached.
        getSignInfo();
        printMessage("===========loadData");
        getChildFragmentManager().beginTransaction().replace(R.id.box7724_main_tab_fragment_home_fview_content, currentFragment).commit();
    }

    /**
     * Asks the server only while logged in; when logged out the badge is left as is and onResume
     * hides it.
     */
    private void getSignInfo() {
        printMessage("getSignInfo " + Game7724Application.app.getLoginData().isLogin() + " ");
        if (Game7724Application.app.getLoginData().isLogin()) {
            RequestHelper.getInstance().getSignDayStatus(new IHttpCallback<RSignStatus>() {
                @Override
                public void onCallback(RSignStatus rSignStatus) {
                    if (rSignStatus.getData() != null) {
                        // An is_sign of 0 shows the badge and any other value hides it; a response
                        // with null data leaves the badge unchanged.
                        boolean didSign = rSignStatus.getData().getIs_sign() == 0 ? false : true;
                        iviewSignTips.setVisibility(didSign ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }

    public void setIViewSignTips(boolean hasSign) {
        // Guards calls made before prepareView has found the badge view.
        if (iviewSignTips != null) {
            iviewSignTips.setVisibility(hasSign ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Non-null only on API 21 and later with an attached activity, because setStatusBarColor needs
     * Lollipop; every status bar write checks it.
     */
    private Window window;

    private void prepareView(View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            window = getActivity().getWindow();
        }

        tviewJianbian = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_tview_top_jianbian);
        // Inner width is the screen width minus 10dp on each side, and the strip height is 56.3%
        // of that plus 90dp; with a 1080 px screen and 10dp converting to 30 px, 1020 * 0.563 =
        // 574.26 truncates to 574 before the 90dp value is added.
        int screenWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getContext(), 10) * 2;
        tviewJianbian.getLayoutParams().height = (int) (screenWidth * 0.563f) + DensityUtil.dip2px(getContext(), 90);
        // Changing the LayoutParams height directly does not relayout by itself, so a new pass is
        // requested.
        tviewJianbian.requestLayout();
        tviewSearchText = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_tview_search_text);
        RequestHelper.getInstance().getHotSearchData(0, new IHttpCallback<RHotSearch>(){

            @Override
            public void onCallback(RHotSearch rHotSearch) {
                // Only a successful, non-empty result replaces the cached list, so a failed or
                // empty response still shows a title from the previously saved list.
                if(rHotSearch.isSuccess()&&rHotSearch.getData().size()>0){
                    OptManager.getInstance().saveHotSearchData(rHotSearch.getData());
                }
                List<RHotSearch.Data> hotSearchData= OptManager.getInstance().getHotSearchData();
                if(hotSearchData!=null&&hotSearchData.size()>0){
                    // nextInt returns a value from 0 to size - 1, so a random cached title becomes
                    // the search box hint.
                    int index=new Random().nextInt(hotSearchData.size());
                    if(index<hotSearchData.size()){
                        tviewSearchText.setText(hotSearchData.get(index).getTitle());
                    }

                }
            }
        });
        viewSearch = rootView.findViewById(R.id.box7724_main_tab_fragment_home_view_search);
        viewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toSearchActivity(activity, 0, 1);
            }
        });
        iviewSearchIcon = (ImageView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_iview_search_icon);

        View viewSign = rootView.findViewById(R.id.box7724_main_tab_fragment_home_view_sign);
        viewSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toSignActivity(activity);
            }
        });
        iviewSign = (ImageView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_iview_sign);
        iviewSignTips = (ImageView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_iview_sign_tips);

        iviewHead = (RoundImageView1) rootView.findViewById(R.id.box7724_main_tab_fragment_home_iview_head);
        iviewHead.setRadius_sf(.5f);
        loadHeadImage();
        iviewHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends this action as a broadcast; whichever receiver is registered for it
                // handles the avatar tap.
                activity.sendBroadcast(new Intent("action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_my"));
            }
        });

        tviewTabBiwan = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_tview_biwan);
        tviewTabHot = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_tview_hot);
        tviewTabSort = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_tview_sort);
        tviewTabGift = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_tview_gift);
        tviewTabQQMiniGame= (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_tview_mini_game);
        Game7724Application.app.getMeituanChannel();
        // Holds only the four content tabs so loops over it line up with the underline and
        // fragment arrays in setTabs.
        tviewTabs = new TextView[]{tviewTabBiwan, tviewTabHot, tviewTabSort, tviewTabGift};
        tviewLineBiwan = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_view_line_biwan);
        tviewLineHot = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_view_line_hot);
        tviewLineSort = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_view_line_sort);
        tviewLineGift = (TextView) rootView.findViewById(R.id.box7724_main_tab_fragment_home_view_line_gift);

        // All five labels share one listener, which routes by view id.
        tviewTabBiwan.setOnClickListener(tabOnClickListener);
        tviewTabHot.setOnClickListener(tabOnClickListener);
        tviewTabSort.setOnClickListener(tabOnClickListener);
        tviewTabGift.setOnClickListener(tabOnClickListener);
        tviewTabQQMiniGame.setOnClickListener(tabOnClickListener);

        // Each tab fragment is created once here and reused; switching tabs puts the same instance
        // back into the container.
        tabBiwanFragment = new HomeTabBiwanFragment();
        currentFragment = tabBiwanFragment;
        tabHotFragment = new HomeTabHotFragment();
        tabSortFragment = new HomeTabSortFragment();
        tabGiftFragment = new HomeTabGiftFragment();
        // Lets every scroll of the first tab's list recompute the top bar colors through
        // doOnScrolled.
        tabBiwanFragment.setBiwanOnScrollListener(biwanOnScrollListener);
        tabBiwanFragment.setColorCallback(new TabBiwanAdapter.IColorCallback() {

            @Override
            public void onColor(String color) {
                // parsed stays false for a null, blank, non-"#" or unparsable string, and then
                // nothing is repainted.
                int c = -1;
                boolean parsed = false;
                if (color != null && !color.trim().isEmpty() && color.startsWith("#")) {
                    try {
                        c = Color.parseColor(color);
                        parsed = true;
                        // currentColor is updated even when canSetColorflag is false, so a later
                        // repaint by setTabs, setHomeCurrentColor or doOnScrolled uses the newest
                        // color.
                        currentColor = Color.parseColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With the flag true, "#ff6600" repaints the gradient and status bar at once; with
                // it false the color is only stored.
                if (canSetColorflag && parsed) {
                    setTopJianbian(c);
                    if (window != null) {
                        window.setStatusBarColor(c);
                    }
                }
            }
        });
        tabBiwanFragment.setCallback(
                new IHomeCallback() {
                    @Override
                    public void toSortUi(int sortType) {
                        //跳转到排行榜要参考tabBiwanFragment的sortType
                        printMessage("HomeFragment sortType= " + sortType);
                        // The sort type is set before setTabs attaches the ranking fragment, so
                        // that fragment already has it when shown.
                        tabSortFragment.setSortType(sortType);
                        //设置到当前是排行榜状态
                        setTabs(R.id.box7724_main_tab_fragment_home_tview_sort);
                    }
                }
        );
        getChildFragmentManager().beginTransaction().replace(R.id.box7724_main_tab_fragment_home_fview_content, currentFragment).commit();
        getSignInfo();
    }

    /**
     * True while the top bar may take currentColor; doOnScrolled, setCanSetColorflag and
     * setStatusColorChange write it, and the color callback reads it.
     */
    private boolean canSetColorflag = true;

    /**
     * Only stores the flag and repaints nothing, unlike setCanSetColorflag, which resets the
     * gradient when the flag is cleared.
     */
    public void setStatusColorChange(boolean canSetColorflag) {
        this.canSetColorflag = canSetColorflag;
    }

    /**
     * 用于设置主页当前的颜色
     */
    public void setHomeCurrentColor() {
        // viewSearch is null until prepareView runs, so calls made before the views exist do
        // nothing.
        if (viewSearch == null) {
            return;
        }
        // Starts from light or dark styling by whether the first tab is shown; the doOnScrolled
        // call at the end may switch it again according to the list's scroll position.
        boolean isBiwan = currentFragment == tabBiwanFragment;
        viewSearch.setBackgroundResource(isBiwan ? R.drawable.box7724_main_tab_fragment_home_top_search_bg1 : R.drawable.box7724_main_tab_fragment_home_top_search_bg2);
        iviewSearchIcon.setImageResource(isBiwan ? R.drawable.ic_main_h5_search : R.drawable.ic_main_h5_search_black);
        tviewSearchText.setTextColor(Color.parseColor(isBiwan ? "#ffffff" : "#999999"));
        iviewSign.setImageResource(isBiwan ? R.drawable.box7724_icon_sign_white : R.drawable.box7724_icon_sign_blue);
        for (TextView tab : tviewTabs) {
            tab.setTextColor(Color.parseColor(isBiwan ? "#ffffff" : "#333333"));
        }
        setTopJianbian(isBiwan ? currentColor : -1);
        if (window != null) {
            // The status bar gets currentColor on both branches; only the gradient and icons
            // differ.
            window.setStatusBarColor(currentColor);
        }
        if (tabBiwanFragment != null) {
            RecyclerView ruv = tabBiwanFragment.getRecyclerView();
            if (ruv != null) {
                doOnScrolled(ruv);
            }
        }
    }

    /**
     * Replaced in prepareView by the four tab labels; until then it holds four null entries.
     */
    private TextView[] tviewTabs = new TextView[4];

    /**
     * Default start color until the first tab's adapter reports a parsable one.
     */
    private int currentColor = Color.parseColor("#2bbbc1");

    /**
     * Clearing the flag also resets the gradient to -1 and writes currentColor to the status bar;
     * setting it to true repaints nothing.
     */
    private void setCanSetColorflag(boolean canSetColorflag) {
        this.canSetColorflag = canSetColorflag;
        if (!canSetColorflag) {
            setTopJianbian(-1);
            if (window != null) {
                window.setStatusBarColor(currentColor);
            }
        }
    }


    private void setTopJianbian(int color) {
        // Builds a new drawable on each call; tviewJianbian must already be found by prepareView.
        BiwanTopDrawable cd = new BiwanTopDrawable();
        cd.setStartColor(color);
        tviewJianbian.setBackground(cd);
    }

    /**
     * RecyclerView children are only the attached item views, so the loop finds the top item only
     * while it is at least partly laid out on screen.
     */
    private void doOnScrolled(RecyclerView recyclerView) {
        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            View topItemView = null;
            for (int pos = 0; pos < childCount; pos++) {
                if (recyclerView.getChildAt(pos).getId() == R.id.box7724_main_tab_fragment_home_tab_biwan_top_root) {
                    topItemView = recyclerView.getChildAt(pos);
                    break;
                }
            }

            // Once the top item is scrolled away, the flag is cleared so adapter color reports
            // stop repainting, and the bar switches to dark styling.
            if (topItemView == null) {
                canSetColorflag = false;
                // The flag has already been updated at this point, so it changes even when the
                // views do not exist yet.
                if (viewSearch == null || tviewTabs == null) {
                    return;
                }
                viewSearch.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_top_search_bg2);
                iviewSearchIcon.setImageResource(R.drawable.ic_main_h5_search_black);
                tviewSearchText.setTextColor(Color.parseColor("#999999"));
                iviewSign.setImageResource(R.drawable.box7724_icon_sign_blue);
                for (TextView tab : tviewTabs) {
                    tab.setTextColor(Color.parseColor("#333333"));
                }
                tviewTabQQMiniGame.setTextColor(Color.parseColor("#333333"));
                setTopJianbian(-1);
                if (window != null) {
                    window.setStatusBarColor(currentColor);
                }

                printMessage("biwan onScrolled topItemView is null");
                return;
            } else {
                printMessage("biwan onScrolled " + topItemView.getTop());
                // A top of 0 or more means the item's top edge has not moved above the list's top:
                // a top of 0 gives white styling and currentColor, a top of -5 gives dark styling
                // and -1.
                canSetColorflag = topItemView.getTop() >= 0 ? true : false;
                if (viewSearch == null || tviewTabs == null) {
                    return;
                }
                viewSearch.setBackgroundResource(canSetColorflag ? R.drawable.box7724_main_tab_fragment_home_top_search_bg1 : R.drawable.box7724_main_tab_fragment_home_top_search_bg2);
                iviewSearchIcon.setImageResource(canSetColorflag ? R.drawable.ic_main_h5_search : R.drawable.ic_main_h5_search_black);
                tviewSearchText.setTextColor(Color.parseColor(canSetColorflag ? "#ffffff" : "#999999"));
                iviewSign.setImageResource(canSetColorflag ? R.drawable.box7724_icon_sign_white : R.drawable.box7724_icon_sign_blue);
                for (TextView tab : tviewTabs) {
                    tab.setTextColor(Color.parseColor(canSetColorflag ? "#ffffff" : "#333333"));
                }
                tviewTabQQMiniGame.setTextColor(Color.parseColor(canSetColorflag ? "#ffffff" : "#333333"));
                setTopJianbian(canSetColorflag ? currentColor : -1);
                if (window != null) {
                    window.setStatusBarColor(currentColor);
                }
            }
        }
    }


    private RecyclerView.OnScrollListener biwanOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogHelper.e("onScrolled", "onScrolled top= " + recyclerView.getTop() + " " + dy + " ");
            // Each scroll event recomputes the flag and the colors from the current position of
            // the top item.
            doOnScrolled(recyclerView);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.canScrollVertically(1)) {
                    recyclerView.canScrollVertically(-1);
                }
            }
        }
    };

    /**
     * id is the view id of the tapped tab label or, from toSortUi, the ranking label; the matching
     * tab gets 20sp bold text and a visible underline, and the others get 16sp normal text with a
     * hidden underline.
     */
    private void setTabs(int id) {
        TextView views[] = new TextView[]{tviewLineBiwan, tviewLineHot, tviewLineSort, tviewLineGift};
        // Index-aligned with tviewTabs and the underline array above; index 2 is the ranking tab.
        BaseFragment fragments[] = new BaseFragment[]{tabBiwanFragment, tabHotFragment, tabSortFragment, tabGiftFragment};

        BaseFragment oldFragment = currentFragment;
        for (int i = 0; i < tviewTabs.length; i++) {
            TextView tview = tviewTabs[i];
            TextView view = views[i];
            tview.setTextSize(tview.getId() == id ? 20 : 16);
            tview.getPaint().setFakeBoldText(tview.getId() == id);
            view.setVisibility(tview.getId() == id ? View.VISIBLE : View.INVISIBLE);
            if (tview.getId() == id && fragments[i] != null) {
                currentFragment = fragments[i];
            }
        }
        // The container is replaced only when the tab actually changes, so tapping the selected
        // tab does not reattach its fragment.
        if (currentFragment != oldFragment) {
            if (currentFragment instanceof HomeTabBiwanFragment) {
                printMessage("setTabs HomeTabBiwanFragment ");
            } else if (currentFragment instanceof HomeTabHotFragment) {
                printMessage("setTabs HomeTabHotFragment ");
            } else if (currentFragment instanceof HomeTabHotFragment) {
                printMessage("setTabs HomeTabHotFragment ");
            } else if (currentFragment instanceof HomeTabSortFragment) {
                printMessage("setTabs HomeTabSortFragment " + "sortType " + tabSortFragment.getSortType());
            }
            getChildFragmentManager().beginTransaction().replace(R.id.box7724_main_tab_fragment_home_fview_content, currentFragment).commit();

        }
        // White text and light icons are used only for the first tab; every other id gets the dark
        // set.
        viewSearch.setBackgroundResource(id == R.id.box7724_main_tab_fragment_home_tview_biwan ? R.drawable.box7724_main_tab_fragment_home_top_search_bg1 : R.drawable.box7724_main_tab_fragment_home_top_search_bg2);
        iviewSearchIcon.setImageResource(id == R.id.box7724_main_tab_fragment_home_tview_biwan ? R.drawable.ic_main_h5_search : R.drawable.ic_main_h5_search_black);
        tviewSearchText.setTextColor(Color.parseColor(id == R.id.box7724_main_tab_fragment_home_tview_biwan ? "#ffffff" : "#999999"));
        iviewSign.setImageResource(id == R.id.box7724_main_tab_fragment_home_tview_biwan ? R.drawable.box7724_icon_sign_white : R.drawable.box7724_icon_sign_blue);
        for (TextView tab : tviewTabs) {
            tab.setTextColor(Color.parseColor(id == R.id.box7724_main_tab_fragment_home_tview_biwan ? "#ffffff" : "#333333"));
        }
        // The mini game label is set dark here even when the first tab is selected; doOnScrolled
        // below may change it.
        tviewTabQQMiniGame.setTextColor(Color.parseColor("#333333"));

        if (id == R.id.box7724_main_tab_fragment_home_tview_biwan) {
            // currentColor is painted first, and doOnScrolled then keeps or reverts it according
            // to where the list is scrolled.
            setTopJianbian(currentColor);
            if (window != null) {
                window.setStatusBarColor(currentColor);
            }
            if (tabBiwanFragment != null) {
                RecyclerView ruv = tabBiwanFragment.getRecyclerView();
                if (ruv != null) {
                    doOnScrolled(ruv);
                }
            }
        } else if (id == R.id.box7724_main_tab_fragment_home_tview_hot) {
            // Leaving the first tab clears the flag, so color reports from its adapter no longer
            // repaint the bar while another tab is shown.
            setCanSetColorflag(false);
        } else if (id == R.id.box7724_main_tab_fragment_home_tview_sort) {
            setCanSetColorflag(false);
        } else if (id == R.id.box7724_main_tab_fragment_home_tview_gift) {
            setCanSetColorflag(false);
        }
    }

    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click is reported before routing; for the mini game label no report is sent
            // because uploadClickTabEvent has no code for it.
            uploadClickTabEvent(view.getId());
            if (view.getId() == R.id.box7724_main_tab_fragment_home_tview_mini_game) {
                ActivityUtil.toQQMiniGameShop(activity, "home");
            } else {
                setTabs(view.getId());
            }

        }
    };

    /**
     * Reads login data from the application each time, so a login or logout since the last call is
     * reflected.
     */
    private void loadHeadImage() {
        LoginData loginData = Game7724Application.app.getLoginData();

        if (iviewHead != null) {
            String header = loginData.getHeadImg();
            // A uid equal to "" or a null or blank head image gives the default avatar; otherwise
            // Glide loads the image URL, but only when activity is set.
            if ("".equals(loginData.getUid()) || header == null || header.trim().isEmpty()) {
                iviewHead.setImageResource(R.drawable.user_avatar);
            } else if (activity != null) {
                Glide.with(activity)
                        .load(header)
                        .into(iviewHead);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the badge after a logout; the login case is not re-fetched here, so the badge
        // keeps its last state until getSignInfo or setIViewSignTips runs.
        if (!Game7724Application.app.getLoginData().isLogin()) {
            if (iviewSignTips != null) {
                iviewSignTips.setVisibility(View.GONE);
            }
        }
        // Reloads the avatar on every resume so a change made on another screen shows when the
        // user returns.
        loadHeadImage();
    }

    /**
     * 点击统计
     *
     * @param id
     */
    private void uploadClickTabEvent(int id) {
        // Maps the four content tabs to codes 1 to 4; any other id keeps -1 and sends nothing.
        int type_id = -1;
        if (id == R.id.box7724_main_tab_fragment_home_tview_biwan) {
            type_id = 1;
        } else if (id == R.id.box7724_main_tab_fragment_home_tview_hot) {
            type_id = 2;
        } else if (id == R.id.box7724_main_tab_fragment_home_tview_sort) {
            type_id = 3;
        } else if (id == R.id.box7724_main_tab_fragment_home_tview_gift) {
            type_id = 4;
        }

        if (type_id != -1) {
            // The response is ignored, so a failed report has no effect on the screen.
            RequestHelper.getInstance().clickHome(type_id, 0, new IHttpCallback<RNormal2>() {
                @Override
                public void onCallback(RNormal2 rNormal2) {
                }
            });
        }
    }

    /**
     * Lets the first tab ask the home screen to open the ranking tab with a given sort type.
     */
    public interface IHomeCallback {
        void toSortUi(int sortType);
    }

    /**
     * Runs when the play check returns: the progress dialog is closed first, then the data value
     * selects the next screen.
     */
    private class CanPlayGameCallback implements IHttpCallback<RCanPlayGame> {
        @Override
        public void onCallback(RCanPlayGame rCanPlayGame) {
            HomeFragment homeFragment = HomeFragment.this;
            homeFragment.closeMyProgressDialog();
            if(rCanPlayGame.isSuccess()&&rCanPlayGame.getData()!=null){
                // 1 opens user certification, 3 shows the server message in a dialog, 2 and 4 open
                // the mini game shop, and any other value does nothing.
                switch (rCanPlayGame.getData().getValue()){
                    case 1:
                        homeFragment.activity.startActivity(new Intent(homeFragment.activity, UserCertificationActivity.class));
                        break;
                    case 3:
                        TipsDialog tipsDialog=new TipsDialog(homeFragment.activity);
                        tipsDialog.setMessage(rCanPlayGame.getMsg());
                        tipsDialog.show();
                        break;
                    case 2:
                    case 4:
                        ActivityUtil.toQQMiniGameShop(homeFragment.activity, "home");
                        break;
                }
            }else{
                // Failure or null data shows the server message instead.
                homeFragment.showMessage(rCanPlayGame.getMsg());
            }
        }
    }
}
