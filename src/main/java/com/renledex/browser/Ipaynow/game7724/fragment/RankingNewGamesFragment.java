/*
 * Shows a pageable list of the newest games from NEW_TOP_LIST, with pull-to-refresh and load-more,
 * inside a BaseFragment. initView wires the adapter, listeners and tap handling and requests page
 * 1. onLoad and onRefresh set the shared pageindex before fectNewDatas runs. Its callback ends the
 * list's busy state by mode, replaces or extends models, and shows a full-screen error view or a
 * toast depending on the page. A single check at the end undoes the page step after a failure.
 */
package com.renledex.browser.Ipaynow.game7724.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RankingNewGamesFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener{
	private LinearLayout noNetworkView; // 无网络页面
	private LinearLayout failedToLoadView; // 加载失败页面
	private AutoListView lstv; // 下拉刷新列表
	private View view; // 创建当前fragment视图

	private AutoListViewAdapter fineRecommendationAdapter;
	/**
	 * Page sent with each request; 1 means the result replaces models, higher values append.
	 */
	private int pageindex = 1;
	/**
	 * Null until the first non-empty page; tap handling reads it, so taps rely on a page having
	 * loaded.
	 */
	private List<RecommendationModel> models;	// 一个属性对象表示一款游戏

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_listview, container, false);
		initView();
		return view;
	}

	private void initView() {
		failedToLoadView = (LinearLayout) view.findViewById(R.id.failed_load_data);
		noNetworkView = (LinearLayout) view.findViewById(R.id.no_net_work);
		lstv = (AutoListView) view.findViewById(R.id.lstv);

		// Built only once per fragment instance, so a recreated view keeps the same adapter.
		if(fineRecommendationAdapter == null) {
			fineRecommendationAdapter = new AutoListViewAdapter(getActivity());
		}

		lstv.setAdapter(fineRecommendationAdapter);
		lstv.setOnLoadListener(this);
		lstv.setOnRefreshListener(this);
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 下拉刷新前：0标题 0~9 开启刷新后：0标题 1刷新 1~10
				int realIndex = position-1;
				// With 10 games loaded, a tap at position 11 gives realIndex 10 and is ignored;
				// position 1 opens the first game.
				if(realIndex >= models.size())
					return;
				RecommendationModel model = models.get(realIndex);	// 起始0
				StartGameActivityUtils.jump2GamePlay(getActivity(), model);
			}
		});

		// Mode 1 makes the first load end with onLoadComplete, and pageindex 1 makes it replace
		// models.
		fectNewDatas(1);
	}

	@Override
	public void onLoad() {
		// Incremented first so the request asks for the following page; the callback lowers it if
		// that fails.
		pageindex++;
		fectNewDatas(1);
	}

	@Override
	public void onRefresh() {
		// Back to 1 so the fresh result replaces the list.
		pageindex = 1;
		fectNewDatas(0);
	}

	private void fectNewDatas(final int mode) {
		HttpParams params = new HttpParams();
		// The current pageindex is read when the request is built, so onLoad and onRefresh must
		// set it before calling.
		params.put("pageindex", pageindex);
		DasHttp.get(getActivity(), AppConf.NEW_TOP_LIST, params, false, new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>(){}.getType()) {
			@Override
			public void doFinish(boolean success, boolean isAutoLogin, List<RecommendationModel> result) {
				// Ends whichever busy state started this request before the result is handled.
				if(mode == 1) {
					lstv.onLoadComplete();
				} else if(mode == 0) {
					lstv.onRefreshComplete();
				}

				if(!success){
					isNetNotAvailiable();
				} else if(result != null && result.size() > 0){
					// 若有数据则设置视图
					isNetAvailiable();
					// Appending needs models from an earlier page-1 success.
					if(pageindex == 1) {
						models = result;
					} else{
						models.addAll(result);
					}

					fineRecommendationAdapter.setData(models);
					lstv.setResultSize(result.size());
				}else if(result == null){
					isLoadFailed();
				}else if(result != null && result.size() == 0){
					// An empty page changes nothing but the reported size, and pageindex stays
					// advanced.
					lstv.setResultSize(0);
				}
				// Undoes the step for network or null-body failures past page 1, in either mode: a
				// failed page 3 returns pageindex to 2. A refresh always sits at 1, so it is never
				// lowered.
				if(pageindex > 1 && (!success || result == null)) {
					pageindex--;
				}
			}
		});
	}

	private void isLoadFailed() {
		// A first-page failure hides the list behind the failure view; later failures keep loaded
		// games and show a toast.
		if(pageindex == 1) {
			noNetworkView.setVisibility(View.GONE);
			lstv.setVisibility(View.GONE);
			failedToLoadView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(getActivity(), "加载失败，请检查网络后重试。");
		}
	}

	private void isNetAvailiable() {
		noNetworkView.setVisibility(View.GONE);
		failedToLoadView.setVisibility(View.GONE);
		lstv.setVisibility(View.VISIBLE);
	}

	private void isNetNotAvailiable() {
		if(pageindex == 1) {
			failedToLoadView.setVisibility(View.GONE);
			lstv.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(getActivity(), "没有网络，请检查网络后重试。");
		}
	}
}
