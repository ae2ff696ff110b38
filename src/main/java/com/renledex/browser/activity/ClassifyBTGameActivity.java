/*
 * Shows the games of one category in two tabs, "最热" and "最新", each backed by a
 * ClassifyBTGameFragement. onCreate reads the category id, type and title from the launching
 * Intent, then calls prepareView. prepareView builds the toolbar and pager and gives each tab a
 * custom view. It then passes id, type and a tab index (0 or 1) to the two fragments. The adapter
 * keeps one fragment per position, so the instances configured in prepareView are the same ones
 * the pager later displays.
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
import com.renledex.browser.fragments.ClassifyBTGameFragement;

public class ClassifyBTGameActivity extends BaseActivity {

    /**
     * These are the Intent extra keys. A missing ID or TYPE reads as 0, and a missing CLASSIFY
     * leaves the title null.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_CLASSIFY = "CLASSIFY";
    public static final String KEY_TYPE = "TYPE";

    private ViewPager mViewPager;
    private SectionsPagerAdapter pagerAdapter;
    private TabLayout mTabLayout;
    private int id, type;
    private String classify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_classify_btgame);

        id = getIntent().getIntExtra(KEY_ID, 0);
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        classify = getIntent().getStringExtra(KEY_CLASSIFY);
        printMessageI("id= " + id + " type= " + type + " name= " + classify);

        prepareView();
        // The screen always opens on the first tab ("最热").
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
                KeyboardUtils.hideSoftInput(ClassifyBTGameActivity.this);
                ClassifyBTGameActivity.this.finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.toolbar_title_text);
        textView.setText(classify);

        mViewPager = (ViewPager) findViewById(R.id.box7724_activity_classify_btgame_viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.box7724_activity_classify_btgame_tabLayout);

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // setupWithViewPager created one tab per adapter page, so this loop reaches both tabs. The
        // null check skips any position with no tab.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null)
                tabAt.setCustomView(pagerAdapter.getTabView(i));
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // getItem creates and caches the fragment on its first call, so these setParams calls
        // configure the instances the pager will use. The last argument tells the two tabs apart:
        // 0 for the first tab, 1 for the second.
        pagerAdapter.getItem(0).setParams(id, type, 0);
        pagerAdapter.getItem(1).setParams(id, type, 1);
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array fixes the page count at two through getCount.
         */
        private final String[] TITLES = new String[]{"最热", "最新"};
        private ClassifyBTGameFragement fragment0, fragment1;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 and 1 return a cached fragment, created on first request. Any other position
         * gets a new, unconfigured fragment on every call.
         */
        @Override
        public ClassifyBTGameFragement getItem(int position) {
            switch (position) {
                case 0:
                    if (null == fragment0)
                        fragment0 = new ClassifyBTGameFragement();
                    return fragment0;
                case 1:
                    if (null == fragment1)
                        fragment1 = new ClassifyBTGameFragement();
                    return fragment1;
                default:
                    return new ClassifyBTGameFragement();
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
         * Inflates custom_tab_view without a parent and puts the page title into its text view.
         * The result is used as the tab's custom view.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(ClassifyBTGameActivity.this).inflate(R.layout.custom_tab_view, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_tab_text);
            textView.setText(getPageTitle(position));
            return view;
        }
    }
}
