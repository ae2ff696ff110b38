/*
 * Searches games by keyword and pages through the results in a pull-to-refresh list. A keyword
 * from the text box, a hot-search button, a history entry or the no-result view is stored in
 * queryTemp, pageindex is reset to 1, and fectNewDatas is called. onLoad and onRefresh reuse the
 * same keyword for the next page or for page 1 again. The request callback picks which panel is
 * visible (result list, no result, no network or failed load) and steps pageindex back when a page
 * cannot be shown. Each search that gets a successful response is saved to history through
 * DBManager.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoCompleteAdapter;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.GameController;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AdvancedAutoCompleteTextView;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;
import com.renledex.browser.Ipaynow.game7724.widget.HotSearchView;
import com.renledex.browser.Ipaynow.game7724.widget.SearchNoResultView;
import com.renledex.browser.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 搜索游戏界面
 * 
 */
public class SearchGameActivity extends BaseActivity implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener {

	/**
	 * Results shown so far. The first page replaces this list and later pages are appended to it,
	 * so it only holds data after a non-empty first page.
	 */
	private List<RecommendationModel> models;
	private AutoListView lstv;// ListView的布局
	private AutoListViewAdapter fineRecommendationAdapter;
	private LinearLayout failedToLoadView;
	private LinearLayout noNetworkView;
	private LinearLayout search_list;
	private LinearLayout search_back;
	private SearchNoResultView search_no_result_view;
	private HotSearchView hot_search_view;
	private AdvancedAutoCompleteTextView tv;
	/**
	 * Autocomplete candidates, replaced in initSearchView by the list that GameController returns.
	 */
	private ArrayList<String> mOriginalValues = new ArrayList<String>();

	/**
	 * 1-based page sent to the server. Callbacks read it to tell a first load from a later one, so
	 * it must still hold the requested page when the response arrives.
	 */
	private int pageindex = 1;
	private String queryTemp = "";// 临时保存搜索关键词的数据

