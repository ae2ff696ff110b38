/*
 * Shows one game's detail as four tab pages, each a fragment built for the same game id, above a
 * start bar. The start button stays disabled and blank, and the tabs stay hidden, until the detail
 * fragment calls onGetGameInfo. That callback shows or hides the tabs according to wy_dj_flag and
 * picks the button's label: download for a mobile game with a download URL, play for a web game
 * with status 3, and otherwise a disabled "not yet online" state. Back first dismisses a visible
 * comment bar, and only closes the screen when no comment bar is showing.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.GameDetailModel;

/**
 * Detail screen of one game (extra "gameId", an int or a String), with pager tabs for details,
 * gifts, news and servers. The detail tab fills the header views of this layout; the start bar
 * plays a web game, or downloads or opens a mobile game, once the game info has come.
 */
public class GameDetailActivity extends BaseActivity implements GameDetailFragment.ICallback {
    public static final String IS_FROM_LOADING_AD = "IS_FROM_LOADING_AD";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View commentReplayView;
    private View startPlayView;
    private View dividerView;
    private TextView startGameBtn;
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail_activity);
        gid = getIntent().getStringExtra("gameId");
        // When the String extra is missing or blank, the int extra is used instead: an int 42
        // gives "42", and with neither extra the id becomes "0".
        if (gid == null || gid.trim().isEmpty()) gid = getIntent().getIntExtra("gameId", 0) + "";

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // This must follow setupWithViewPager, which builds the four tabs from getPageTitle. Each
        // tab is then given custom_tab_view carrying the same title.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        startGameBtn = (TextView) findViewById(R.id.start_game_btn);
        // The button stays disabled with no label until onGetGameInfo decides what it does.
        startGameBtn.setEnabled(false);
        startGameBtn.setText("");
        commentReplayView = findViewById(R.id.comment_replay_view);
        startPlayView = findViewById(R.id.start_play_view);
        commentReplayView.setVisibility(View.GONE);
        dividerView = findViewById(R.id.divider_view);
        dividerView.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While the comment bar is up, Back brings the start bar back instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && commentReplayView.getVisibility() == View.VISIBLE) {
            commentReplayView.setVisibility(View.GONE);
            startPlayView.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onGetGameInfo(final GameDetailModel.DataBean data) {
        if (data == null) return;
        // A flag of 1 keeps the divider and the tabs hidden; any other value shows them.
        if (data.getWy_dj_flag() == 1) {
            dividerView.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
        }
        // Concatenating and then parsing gives an int whatever type getGame_id returns; a
        // non-numeric id throws NumberFormatException.
        final int gameId = Integer.parseInt(data.getGame_id() + "");
        final boolean mobileGame = SysDownloadUtil.isMobileGame(data.getWy_dj_flag());
        // A mobile game whose URL is null or blank falls through to the disabled case.
        if (mobileGame && data.getAndroid_download_url() != null && !data.getAndroid_download_url().trim().isEmpty()) {
            startGameBtn.setText("下载");
        } else if (!mobileGame && data.getStatus() == 3) {
            startGameBtn.setText("开始玩");
        } else {
            startGameBtn.setEnabled(false);
            startGameBtn.setText("暂未上线");
            startGameBtn.setBackgroundResource(R.drawable.nobind_pressed);
            // Returning here leaves the button disabled and attaches no click listener.
            return;
        }
        startGameBtn.setEnabled(true);
        startGameBtn.setBackgroundResource(R.drawable.play_game_btn);
        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileGame) {
                    // A mobile game goes to the activity chosen for objType 14, carrying its id,
                    // name, logo, flag and download URL.
                    ActivityUtil.toActivity(GameDetailActivity.this, new JumpParams().setObjType(14).setObjId(gameId)
                            .setGameName(data.getGame_name()).setGameLogo(data.getGame_logo())
                            .setWy_dj_flag(data.getWy_dj_flag()).setDownloadUrl(data.getAndroid_download_url()), null);
                } else {
                    ActivityUtil.playWebGame(GameDetailActivity.this, gameId, data.getGame_url(), data.getStyle(), false, false);
                }
            }
        });
    }

    /**
     * Page order matches TITLES: 0 is detail, 1 gifts, 2 news and 3 servers. The default case
     * covers position 0.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private String[] TITLES = {"详情", "礼包", "资讯", "开服"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
         * each page is built once per fragment manager.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return GameGiftFragment.Instance(gid);
                case 2:
                    return GameStrategyFragment.Instance(gid);
                case 3:
                    return GameDetailServiceFragment.Instance(gid);
                default:
                    return GameDetailFragment.Instance(gid);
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
            View view = LayoutInflater.from(GameDetailActivity.this).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return view;
        }
    }
}
