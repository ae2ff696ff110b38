/*
 * Shows the signed-in user's collected games as a paged server list, and falls back to games
 * stored in the local database when the user is signed out or the server returns nothing usable.
 * The layout holds two AutoListViews: lstv is fed by fectNewDatas from the server, and his_lstv is
 * fed by loadHisData from DBManager. Click handlers on both lists read the shared models field,
 * which holds whichever list was loaded last. Pull-to-refresh resets pageindex to 1, load-more
 * increments it, and failed or empty later pages undo that increment. onResume sends a signed-out
 * user to LoginActivity and closes this screen.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的游戏：收藏列表，无数据时显示本地记录
 * 
 *
 */
public class MyGamesActivity extends Activity implements
		AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	/**
	 * Server-backed list of collected games, with pull-to-refresh and load-more.
	 */
	private AutoListView lstv;
	/**
	 * Local-record list, filled only by loadHisData.
	 */
	private AutoListView his_lstv;
	private AutoListViewAdapter fineRecommendationAdapter;
	private AutoListViewAdapter hisAdapter;
	private LinearLayout failedToLoadView;
	/**
	 * 1-based page number sent as "pageindex"; onLoad increments it before requesting, and a
	 * failed or empty later page rolls it back.
	 */
	private int pageindex = 1;
	/**
	 * Backing data for item clicks on both lists: replaced on page 1 or by local records, appended
	 * to for later server pages.
	 */
	private List<RecommendationModel> models;
	private LinearLayout hot_game_back;
	private DBManager mgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_games_activity);
		// Created before initView because fectNewDatas calls loadHisData at once for a signed-out
		// user, and that reads mgr.
		mgr = new DBManager(this);
		initView();
	}

	private void initView() {
		// Set up first so his_lstv and hisAdapter exist if the fectNewDatas call below falls back
		// to local records.
		initHisListView();
		lstv = (AutoListView) findViewById(R.id.lstv);
		failedToLoadView = (LinearLayout) findViewById(R.id.my_game_no_data_ll);
		hot_game_back = (LinearLayout) findViewById(R.id.hot_game_back);

		if (fineRecommendationAdapter == null) {
			fineRecommendationAdapter = new AutoListViewAdapter(this);
		}
		lstv.setAdapter(fineRecommendationAdapter);
		lstv.setOnLoadListener(this);
		lstv.setOnRefreshListener(this);
		// The first request uses mode 1, so its callback ends it with onLoadComplete rather than
		// onRefreshComplete.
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
				// Position 0 is the list header, so position 3 maps to models.get(2); out-of-range
				// positions are ignored.
				int i = position - 1;// 避免点击封顶字时，崩溃
				if (models == null || i < 0 || i >= models.size()) {
					return;
				}
				RecommendationModel rModel = models.get(i);
				StartGameActivityUtils.jump2GamePlay(MyGamesActivity.this,
						rModel);
			}

		});

	}

	@Override
	public void onLoad() {
		// For example, pageindex 1 becomes 2 and page 2 is requested and appended.
		pageindex++;
		fectNewDatas(1);
	}

	/**
	 * 获取收藏游戏数据
	 * 
	 * @param loadmode 1 加载更多，0 下拉刷新
	 */
	private void fectNewDatas(final int loadmode) {
		// Signed-out users get no network call, only the database records.
		if (!UserInfo.isLogin()) {
			loadHisData();
			return;
		}
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		DasHttp.get(
				this,
				AppConf.COLLECTION_GAME_LIST,
				params,
				false,
				new DasHttpCallBack<List<RecommendationModel>>(
						(new TypeToken<List<RecommendationModel>>() {
						}).getType()) {
					@Override
					public void doFinish(boolean isOK, boolean fromCache,
							List<RecommendationModel> t) {
						// Stops the matching spinner before any result handling, so failures also
						// end the loading state.
						if (loadmode == 1) {
							lstv.onLoadComplete();
						} else if (loadmode == 0) {
							lstv.onRefreshComplete();
						}
						if (!isOK) {
							// A failed later page keeps what is shown: page 3 failing sets
							// pageindex back to 2, so the next onLoad asks for page 3 again.
							if (pageindex > 1) {
								pageindex--;
								return;
							}
							loadHisData();
							return;
						}
						List<RecommendationModel> ls = t;
						if (ls != null && ls.size() > 0) {
							lstv.setVisibility(View.VISIBLE);
							failedToLoadView.setVisibility(View.GONE);
							his_lstv.setVisibility(View.GONE);
							// Page 1 replaces models; later pages append to the same list.
							if (pageindex == 1) {
								models = ls;
							} else {
								models.addAll(ls);
							}
							fineRecommendationAdapter.setData(models);
							lstv.setResultSize(ls.size());
						} else if (ls == null) {
							loadHisData();

						} else if (ls != null && ls.size() == 0) {
							// An empty later page rolls back the page number and reports zero
							// results, keeping earlier items.
							if (pageindex > 1) {
								pageindex--;
								lstv.setResultSize(0);
								return;
							}
							loadHisData();// 加示请求到的值为null或者为0，显示历史记录数据
							// The server adapter is given the empty list after the local records
							// are shown.
							fineRecommendationAdapter.setData(ls);
						}

					}
				});
	}

	/**
	 * 从数据库加在收藏的数据
	 */
	private void loadHisData() {
		List<RecommendationModel> hisls = mgr.query();

		// A null or empty query result shows the no-data panel instead.
		if (hisls == null || hisls.size() < 1) {
			noData();
			return;
		} else {
			his_lstv.setRefreshFalse();
			his_lstv.setResultSize(hisls.size());
		}

		hasData();
		// models now points at the local records, so clicks on his_lstv resolve against them.
		models = hisls;
		hisAdapter.setData(hisls);

	}

	private void initHisListView() {
		his_lstv = (AutoListView) findViewById(R.id.his_lstv);
		if (hisAdapter == null) {
			hisAdapter = new AutoListViewAdapter(this);
		}
		his_lstv.setAdapter(hisAdapter);
		his_lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				if (models == null) {
					return;
				}
				int i = position - 1;// 避免点击封顶字时，崩溃
				if (i < 0 || i >= models.size()) {
					return;
				}
				RecommendationModel rModel = models.get(i);
				StartGameActivityUtils.jump2GamePlay(MyGamesActivity.this,
						rModel);
			}
		});
	}

	/**
	 * 无数据时显示无数据提示
	 */
	private void noData() {
		// Only the panel and his_lstv change here; lstv keeps its current visibility.
		failedToLoadView.setVisibility(View.VISIBLE);
		his_lstv.setVisibility(View.GONE);
	}

	/**
	 * 读取数据库数据后显示列表
	 */
	private void hasData() {
		failedToLoadView.setVisibility(View.GONE);
		// Hides the server list so only the local records show.
		lstv.setVisibility(View.GONE);
		his_lstv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 and uses mode 0, so onRefreshComplete ends it.
		pageindex = 1;
		fectNewDatas(0);

	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one after onCreate; after starting
		// LoginActivity this screen finishes.
		if (!UserInfo.isLogin()) {
			startActivity(new Intent(MyGamesActivity.this, LoginActivity.class));
			this.finish();
		}
		super.onResume();
	}
}
