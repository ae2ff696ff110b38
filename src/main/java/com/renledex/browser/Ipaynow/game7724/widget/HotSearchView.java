/*
 * Builds the search screen's idle panel from two sources: the search history from DBManager, shown
 * in a ListViewInList through SearchHisAdapter, and hot-search titles fetched from the server and
 * laid out as rows of weighted buttons. The constructor creates the database manager before
 * initView, because initView loads the history at once. History taps and hot-search taps go to two
 * separate listeners that the host sets. The clear button wipes the stored history and reloads the
 * list.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renledex.browser.Ipaynow.game7724.adapter.SearchHisAdapter;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RHotSearch;

import java.util.ArrayList;
import java.util.List;

public class HotSearchView extends LinearLayout {
	private View view;
	private Context context;
	private HotSrarchButtonListener hotSrarchButtonListener;
	private SearchHisListener searchHisListener;
	private SearchHisAdapter searchHisAdapter;
	private ListViewInList searchHisListView;
	private DBManager mgr;

	public HotSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// mgr must exist before initView, because initSearchHisData queries it during inflation.
		mgr = new DBManager(context);
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.hot_search_layout, null);
		if (searchHisAdapter == null) {
			// The adapter takes an Activity, so this view has to be inflated with an Activity
			// context or this cast fails.
			searchHisAdapter = new SearchHisAdapter((Activity) context);
		}

		searchHisListView = (ListViewInList) view
				.findViewById(R.id.search_his_listview);
		searchHisListView.setAdapter(searchHisAdapter);
		// History taps are passed through to searchHisListener, which the host sets with
		// setSearchHisListenter; it is not null-checked.
		searchHisAdapter.setSearchHisListenter(new SearchHisListener() {
			@Override
			public void onButtonItemClick(String title) {
				searchHisListener.onButtonItemClick(title);
			}
		});

		// The history comes synchronously from the database, while the hot-search buttons arrive
		// later through the network callback.
		initSearchHisData();
		fetchHotSearch();
		view.findViewById(R.id.clear_search).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After deleting every stored entry, the list is queried again so the
						// adapter shows the now-empty history.
						mgr.deleteSearchHisAll();
						initSearchHisData();
					}
				});
		addView(view);
	}

	private void initSearchHisData() {
		List<String> dataList = mgr.querySearchHis();
		searchHisAdapter.setData(dataList);
	}

	private void fetchHotSearch() {
		RequestHelper.getInstance().getHotSearchData(0,
				new IHttpCallback<RHotSearch>() {
					@Override
					public void onCallback(RHotSearch rHotSearch) {
						// When the server returns no titles, no button rows are added.
						if (rHotSearch.getData().size() > 0) {
							String[] data = new String[rHotSearch.getData()
									.size()];
							for (int i = 0; i < rHotSearch.getData().size(); i++) {
								data[i] = rHotSearch.getData().get(i)
										.getTitle();
							}
							initHotGameView(view, data);
						}
					}
				});
	}

	/**
	 * 每行显示按钮数为5，按钮标题字数小于4的占1个宽度，小于8的占2个宽度，否则占3个宽度。 逻辑：遍历所有按钮，得到不同按钮的列表，
	 * 遍历结束或者某次遍历的按钮达到5个时，将它们添加到父布局上
	 */
	private void initHotGameView(View view, String[] data) {
		LinearLayout hot_search_button_ll = (LinearLayout) view
				.findViewById(R.id.hot_search_button_ll);
		int length = data.length;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(10, 3, 10, 3);// 设置线性布局的外边距
		ArrayList<Button> buttons = new ArrayList<Button>();// 保存同行的按钮
		int cnt_weight = 0;
		for (int i = 0; i < length; i++) {
			String str = data[i];
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The title length chooses a weight of 1 for under 4 characters, 2 for under 8 and 3
			// otherwise. For titles of lengths 2, 5, 3 and 10 the running total goes 1, 3, 4 and
			// then 7, so all four buttons share one row, whose total weight is 7.
			int str_length = str.length();
			if (str_length < 4) {
				params.weight = 1;
				cnt_weight += 1;
			} else if (str_length < 8) {
				params.weight = 2;
				cnt_weight += 2;
			} else {
				params.weight = 3;
				cnt_weight += 3;
			}
			// A zero width with a weight lets each button take a share of the row width in
			// proportion to its weight.
			params.width = 0;
			params.setMargins(5, 5, 5, 5);// 设置按钮的外边距
			Button button = (Button) LayoutInflater.from(context).inflate(
					R.layout.hot_search_button, null);
			button.setText(str);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button b = (Button) v;
					// This goes to hotSrarchButtonListener, which is separate from the history
					// listener and is set through setListenter.
					hotSrarchButtonListener
							.onButtonItemClick(b.getText().toString());
				}
			});
			button.setTag(str);
			button.setLayoutParams(params);
			buttons.add(button);
			// 添加button到同行布局
			if (cnt_weight >= 5) { // 每行最大按钮宽度为5份
				LinearLayout child_ll = new LinearLayout(context);
				child_ll.setOrientation(HORIZONTAL);
				child_ll.setLayoutParams(params1);
				for (Button button2 : buttons) {
					child_ll.addView(button2);
				}
				hot_search_button_ll.addView(child_ll);
				buttons.clear();
				cnt_weight = 0;
			}
		}

		// Leftover buttons whose weights add up to less than 5 form a final partial row.
		if (!buttons.isEmpty()) {
			LinearLayout child_ll = new LinearLayout(context);
			child_ll.setOrientation(HORIZONTAL);
			child_ll.setLayoutParams(params1);
			for (Button button2 : buttons) {
				child_ll.addView(button2);
			}
			hot_search_button_ll.addView(child_ll);
			buttons.clear();
		}
	}

	// 对外公开接口，方面调用者增加监听动作
	public void setListenter(HotSrarchButtonListener l) {
		hotSrarchButtonListener = l;
	}

	public void setSearchHisListenter(SearchHisListener l) {
		searchHisListener = l;
	}

	public interface HotSrarchButtonListener {
		public void onButtonItemClick(String game_name); // 动作执行的方法
	}

	public interface SearchHisListener {
		public void onButtonItemClick(String game_name); // 动作执行的方法
	}
}
