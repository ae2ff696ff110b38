/*
 * Shows a two-tab pager where each tab is a CoinGetFragment built with the tab position as its
 * type, and the tab strip is bound to that pager.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * The qibi bill: two tabs, the coins received and the coins spent, each a CoinGetFragment.
 */
public class CoinDetailActivity extends BaseActivity {
    /**
     * Index order matters: position 0 becomes type 0, which CoinGetFragment loads as received
     * coins, and position 1 any other type, the spent coins; swapping the titles would mislabel
     * the tabs.
     */
    private static final String[] TITLES = {"收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        initBackToolbar("奇币明细");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CoinGetFragment.getInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Runs after setAdapter, so the tabs take their text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
