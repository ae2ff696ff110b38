package com.renledex.browser.newfram.module.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.coin.CoinGetFragment;
import com.renledex.browser.newfram.module.main.MainActivity;

/**
 * Screen with three message tabs. Each tab shows a red dot while the message time stored in the
 * local red-dot file differs from the time passed in through KEY.
 */
public class MyMsgActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    SectionsPagerAdapter sectionsPagerAdapter;
    RedDotModel newModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        // May be null. When it is, no red dot is shown and nothing is written back to the red-dot
        // file.
        newModel = (RedDotModel) getIntent().getSerializableExtra(KEY);
        prepareView();
    }

    public static final String KEY = "KEY";

    private void prepareView() {
        initBackToolbar("我的消息");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // Selecting a tab copies that tab's latest time from newModel into the stored model and
        // hides its dot, so the dot stays hidden the next time the screen opens.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RedDotModel model = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                // Without a stored file or an intent model, nothing is saved and the dot keeps its
                // current state.
                if (model == null || newModel == null) {
                    return;
                }
                // Positions follow TITLES and getItem: 0 is system, 1 is comments, 2 is feedback.
                // Keep all three in the same order.
                if (position == 1) {
                    model.getData().setLastCommentMsgTime(newModel.getData().getLastCommentMsgTime());
                    FileUtil.serialize2Local(model, OptManager.getInstance().getRedDotFileDirs());
                    mTabLayout.getTabAt(position).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);

                } else if (position == 0) {
                    model.getData().setLastSysMsgTime(newModel.getData().getLastSysMsgTime());
                    FileUtil.serialize2Local(model, OptManager.getInstance().getRedDotFileDirs());
                    mTabLayout.getTabAt(position).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);

                } else if (position == 2) {
                    model.getData().setLastFeedbackMsgTime(newModel.getData().getLastFeedbackMsgTime());
                    FileUtil.serialize2Local(model, OptManager.getInstance().getRedDotFileDirs());
                    mTabLayout.getTabAt(position).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter titles. Custom views must
        // therefore be attached after this call, or they are dropped.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        // Fixed mode spreads the three tabs evenly across the width.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        RedDotModel model = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());

    }


    /**
     * Pages and tab titles. Tab count comes from TITLES.length.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private MySystemNoticeFragemnt mySystemNoticeFragemnt;
        private final String[] TITLES = {"系统通知", "评论回复", "反馈回复"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The system fragment is kept in a field so its callback is attached only once
                    // per adapter.
                    if (mySystemNoticeFragemnt == null) {
                        mySystemNoticeFragemnt = new MySystemNoticeFragemnt();
                        mySystemNoticeFragemnt.setCallback(new MySystemNoticeFragemnt.ICallback() {
                            @Override
                            public void showMainBTTabUi() {
                                Intent intent = new Intent(MyMsgActivity.this, MainActivity.class);
                                // Opens MainActivity on the tab with index 2.
                                intent.putExtra("index_tab", 2);
                                startActivity(intent);
                            }
                        });
                    }
                    return mySystemNoticeFragemnt;
                case 1:
                    return new MyCommentFragemnt();
                case 2:
                    return new MyFeedbackFragment();
                // Reached only if getCount returns more than three positions.
                default:
                    return CoinGetFragment.getInstance(position);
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

        /**
         * Builds the custom tab view. The dot shows when the stored time differs from the intent
         * time.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.my_msg_custom_tab_view, null);
            TextView tabTextView = (TextView) v.findViewById(R.id.custom_tab_text);
            tabTextView.setText(getPageTitle(position));
            View img = v.findViewById(R.id.red_dot_img);
            RedDotModel model = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
            if (model == null || newModel == null) {
                return v;
            }
            if (position == 1) {
                if (model.getData().getLastCommentMsgTime() == newModel.getData().getLastCommentMsgTime()) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                }


            } else if (position == 2) {
                if (model.getData().getLastFeedbackMsgTime() == newModel.getData().getLastFeedbackMsgTime()) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                }

            } else {
                model.getData().setLastSysMsgTime(newModel.getData().getLastSysMsgTime());
                FileUtil.serialize2Local(model, OptManager.getInstance().getRedDotFileDirs());
                img.setVisibility(View.GONE);
            }
            return v;
        }
    }


}
