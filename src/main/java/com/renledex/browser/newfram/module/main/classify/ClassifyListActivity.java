/*
 * Shows a two-tab pager for one game category, titled from TITLE_KEY. Each tab holds a list
 * fragment built from the ID_KEY category id and the tab's position. TYPE_KEY picks the tab shown
 * first and defaults to 0 when absent. Each tab gets a custom view that holds its page title.
 */
package com.renledex.browser.newfram.module.main.classify;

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
 * 游戏分类 列表
 */
public class ClassifyListActivity extends BaseActivity {

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String ID_KEY = "ID_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    String id = "";
    int type;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        // Without ID_KEY this returns null, which replaces the empty default and is passed to
        // every fragment.
        id = getIntent().getStringExtra(ID_KEY);
        type = getIntent().getIntExtra(TYPE_KEY,0);
        prepareView();
        // Must follow prepareView, since the pager has no adapter before it runs; type 1 opens the
        // second tab.
        mViewPager.setCurrentItem(type);
    }

    private void prepareView() {
        initBackToolbar(getIntent().getStringExtra(TITLE_KEY));
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles, so the loop below can
        // only replace their views after this call.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);


    }


    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"最新", "最热"};
        /**
         * Cached so that getItem returns the same fragment each time it is asked for position 0 or
         * 1.
         */
        private ClassifyListFragment fragment0, fragment1;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (fragment0 == null) {
                        fragment0 = ClassifyListFragment.newInstance(id, position);
                    }
                    return fragment0;
                case 1:
                    if (fragment1 == null) {
                        fragment1 = ClassifyListFragment.newInstance(id, position);
                    }
                    return fragment1;
                default:
                    // Positions past 1 get a fresh fragment that is not cached; getCount limits
                    // the pager to two pages.
                    return ClassifyListFragment.newInstance(id, position);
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

        public View getTabView(int position) {
            // Uses the same titles as getPageTitle, so each tab's text matches its pager title.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return view;
        }
    }
}