	private AutoCompleteAdapter adapter;
	private DBManager mgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_game_activity);
		// Created before initView so that it exists before any search can finish and call
		// addSearchHis.
		mgr = new DBManager(this);
		initView();
	}

	private void initView() {
		lstv = (AutoListView) findViewById(R.id.lstv);
		failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
		noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
		search_list = (LinearLayout) findViewById(R.id.search_list);
		if (fineRecommendationAdapter == null) {
			fineRecommendationAdapter = new AutoListViewAdapter(SearchGameActivity.this);
		}
		search_back = (LinearLayout) findViewById(R.id.search_back);
		search_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hot_search_view = (HotSearchView) findViewById(R.id.hot_search_view);
		search_no_result_view = (SearchNoResultView) findViewById(R.id.search_no_result_view);
		// Hot-search, history and no-result buttons all start a fresh search at page 1 with the
		// tapped keyword.
		hot_search_view.setListenter(new HotSearchView.HotSrarchButtonListener() {
			
			@Override
			public void onButtonItemClick(String key) {
				queryTemp = key;
				pageindex = 1;
				fectNewDatas(1);
			}
		});
		hot_search_view.setSearchHisListenter(new HotSearchView.SearchHisListener() {
			
			@Override
			public void onButtonItemClick(String key) {
				queryTemp = key;
				pageindex = 1;
				fectNewDatas(1);
			}
		});
		lstv.setOnLoadListener(this);
		lstv.setOnRefreshListener(this);
		
		search_no_result_view.setListenter(new SearchNoResultView.SrarchNoResultListener() {

			@Override
			public void onButtonItemClick(String key) {
				queryTemp = key;
				pageindex = 1;
				fectNewDatas(1);
			}
		});
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Positions are offset by one from models, so position 1 maps to models[0].
				// Positions past the loaded results are ignored.
				int index = position - 1;
				if(index >= models.size()){
					return ;
				}
				RecommendationModel recommendationModel = models.get(index);
				StartGameActivityUtils.jump2GamePlay(SearchGameActivity.this, recommendationModel);
			}

		});

		initListView();
		initSearchView();
	}

	private void initListView(){
		lstv.setAdapter(fineRecommendationAdapter);
	}
	private void initSearchView() {
		tv = (AdvancedAutoCompleteTextView) findViewById(R.id.autocomplete_edit);
		tv.setAutoCompleteSearchListener(new AdvancedAutoCompleteTextView.AutoCompleteSearchListener() {

			@Override
			public void searchOnClick(String key) {
				// Blank or whitespace-only keywords only show a toast and send no request.
				if (key == null || key.trim().isEmpty()) {
					CommonUtils.showToast(SearchGameActivity.this, "请输入游戏关键字");
				} else {
					queryTemp = key;
					pageindex = 1;
					fectNewDatas(1);
				}
			}
		});
		mOriginalValues = GameController.getStringsAllGames(SearchGameActivity.this);
		tv.setThreshold(0);
		adapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
		tv.setAdapter(adapter);
		tv.requestFocus();
	}

	/**
	 * 搜索加载方法
	 * 
	 * @param loadMode
	 *            1为加载更多 0为刷新
	 */
	private void fectNewDatas(final int loadMode) {
		
		// The dialog stays up until doFinish dismisses it.
		showLoadingDialog("拼命搜索中");
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		try {
			// The keyword is URL-encoded as UTF-8 before it is added, so a space is sent as "+".
			params.put("key", URLEncoder.encode(queryTemp, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DasHttp.get(SearchGameActivity.this, AppConf.SEARCH_GAME, params,
				false, new DasHttpCallBack<List<RecommendationModel>>(
						new TypeToken<List<RecommendationModel>>() {
						}.getType()) {

					@Override
					public void doFinish(boolean isSuccess,
							boolean isFromCache, List<RecommendationModel> obj) {
						dismissLoadingDialog();
						// loadMode says which list indicator to stop: 1 ends load-more and 0 ends
						// pull-to-refresh. Searches started from buttons pass 1.
						if (loadMode == 1) {
							lstv.onLoadComplete();
						} else if (loadMode == 0) {
							lstv.onRefreshComplete();
						}
						// On failure the page counter is stepped back, so the next onLoad requests
						// the same page again. For example, onLoad raises it from 2 to 3 and the
						// failure returns it to 2. On page 1 the full no-network panel replaces
						// the content instead of a toast.
						if(!isSuccess){
							isNetNotAvailiable();
							if (pageindex > 1) {
								pageindex--;
							}
							return;
						}
						// Reached for every successful response, so keywords with zero results are
						// saved to history too.
						mgr.addSearchHis(queryTemp);
						if (obj != null && obj.size() > 0) {
							// Page 1 replaces the list and later pages append to it, so a refresh
							// or a new keyword drops the old results.
							if (pageindex == 1) {
								models = obj;
							} else {
								models.addAll(obj);
							}
							hot_search_view.setVisibility(View.GONE);
							search_no_result_view.setVisibility(View.GONE);
							search_list.setVisibility(View.VISIBLE);
							isNetAvailiable();
							fineRecommendationAdapter.setData(models);
							// Receives the size of this page alone, not the size of models.
							lstv.setResultSize(obj.size());
						} else if (obj != null && obj.size() == 0) {
							if (pageindex == 1) {// 第一次加载为空 说明真的是没数据
								hot_search_view.setVisibility(View.GONE);
								search_no_result_view.setVisibility(View.VISIBLE);
								noNetworkView.setVisibility(View.GONE);
								failedToLoadView.setVisibility(View.GONE);
								search_list.setVisibility(View.GONE);
								lstv.setResultSize(0);
							} else {// 之后的加载 为空说明没有更多内容
								CommonUtils.showToast(SearchGameActivity.this, "没有更多内容");
								lstv.onLoadComplete();
								// Undoes the increment from onLoad, so an empty page 4 leaves
								// pageindex at 3.
								pageindex--;
							}
						} else if(obj == null){
							isLoadFailed();
							if (pageindex > 1) {
								pageindex--;
							}
						}
					}

				});

	}
	/** 加载失败的操作 */
	private void isLoadFailed() {
		// On the first page every other panel is hidden and the failure panel is shown. On later
		// pages the loaded results stay visible and only a toast appears.
		if (pageindex == 1) {
			hot_search_view.setVisibility(View.GONE);
			search_no_result_view.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			search_list.setVisibility(View.GONE);
			failedToLoadView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(SearchGameActivity.this, "加载失败，请检查网络后重试。");
		}
	}
	/**
	 * Shows only the result list and hides every status panel.
	 */
	private void isNetAvailiable() {
		hot_search_view.setVisibility(View.GONE);
		search_no_result_view.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		failedToLoadView.setVisibility(View.GONE);
		search_list.setVisibility(View.VISIBLE);
	}
	/** 没有网络的操作 */
	private void isNetNotAvailiable() {
		// Same split as isLoadFailed: page 1 shows the full no-network panel, while later pages
		// keep their results and show a toast.
		if (pageindex == 1) {
			hot_search_view.setVisibility(View.GONE);
			search_no_result_view.setVisibility(View.GONE);
			failedToLoadView.setVisibility(View.GONE);
			search_list.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(SearchGameActivity.this, "没有网络，请检查网络后重试。");
		}
	}

	@Override
	public void onLoad() {
		// Increments before requesting. doFinish undoes the increment if the page fails or comes
		// back empty.
		pageindex++;
		fectNewDatas(1);
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 and passes 0 so that the pull-to-refresh indicator, not the load-more
		// footer, is closed.
		pageindex = 1;
		fectNewDatas(0);
	}
	
}
