/*
 * Searches gift packs by keyword using two independent requests. One returns games that have
 * gifts, shown in a grid; the other returns the gifts themselves, shown in a list; both sit in one
 * scroll view. The keyword comes from the "key" intent extra at start or from the search box. Each
 * new search resets both page counters and noDataIndex, then fires both requests together. Each
 * section has its own "more" button that fetches its next page, and full pages of 8 games or 10
 * gifts keep that button visible. The shared noDataIndex shows the no-data panel only after both
 * first-page requests report nothing.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoCompleteAdapter;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftGridAdapter;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftNewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AdvancedAutoCompleteTextView;
import com.renledex.browser.Ipaynow.game7724.widget.DasScrollView;
import com.renledex.browser.Ipaynow.game7724.widget.GridViewInList;
import com.renledex.browser.Ipaynow.game7724.widget.ListViewInList;
import com.renledex.browser.Ipaynow.game7724.widget.ScrollViewWithListenBottom;
import com.renledex.browser.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 搜索礼包界面
 * 
 */
public class SearchGiftActivity extends BaseActivity {

	/**
	 * Container of the gift list section. Hidden on its own when gifts are missing, while the game
	 * section can stay.
	 */
	private LinearLayout gift_linear;
	/**
	 * Container of the game grid section, handled separately from the gift section.
	 */
	private LinearLayout game_linear;
	private LinearLayout search_back;
	private TextView search_gift_game_more;
	private TextView search_gift_more;
	private RelativeLayout is_no_data;
	private DasScrollView scorllView;
	private ListViewInList lstv;// ListView的布局
	private GiftNewAdapter giftNewAdapter;
	private AdvancedAutoCompleteTextView tv;
	private ArrayList<String> mOriginalValues = new ArrayList<String>();

