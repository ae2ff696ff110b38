/*
 * Runs the search screen: a text box with hint suggestions, a hot-search grid, a saved history
 * list and a two-page pager whose fragments run the actual game or gift search. Every way of
 * starting a search (the search button, the keyboard action, a hot tag, a history row or a hint
 * row) ends in searchBtnText.performClick. That click saves the query through DBManager, hides the
 * hot and hint areas and hands the text to the fragment of the selected tab. Typing drives
 * SearchHintAdapter and toggles the hot area, and switching tabs re-runs a non-blank query on the
 * new page. onCreate must build both fragments before prepareView, because the pager adapter
 * serves them from getItem.
 */
package com.renledex.browser.newfram.module.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.utils.GameController;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RHotSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate: KEY_TAB_INDEX picks the starting page and KEY_FROM_TYPE
     * is passed to both fragments and to the hot-search request.
     */
    public static final String KEY_TAB_INDEX = "tab_index";
    public static final String KEY_FROM_TYPE = "from_module_type";
    //来源
    private int from_module_type = 0;
    //搜索TAB默认选中
    private int tab_index = 0;
    /**
     * Search history store, written on every search and read back by setHistoryView.
     */
    private DBManager mgr;
    private AutoCompleteTextView editSearch;
    private RecyclerView hintRecyclerView;
    private View searchClearImg;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Built in onCreate and returned by SectionsPagerAdapter.getItem; searches themselves reach
     * the fragments through instantiateItem instead of these fields.
     */
    private GameSearchFragement gameSearchFragment;
    private GiftSearchFragement giftSearchFragment;
    private View hotText;
    private RecyclerView hotRecyclerView;
    private RecyclerView historyRecyclerView;
    private View historyText;
    /**
     * Hot-search block, hidden while text is typed or after a search runs, and shown again once
     * the box is emptied.
     */
    private View hotView;
    private TextView searchBtnText;

    SearchHintAdapter mSearchHintAdapter;
    private SearchHotAdapter mSearchHotAdapter;
    SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_search);
        // Created before prepareView, since prepareView calls setHistoryView, which queries it.
        mgr = new DBManager(SearchActivity.this);
        from_module_type = getIntent().getIntExtra(KEY_FROM_TYPE, 0);
        tab_index = getIntent().getIntExtra(KEY_TAB_INDEX, 0);
        // The pager has exactly two pages, so any index other than 0 or 1 falls back to the game
        // tab.
        if (tab_index < 0 || tab_index > 1) {
            tab_index = 0;
        }
        gameSearchFragment = GameSearchFragement.newInstance();
        gameSearchFragment.setFrom(from_module_type);
        giftSearchFragment = GiftSearchFragement.newInstance();
        giftSearchFragment.setFrom(from_module_type);


        prepareView();

        mSearchHotAdapter = new SearchHotAdapter(getActivity());
        // Each hot item carries its keyword as the view tag; an empty tag is ignored, otherwise
        // the box is filled and the normal search-button path runs.
        mSearchHotAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    editSearch.setText(tag);
                    searchBtnText.performClick();
                }
            }
        });
        hotRecyclerView.setAdapter(mSearchHotAdapter);
        // The progress dialog stays up until the hot-search callback dismisses it.
        showMyProgressDialog();
        RequestHelper.getInstance().getHotSearchData(from_module_type, new IHttpCallback<RHotSearch>() {
            @Override
            public void onCallback(RHotSearch data) {
                dismissMyProgressDialog();
                // The network result replaces the hint that prepareView set earlier from cached
                // OptManager data, and the "hot" label appears only when at least one item came
                // back.
                setEditTextHint(data.getData());
                hotText.setVisibility(data.getData().size() > 0 ? View.VISIBLE : View.GONE);
                mSearchHotAdapter.setDatas(data.getData());
            }
        });
    }

    private void prepareView() {
        // Hides the soft keyboard before finishing, so it does not linger over the previous
        // screen.
        findViewById(R.id.back_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(SearchActivity.this.getActivity());
                SearchActivity.this.finish();
            }
        });
        //提示
        hintRecyclerView = (RecyclerView) findViewById(R.id.hint_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Divider orientation follows the layout manager, which is vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        Drawable linedrawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        dividerItemDecoration.setDrawable(linedrawable);
        hintRecyclerView.setLayoutManager(linearLayoutManager);
        hintRecyclerView.addItemDecoration(dividerItemDecoration);




        searchClearImg = findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires onTextChanged's empty branch, which shows the hint and
                // hot areas again and hides this clear button.
                editSearch.setText("");
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager creates one tab per page from getPageTitle; the loop below then swaps
        // each tab's default view for the inflated custom one.
        mTabLayout.setupWithViewPager(mViewPager);
        //设置自定义的视图
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab mTab = mTabLayout.getTabAt(i);
            if (mTab != null)
                mTab.setCustomView(sectionsPagerAdapter.getTabView(i));
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        hotView = findViewById(R.id.hot_View);
        hotText = findViewById(R.id.hot_text);
        //历史
        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(this, linearLayoutManager2.getOrientation());
        Drawable linedrawable2 = ContextCompat.getDrawable(this, R.drawable.line_divider);
        dividerItemDecoration2.setDrawable(linedrawable2);

        historyRecyclerView.setLayoutManager(linearLayoutManager2);
        historyRecyclerView.addItemDecoration(dividerItemDecoration2);
        historyText = findViewById(R.id.history_Text);
        // Deletes all history synchronously, then setHistoryView finds the table empty and hides
        // the list and its label.
        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress();
                mgr.deleteSearchHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });

        //热搜
        hotRecyclerView = (RecyclerView) findViewById(R.id.hot_RecyclerView);
        // Hot keywords are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        hotRecyclerView.setLayoutManager(gridLayoutManager);


        searchBtnText = (TextView) findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank box searches the current hint text instead, which setEditTextHint fills
                // with a random hot-search title.
                String inputString = editSearch.getText().toString().trim();
                if (TextUtils.isEmpty(inputString)) {
                    inputString = editSearch.getHint().toString();
                }
                // The query is saved before searching, but the history list on screen is rebuilt
                // only in onCreate and after clearing, so it does not show this entry yet.
                mgr.addSearchHis(inputString);
                hotView.setVisibility(View.GONE);
                hintRecyclerView.setVisibility(View.GONE);
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    // instantiateItem returns the fragment the FragmentManager already holds for
                    // that page and calls getItem only when none exists, so the query reaches the
                    // instance the pager actually shows.
                    GameSearchFragement gameSearchFragement = (GameSearchFragement) sectionsPagerAdapter.instantiateItem(mViewPager, 0);
                    gameSearchFragement.searchData(inputString);
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(SearchActivity.this.getActivity());
                } else {
                    GiftSearchFragement giftSearchFragement = (GiftSearchFragement) sectionsPagerAdapter.instantiateItem(mViewPager, 1);
                    giftSearchFragement.searchData(inputString);
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(SearchActivity.this.getActivity());
                }
            }
        });

        //加载联想提示
        ArrayList<String> apkNames = GameController.getStringsAllGames(SearchActivity.this);
        // Hint candidates are all game names from GameController; tapping a hint fills the box and
        // runs the same search-button path.
        mSearchHintAdapter = new SearchHintAdapter(this, apkNames);
        mSearchHintAdapter.setmISearchData(new SearchHintAdapter.ISearchData() {
            @Override
            public void seachData(String data) {
                editSearch.setText(data);
                searchBtnText.performClick();
            }
        });
        hintRecyclerView.setAdapter(mSearchHintAdapter);


        // Assigned after the listeners above that use it; those listeners only run on later user
        // actions, by which time the field is set.
        editSearch = (AutoCompleteTextView) findViewById(R.id.editText);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text re-filters the hint list and hides the hot block; empty text
                // shows the hint list and hot block again, since a search may have hidden them.
                if (!TextUtils.isEmpty(s)) {
                    mSearchHintAdapter.setKeyWord(s.toString());
                    //当有数据时，热搜隐藏
                    hotView.setVisibility(View.GONE);
                    //清除键显示
                    searchClearImg.setVisibility(View.VISIBLE);
                } else {
                    hintRecyclerView.setVisibility(View.VISIBLE);
                    hotView.setVisibility(View.VISIBLE);
                    searchClearImg.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With a key event present, only ACTION_DOWN gets through; the matching ACTION_UP
                // is consumed here, so one Enter press starts one search rather than two.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Search, Done and Go IME actions and a hardware Enter all go through the search
                // button, so they share its blank-box and history handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    searchBtnText.performClick();
                    return true;
                }
                return false;
            }
        });

        //赋值历史记录
        setHistoryView();
        // The hot label stays hidden until the request returns at least one item, and the clear
        // button until text is typed.
        hotText.setVisibility(View.GONE);
        searchClearImg.setVisibility(View.GONE);


        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Posted 300 ms after the page change; performClick then reads the newly selected
                // tab, so a non-blank query is re-run on that page, and nothing happens if the box
                // is blank.
                searchBtnText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(editSearch.getText().toString().trim())) {
                            searchBtnText.performClick();
                        }
                    }
                }, 300);
            }
        });
        // Sets an immediate hint from cached data so the box is not hint-less while the request is
        // in flight.
        setEditTextHint(OptManager.getInstance().getHotSearchData());
        // Runs after the page listener is attached; on page 1 the listener fires, but the empty
        // box means no search is posted.
        mViewPager.setCurrentItem(tab_index);
    }

    /**
     * Picks one random title as the box hint; a null or empty list leaves the current hint
     * unchanged. With 5 items, nextInt(5) gives an index from 0 to 4.
     */
    private void setEditTextHint(List<RHotSearch.Data> hotSearch) {
        if (hotSearch == null || hotSearch.size() == 0) {
            return;
        }
        int random = new Random().nextInt(hotSearch.size());
        if (random < hotSearch.size()) {
            editSearch.setHint(hotSearch.get(random).getTitle());
        }
    }


    /**
     * Builds a fresh HistoryAdapter from the database on every call, or hides both the list and
     * its label when there are no entries.
     */
    private void setHistoryView() {
        List<String> list = mgr.querySearchHis();
        if (list == null || list.isEmpty()) {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        } else {
            HistoryAdapter historyAdapter = new HistoryAdapter(SearchActivity.this, list);
            historyAdapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        editSearch.setText(tag);
                        searchBtnText.performClick();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(historyAdapter);
            historyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two fixed pages, game at position 0 and gift at position 1, serving the fragments created in
     * onCreate; searches rely on these positions.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"游戏", "礼包"};

        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 and 1 returns the game fragment.
            switch (position) {
                case 0:
                    return gameSearchFragment;
                case 1:
                    return giftSearchFragment;
                default:
                    return gameSearchFragment;
            }
        }


        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Inflates the custom tab layout with this page's title; prepareView installs one per tab.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(SearchActivity.this.getActivity()).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }


}
