/*
 * Shows a paged list of hot games in an AutoListView with pull-to-refresh and load-more. onRefresh
 * and onLoad set pageindex and call fectNewDatas, whose callback replaces the list for page 1 and
 * appends for later pages in the shared models list. The callback also switches between the list,
 * a no-network view and a load-failed view, or toasts when the failure happens past page 1.
 * Tapping a row launches that game.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;
import com.renledex.browser.R;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class HotGamesActivity extends Activity implements AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {
	private AutoListView lstv;
	private LinearLayout hot_game_back;
	private AutoListViewAdapter fineRecommendationAdapter;
	private LinearLayout failedToLoadView;
	private LinearLayout noNetworkView;
	private List<RecommendationModel> models;
	/**
	 * Page sent as "pageindex"; 1 means the list is replaced rather than extended.
	 */
	private int pageindex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_games_activity);
		initView();
	}

	private void initView() {
		lstv = (AutoListView) findViewById(R.id.lstv);
		failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
		noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
		hot_game_back = (LinearLayout) findViewById(R.id.hot_game_back);
		if (fineRecommendationAdapter == null) {
			fineRecommendationAdapter = new AutoListViewAdapter(
					HotGamesActivity.this);
		}
		lstv.setAdapter(fineRecommendationAdapter);

		lstv.setOnLoadListener(this);
		lstv.setOnRefreshListener(this);
		// The first load goes through load-more handling (type 1) with pageindex 1.
		fectNewDatas(1);
		hot_game_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The list reports positions one above the models index, so position 1 maps to
				// models[0]. Taps before data arrives or past the end are ignored.
				int newpostion = position - 1;
				if (models == null || newpostion >= models.size()) {
					return;
				}
				RecommendationModel model = models.get(newpostion);
				StartGameActivityUtils.jump2GamePlay(HotGamesActivity.this, model);
			}
		});
	}

	@Override
	public void onLoad() {
		// Raises the page first; fectNewDatas rolls it back if the request fails.
		pageindex++;
		fectNewDatas(1);
	}

	// type 1: load more, 0: refresh
	private void fectNewDatas(final int type) {
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		DasHttp.get(this, AppConf.HOT_TOP_LIST, params, false,
				new DasHttpCallBack<List<RecommendationModel>>(
						new TypeToken<List<RecommendationModel>>() {
						}.getType()) {

					@Override
					public void doFinish(boolean ok_get, boolean cache_data,
							List<RecommendationModel> gameModels) {
						// The matching completion runs before the success check, so the list's
						// indicator stops on failure too.
						if (type == 1) {
							lstv.onLoadComplete();
						} else if (type == 0) {
							lstv.onRefreshComplete();
						}
						if (!ok_get) {
							isNetNotAvailiable();
							// Example: a failed load of page 3 sets pageindex back to 2; page 1 is
							// never lowered.
							if (type == 1 && pageindex > 1) {
								pageindex--;
							}
							return;
						}

						if (gameModels != null && gameModels.size() > 0) {
							isNetAvailiable();
							// Page 1 replaces models with the response; later pages append to it
							// before the adapter is refreshed.
							if (pageindex == 1) {
								models = gameModels;
							} else {
								models.addAll(gameModels);
							}
							fineRecommendationAdapter.setData(models);
							// Reports this page's size to the list; an empty page reports 0.
							lstv.setResultSize(gameModels.size());
						} else if (gameModels == null) {
							// A successful call with no parsed list counts as a load failure.
							isLoadFailed();
						} else if (gameModels != null && gameModels.size() == 0) {
							lstv.setResultSize(0);
						}
					}
				});
	}

	/**
	 * On page 1, replaces the list with the failed-load view; later pages only toast.
	 */
	private void isLoadFailed() {
		if (pageindex == 1) {
			noNetworkView.setVisibility(View.GONE);
			lstv.setVisibility(View.GONE);
			failedToLoadView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(HotGamesActivity.this, "加载失败，请检查网络后重试。");
		}
	}

	/**
	 * Restores the list after a page arrives with data.
	 */
	private void isNetAvailiable() {
		noNetworkView.setVisibility(View.GONE);
		failedToLoadView.setVisibility(View.GONE);
		lstv.setVisibility(View.VISIBLE);
	}

	/**
	 * On page 1, replaces the list with the no-network view; later pages only toast.
	 */
	private void isNetNotAvailiable() {
		if (pageindex == 1) {
			failedToLoadView.setVisibility(View.GONE);
			lstv.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(HotGamesActivity.this, "没有网络，请检查网络后重试。");
		}
	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 using refresh completion (type 0).
		pageindex = 1;
		fectNewDatas(0);
	}
}
