/*
 * Hosts three ranking lists behind a three-tab bar and shows one of them at a time in a content
 * container. The three child fragments are created once with this fragment and reused on every
 * switch. currentFragment is the shared state. setSortType can set it before any view exists,
 * prepareView and loadData apply it by highlighting a tab and replacing the container, and
 * doTabClick changes and applies it on a tap. Tab index 0, 1 and 2 correspond to the h5, bt and
 * jingpin views, to h5Fragment, btFragment and syFragment, and to sort types 1, 2 and 3.
 */
package com.renledex.browser.fragments.home.sort;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BaseFragment;

/**
 * 主页下的排行列表
 */
public class HomeTabSortFragment extends BaseFragment {

    /**
     * Index 0 is the h5 tab, 1 the bt tab and 2 the jingpin tab in all four arrays. prepareView
     * fills them, and setTabLabel needs them filled first.
     */
    private final View[] viewTabsLeft = new View[3]; //左侧标记
    private final View[] viewTabsRight = new View[3]; //右侧标记
    private final View[] viewTabLines = new View[3]; //下划线
    private final TextView[] tviewTabs = new TextView[3];

    private final int bgColor = Color.parseColor("#f5f5f5");

    /**
     * Maps the clicked tab view's id to its index; a click on any other id does nothing.
     */
    private View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_h5) {
                doTabClick(0);
            } else if (v.getId() == R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_bt) {
                doTabClick(1);
            } else if (v.getId() == R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_jingpin) {
                doTabClick(2);
            }
        }
    };


    private HomeTabSortH5Fragment h5Fragment = new HomeTabSortH5Fragment();
    private HomeTabSortBTFragment btFragment = new HomeTabSortBTFragment();
    private HomeTabSortSYFragment syFragment = new HomeTabSortSYFragment();

    /**
     * Defaults to the h5 list, so without a setSortType call the first tab is selected.
     */
    private BaseFragment currentFragment = h5Fragment;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.box7724_main_tab_fragment_home_tab_sort, container, false);
        view.setBackgroundColor(bgColor);
        prepareView(view);

        return view;
    }

    /**
     * Reapplies currentFragment, so a setSortType call made after the view was built takes effect
     * the next time loadData runs.
     */
    @Override
    protected void loadData() {
        if (currentFragment == h5Fragment) setTabLabel(0);
        else if (currentFragment == btFragment) setTabLabel(1);
        else if (currentFragment == syFragment) setTabLabel(2);

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.box7724_main_tab_fragment_home_tab_sort_view_content, currentFragment)
                .commit();
    }

    /**
     * 获取sortType
     */
    public int getSortType() {
        // Returns -1 when no child is selected or the selection is none of the three.
        if (currentFragment == null) return -1;

        // Same mapping as in setSortType; the h5 and bt children also use 1 and 2 as their own
        // sortType.
        if (currentFragment == h5Fragment) return 1;
        else if (currentFragment == btFragment) return 2;
        else if (currentFragment == syFragment) return 3;
        else return -1;
    }

    /**
     * Only changes the field; nothing on screen changes until prepareView or loadData runs. A
     * value other than 1, 2 or 3 leaves the selection unchanged. For example, setSortType(2)
     * followed by loadData highlights tab 1 and shows btFragment.
     */
    public void setSortType(int sortType) {
        if (sortType == 1 && h5Fragment != null) {
            currentFragment = h5Fragment;
        } else if (sortType == 2 && btFragment != null) {
            currentFragment = btFragment;
        } else if (sortType == 3 && syFragment != null) {
            currentFragment = syFragment;
        }
    }

    private void prepareView(View view) {

        View viewTabH5 = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_h5);
        viewTabsLeft[0] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_iview_tab_h5_left);
        tviewTabs[0] = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tview_tab_h5);
        viewTabsRight[0] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_iview_tab_h5_right);
        viewTabLines[0] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_h5_line); //下划线

        View viewTabBT = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_bt);
        viewTabsLeft[1] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_iview_tab_bt_left);
        tviewTabs[1] = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tview_tab_bt);
        viewTabsRight[1] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_iview_tab_bt_right);
        viewTabLines[1] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_bt_line); //下划线

        View viewTabJingpin = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_jingpin);
        viewTabsLeft[2] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_iview_tab_jingpin_left);
        tviewTabs[2] = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tview_tab_jingpin);
        viewTabsRight[2] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_iview_tab_jingpin_right);
        viewTabLines[2] = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_jingpin_line); //下划线

        // All three tab views share one listener, which tells them apart by view id.
        viewTabH5.setOnClickListener(tabClick);
        viewTabBT.setOnClickListener(tabClick);
        viewTabJingpin.setOnClickListener(tabClick);

        // Highlights the tab for the current child before the container is filled, so both always
        // match.
        if (currentFragment == h5Fragment) setTabLabel(0);
        else if (currentFragment == btFragment) setTabLabel(1);
        else if (currentFragment == syFragment) setTabLabel(2);

        // commit schedules the swap instead of running it at once, so the child's view appears
        // after this method returns.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.box7724_main_tab_fragment_home_tab_sort_view_content, currentFragment)
                .commit();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 点击tab
     */
    private void doTabClick(int index) {
        // Resetting to h5Fragment first means an index outside 0 to 2 still shows the h5 list,
        // although setTabLabel would then highlight no tab. For example, index 1 selects
        // btFragment, which getSortType reports as 2.
        currentFragment = h5Fragment;
        if (index == 0) currentFragment = h5Fragment;
        else if (index == 1) currentFragment = btFragment;
        else if (index == 2) currentFragment = syFragment;

        setTabLabel(index);

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.box7724_main_tab_fragment_home_tab_sort_view_content, currentFragment)
                .commit();
    }

    /**
     * 切换顶部选框
     */
    private void setTabLabel(int selectedPosition) {
        // The selected tab gets darker, bold text; the others use a lighter colour and the default
        // typeface.
        final int selectedColor = Color.parseColor("#111111");
        final int normalColor = Color.parseColor("#333333");

        // The markers use INVISIBLE rather than GONE, so every tab keeps its size and the bar does
        // not shift when the selection changes. A selectedPosition outside 0 to 2 leaves all three
        // tabs unselected.
        for (int i = 0; i < viewTabsLeft.length; i++) { //有3个
            viewTabsLeft[i].setVisibility(i == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            tviewTabs[i].setTextColor(i == selectedPosition ? selectedColor : normalColor);
            tviewTabs[i].setTypeface(i == selectedPosition ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            viewTabsRight[i].setVisibility(i == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            viewTabLines[i].setVisibility(i == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
