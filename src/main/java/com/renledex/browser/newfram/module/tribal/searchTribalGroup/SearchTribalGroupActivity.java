/*
 * Search screen for tribal groups. Typing toggles the hot view and the clear button. The search
 * button, an IME search, done or go action, and Enter all run one path: trim the text, reject
 * empty input with a toast, save the query to DBManager history, hide the hot view, and replace
 * the result fragment with a new SearchTribalGroupFragment. setHistoryView reads the history at
 * setup and again after clearing, and tapping a history row fills the field and reuses the same
 * search click.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.search.HistoryAdapter;

import java.util.List;

public class SearchTribalGroupActivity extends BaseActivity {
    /**
     * Intent extra read into type, which defaults to 0 when it is absent.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    int type = 0;
    private View searchClearImg, hotView, historyText;
    private FrameLayout tribal_fragment;
    private AutoCompleteTextView editText;
    private RecyclerView historyRecyclerView;
    /**
     * 搜索按钮
     */
    private TextView searchBtnText;
    private DBManager mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_tribal_group_activity);
        // mgr must exist before prepareView, because prepareView ends by querying history.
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


        LinearLayoutManager historyLinearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration historyDividerItemDecoration =
                new DividerItemDecoration(this, historyLinearLayoutManager.getOrientation());
        historyDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));

        searchClearImg = findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the TextWatcher, which shows hotView again and
                // hides this button.
                editText.setText("");
            }
        });
        tribal_fragment = (FrameLayout) findViewById(R.id.tribal_fragment);

        hotView = findViewById(R.id.hot_View);

        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        historyRecyclerView.addItemDecoration(dividerItemDecoration);

        historyText = findViewById(R.id.history_Text);

        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored query and then rebuilds the list, so the list and its label
                // hide once the query comes back empty.
                showCircleProgress();
                mgr.deleteSearchTribalGroupHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });
        searchBtnText = (TextView) findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and only gets the toast.
                String searchStr = editText.getText().toString().trim();

                if (TextUtils.isEmpty(searchStr)) {
                    toastShow("请输入部落名称");
                } else {
                    mgr.addSearchTribalGroupHis(searchStr);
                    hotView.setVisibility(View.GONE);

                    SearchTribalGroupFragment mlistFragment = new SearchTribalGroupFragment();
                    // The query is handed to the fragment before the transaction commits, so the
                    // new fragment already holds it when it is attached.
                    mlistFragment.searchData(searchStr);
                    // Uses replace, so each search swaps the fragment in tribal_fragment for a
                    // new one.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.tribal_fragment, mlistFragment)
                            .commit();

                    // Hides the keyboard so the results are not covered.
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        });

        // Assigned after the click handlers above that use editText; this works because those
        // handlers run only on later taps.
        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter sends both a down and an up event. Returning true for any
                // non-down event consumes the up, so the search runs only once, on the down.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // IME actions arrive with a null event, so actionId is checked as well as the
                // Enter key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {

                    searchBtnText.performClick();
                    return true;
                }
                return false;
            }
        });

        // Runs last, once editText and searchBtnText are set. The clear button starts hidden
        // because the field starts empty.
        setHistoryView();
        searchClearImg.setVisibility(View.GONE);
    }

    private void setHistoryView() {
        List<String> history = mgr.querySearchTribalGroupHis();

        // Null or empty history hides both the list and its label.
        if (history == null || history.isEmpty()) {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        } else {
            // A new adapter is built on every call instead of updating the old one.
            HistoryAdapter historyAdapter = new HistoryAdapter(this, history);
            historyAdapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the query from the tapped view's tag, which is cast to String. An
                    // empty tag is ignored.
                    String tag = (String) v.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        editText.setText(tag);
                        searchBtnText.performClick();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(historyAdapter);
            historyText.setVisibility(View.VISIBLE);
        }
    }
}
