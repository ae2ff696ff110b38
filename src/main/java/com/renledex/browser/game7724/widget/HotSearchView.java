/*
 * Search panel that inflates hot_search_layout and shows two sources of suggestions. The first is
 * the local search history, read from DBManager into a fully expanded ListViewInList. The second
 * is a server list of hot search titles, laid out as rows of weighted buttons. History clicks are
 * forwarded to the SearchHisListener, and hot-button clicks go to the HotSrarchButtonListener.
 * Both are called without a null check, so the host must set them before the user can tap. The
 * clear button deletes all stored history and reloads the list.
 */
package com.renledex.browser.game7724.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.Ipaynow.game7724.adapter.SearchHisAdapter;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RHotSearch;

import java.util.ArrayList;
import java.util.List;

public class HotSearchView extends LinearLayout {

    private Context context;
    private HotSrarchButtonListener hotSrarchButtonListener;
    private SearchHisListener searchHisListener;
    private SearchHisAdapter searchHisAdapter;
    private ListViewInList searchHisListView;
    private DBManager mgr;
    private View view;

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mgr = new DBManager(context);
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(
                R.layout.hot_search_layout, null);
        if (searchHisAdapter == null) {
            // The context is cast to Activity, so this view must be created with an Activity
            // context.
            searchHisAdapter = new SearchHisAdapter((Activity) context);
        }
        searchHisListView = (ListViewInList) view.findViewById(R.id.search_his_listview);
        searchHisListView.setAdapter(searchHisAdapter);
        // The adapter expects the listener interface from the Ipaynow package. This bridge
        // forwards each history click to the listener set on this view.
        searchHisAdapter.setSearchHisListenter(new com.renledex.browser.Ipaynow.game7724.widget.HotSearchView.SearchHisListener() {
            @Override
            public void onButtonItemClick(String text) {
                searchHisListener.onButtonItemClick(text);
            }
        });
        // History is read synchronously from the database, while hot searches are requested
        // asynchronously. The buttons are added later, when the response arrives.
        initSearchHisData();
        fetchHotSearch();
        view.findViewById(R.id.clear_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.deleteSearchHisAll();
                // Re-querying after the delete refreshes the adapter so the list shows as empty.
                initSearchHisData();
            }
        });
        addView(view);
    }

    private void initSearchHisData() {
        List<String> data = mgr.querySearchHis();
        searchHisAdapter.setData(data);
    }

    private void fetchHotSearch() {
        RequestHelper.getInstance().getHotSearchData(0, new IHttpCallback<RHotSearch>() {
            @Override
            public void onCallback(RHotSearch data) {
                // Buttons are built only for a non-empty result. An empty list leaves the button
                // area as inflated.
                if (data.getData().size() > 0) {
                    String[] str = new String[data.getData().size()];
                    for (int i = 0; i < data.getData().size(); i++) {
                        str[i] = data.getData().get(i).getTitle();
                    }
                    initHotGameView(view, str);
                    return;
                }
            }
        });
    }


    /**
     * Packs the titles into horizontal rows appended to hot_search_button_ll. Each button gets a
     * weight from its title length and a width of 0, so buttons share the row width in proportion
     * to their weights. A row is closed once the weights reach 5.
     */
    private void initHotGameView(View view, String[] str) {
        LinearLayout bt_ll = (LinearLayout) view.findViewById(R.id.hot_search_button_ll);
        int nums = 0;

        LinearLayout.LayoutParams bllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each row fills the parent width. The margins are in pixels, not dp.
        bllp.setMargins(10, 3, 10, 3);


        ArrayList<Button> bts = new ArrayList<Button>();
        for (int i = 0; i < str.length; i++) {
            String st = str[i];
            LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Title length picks the weight: 0 to 3 characters gives 1, 4 to 7 gives 2, and 8 or
            // more gives 3. For example, titles of length 2, 5 and 9 add 1, 2 and 3, reaching 6 on
            // the third title, so all three share one row in a 1:2:3 ratio.
            int strLen = st.length();
            if (strLen < 4) {// 0-3
                blp.weight = 1;
                nums++;
            } else if (strLen < 8) {// 4-7
                blp.weight = 2;
                nums += 2;
            } else {
                blp.weight = 3;
                nums += 3;
            }
            blp.width = 0;
            blp.setMargins(5, 5, 5, 5);


            Button bt = (Button) LayoutInflater.from(context).inflate(R.layout.hot_search_button, null);
            bt.setText(st);
            bt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button btt = (Button) v;
                    // The listener receives the button's displayed text, which is the title from
                    // the response.
                    hotSrarchButtonListener.onButtonItemClick(btt.getText().toString());
                }
            });
            bt.setTag(st);
            bt.setLayoutParams(blp);

            bts.add(bt);

            // 代加的元素数量是否超过一行的上限
            if (nums >= 5) {
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(bllp);
                int s = bts.size();
                for (int k = 0; k < s; k++) {
                    ll.addView(bts.get(k));
                }
                bt_ll.addView(ll);
                // 将bts数组置空
                bts.clear();
                nums = 0;

            }
        }
        // Buttons left over after the loop, whose weights did not reach 5, form a final shorter
        // row.
        if (!bts.isEmpty()) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(bllp);
            int s = bts.size();
            for (int k = 0; k < s; k++) {
                ll.addView(bts.get(k));
            }
            bt_ll.addView(ll);
            // 将bts数组置空
            bts.clear();
        }
    }

    public void setListenter(HotSrarchButtonListener hotSrarchButtonListener) {
        this.hotSrarchButtonListener = hotSrarchButtonListener;
    }

    public void setSearchHisListenter(SearchHisListener searchHisListener) {
        this.searchHisListener = searchHisListener;
    }

    public interface HotSrarchButtonListener {
        public void onButtonItemClick(String text);
    }

    public interface SearchHisListener {
        public void onButtonItemClick(String text);
    }

}
