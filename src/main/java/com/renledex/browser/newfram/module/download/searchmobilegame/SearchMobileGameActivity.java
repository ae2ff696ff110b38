/*
 * Runs a two-tab search screen for games and gift packs: a text field, a search button, a saved
 * history list and a hot view above a ViewPager of SearchMobileGameFragment and
 * SearchMobileGiftFragment. The button, the keyboard action, a history row and a tab switch all
 * end in the search button's click handler. That handler saves the keyword through DBManager and
 * hands it to the fragment of the selected tab. A text watcher toggles the hot view and the clear
 * icon, and setHistoryView rebuilds the history list from the database.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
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
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.search.HistoryAdapter;

import java.util.List;

public class SearchMobileGameActivity extends BaseActivity {

    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Read from the TYPE_KEY extra, defaulting to 0, and passed to setCurrentItem at the end of
     * prepareView to choose the first tab shown.
     */
    int type = 0;//0搜索游戏，1搜索礼包

    private AutoCompleteTextView editText;
    private TextView searchBtnText;
    private View searchClearImg;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private View hotView;
    private RecyclerView historyRecyclerView;
    private View historyText;

    /**
     * History store read by setHistoryView and written by the search and clear-history handlers.
     */
    private DBManager mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_mobile_game_activity);
        // Must exist before prepareView, which loads the history through it.
        mgr = new DBManager(this);
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        prepareView();
    }


    private void prepareView() {

        findViewById(R.id.back_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));

        searchClearImg = findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires the text watcher, which shows the hot view again and
                // hides this icon.
                editText.setText("");
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // Tabs are created here from getPageTitle, so custom views can only be attached after this
        // call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);


        hotView = findViewById(R.id.hot_View);
        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);
        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        DividerItemDecoration divider2 = new DividerItemDecoration(this,
                layoutManager2.getOrientation());
        divider2.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        historyRecyclerView.setLayoutManager(layoutManager2);
        historyRecyclerView.addItemDecoration(divider2);
        historyText = findViewById(R.id.history_Text);
        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress();
                // Deletes every saved keyword; setHistoryView then finds none and hides the list
                // and its label.
                mgr.deleteSearchMobileGameHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });

        searchBtnText = (TextView) findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field of only spaces counts as empty and is neither saved nor
                // searched.
                String keyWords = editText.getText().toString().trim();
                if (TextUtils.isEmpty(keyWords)) {
                    toastShow("请输入游戏名称");
                } else {
                    // Saved before the search is dispatched; the visible history list picks it up
                    // on the next setHistoryView call.
                    mgr.addSearchMobileGameHis(keyWords);
                    hotView.setVisibility(View.GONE);
                    if (mTabLayout.getSelectedTabPosition() == 0) {
                        // instantiateItem returns the fragment already added for this position, or
                        // builds one through getItem, so these casts rely on index 0 being the
                        // game page and 1 the gift page.
                        SearchMobileGameFragment fragment = (SearchMobileGameFragment) sectionsPagerAdapter.instantiateItem(mViewPager, 0);
                        fragment.searchData(keyWords);
                        KeyboardUtils.hideSoftInput(getActivity());
                    } else {
                        SearchMobileGiftFragment fragment = (SearchMobileGiftFragment) sectionsPagerAdapter.instantiateItem(mViewPager, 1);
                        fragment.searchData(keyWords);
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                }
            }
        });

        //我玩过的所有游戏
        GameController.getStringsAllGames(this);

        // The click handlers above read this field only when invoked, by which time it has been
        // assigned.
        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text hides the hot view and shows the clear icon, even before a search;
                // empty text restores both.
                if (!TextUtils.isEmpty(s)) {
                    hotView.setVisibility(View.GONE);
                    searchClearImg.setVisibility(View.VISIBLE);
                } else {
                    hotView.setVisibility(View.VISIBLE);
                    searchClearImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //键盘回车事件监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For a key event only ACTION_DOWN passes; the key-up is consumed so one Enter
                // press cannot search twice.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Search, done and go actions, or Enter, go through the search button so empty
                // input gets the same toast. Since && binds tighter than ||, the null check guards
                // the Enter test.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    searchBtnText.performClick();
                    return true;
                }
                return false;
            }
        });

        // Fills or hides the history list on open; the clear icon stays hidden until the field
        // gets text.
        setHistoryView();
        searchClearImg.setVisibility(View.GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Waits 300 ms after a tab switch, then reruns the field's current text on the new
                // page so both tabs search the same keyword; an empty field runs nothing.
                searchBtnText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                            searchBtnText.performClick();
                        }
                    }
                }, 300);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Added after the page listener, so a nonzero type also reaches onPageSelected, whose
        // delayed search fires only if the field has text by then.
        mViewPager.setCurrentItem(type);
    }

    SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * TITLES fixes the page count at two and supplies the tab titles; getItem maps 0 to the game
     * page and 1 to the gift page, with any other index given a game page.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"游戏", "礼包"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return SearchMobileGameFragment.newInstance();
                case 1:
                    return SearchMobileGiftFragment.newInstance();
                default:
                    return SearchMobileGameFragment.newInstance();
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
         * Called for each tab after setupWithViewPager; inflates custom_tab_view and shows the
         * page title in it.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null);
            TextView name = (TextView) v.findViewById(R.id.custom_tab_text);
            name.setText(getPageTitle(position));
            return v;
        }
    }

    private void setHistoryView() {
        // A null or empty result hides both the list and the history label.
        List<String> list = mgr.querySearchMobileGameHis();
        if (list != null && !list.isEmpty()) {
            // A new adapter is built on every call, so the list mirrors the latest query.
            HistoryAdapter adapter = new HistoryAdapter(getActivity(), list);
            adapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyword comes from the clicked view's tag; a null or empty tag does
                    // nothing.
                    String keyword = (String) v.getTag();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Text is set first so the search handler reads it; the watcher hides the
                        // hot view on the way.
                        editText.setText(keyword);
                        searchBtnText.performClick();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(adapter);
            historyText.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        }
    }
}
