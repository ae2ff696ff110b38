/*
 * Top-level tribal screen with a search button, a message bell and two tabs held in a pager: a
 * recommended feed and a tribal list. Each time the fragment resumes it asks the presenter for
 * red-dot data. getRedDotData compares the server's last group message time with a copy saved in a
 * local file and shows either a red or a default bell. Tapping the bell while logged in writes the
 * server's time into that saved copy, clears the dot and opens the message screen. Videos are
 * released when the first tab is left and when the fragment pauses.
 */
package com.renledex.browser.newfram.module.tribal.tribalnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.main.discount.MyViewPager;
import com.renledex.browser.newfram.module.tribal.MainTribalPresenter;
import com.renledex.browser.newfram.module.tribal.MainTribalView;
import com.renledex.browser.newfram.module.tribal.TribalGroupMsg.TribalGroupMsgActivity;
import com.renledex.browser.newfram.module.tribal.searchTribalGroup.SearchTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.tribalnew.recommend.MainTribalFragmentTab2;
import com.renledex.browser.newfram.module.tribal.tribalnew.recommend.RecommendTribalFragment;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class MianTribalFragment extends MvpFragment<MainTribalPresenter> {
    private MyViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Tab titles; their count sets the number of pages in SectionsPagerAdapter, and each index
     * matches a position in getItem.
     */
    private final String[] TITLES = new String[]{"推荐", "部落"};
    // 消息红点图标
    ImageView message_icon_red;
    /**
     * Latest red-dot response with code 1, kept so that a bell tap can copy its time into the
     * saved copy.
     */
    private RedDotModel mRedDotModel;
    /**
     * Red-dot data read from the local file; its last group message time marks what the user last
     * saw. It stays null when no file existed on the last response.
     */
    RedDotModel orderModel;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.initView(inflater, container, savedState);
        View rootView = inflater.inflate(R.layout.main_tribal_fragment_new, container, false);
        prepareView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetch on every resume so the bell reflects new messages, for example after returning
        // from the message screen.
        mvpPresenter.getRedDotData();
    }

    @Override
    protected MainTribalPresenter createPresenter() {
        // Only the red-dot callback of this view does anything; the other callbacks are empty.
        return new MainTribalPresenter(new MainTribalView() {
            @Override
            public void getrecommendGroupListData(RecommendGroupModel recommendGroupModel) {

            }

            @Override
            public void getGroupListData(HotGroupModel model) {

            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {

            }

            @Override
            public void getMyJoinGroupData(MyJoinGroupModel model) {

            }

            @Override
            public void getCreateButtonStatus(EnterGroupModel model) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getDataFail(int code) {
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getRedDotData(RedDotModel model) {
                // Only responses with code 1 update anything; any other response leaves the icon
                // unchanged.
                if (model != null && model.getCode() == 1) {
                    mRedDotModel = model;
                    orderModel = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                    if (orderModel != null) {
                        // Equal times mean no new group message since the bell was last tapped, so
                        // the default icon is shown; any difference shows the red one.
                        if (orderModel.getData().getLastGroupMsgTime() == mRedDotModel.getData().getLastGroupMsgTime()) {
                            message_icon_red.setImageResource(R.drawable.message_default);
                        } else {
                            message_icon_red.setImageResource(R.drawable.message_red);
                        }
                    } else {
                        // With no saved copy yet, the current response becomes the baseline and
                        // the icon stays as the layout sets it. orderModel stays null until a
                        // later response reads this file back.
                        FileUtil.serialize2Local(model, OptManager.getInstance().getRedDotFileDirs());
                    }
                }
            }

        });
    }

    private void prepareView(View rootView) {
        message_icon_red = (ImageView) rootView.findViewById(R.id.main_bell_view);
        rootView.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @Statist(module = "mobile_game_search", event = "手游搜索")
            public void onClick(View view) {
                startActivity(new Intent(mActivity, SearchTribalGroupActivity.class));
            }
        });

        rootView.findViewById(R.id.main_bell_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login instead, and the saved time is not updated.
                if (isLogin()) {
                    // orderModel is null when no saved copy had been read, and both models are
                    // null before the first code-1 response. The empty catch lets the message
                    // screen open in those cases without clearing the dot.
                    try {
                        orderModel.getData().setLastGroupMsgTime(mRedDotModel.getData().getLastGroupMsgTime());
                        FileUtil.serialize2Local(orderModel, OptManager.getInstance().getRedDotFileDirs());
                        message_icon_red.setImageResource(R.drawable.message_default);
                    } catch (Exception e) {
                    }
                    startActivity(new Intent(mActivity, TribalGroupMsgActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });


        mViewPager = (MyViewPager) rootView.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // This call creates the tabs from the adapter's titles, so the custom views below can only
        // be set after it.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving the recommended tab at position 0 stops any video playing there; leaving
                // the other tab does nothing.
                int pos = tab.getPosition();
                LogHelper.e(tag, "unselect" + pos);
                switch (pos) {
                    case 0:
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Fixed mode lays both tabs out without scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to  one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet.
            // Each analytics event is therefore logged when its tab's fragment is created, not on
            // every tab switch.
            switch (position) {
                case 0:
                    MobclickAgent.onEvent(mActivity, "tribal_tab_recommend");
                    RecommendTribalFragment recommendTribalFragment = new RecommendTribalFragment();
                    // The recommended tab shows group names and has setShowBlockTuijian turned
                    // off.
                    recommendTribalFragment.setIsShowGroupName(true);
                    recommendTribalFragment.setShowBlockTuijian(false);
                    return recommendTribalFragment;
                case 1:
                    MobclickAgent.onEvent(mActivity, "tribal_tab_tribal");
                    return new MainTribalFragmentTab2();
                // getCount returns the two titles, so the pager only asks for positions 0 and 1.
                default:
                    return new RecommendTribalFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        public View getTabView(int pos) {
            // Builds the custom tab body and fills its text with the title from getPageTitle.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(pos));
            return view;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases all videos no matter which tab is showing.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Builds a tab view like getTabView, but from a given name and with a text size of 20.
     */
    public View getSlectTabView(String name) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
        TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
        tv.setTextSize(20);
        tv.setText(name);
        return view;
    }
}
