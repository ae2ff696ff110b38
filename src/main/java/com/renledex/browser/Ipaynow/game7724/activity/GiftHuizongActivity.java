/*
 * Lists the gift packages of one game with pull-to-refresh and scroll paging. onCreate takes a
 * GiftGameModel parcelable from the extras, fills the header and calls fetchPrograms to load page
 * 1. Stopping a scroll at the bottom requests the next page, and onRefresh resets paging before
 * reloading. pageindex, loadingPage and hasMorePages are shared between the scroll listener, the
 * response callback and onRefresh to keep at most one page request in flight and stop after an
 * empty page. Tapping an item opens GiftDetailActivity.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftNewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.Ipaynow.game7724.widget.DasScrollView;
import com.renledex.browser.Ipaynow.game7724.widget.ListViewInList;
import com.renledex.browser.Ipaynow.game7724.widget.ScrollViewWithListenBottom;
import com.renledex.browser.R;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class GiftHuizongActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	private ListViewInList newgames_recyclerview;
	private GiftNewAdapter newGamesAdapter;
	private SwipeRefreshLayout mSwipeLayout;
	private DasScrollView scorllView;
	private GiftGameModel giftCollectionModel;
	private ImageView gamelist_title_imageview;
	private TextView gamelist_title_textview;
	private TextView title;
	private TextView zhuanban_textview;

	/**
	 * 1-based page sent as "pageindex"; raised before a load-more request and lowered back if it
	 * fails.
	 */
	private int pageindex = 1;
	/**
	 * Responses counted since the last fetchPrograms; reset to 0 there.
	 */
	private int countLoading = 0;
	/**
	 * True while a scroll-triggered page request is in flight; blocks a second one.
	 */
	private boolean loadingPage = false;
	/**
	 * Cleared by an empty or null page, set again only by onRefresh.
	 */
	private boolean hasMorePages = true;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huizong_gift);
		initView();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The extras must carry "giftCollectionModel", since the next lines use it without
				// a null check.
				giftCollectionModel = (GiftGameModel) bundle
						.getParcelable("giftCollectionModel");
				title.setText(giftCollectionModel.getGame_name());
				DasBitmap.getInstance().display(gamelist_title_imageview,
						giftCollectionModel.getGame_logo());
				gamelist_title_textview.setText(giftCollectionModel
						.getGame_name());
				// Renders the package count in red through Html.fromHtml, e.g. get_val 5 shows
				// "礼包数量:5种" with 5 in red.
				zhuanban_textview.setText(Html
						.fromHtml("礼包数量:<font color='red'>"
								+ giftCollectionModel.getGet_val() + "</font>种"));

			}
		}
		// Runs even without extras, in which case the request omits game_id.
		fetchPrograms();

	};

	private void initView() {
		// Sets up the swipe layout first and starts its spinner, so it shows until the first
		// response calls dismiss.
		initLister();
		newgames_recyclerview = (ListViewInList) findViewById(R.id.newgames_recyclerview);
		gamelist_title_imageview = (ImageView) findViewById(R.id.gamelist_title_imageview);
		gamelist_title_textview = (TextView) findViewById(R.id.gamelist_title_textview);
		title = (TextView) findViewById(R.id.title);
		zhuanban_textview = (TextView) findViewById(R.id.zhuanban_textview);
		newGamesAdapter = new GiftNewAdapter(this);
		newgames_recyclerview.setAdapter(newGamesAdapter);
		newgames_recyclerview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(GiftHuizongActivity.this,
								GiftDetailActivity.class);
						// Passes the item id as "gift_id", the key GiftDetailActivity reads.
						intent.putExtra("gift_id", newGamesAdapter
								.getItem(position).getId());
						startActivity(intent);

					}
				});

	}

	private void initLister() {
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setRefreshing(true);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		scorllView = (DasScrollView) findViewById(R.id.dascrollView);
		scorllView
				.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
					@Override
					public void onScrollStopped() {
						// Loads more only when the scroll stops at the bottom, not at the top,
						// with no page in flight and more pages expected. Setting loadingPage
						// before the request stops repeated stops from sending duplicates.
						if (!scorllView.isAtTop()) {
							if (scorllView.isAtBottom() && !loadingPage
									&& hasMorePages) {
								loadingPage = true;
								pageindex++;
								fectNewDatas();
							}
						}
					}

					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						// Hides the soft keyboard once a single scroll step moves more than 10
						// pixels vertically.
						int d = t - oldt;
						if (Math.abs(d) > 10) {
							DeviceUtils.hideSoftKeyboard(GiftHuizongActivity.this);
						}
					}

					@Override
					public void onScrolling() {
					}
				});
		findViewById(R.id.classify_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
	}

	/**
	 * Resets the response count and shows the loading dialog before requesting the current
	 * pageindex.
	 */
	private synchronized void fetchPrograms() {
		countLoading = 0;
		showLoadingDialog("加载中");
		fectNewDatas();
	}

	private void fectNewDatas() {
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		if (giftCollectionModel != null) {
			params.put("game_id", giftCollectionModel.getGame_id());
		}

		// Requests the current page, filtered by game_id when a model is known.
		DasHttp.get(this, AppConf.SEARCH_GAME_PACKAGE, params, false,
				new DasHttpCallBack<List<GiftNewModel>>(
						new TypeToken<List<GiftNewModel>>() {
						}.getType()) {

					@Override
					public void doFinish(boolean ok_get, boolean cache_data,
							List<GiftNewModel> giftNewModel) {
						// Called for every response, success or not, so the dialog and spinner
						// always stop.
						dismiss();
						if (!ok_get) {
							// Rolls back only a load-more increment. Example: at page 2 a bottom
							// scroll makes it 3; on failure it returns to 2, so the next bottom
							// scroll retries page 3.
							if (loadingPage) {
								pageindex--;
							}
							loadingPage = false;
							return;
						}
						loadingPage = false;
						if (giftNewModel != null && giftNewModel.size() > 0) {
							// The second argument is true only when pageindex is 1, as on the
							// first load or after a refresh.
							newGamesAdapter.setData(giftNewModel,
									pageindex == 1);
						} else {
							// An empty or null page ends paging until onRefresh sets hasMorePages
							// again.
							hasMorePages = false;
							if (giftNewModel != null && giftNewModel != null) {
								int size = giftNewModel.size();
							}
						}
					}
				});
	}

	/**
	 * Hides both the loading dialog and the swipe spinner.
	 */
	private void dismiss() {
		countLoading++;
		if (countLoading >= 1) {
			dismissLoadingDialog();
			mSwipeLayout.setRefreshing(false);
		}
	}

	@Override
	public void onRefresh() {
		// Resets all paging state before reloading page 1, so a refresh also re-enables paging
		// after an empty page.
		pageindex = 1;
		loadingPage = false;
		hasMorePages = true;
		fetchPrograms();
	}
}
