/*
 * Shows the user's gift box as two swipeable tabs, one fragment per tab, with a back button that
 * closes the screen. initViewPager attaches NavigationAdapter to the pager, then binds the
 * SlidingTabLayout to that pager and styles its indicator, dividers and background. The adapter's
 * TITLES array sets both the tab labels and the page count.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.renledex.browser.Ipaynow.game7724.fragment.MyBoxQiangFragment;
import com.renledex.browser.Ipaynow.game7724.fragment.MyBoxTaoFragment;
import com.renledex.browser.Ipaynow.game7724.widget.SlidingTabLayout;
import com.renledex.browser.R;

public class MyBoxActivity extends FragmentActivity{
    private ViewPager mPager;
    private NavigationAdapter mPagerAdapter;
    private LinearLayout classify_new_back;
    private TextView classify_name;
    private int mBaseTranslationY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_box_activity);
        Bundle bundle=getIntent().getExtras();
        initView();

    }

    /**
     * Finds the header views, makes the back control finish the activity, then builds the tabs.
     */
    private void initView() {
        classify_new_back=(LinearLayout)findViewById(R.id.classify_new_back);
        classify_name=(TextView)findViewById(R.id.classify_name);
        classify_new_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();

    }
    private void initViewPager() {
        mPagerAdapter = new NavigationAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        // Each tab uses the tab_indicator layout, with its label shown in the view whose id is
        // text1.
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(
                R.color.switch_color));
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(mPager);
        slidingTabLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        slidingTabLayout.setDividerColors(getResources().getColor(
                R.color.login_line_color));
        slidingTabLayout.setOnPageChangeListener(new       ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Asks the caching adapter for the fragment it holds for the pager's current page.
     */
    private Fragment getCurrentFragment() {
        return mPagerAdapter.getItemAt(mPager.getCurrentItem());
    }

    /**
     * Creates tab fragments on demand and reports one page per entry in TITLES. getItemAt, used by
     * getCurrentFragment, comes from the caching base adapter.
     */
    private static class NavigationAdapter extends CacheFragmentStatePagerAdapter {

        private static final String[] TITLES = new String[]{"已领取", "已淘号"};
        private int mScrollY;

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only stores the value in mScrollY.
         */
        public void setScrollY(int scrollY) {
            mScrollY = scrollY;
        }

        @Override
        protected Fragment createItem(int position) {
            Fragment f;
            // Position 0 gets MyBoxQiangFragment, matching the first title; any other position
            // gets MyBoxTaoFragment, matching the second.
            if (position == 0) {
                f = new MyBoxQiangFragment();
            } else {
                f = new MyBoxTaoFragment();
            }
            return f;
        }

        @Override
        public int getCount() {
            // The page count follows TITLES, so adding a tab needs a new title and a matching
            // branch in createItem.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

}
