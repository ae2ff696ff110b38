/*
 * Shows the user's games in two swipeable tabs, H5 games and mobile games, each backed by its own
 * fragment, and switches those lists between normal and edit mode from a menu label. onCreate
 * reads the starting tab from the intent, builds the pager and tabs in prepareView, and then
 * selects that tab. The label text ("编辑" edit / "删除" delete) is the only record of the mode, and
 * both tabs share it. EditGame reads the label, gets the selected tab's fragment from the pager
 * adapter and changes that fragment's list adapter.
 */
package com.renledex.browser.newfram.module.game.college;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

public class MyCollegeGameActivity extends BaseActivity {

	/**
	 * Set from the ID_KEY extra; getStringExtra returns null when that extra is absent, so this
	 * empty default is overwritten either way.
	 */
	String id="";
    /**
     * The tab to open first: 0 is H5 games and 1 is mobile games. A missing TYPE_KEY extra gives
     * 0.
     */
    int type;
	public static final String ID_KEY = "ID_KEY";
	public static final String TYPE_KEY = "TYPE_KEY";

	private TextView menu_text;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	SectionsPagerAdapter sectionsPagerAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_college_game_activity);
		id=getIntent().getStringExtra(ID_KEY);
		type=getIntent().getIntExtra(TYPE_KEY,0);
		prepareView();
		// This must follow prepareView, which attaches the adapter. ViewPager clamps an
		// out-of-range type to the nearest page.
		mViewPager.setCurrentItem(type);
	}


	private void prepareView() {
		findViewById(R.id.back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		menu_text = (TextView) findViewById(R.id.menu_text);
		menu_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EditGame();
			}
		});
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		mTabLayout = (TabLayout)findViewById(R.id.tabLayout);
		//创建PagerAdapter
		sectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(sectionsPagerAdapter);
		// setupWithViewPager creates one tab per page, titled from getPageTitle, so the loop below
		// can only replace tab views after this call.
		mTabLayout.setupWithViewPager(mViewPager);

		// Replaces each generated tab's default view with a custom_tab_view inflated with the same
		// title.
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab mTab = mTabLayout.getTabAt(i);
			if (mTab != null) {
				mTab.setCustomView(sectionsPagerAdapter.getTabView(i));
			}
		}
		mTabLayout.setTabMode(mTabLayout.MODE_FIXED);
	}


	/**
	 * Two fixed pages whose count comes from TITLES. Any position other than 1 yields an
	 * H5GameFragment.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		private final String[] TITLES ={"H5游戏","手游"};
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return H5GameFragment.newInstance();
				case 1:
					return MobileGameFragment.newInstance();
				default:
					return H5GameFragment.newInstance();
			}
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions outside 0..1 throw ArrayIndexOutOfBoundsException.
			return TITLES[position];
		}

		public View getTabView(int position) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null);
			TextView txt_title = (TextView) view.findViewById(R.id.custom_tab_text);
			txt_title.setText(getPageTitle(position));
			return view;
		}
	}

	/**
	 * The first tap (label "编辑") changes the label to "删除" and puts the selected tab's list into
	 * edit mode. On the next tap, if nothing is selected, the label reverts and edit mode is
	 * turned off. If something is selected, the fragment's cancelGamesDialog is called and the
	 * label reverts, but this method leaves the adapter's edit flag unchanged.
	 */
	private void EditGame() {
		if (menu_text.getText().equals("编辑")) {
			menu_text.setText("删除");
			if (mTabLayout.getSelectedTabPosition() == 0) {
				// On a FragmentPagerAdapter, instantiateItem returns the fragment already added
				// for that position if there is one. Otherwise it creates one through getItem.
				H5GameFragment fragment = (H5GameFragment) sectionsPagerAdapter.instantiateItem(
						mViewPager, 0);
				if (fragment.mMyGameListAdapter != null) {
					fragment.mMyGameListAdapter.setEdit(true);
				}
			} else {
				MobileGameFragment fragment = (MobileGameFragment) sectionsPagerAdapter
						.instantiateItem(mViewPager, 1);
				if (fragment.mMobileGameListAdapter != null) {
					fragment.mMobileGameListAdapter.setEdit(true);
				}
			}
		} else {
			if (mTabLayout.getSelectedTabPosition() == 0) {
				H5GameFragment fragment = (H5GameFragment) sectionsPagerAdapter.instantiateItem(
						mViewPager, 0);
				if (fragment.mMyGameListAdapter != null) {
					// A null or empty getSeleteDelete result is treated as no game picked for
					// deletion.
					if (TextUtils.isEmpty(fragment.mMyGameListAdapter.getSeleteDelete())) {
						menu_text.setText("编辑");
						fragment.mMyGameListAdapter.setEdit(false);
					} else {
						fragment.cancelGamesDialog();
						menu_text.setText("编辑");
					}
				} else {
					menu_text.setText("编辑");
				}
			} else {
				MobileGameFragment fragment = (MobileGameFragment) sectionsPagerAdapter
						.instantiateItem(mViewPager, 1);
				if (fragment.mMobileGameListAdapter != null) {
					if (TextUtils.isEmpty(fragment.mMobileGameListAdapter.getSeleteDelete())) {
						menu_text.setText("编辑");
						fragment.mMobileGameListAdapter.setEdit(false);
					} else {
						fragment.cancelGamesDialog();
						menu_text.setText("编辑");
					}
				} else {
					menu_text.setText("编辑");
				}
			}
		}
	}






}
