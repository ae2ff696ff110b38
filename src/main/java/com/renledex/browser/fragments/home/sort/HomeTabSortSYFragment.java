/*
 * Shows a paged list of entries for sort type 3. The entries are fetched with
 * RequestHelper.getHomeSortData and bound to a TabSortAdapter inside a PullToRefreshRecyclerView.
 * initView inflates the layout, and prepareView wires the adapter, layout, divider and listeners,
 * then starts the first page load with a progress dialog. A pull to refresh reloads page 1 and
 * replaces the adapter's items. Reaching the list end loads the next page and appends it.
 * currentPage is shared by both paths, so each refresh restarts the count that later load-more
 * calls build on.
 */
package com.renledex.browser.fragments.home.sort;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.fragments.BaseFragment;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;

/**
 * 首页
 */

public class HomeTabSortSYFragment extends BaseFragment {

	/**
	 * Page size goes with every request. currentPage starts at 1, is reset to 1 by each refresh
	 * and otherwise moves only through loadMoreDatas.
	 */
	private final int PAGE_SIZE = 15;
	private int currentPage = 1;
	private TabSortAdapter adapter;

	// UI

	private PullToRefreshRecyclerView mRecyclerView;

	/**
	 * Applied to the inflated root view in initView, behind the list.
	 */
	private final int bgColor = Color.parseColor("#f5f5f5");

	/**
	 * The same value goes to the adapter and to every request, so the adapter is told which sort
	 * it is showing.
	 */
	private final int sortType = 3;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.initView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.box7724_main_tab_fragment_home_tab_sort_tab, container, false);
		view.setBackgroundColor(bgColor);
		prepareView(view);
		return view;
	}

	@Override
	protected void loadData() {
		// adapter is only non-null after prepareView has run. The reload happens only while the
		// list is empty, so loaded pages are never thrown away here.
		if (adapter != null && adapter.getItemCount() == 0) {
			refreshDatas(true);
		}
	}

	@Override public void onStart() {
		super.onStart();
	}

	@Override public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Runs on every resume once the adapter exists; it is separate from refreshDatas,
			// which is the only path in this class that resets to page 1.
			adapter.refreshData();
		}
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
	}

	private void prepareView(View view) {
		// UI

		mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_pullToRefreshRecyclerView);
		noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_no_results_view);

		//recyclerView
		mRecyclerView.setSwipeEnable(true);
		adapter = new TabSortAdapter(getActivity());
		adapter.setActivity(getActivity());
		adapter.setSortType(sortType);
		mRecyclerView.setAdapter(adapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),
				layoutManager.getOrientation());
		// Color 0 is fully transparent, so the divider decoration draws nothing visible between
		// items.
		decoration.setDrawable(new ColorDrawable(0));

		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.getRecyclerView().addItemDecoration(decoration);

		// Tapping the no-results view reloads page 1 with the progress dialog shown.
		noResultsView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				refreshDatas(true);
			}
		});

		mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override public void onLoadMoreItems() {
				loadMoreDatas();
			}
		});

		mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override public void onRefresh() {
				// No dialog on a pull refresh, because the swipe indicator already shows progress.
				refreshDatas(false);
			}

			@Override public void onPullDistance(int distance) {
			}

			@Override public void onPullEnable(boolean enable) {
			}
		});

		mRecyclerView.setLoadMoreCount(10);
		mRecyclerView.addDefaultFootDownView();
		// A first argument of true leaves paging enabled before any data has arrived.
		mRecyclerView.onFinishLoading(true, false);
		refreshDatas(true);
	}

	private void refreshDatas(boolean showDialog) {
		if (showDialog)
			showMyProgressDialog();
		currentPage = 1;
		RequestHelper.getInstance().getHomeSortData(currentPage, PAGE_SIZE, sortType, new IHttpCallback<RHomeSortData>() {
			@Override
			public void onCallback(RHomeSortData result) {
				closeMyProgressDialog();
				// getData never returns null, so size() is always valid here. An empty result
				// leaves the adapter's current items in place, with code 1 meaning no items rather
				// than an error.
				if (result.getData().size() > 0) {
					adapter.setDatas(result.getData());
				} else if (result.getCode() == 1) {
					showMessage("没有数据");
				} else {
					showMessage(result.getMsg());
				}

				// Runs on every branch, so the refresh indicator stops and paging is re-enabled
				// even after an error.
				mRecyclerView.setOnRefreshComplete();
				mRecyclerView.onFinishLoading(true, false);
			}
		});
	}

	private void loadMoreDatas() {
		// The page advances before the request and steps back if the server reports a failure.
		currentPage++;
		RequestHelper.getInstance().getHomeSortData(currentPage, PAGE_SIZE, sortType,
				new IHttpCallback<RHomeSortData>() {
					public void onCallback(RHomeSortData result) {
						if (result.getData().size() == 0) {
							if (result.getCode() == 1) {
								showMessage("没有更多了");
							} else {
								// For example, if the page 3 request fails with a code other than
								// 1, currentPage goes from 3 back to 2, so the next scroll asks
								// for page 3 again.
								currentPage--;
								showMessage(result.getMsg());
							}
							// Code 1 with an empty page stops paging. Any other code leaves paging
							// on, so scrolling again retries the same page.
							mRecyclerView.onFinishLoading(result.getCode() == 1 ? false : true, false);
						} else {
							// There is no check against PAGE_SIZE, so a short page of 7 items
							// still leaves paging on; the end is found only when an empty page
							// comes back with code 1.
							adapter.addDatas(result.getData());
							mRecyclerView.onFinishLoading(true, false);
						}
					}
				});
	}
}
