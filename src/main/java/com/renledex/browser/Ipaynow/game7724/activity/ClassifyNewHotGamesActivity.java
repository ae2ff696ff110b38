/*
 * Shows one category, received as a ClassifyModel Parcelable under the key listDatas, as two
 * swipeable tabs of newest and hottest games. onCreate reads the model, stores its id in the
 * static type field, then builds the title, back button and ViewPager. NavigationAdapter creates
 * the fragment for each tab, and SlidingTabLayout draws the tab strip from the adapter's page
 * titles. The fragments are created without arguments, and type is public and static, so code
 * outside this activity can read the current category id.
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
import com.renledex.browser.Ipaynow.game7724.fragment.ClassifyHotGamesFragment;
import com.renledex.browser.Ipaynow.game7724.fragment.ClassifyNewGamesFragment;
import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.Ipaynow.game7724.widget.SlidingTabLayout;
import com.renledex.browser.R;

/**
 * 分类的最新和最热的Activity
 */
public class ClassifyNewHotGamesActivity extends FragmentActivity {
    private LinearLayout classify_new_back;
    private ClassifyModel classifyModel;
    /**
     * Written in onCreate and shared by every instance, so opening another category overwrites it
     * for all readers.
     */
    public static String type;
    private TextView classify_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_new_hot_games_activity);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry the listDatas extra, since initView reads classifyModel.name
        // without a null check.
        if (bundle != null) {
            classifyModel = ((ClassifyModel) bundle.getParcelable("listDatas"));
            type = classifyModel.id;
        }
        initView();

    }

    private void initView() {
        classify_new_back = (LinearLayout) findViewById(R.id.classify_new_back);
        classify_name = (TextView) findViewById(R.id.classify_name);
        classify_name.setText(classifyModel.name);
        classify_new_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initViewPager();
    }

    private NavigationAdapter mPagerAdapter;
    private ViewPager mPager;

    private void initViewPager() {
        mPagerAdapter = new NavigationAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);
        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        // Each tab is inflated from tab_indicator and its title goes into the view with id
        // android.R.id.text1.
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.switch_color));
        // Gives both tabs equal width across the strip.
        mSlidingTabLayout.setDistributeEvenly(true);
        // Binding to the pager after setAdapter lets the strip build one tab per adapter page
        // title.
        mSlidingTabLayout.setViewPager(mPager);
        mSlidingTabLayout.setBackgroundColor(Color.WHITE);
        mSlidingTabLayout.setDividerColors(getResources().getColor(R.color.login_line_color));

        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
     * Pager adapter whose base class keeps the created fragments so getCurrentFragment can fetch
     * the one on screen by position.
     */
    private static class NavigationAdapter extends CacheFragmentStatePagerAdapter {
        private static final String[] TITLES = {"最新", "最热"};

        private int mScrollY;

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setScrollY(int scrollY) {
            mScrollY = scrollY;
        }

        @Override
        protected Fragment createItem(int position) {
            Fragment f;
            // Position 0 is the newest tab; every other position gives the hottest fragment, which
            // with a count of 2 means only position 1.
            if (position == 0) {
                f = new ClassifyNewGamesFragment();
            } else {
                f = new ClassifyHotGamesFragment();
            }
            return f;
        }

        @Override
        public int getCount() {
            // The tab count comes from TITLES, so a third title without a matching branch in
            // createItem would show another hottest fragment.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    private Fragment getCurrentFragment() {
        // Looks up the cached fragment at the pager's current page index.
        return mPagerAdapter.getItemAt(mPager.getCurrentItem());
    }

    private int mBaseTranslationY;

}
