/*
 * Shows bookmarks and browsing history as two swipeable ViewPager pages, with two buttons that
 * jump to a page and a FlowIndicator that follows the swipe. onCreate builds the pager adapter on
 * the shared fragments list and then fills it through initFragments, which puts bookmarks at page
 * 0 and history at page 1; onClick relies on those indexes. The delete icon opens a confirmation
 * dialog whose positive click comes back into onClick and clears whichever page is current.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renledex.a.FragmentListAdapter;
import com.renledex.b.ActionBarHelper;
import com.renledex.b.BaseActivity;
import com.renledex.browser.R;
import com.renledex.d.BookmarkFragment;
import com.renledex.d.HistoryFragment;
import com.renledex.widget.CustomDialog;
import com.renledex.widget.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class BookMarkActivity extends BaseActivity {
    private ActionBarHelper actionBar;
    private CustomDialog dialog;
    private ViewPager viewPager;
    private View historyButton, bookmarkButton;

    private FragmentListAdapter pageAdapter;
    private FlowIndicator flowIndicator;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private HistoryFragment historyFragment = new HistoryFragment();
    private BookmarkFragment bookmarkFragment = new BookmarkFragment();

    @Override
    protected void initFragments() {
        fragments.add(bookmarkFragment);
        fragments.add(historyFragment);
        // The adapter was built on this list while it was still empty, so it has to be told the
        // list changed before the pager shows any page.
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.bookmark_layout);
        actionBar = new ActionBarHelper(this);
        actionBar.setTitle(R.string.text_bookmark_or_history);
        actionBar.setRightIcon(R.drawable.ybui_actionbar_delete);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter receives the empty list here, and initFragments fills it at the end of
        // onCreate; it must run after this line because it uses pageAdapter.
        pageAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        flowIndicator = (FlowIndicator) findViewById(R.id.LineFlowIndicator);

        historyButton = findViewById(R.id.bookmark_history);// 历史
        bookmarkButton = findViewById(R.id.bookmark_bookmark);// 书签
        historyButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        initFragments();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the left of the two visible pages. If the indicator already
        // sits there, the swipe is forward and the offset is passed as it is. Otherwise the
        // indicator is on the right page and gets a negative offset from it: with the indicator on
        // 1, position 0 and offset 0.7, the call is onPageScrolled(-0.3, 1). The size check
        // prevents a modulo by zero.
        if (positionOffset > 0 && fragments.size() > 0) {
            if (position == flowIndicator.getPosition())
                flowIndicator.onPageScrolled(positionOffset, position % fragments.size());
            else
                flowIndicator.onPageScrolled(positionOffset - 1, (position + 1) % fragments.size());
        }
        // An offset of 0 means the page has settled, so the indicator snaps to it.
        if (positionOffset == 0 && fragments.size() > 0) {
            flowIndicator.onPageScrolled(0, position % fragments.size());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_title_layout:
            onBackPressed();
            break;
        case R.id.bookmark_bookmark:
            if (viewPager.getCurrentItem() != 0)
                viewPager.setCurrentItem(0, true);
            break;
        case R.id.bookmark_history:
            if (viewPager.getCurrentItem() != 1)
                viewPager.setCurrentItem(1, true);
            break;
        case R.id.actionbar_right_layout:
            // The dialog is kept in a field because the positive-button case below dismisses it.
            dialog = new CustomDialog(this);
            dialog.setTitle(R.string.text_delete_all);
            // This activity is the positive listener, so that click arrives in the
            // dialog_positive_button case of this same method.
            dialog.setPositiveButton(R.string.text_sure, this);
            dialog.setNegativeButton(R.string.text_cancel, null);
            dialog.show();
            break;
        case R.id.dialog_positive_button:
            if (viewPager.getCurrentItem() == 0)
                bookmarkFragment.clearAll();
            else
                historyFragment.clearAll();
            dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
