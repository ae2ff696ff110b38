/*
 * Game detail screen for the game id passed in the launching intent. A ViewPager with four fixed
 * tabs hosts GameDetailFragment, GameGiftFragment, GameStrategyFragment and
 * GameDetailServiceFragment, each created for that id. The tab strip and divider start hidden, and
 * the start button starts disabled. GameDetailFragment reports the loaded game through
 * onGetGameInfo, which decides whether the tabs appear and whether the button becomes a
 * login-gated download button. The back key first restores the start-play view if it is hidden,
 * and otherwise behaves normally.
 */
package com.renledex.browser.newfram.module.main.discount;

import android.content.Intent;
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
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.module.game.GameDetailFragment;
import com.renledex.browser.newfram.module.game.GameDetailServiceFragment;
import com.renledex.browser.newfram.module.game.GameGiftFragment;
import com.renledex.browser.newfram.module.game.GameStrategyFragment;

public class DiscountGameDetailActivity extends BaseActivity implements GameDetailFragment.ICallback {
    public static final String IS_FROM_LOADING_AD = "IS_FROM_LOADING_AD";
    private TabLayout mTabLayout;

    private ViewPager mViewPager;
    private View commentReplayView;
    private View startPlayView;
    SectionsPagerAdapter sectionsPagerAdapter;
    TextView startGameBtn;

    private View dividerView;

    /**
     * Must be set before prepareView creates the pager adapter, because getItem passes it to every
     * tab fragment.
     */
    String gid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount_game_detail_activity);
        gid =getGameId();
        prepareView();
    }


    private String getGameId() {
        String gameId = getIntent().getStringExtra("gameId");
        // Accepts a String or an int extra. For example, an int 42 gives "42", while a missing,
        // null or blank string with no int extra gives "0".
        if (gameId == null || gameId.trim().isEmpty()) gameId = getIntent().getIntExtra("gameId", 0) + "";
        return gameId;
    }

    private void prepareView() {
        initBackToolbar("7724游戏");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Custom tab views are installed after setupWithViewPager, because that call recreates the
        // tabs from the adapter's titles and would drop views set earlier.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        startGameBtn = (TextView) findViewById(R.id.start_game_btn);
        // Stays disabled and blank until onGetGameInfo decides its state.
        startGameBtn.setEnabled(false);
        startGameBtn.setText("");
        commentReplayView = findViewById(R.id.comment_replay_view);
        startPlayView = findViewById(R.id.start_play_view);
        commentReplayView.setVisibility(View.GONE);
        startPlayView.setVisibility(View.VISIBLE);


        dividerView = findViewById(R.id.divider_view);
        // The tab strip and divider stay hidden until onGetGameInfo receives non-null game info.
        dividerView.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed only while the start-play view is hidden: it hides the comment view,
        // shows the start-play view and returns without closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && startPlayView.getVisibility() == View.GONE) {
            commentReplayView.setVisibility(View.GONE);
            startPlayView.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onGetGameInfo(GameDetailModel.DataBean infoBodyEntity) {


        // A null result leaves the tabs hidden and the button disabled, as set in prepareView.
        if (infoBodyEntity == null) return;

        // A flag of 1 keeps the tab strip and divider hidden; any other value shows them.
        if (infoBodyEntity.getWy_dj_flag() == 1) {
            dividerView.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
        }

        // Only status 3 enables the button and attaches a click listener. Every other status
        // leaves it disabled with a different label and background.
        if (infoBodyEntity.getStatus() == 3) {
            startGameBtn.setEnabled(true);
            startGameBtn.setText("下载");
            startGameBtn.setBackgroundResource(R.drawable.play_game_btn);
            startGameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Login is checked on each tap: logged-out users go to LoginActivity, and
                    // logged-in users only see a toast.
                    if (!Game7724Application.app.getLoginData().isLogin()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);

                    }else {
                        Toast.makeText(DiscountGameDetailActivity.this,"下载----",Toast.LENGTH_SHORT).show();

                    }



                }
            });
        } else {
            startGameBtn.setEnabled(false);
            startGameBtn.setText("暂未上线");
            startGameBtn.setBackgroundResource(R.drawable.nobind_pressed);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private String[] TITLES = {"详情", "礼包", "资讯", "开服"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the page's fragment is not already held by the
         * fragment manager. Positions outside 0 to 3 fall back to the detail fragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return GameDetailFragment.Instance(gid);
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
            // The tab count comes from TITLES, so a new title without a matching case in getItem
            // would get the detail fragment.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        public View getTabView(int position) {
            // Inflated without a parent because the tab attaches it as its custom view.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return view;
        }
    }


}
