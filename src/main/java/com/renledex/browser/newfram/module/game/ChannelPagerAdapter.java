/*
 * Supplies a ViewPager with fragments from a prebuilt list, one per position, and takes each page
 * title from a channel list at the same index. getItemPosition always answers POSITION_NONE, so
 * each notifyDataSetChanged makes the pager rebuild every page.
 */
package com.renledex.browser.newfram.module.game;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.renledex.browser.newfram.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道内容ViewPager适配器
 */

public class ChannelPagerAdapter extends FragmentStatePagerAdapter{

    private List<GameChannelsListFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(List<GameChannelsListFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        // Null lists become empty ones, which gives a pager with zero pages.
        mFragments = fragments == null ? new ArrayList<GameChannelsListFragment>() : fragments;
        mChannels = channels == null ? new ArrayList<Channel>() : channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The channel list must be at least as long as the fragment list, because titles are
        // looked up by page position.
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
