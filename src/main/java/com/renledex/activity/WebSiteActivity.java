/*
 * Shows two pages in a ViewPager: a category page and a custom page, each a fragment given the
 * same list of home-grid URLs. Tab views and a FlowIndicator follow the scroll. onCreate wires the
 * views and the adapter, then loadHomeUrls fills the shared fragment list, so the adapter must
 * exist before that call. The search button turns on a search mode in which typed text filters the
 * category page. Back first leaves search mode, and a later back finishes with result code 1 and a
 * flag saying whether either page reported a grid change.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.renledex.a.FragmentListAdapter;
import com.renledex.b.ActionBarHelper;
import com.renledex.b.BaseActivity;
import com.renledex.bean.HomeUrlBean;
import com.renledex.browser.R;
import com.renledex.data.HomeUrlLoader;
import com.renledex.fragment.WebsiteCategoryFragment;
import com.renledex.fragment.WebsiteCustomFragment;
import com.renledex.widget.FlowIndicator;
import com.renledex.widget.Rotate3DLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点Activity
 *
 */
public class WebSiteActivity extends BaseActivity {

	private ActionBarHelper actionBar;
	private WebsiteCategoryFragment categoryFragment;
	private WebsiteCustomFragment customFragment;

	/**
	 * The pager adapter works directly on this list. Index 0 is the category fragment and index 1
	 * the custom fragment, the order that the tab and indicator code relies on.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private ViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	private View categoryTab, customTab;

	private FlowIndicator flowIndicator;
	// 动画布局
	private Rotate3DLayout rotateLayout;

	// 搜索文本输入框
	private EditText searchInput;

	/**
	 * True while the search layout is shown; onBackPressed reads it to choose between leaving
	 * search and finishing.
	 */
	private boolean searchMode;

	/**
	 * One list instance is handed to both fragments, so they work from the same URLs.
	 */
	private List<String> urls = new ArrayList<String>();

	/**
	 * Hides the search button while searching and lets the category fragment switch between the
	 * search and title layouts through rotateLayout. It needs categoryFragment, so it only works
	 * after loadHomeUrls.
	 */
	private void setSearchMode(boolean search) {
		actionBar.setRightButtonVisibility(search ? View.GONE : View.VISIBLE);
		// 切换标题文字
		actionBar.setTitle(search ? R.string.text_search : R.string.text_add_new_grid);
		categoryFragment.switchSearchLayout(search, rotateLayout);
	}

	@Override
	protected void loadHomeUrls() {
		List<HomeUrlBean> beans = HomeUrlLoader.getHomeUrls(this);
		for (int i = 0; i < beans.size(); i++) {
			urls.add(beans.get(i).getUrl());
		}
		categoryFragment = new WebsiteCategoryFragment();
		categoryFragment.setUrls(urls);
		fragments.add(categoryFragment);
		customFragment = new WebsiteCustomFragment();
		customFragment.setUrls(urls);
		fragments.add(customFragment);
		// The adapter was built over the still-empty fragments list in onCreate; without this
		// notification the pager would not show the two pages added here.
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int index, float offset, int top) {
		// If the indicator already sits at index, the drag moves forward from it. Otherwise the
		// indicator is one page ahead, so the offset is shifted by one and aimed at index + 1:
		// with the indicator at 1, a drag back reporting index 0 and offset 0.7 gives (-0.3, 1).
		if (offset > 0 && fragments.size() > 0) {
			if (index == flowIndicator.getPosition()) {
				flowIndicator.onPageScrolled(offset, index % fragments.size());
			} else {
				flowIndicator.onPageScrolled(offset - 1f, (index + 1)
						% fragments.size());
			}

		}
		// Offset 0 means the page has settled, so the indicator snaps to it.
		if (offset == 0 && fragments.size() > 0) {
			flowIndicator.onPageScrolled(0, index % fragments.size());
		}
		// While dragging, index is the left page, so the custom tab is selected only once index
		// reaches 1.
		if (index == 0) {
			categoryTab.setSelected(true);
			customTab.setSelected(false);
		} else {
			categoryTab.setSelected(false);
			customTab.setSelected(true);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The text is trimmed, so whitespace-only input filters with an empty string; clearing the
		// box in onBackPressed also arrives here.
		categoryFragment.filter(editable.toString().trim());
	}

	public boolean hasGridChanged() {
		return categoryFragment.isChanged() || customFragment.isChanged();
	}

	@Override
	public void onBackPressed() {
		if (searchMode) {
			// Clearing the text before leaving search mode resets the category filter through
			// afterTextChanged.
			searchInput.getText().clear();
			searchMode = false;
			setSearchMode(searchMode);
		} else {
			Intent intent = new Intent();
			intent.putExtra("home_page_grid_change", hasGridChanged());
			setResult(1, intent);
			finish();
			// Called after finish so that it sets this activity's exit animation.
			overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_title_layout:
				onBackPressed();
				break;
			case R.id.actionbar_right_layout:
				// 进入搜索模式
				viewPager.setCurrentItem(0, true);
				searchMode = true;
				setSearchMode(searchMode);
				break;
			case R.id.website_category:
				if (viewPager.getCurrentItem() != 0) {
					// The search button is shown on the category page and hidden on the custom
					// page.
					actionBar.setRightButtonVisibility(View.VISIBLE);
					viewPager.setCurrentItem(0, true);
				}
				break;
			case R.id.website_custom:
				if (viewPager.getCurrentItem() != 1) {
					actionBar.setRightButtonVisibility(View.GONE);
					viewPager.setCurrentItem(1, true);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website_layout);
		// 初始化标题栏
		actionBar = new ActionBarHelper(this);
		actionBar.setTitle(R.string.text_add_new_grid);
		actionBar.setRightIcon(R.drawable.ybui_address_search);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
				this.fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		flowIndicator = (FlowIndicator) findViewById(R.id.LineFlowIndicator);
		categoryTab = findViewById(R.id.website_category);
		customTab = findViewById(R.id.website_custom);
		categoryTab.setOnClickListener(this);
		customTab.setOnClickListener(this);

		rotateLayout = (Rotate3DLayout) findViewById(R.id.website_search_or_title_layout);
		searchInput = (EditText) findViewById(R.id.website_search_layout_key);
		searchInput.addTextChangedListener(this);

		// 加载首界面网址
		loadHomeUrls();
		categoryTab.setSelected(true);
	}
}
