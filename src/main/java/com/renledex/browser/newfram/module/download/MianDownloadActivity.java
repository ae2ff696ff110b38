/*
 * Hosts the mobile-game section as a standalone screen: a four-tab pager (new, hot, categories,
 * reservations) with a search entry, a download manager button and a tips icon. The tab opened
 * first comes from the int extra index. When storage can be read, DownloadManagerAllHelper
 * monitors all download data and hides the tips icon once data is delivered. The helper's database
 * is closed and its subscriptions are dropped in onDestroy. No presenter is created, and activity
 * results are passed on to the reservation tab's fragment.
 */
package com.renledex.browser.newfram.module.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.helper.DownloadAllDataCountHelper;
import com.renledex.browser.newfram.helper.DownloadManagerAllHelper;
import com.renledex.browser.newfram.model.XDownloadListData;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.download.gameservice.GameServiceFragment;
import com.renledex.browser.newfram.module.download.newgame.NewFragment;
import com.renledex.browser.newfram.module.download.newgame.NewGameFragment;
import com.renledex.browser.newfram.module.game.GameDetailPresenter;
import com.renledex.browser.newfram.module.main.discount.MyViewPager;
import com.renledex.browser.request.RHotSearch;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;

public class MianDownloadActivity extends MvpActivity<GameDetailPresenter> {

    private MyViewPager mViewPager;
    private TabLayout mTabLayout;

    private SectionsPagerAdapter pagerAdapter;

    private DownloadManagerAllHelper mDownloadManagerAllHelper;


    private DownloadAllDataCountHelper mDownloadAllDataCountHelper;

    private ImageView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_download_activity);
        // Must be 0 to 3: prepareView selects this tab through getTabAt, which returns null for
        // any other index.
        select_index = getIntent().getIntExtra("index", 0);
        prepareView();
        getDownLoadCount();
    }

    int select_index = 0;
    boolean isClick = false;


    public void getDownLoadCount() {
        // Without storage read permission no helper is made, so the tips icon keeps its layout
        // state and onDestroy has nothing to close.
        if (haveReadSdCardPermission()) {
            mDownloadManagerAllHelper = new DownloadManagerAllHelper(MianDownloadActivity.this);
            mDownloadManagerAllHelper.setIDownloadAllListener(new DownloadManagerAllHelper.IDownloadAllListener() {
                @Override

                public void downloadAllData(final List<XDownloadListData> wan7724, final List<XDownloadListData> otherWan) {
                    // Delivery of the download lists hides the tips icon; the lists themselves are
                    // not read here.
                    tips.setVisibility(View.GONE);

                }
            });
            mDownloadManagerAllHelper.monitorAllDownloadData();
        }

        // mDownloadManagerAllHelper is only non-null when the permission branch above created it.
        if (mDownloadManagerAllHelper != null) {
            mDownloadManagerAllHelper.monitorAllDownloadData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    private void prepareView() {

        tips = (ImageView) findViewById(R.id.tips);
        View serach_view = findViewById(R.id.main__search_view);
        // INVISIBLE rather than GONE keeps the search bar's space in the layout when yybSwitch is
        // non-zero.
        serach_view.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.INVISIBLE);
        serach_view.setOnClickListener(new View.OnClickListener() {
            @Statist(event = "手游搜索", module = "mobile_game_search")
            @Override
            public void onClick(View v) {
                ActivityUtil.toSearchActivity(getActivity(), 0, 0);
            }
        });

        findViewById(R.id.download_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                // Opening the download manager also hides the tips icon, as delivered download
                // data does.
                tips.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), YDownloadListActivity.class));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Custom tab views are set after setupWithViewPager because that call rebuilds the tabs
        // from the adapter's page titles, which would drop views set earlier.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.getTabAt(select_index).select();

        TextView search_text = (TextView) findViewById(R.id.search_text);
        List<RHotSearch.Data> key_words = OptManager.getInstance().getHotSearchData();
        if (key_words != null && key_words.size() > 0) {
            // nextInt(size) returns 0 to size-1, so with five hot words one of indexes 0 to 4
            // becomes the search hint; a null or empty list leaves the layout's text.
            int postion = new Random().nextInt(key_words.size());
            if (postion < key_words.size()) {
                search_text.setText(key_words.get(postion).getTitle());
            }
        }
    }

    @Override
    protected GameDetailPresenter createPresenter() {
        return null;
    }

    /**
     * 关闭数据库
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the helper exists only when storage permission was granted in
        // getDownLoadCount.
        if (mDownloadManagerAllHelper != null) {
            mDownloadManagerAllHelper.closeDb();
            mDownloadManagerAllHelper.onUnsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to a service fragment the fragment manager already holds. None is
        // created here, and no tab event is logged.
        printMsg(this.getClass().getSimpleName() + " onActivityResult ");
        // FragmentPagerAdapter adds its pages to this activity's fragment manager, so the
        // reservation fragment shows up in this list once its tab has been created.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof GameServiceFragment && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = new String[]{"新游", "热门", "分类", "预约"};

        /**
         * Cached so that repeated getItem(3) calls return one instance.
         */
        GameServiceFragment serviceFragment = null;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is in the
            // manager yet, so each analytics event is logged when a page is first created, not on
            // every tab switch.
            switch (position) {
                case 0:
                    MobclickAgent.onEvent(getActivity(), "tab_newgame");
                    return NewFragment.newInstance("手游新游").setType(2);
                case 1:
                    MobclickAgent.onEvent(getActivity(), "tab_hot");
                    return NewFragment.newInstance("手游排行").setType(1);
                case 2:
                    MobclickAgent.onEvent(getActivity(), "tab_fenlei");
                    return NewGameFragment.newInstance(position);
                case 3:
                    MobclickAgent.onEvent(getActivity(), "tab_yuyue");
                    if (serviceFragment == null) {
                        serviceFragment = GameServiceFragment.newInstance();
                    }
                    return serviceFragment;
                // getCount returns 4, so the pager never asks for this position.
                default:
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
            // Inflated with a null parent, so layout_ attributes on the root of custom_tab_view
            // are not applied.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null);
            TextView tab = (TextView) view.findViewById(R.id.custom_tab_text);
            tab.setText(getPageTitle(position));
            return view;
        }
    }
}
