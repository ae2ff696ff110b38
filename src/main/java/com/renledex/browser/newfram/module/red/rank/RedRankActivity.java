/*
 * Shows a three-tab ranking screen. It reads a user-info parcel from the launching intent, sets
 * the toolbar title and fills a ViewPager whose adapter builds one fragment per tab. TabLayout
 * takes its tabs from that adapter, and each tab is then given a custom text view that carries the
 * adapter's page title.
 */
package com.renledex.browser.newfram.module.red.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedRankActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    RedUserInfoModel.DataBean mRedUserInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_rank_activity);
        // getParcelableExtra returns null when the extra is absent. The value is kept only to hand
        // to the first tab's fragment in getItem.
        mRedUserInfoModel = (RedUserInfoModel.DataBean) getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        prepareView();
    }

    private void prepareView() {
        initWhiteBackToolbar("排行榜");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below sees three tabs
        // and must run after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.red_rank_custom_tab_view);
            // Only the first tab's label is marked selected here, which matches the page the
            // ViewPager opens on.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.custom_tab_text).setSelected(true);
            }
            TextView customTabView = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_text);
            customTabView.setText(mSectionsPagerAdapter.getPageTitle(i));
        }

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order must match getItem: index 0 pairs with RedPullNewFragment, and indexes 1 and 2
         * pair with RedRankRichFragment.
         */
        private final String[] TITLES = new String[]{"拉新榜", "土豪榜", "金币榜"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment;
            if (position == 0) {
                mFragment = RedPullNewFragment.getInstance(1, mRedUserInfoModel);
            } else {
                // The position is shifted by one to form the rank type. Position 1 gives type 2,
                // which the rich fragment and adapter display as cash, and position 2 gives type
                // 3, which they display as gold.
                mFragment = RedRankRichFragment.getInstance(position + 1);
            }
            return mFragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        public View getTabView(int position) {
            // 自定义View
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.red_rank_custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

}
