/*
 * Embeddable version of the mobile-game section: a fragment whose four-tab pager shows rankings,
 * new games, categories and gifts. It has a search entry that opens SearchMobileGameActivity and a
 * button that opens the download list. Unlike the activity version, it logs no tab events, caches
 * no page, and has no tips icon or download monitoring.
 */
package com.renledex.browser.newfram.module.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseFragment;
import com.renledex.browser.newfram.module.download.Gift.GiftFragment;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.download.newgame.NewFragment;
import com.renledex.browser.newfram.module.download.newgame.NewGameFragment;
import com.renledex.browser.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.browser.newfram.module.main.discount.MyViewPager;

public class MianDownloadFragment extends BaseFragment {

    private MyViewPager mViewPager;
    private TabLayout mTabLayout;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.main_download_fragment, container, false);
        prepareView(root);
        return root;
    }


    private void prepareView(View view) {
        view.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Statist(event = "手游搜索", module = "mobile_game_search")
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchMobileGameActivity.class));
            }
        });

        view.findViewById(R.id.download_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, YDownloadListActivity.class));
            }
        });

        mViewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // Pages are added to this fragment's child fragment manager.
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // As in the activity, custom tab views are applied only after setupWithViewPager has
        // rebuilt the tabs from the page titles.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }

        // No tab is selected explicitly, so the pager opens on position 0, the rankings tab.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = new String[]{"排行", "新游", "分类", "预约"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Nothing is cached here, so the gift page is created like the others, when the pager
            // first needs that position.
            switch (position) {
                case 0:
                    return NewFragment.newInstance("手游排行").setType(1);
                case 1:
                    return NewFragment.newInstance("手游新游").setType(2);
                case 2:
                    // position is always 2 on this branch, and 3 for the gift page below; each is
                    // passed on unchanged.
                    return NewGameFragment.newInstance(position);
                case 3:
                    return GiftFragment.newInstance(position);
                default:
                    // getCount returns 4, so the pager never asks for this position.
                    return NewFragment.newInstance("手游排行").setType(1);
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
            View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tab = (TextView) view.findViewById(R.id.custom_tab_text);
            tab.setText(getPageTitle(position));
            return view;
        }
    }

}
