/*
 * Shows the user's gifts in a two-tab pager. The adapter maps position 1 to MobileGiftFragment and
 * every other position to MyGiftFragment. After setupWithViewPager creates the tabs, each tab gets
 * a custom view from getTabView. The page count and the tab labels therefore both come from the
 * adapter's TITLES array.
 */
package com.renledex.browser.newfram.module.gift;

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

/**
 * 我的礼包: the user's gifts in two tabs, H5 game gifts and mobile game gifts. Each tab puts its
 * own edit/delete item into this screen's toolbar menu.
 */
public class MyGiftActivity extends BaseActivity {

    /**
     * Kept as a field so the tab loop in onCreate can ask the same adapter for custom tab views.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gift_activity);
        initBackToolbar("我的礼包");
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The tabs exist only once setupWithViewPager has filled them from the adapter, so this
        // loop must run after that call. getTabAt can return null, hence the check.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab mTab = mTabLayout.getTabAt(i);
            if (mTab != null) {
                mTab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"H5游戏", "手游"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is the mobile-games tab; position 0 gets the H5 gift list. Both factories
            // receive "1" as their first argument.
            if (position == 1) {
                return MobileGiftFragment.newInstance("1");
            }
            return MyGiftFragment.newInstance("1", 1);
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
            // Inflated with a null parent because the tab attaches the view itself. The label
            // comes from getPageTitle, so it stays in step with TITLES.
            View view = LayoutInflater.from(MyGiftActivity.this).inflate(R.layout.custom_tab_view, null);
            TextView txt_title = (TextView) view.findViewById(R.id.custom_tab_text);
            txt_title.setText(getPageTitle(position));
            return view;
        }
    }
}