	/**
	 * Separate page counters for the game grid and the gift list. Loading more in one section
	 * leaves the other unchanged.
	 */
	private int gamepageindex = 1;
	private int giftpageindex = 1;
	private String queryTemp = "";// 临时保存搜索关键词的数据
	private GiftGridAdapter gridViewApdater;
	private AutoCompleteAdapter adapter;
	/**
	 * Counts sections whose first page came back with nothing. The no-data panel appears when this
	 * count reaches 2.
	 */
	private int noDataIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_gift_activity);
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent. initSearchView only searches when
		// the keyword is non-empty.
		queryTemp = intent.getStringExtra("key");
		initView();
	}

	private void initView() {
		initGridView();
		lstv = (ListViewInList) findViewById(R.id.lstv);
		game_linear = (LinearLayout) findViewById(R.id.game_linear);
		is_no_data = (RelativeLayout) findViewById(R.id.is_no_data);
		gift_linear = (LinearLayout) findViewById(R.id.gift_linear);
		search_gift_game_more = (TextView) findViewById(R.id.search_gift_game_more);
		search_gift_more = (TextView) findViewById(R.id.search_gift_more);

		// Each "more" button advances only its own section's page and resets noDataIndex before
		// fetching.
		search_gift_game_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gamepageindex += 1;
				noDataIndex = 0;
				fectGameDatas(gamepageindex, true);
			}
		});
		search_gift_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				giftpageindex += 1;
				noDataIndex = 0;
				fectGiftDatas(giftpageindex,true);
			}
		});
		// giftNewAdapter is created once here. gridViewApdater was already set by initGridView, so
		// its null check keeps that instance.
		if (giftNewAdapter == null) {
			giftNewAdapter = new GiftNewAdapter(SearchGiftActivity.this);
		}
		if (gridViewApdater == null) {
			gridViewApdater = new GiftGridAdapter(SearchGiftActivity.this);
		}
		search_back = (LinearLayout) findViewById(R.id.search_back);
		search_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceUtils.hideSoftKeyboard(SearchGiftActivity.this);
				finish();
			}
		});
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(SearchGiftActivity.this,GiftDetailActivity.class);
				// The tapped row's gift id is passed to the detail screen under "gift_id".
				intent.putExtra("gift_id", giftNewAdapter.getItem(position).getId());
				startActivity(intent);
			}
		});
		initListView();
		initSearchView();
	}

	private void initGridView() {
		GridViewInList gridView = (GridViewInList) findViewById(R.id.grid_view);
		// A selector with alpha 0 hides the grid's press highlight.
		gridView.setSelector(new ColorDrawable(Color.argb(0, 244, 244, 244)));
		gridViewApdater = new GiftGridAdapter(SearchGiftActivity.this);
		gridView.setAdapter(gridViewApdater);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(SearchGiftActivity.this, GiftHuizongActivity.class);
				Bundle bd = new Bundle();
				// The whole tapped grid item is handed to the collection screen as a Parcelable
				// under "giftCollectionModel".
				bd.putParcelable("giftCollectionModel", gridViewApdater.getItem(position));
				intent.putExtras(bd);
				startActivity(intent);
			}
		});
	}
	private void initListView() {
		lstv.setAdapter(giftNewAdapter);
		// 回调接口
		giftNewAdapter.setOnCallBack(new GiftNewAdapter.IGiftRelateCallBack() {
			
            // The adapter reports the start and end of a claim action so this screen can show and
            // hide the loading dialog. Mode "1" gets one label and any other mode gets the second.
            @Override
            public void onCallBackBefore(String operateMode) {
            	/** 操作mode 有领号和淘号两种*/
            	if(operateMode.equals("1")){
            		SearchGiftActivity.this.showLoadingDialog("领号中");
            	}else{
            		SearchGiftActivity.this.showLoadingDialog("淘号中");
            	}
            }
            
            @Override
            public void onCallBackAfter(String msg) {
            	dismissLoadingDialog();
            }
            
            @Override
            public void onCallBackAfterError() {
            	dismissLoadingDialog();
            }
		});
		scorllView = (DasScrollView) findViewById(R.id.dascrollView);
		scorllView
				.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
					
					@Override
					public void onScrollStopped() {

					}
					
					@Override
					public void onScrolling() {
						
					}
					
					@Override
					public void onScrollChanged(int x, int y, int oldX, int oldY) {
						Math.abs(y - oldY);
					}
				});
	}

	private void initSearchView() {
		tv = (AdvancedAutoCompleteTextView) findViewById(R.id.autocomplete_edit);
		tv.setHintText("请输入礼包名称");
		tv.setAutoCompleteSearchListener(new AdvancedAutoCompleteTextView.AutoCompleteSearchListener() {

			@Override
			public void searchOnClick(String key) {
				if (key == null || key.trim().isEmpty()) {
					CommonUtils.showToast(SearchGiftActivity.this, "请输入礼包关键字");
				} else {
					// 每次搜索情况下
					queryTemp = key;
					// A new search resets both counters and noDataIndex so that isNodata counts
					// fresh. Both requests then run at the same time.
					gamepageindex = 1;
					giftpageindex = 1;
					noDataIndex = 0;
					fectGameDatas(gamepageindex, false);
					fectGiftDatas(giftpageindex,false);
				}
			}
		});
		tv.setThreshold(0);
		adapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
		tv.setAdapter(adapter);
		tv.requestFocus();

		// A keyword passed in the intent fills the box and runs the search at once.
		if (!TextUtils.isEmpty(queryTemp)) {
			tv.setText(queryTemp);
			gamepageindex = 1;
			giftpageindex = 1;
			noDataIndex = 0;
			fectGameDatas(gamepageindex, false);
			fectGiftDatas(giftpageindex,false);
		}
	}

	private void fectGameDatas(final int pageIndex,final boolean is_loading_more) {

		// On a new search only this game request opens the dialog, and both callbacks dismiss it.
		showLoadingDialog("拼命搜索中");
		HttpParams params = new HttpParams();
		params.put("pageindex", pageIndex);
		try {
			params.put("key", URLEncoder.encode(queryTemp, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DasHttp.get(SearchGiftActivity.this, AppConf.SEARCH_PACKAGE_FOR_GAME, params,
				false, new DasHttpCallBack<List<GiftGameModel>>(
						new TypeToken<List<GiftGameModel>>() {
						}.getType()) {

					@Override
					public void doFinish(boolean isSuccess,
							boolean isFromCache, List<GiftGameModel> obj) {
						DeviceUtils.hideSoftKeyboard(SearchGiftActivity.this);
						dismissLoadingDialog();
						// Unlike the gift request, a failure does not return here. If obj is also
						// null, the null branch below runs too, so a failed first page also counts
						// toward noDataIndex.
						if(!isSuccess){
							isNetNotAvailiable();
						}
						if (obj != null && obj.size() > 0) {
							// 8 results count as a full page and show "more". Fewer results hide
							// it; for example, 5 results hide the button.
							if(obj.size() < 8){
								search_gift_game_more.setVisibility(View.GONE);
							}else if(obj.size() == 8){
								search_gift_game_more.setVisibility(View.VISIBLE);
							}
							game_linear.setVisibility(View.VISIBLE);
							scorllView.setVisibility(View.VISIBLE);
							is_no_data.setVisibility(View.GONE);
							gridViewApdater.setData(true,obj);
						} else if (obj != null && obj.size() == 0) {
							// An empty page from the "more" button only shows a toast. The
							// advanced page number is kept.
							if(is_loading_more){
								CommonUtils.showToast(SearchGiftActivity.this, "已加载全部");
							}else{
								if(gamepageindex == 1){
									isNodata();
									game_linear.setVisibility(View.GONE);
								}
							}
						}else if(obj == null){
							if(gamepageindex == 1){
								game_linear.setVisibility(View.GONE);
								isNodata();
							}
						}
						// A failed load-more rolls the counter back only if no newer click has
						// changed it. For example, a click raises it from 2 to 3 and the failure
						// returns it to 2; if another click has already set 4, it is left alone.
						if (!isSuccess && is_loading_more && gamepageindex == pageIndex) {
							gamepageindex = pageIndex - 1;
						}
					}

				});

	}
	private void fectGiftDatas(final int pageindex,final boolean is_loading_more) {
		// New searches rely on the dialog that fectGameDatas opened. Load-more requests open their
		// own.
		if(is_loading_more){
			showLoadingDialog("拼命搜索中");
		}
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		try {
			params.put("key", URLEncoder.encode(queryTemp, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DasHttp.get(SearchGiftActivity.this, AppConf.SEARCH_PACKAGE_NAME, params,
				false, new DasHttpCallBack<List<GiftNewModel>>(
						new TypeToken<List<GiftNewModel>>() {
						}.getType()) {

					@Override
					public void doFinish(boolean isSuccess,
							boolean isFromCache, List<GiftNewModel> obj) {
						dismissLoadingDialog();
						// Failure returns early after hiding or toasting, using the same rollback
						// rule as the game request.
						if(!isSuccess){
							isGiftNotAvailiable();
							if (is_loading_more && giftpageindex == pageindex) {
								giftpageindex = pageindex - 1;
							}
							return ;
						}
						if (obj != null && obj.size() > 0) {
							// 10 gifts count as a full page. For example, 10 results keep "more"
							// visible and 7 results hide it.
							if(obj.size() < 10){
								search_gift_more.setVisibility(View.GONE);
							}else if(obj.size() == 10){
								search_gift_more.setVisibility(View.VISIBLE);
							}
							gift_linear.setVisibility(View.VISIBLE);
							scorllView.setVisibility(View.VISIBLE);
							is_no_data.setVisibility(View.GONE);
							// The second argument tells the adapter whether this response is the
							// first page.
							giftNewAdapter.setData(obj,pageindex == 1);
						} else if (obj != null && obj.size() == 0) {
							if(is_loading_more){
								CommonUtils.showToast(SearchGiftActivity.this, "已加载全部");
							}else{
								if (giftpageindex == 1) {// 第一次加载为空 说明真的是没数据
									isNodata();
									gift_linear.setVisibility(View.GONE);
								}
							}
						} else if(obj == null){
							// A successful response with a null list is treated like an empty
							// first page.
							if(giftpageindex == 1){
								isNodata();
								gift_linear.setVisibility(View.GONE);
							}
						}
					}

				});

	}
	
	/**
	 * Each section calls this at most once per new search. The second call, for example game empty
	 * and then gift empty, hides both sections and the scroll view and shows the no-data panel.
	 * Further calls do nothing until the count is reset.
	 */
	private void isNodata(){
		noDataIndex ++;
		if(noDataIndex == 2){
			is_no_data.setVisibility(View.VISIBLE);
			scorllView.setVisibility(View.GONE);
			gift_linear.setVisibility(View.GONE);
			game_linear.setVisibility(View.GONE);
		}
	}
	/**
	 * On the first page the gift section is hidden. On later pages the loaded gifts stay and a
	 * toast explains the failure.
	 */
	private void isGiftNotAvailiable(){
		if (giftpageindex == 1) {
			gift_linear.setVisibility(View.GONE);
		} else {
			CommonUtils.showToast(SearchGiftActivity.this, "加载失败，请检查网络后重试。");
		}
	}
	/** 没有网络的操作 */
	private void isNetNotAvailiable(){
		// Same rule for the game section: page 1 hides it, while later pages keep the grid and
		// show a toast.
		if (gamepageindex == 1) {
			game_linear.setVisibility(View.GONE);
		} else {
			CommonUtils.showToast(SearchGiftActivity.this, "没有网络，请检查网络后重试。");
		}
	}
}
