/*
 * Shows game channels as tabs over a ViewPager, with one list page per selected channel. onCreate
 * runs four steps in order. prepareView binds the views and the add button; initChannelData loads
 * the selected and unselected lists as Gson JSON from OptManager, or seeds them from resources;
 * initChannelFragments builds one page per selected channel; initListener connects the pager
 * adapter and the tab layout. Each step needs the one before it: pages are made from the selected
 * list, and the adapter is made from the pages. The add button passes the same two list objects to
 * ChannelDialogFragment.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.Channel;
import com.renledex.browser.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class GameChannelsActivity extends BaseActivity {

    private ColorTrackTabLayout mTabChannel;
    private ImageView ivAddChannel;
    private ViewPager mVpContent;

    /**
     * Shared with the pager adapter as the title source and with the channel dialog, so its order
     * must match mChannelFragments.
     */
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    /**
     * Parallel to mSelectedChannels: the page at index i belongs to the channel at index i.
     */
    private List<GameChannelsListFragment> mChannelFragments = new ArrayList<>();
    private String[] mChannelCodes;
    private ChannelPagerAdapter mChannelPagerAdapter;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_channels);


        prepareView();
        initChannelData();
        initChannelFragments();
        initListener();
    }

    private void prepareView() {
        initBackToolbar("游戏标签");
        mTabChannel = (ColorTrackTabLayout) findViewById(R.id.tab_channel);
        ivAddChannel = (ImageView) findViewById(R.id.iv_operation);
        mVpContent = (ViewPager) findViewById(R.id.vp_content);

        ivAddChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the fourth tab before the dialog opens, when there are at least four
                // tabs; getTabAt(3) returns null otherwise.
                if (mTabChannel.getTabAt(3) != null) {
                    mTabChannel.getTabAt(3).select();
                }
                ChannelDialogFragment channelSettingDialog = new ChannelDialogFragment();
                // The lists reach the dialog through newInstance, called on the instance that is
                // then shown; the fragment that call returns is not used.
                channelSettingDialog.newInstance(GameChannelsActivity.this,mSelectedChannels,mUnSelectedChannels);
                channelSettingDialog.show(getSupportFragmentManager(), "CHANNEL");
            }
        });
    }

    /**
     * 初始化标签数据
     */
    private void initChannelData() {

        String selectedChannelJson = OptManager.getInstance().getSelectedChannelData();
        String unSelectedChannelJson = OptManager.getInstance().getUnSelectedChannelData();
        // If either stored list is missing, the resource defaults are used: every channel starts
        // selected and the unselected list stays empty. Both lists are then saved, so later starts
        // read them back.
        if (TextUtils.isEmpty(selectedChannelJson) || TextUtils.isEmpty(unSelectedChannelJson)) {
            String channelNames[] = getResources().getStringArray(R.array.channel);
            String channelCode[] = getResources().getStringArray(R.array.channel_code);
            // The loop follows the code array, so the name array must be at least as long. With 5
            // names and 5 codes, 5 channels are selected.
            for (int i = 0; i < channelCode.length; i++) {
                String channelName = channelNames[i];
                String channelId = channelCode[i];
                mSelectedChannels.add(new Channel(channelName, channelId));
            }
            selectedChannelJson = mGson.toJson(mSelectedChannels);
            LogHelper.e("selectedChannelJson:", selectedChannelJson);
            OptManager.getInstance().saveSelectedChannelData(selectedChannelJson);
            OptManager.getInstance().saveUnSelectedChannelData(mGson.toJson(mUnSelectedChannels));
        } else {
            // TypeToken keeps the List<Channel> element type, which a plain class literal would
            // lose to erasure.
            List<Channel> selectedChannelList = mGson.fromJson(selectedChannelJson, new TypeToken<List<Channel>>() {
            }.getType());
            List<Channel> unSelectedChannelList = mGson.fromJson(unSelectedChannelJson, new TypeToken<List<Channel>>() {
            }.getType());
            mSelectedChannels.addAll(selectedChannelList);
            mUnSelectedChannels.addAll(unSelectedChannelList);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initChannelFragments() {
        // The pages below take their codes from the selected channels, not from this array.
        mChannelCodes = getResources().getStringArray(R.array.channel_code);
        // One page per selected channel, in the same order, so pages and tab titles line up. Each
        // code is passed as the list's id (ID_KEY); TYPE_KEY stays 0, the newest games.
        for (Channel channel : mSelectedChannels) {
            GameChannelsListFragment fragment = new GameChannelsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(GameChannelsListFragment.ID_KEY, channel.channelCode);
            fragment.setArguments(bundle);
            mChannelFragments.add(fragment);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mChannelPagerAdapter = new ChannelPagerAdapter(mChannelFragments, mSelectedChannels, getSupportFragmentManager());
        mVpContent.setAdapter(mChannelPagerAdapter);
        // A limit equal to the channel count keeps every page alive once it is created; with 6
        // channels, all 6 stay in memory while swiping.
        mVpContent.setOffscreenPageLimit(mSelectedChannels.size());

        mTabChannel.setTabPaddingLeftAndRight(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
        mTabChannel.setupWithViewPager(mVpContent);
        // Posted so it runs after layout, when measured widths are set. The tab strip, which is
        // the layout's first child, gets a minimum width of its own width plus the add icon's
        // width; for example, 600px of tabs and a 40px icon give 640px.
        mTabChannel.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup slidingTabStrip = (ViewGroup) mTabChannel.getChildAt(0);
                slidingTabStrip.setMinimumWidth(slidingTabStrip.getMeasuredWidth() + ivAddChannel.getMeasuredWidth());
            }
        });
        // A zero-height indicator hides the underline under the selected tab.
        mTabChannel.setSelectedTabIndicatorHeight(0);

        // All three callbacks are empty, so page changes trigger nothing here beyond what
        // setupWithViewPager wires.
        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
}
