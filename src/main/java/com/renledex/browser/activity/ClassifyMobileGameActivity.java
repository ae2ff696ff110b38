/*
 * Shows the mobile games of one category in two tabs, "最热" and "最新", each backed by a
 * ClassifyMobileGameFragement. onCreate reads the category id and title from the Intent and builds
 * the same toolbar, pager and tab layout used for BT games. prepareView passes the id to each
 * fragment together with a tab value of 1 or 2. The adapter keeps one fragment per position, so
 * those configured instances are the ones displayed.
 */
package com.renledex.browser.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.fragments.ClassifyMobileGameFragement;

/**
 * 手游分类
 */
public class ClassifyMobileGameActivity extends BaseActivity {

    /**
     * These are the Intent extra keys. A missing ID reads as 0, and a missing CLASSIFY leaves the
     * title null.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_CLASSIFY = "CLASSIFY";

    private ViewPager mViewPager;
    private SectionsPagerAdapter pagerAdapter;
    private TabLayout mTabLayout;
    private int id;
    private String classify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the BT game layout, so the view ids below carry the btgame prefix.
        setContentView(R.layout.box7724_activity_classify_btgame);

        id = getIntent().getIntExtra(KEY_ID, 0);
        classify = getIntent().getStringExtra(KEY_CLASSIFY);
        printMessageI("id= " + id + " name= " + classify);

        prepareView();
        // The screen always opens on the first tab.
        mViewPager.setCurrentItem(0);
    }

    private void prepareView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(ClassifyMobileGameActivity.this);
                ClassifyMobileGameActivity.this.finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.toolbar_title_text);
        textView.setText(classify);

        mViewPager = (ViewPager) findViewById(R.id.box7724_activity_classify_btgame_viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.box7724_activity_classify_btgame_tabLayout);

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // One custom tab view is made per tab created by setupWithViewPager; null tabs are
        // skipped.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null)
                tabAt.setCustomView(pagerAdapter.getTabView(i));
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The second argument is 1 for the first tab and 2 for the second, not 0 and 1. This works
        // because getItem returns the same cached fragments the pager shows.
        pagerAdapter.getItem(0).setParams(id, 1);
        pagerAdapter.getItem(1).setParams(id, 2);
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Two titles give two pages through getCount.
         */
        private final String[] TITLES = new String[]{"最热", "最新"};
        private ClassifyMobileGameFragement fragment0, fragment1;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 and 1 are created once and reused. Any other position gets a fresh fragment
         * with no parameters set.
         */
        @Override
        public ClassifyMobileGameFragement getItem(int position) {
            switch (position) {
                case 0:
                    if (null == fragment0)
                        fragment0 = new ClassifyMobileGameFragement();
                    return fragment0;
                case 1:
                    if (null == fragment1)
                        fragment1 = new ClassifyMobileGameFragement();
                    return fragment1;
                default:
                    return new ClassifyMobileGameFragement();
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
         * Builds the tab view from custom_tab_view, with no parent, and fills in the page title.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(ClassifyMobileGameActivity.this).inflate(R.layout.custom_tab_view, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_tab_text);
            textView.setText(getPageTitle(position));
            return view;
        }
    }
}
