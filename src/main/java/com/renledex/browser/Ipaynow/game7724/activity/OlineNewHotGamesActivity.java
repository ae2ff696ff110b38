/*
 * Hosts two swipeable tabs, the first built from OnlineNewGamesFragment and the second from
 * OnlineHotGamesFragment, under a SlidingTabLayout bound to a ViewPager. NavigationAdapter creates
 * each page by position and takes tab titles from TITLES, so the tab count equals that array's
 * length. The back bar finishes the activity.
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
import com.renledex.browser.Ipaynow.game7724.fragment.OnlineHotGamesFragment;
import com.renledex.browser.Ipaynow.game7724.fragment.OnlineNewGamesFragment;
import com.renledex.browser.Ipaynow.game7724.widget.SlidingTabLayout;
import com.renledex.browser.R;

/**
 * 在线游戏最新最热界面
 * 
 * 
 */
public class OlineNewHotGamesActivity extends FragmentActivity {

	private int mBaseTranslationY;

	private ViewPager mPager;
	private NavigationAdapter mPagerAdapter;
	private LinearLayout classify_new_back;
	private TextView classify_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_new_hot_games_activity);
		initView();

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		classify_new_back = (LinearLayout) findViewById(R.id.classify_new_back);
		classify_name = (TextView) findViewById(R.id.classify_name);
		classify_new_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The pager is set up after the back bar and title views are found.
		initViewPager();
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		// The pager gets this adapter before slidingTabLayout.setViewPager is called, so the tabs
		// bind to a pager that already has its pages.
		mPagerAdapter = new NavigationAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mPagerAdapter);
		SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		// Each tab is inflated from tab_indicator, and its title is written into the
		// android.R.id.text1 view.
		slidingTabLayout.setCustomTabView(R.layout.tab_indicator,
				android.R.id.text1);
		slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(
				R.color.switch_color));
		slidingTabLayout.setDistributeEvenly(true);
		slidingTabLayout.setViewPager(mPager);
		slidingTabLayout.setBackgroundColor(Color.WHITE);
		slidingTabLayout
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
					}

				});
	}

	/**
	 * Returns the fragment the adapter has cached for the pager's current index.
	 */
	private Fragment getCurrentFragment() {
		return mPagerAdapter.getItemAt(mPager.getCurrentItem());
	}

	private static class NavigationAdapter extends
			CacheFragmentStatePagerAdapter {

		/**
		 * Tab titles in page order: index 0 for the new list and index 1 for the hot list.
		 */
		private static final String TITLES[] = new String[] { "最新", "最热" };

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
			// Position 0 gives the new-games page and any other position the hot-games page; with
			// getCount at 2, only position 1 reaches the else branch.
			if (position == 0) {
				f = new OnlineNewGamesFragment();
			} else {
				f = new OnlineHotGamesFragment();
			}
			return f;
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes TITLES directly, so position must be in 0..getCount()-1.
			return TITLES[position];
		}
	}

}
