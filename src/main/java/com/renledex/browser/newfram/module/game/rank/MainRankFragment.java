/*
 * Builds the ranking screen as a ViewPager with fixed tabs, one page per entry of TITLES. The
 * adapter gives the last position to GameRankCommentFragment and every earlier position to
 * GameRankNewFragment.newInstance(position + 1), so both the tab count and the kind of each page
 * follow the length and order of TITLES.
 */
package com.renledex.browser.newfram.module.game.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseFragment;

/**
 * Ranking tabs: the new, online and standalone game rankings (GameRankNewFragment types 1, 2 and
 * 3) and the praised-games ranking (GameRankCommentFragment).
 */
public class MainRankFragment extends BaseFragment {

    /**
     * Titles in page order. getItem treats the last entry as the comment ranking, so inserting a
     * title before it shifts the type number passed to GameRankNewFragment.
     */
    private final String[] TITLES = new String[]{"新游榜", "网游榜", "单机榜", "口碑榜"};

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_rank_fragment, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The pages are nested inside this fragment, so their adapter uses the child fragment
        // manager.
        viewPager.setAdapter(new RankPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        return view;
    }

    private class RankPagerAdapter extends FragmentPagerAdapter {

        RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Example with four titles: position 3 gives the comment fragment, while positions 0,
            // 1 and 2 give GameRankNewFragment types 1, 2 and 3.
            if (position == TITLES.length - 1) {
                return new GameRankCommentFragment();
            }
            return GameRankNewFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
