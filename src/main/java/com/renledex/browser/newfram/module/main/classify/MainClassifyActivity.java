/*
 * Shows a game category screen with four top-level tabs (the fourth hidden), each pairing a
 * selection marker image with a GameSubClassifyLayout of sub-categories, above a container for the
 * game list. onCreate inflates the layout, then prepareView styles the toolbar, sizes the tab
 * images from the screen width and attaches click listeners that call showTab, which leaves
 * exactly one marker and one sub-layout visible. All four sub-layouts share one callback. It turns
 * a chosen sub-category into a SubClassifyGameFragement, caches it in gamesFragementMap and swaps
 * it into the game container. The same callback passes loading indicator requests on to the base
 * activity's progress methods.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.fragments.SubClassifyGameFragement;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.widget.GameSubClassifyLayout;

import java.util.HashMap;
import java.util.Map;

public class MainClassifyActivity extends BaseActivity {


    //Tab h5 选中标识
    private ImageView iviewChoiceH5;
    //Tab 手游 选中标识
    private ImageView iviewChoiceShouyou;
    //Tab BT 选中标识
    private ImageView iviewChoiceBT;
    //Tab DJ 选中标识
    private ImageView iviewChoiceDJ;


    /**
     * Sub-category rows, one per tab, in the same order as the marker images; showTab shows only
     * the one at the selected index.
     */
    private GameSubClassifyLayout tabLayoutH5;
    private GameSubClassifyLayout tabLayoutShouyou;
    private GameSubClassifyLayout tabLayoutBT;
    private GameSubClassifyLayout tabLayoutDJ;
    /**
     * Fragments already built, keyed by sub-category name and id joined with an underscore, so
     * picking a sub-category again reuses its fragment; nothing here ever removes an entry while
     * the activity lives.
     */
    private Map<String, SubClassifyGameFragement> gamesFragementMap = new HashMap<String, SubClassifyGameFragement>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_game_classify);
        prepareView();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * prepareView never calls showTab, so which marker and sub-layout are visible before the first
     * tap is whatever the inflated layout sets.
     */
    private void prepareView() {
        initBackToolbar("游戏分类");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        // Teal background with a white title; the one-argument setTextSize takes scaled pixels, so
        // the title follows the user's font size setting.
        toolbar.setBackgroundColor(Color.parseColor("#2BBBC1"));
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title_text);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(18);


        iviewChoiceH5 = (ImageView) findViewById(R.id.box7724_activity_game_classify_iview_tab_h5_choice);
        iviewChoiceShouyou = (ImageView) findViewById(R.id.box7724_activity_game_classify_iview_tab_shouyou_choice);
        iviewChoiceBT = (ImageView) findViewById(R.id.box7724_activity_game_classify_iview_tab_bt_choice);
        iviewChoiceDJ = (ImageView) findViewById(R.id.box7724_activity_game_classify_iview_tab_dj_choice);
        tabLayoutH5 = (GameSubClassifyLayout) findViewById(R.id.box7724_activity_game_classify_sub_layout_h5);
        // Every sub-layout gets the same callback, so a sub-category chosen under any tab lands in
        // the same game container.
        tabLayoutH5.setCallback(callback);
        tabLayoutShouyou = (GameSubClassifyLayout) findViewById(R.id.box7724_activity_game_classify_sub_layout_shouyou);
        tabLayoutShouyou.setCallback(callback);
        tabLayoutBT = (GameSubClassifyLayout) findViewById(R.id.box7724_activity_game_classify_sub_layout_bt);
        tabLayoutBT.setCallback(callback);
        tabLayoutDJ = (GameSubClassifyLayout) findViewById(R.id.box7724_activity_game_classify_sub_layout_dj);
        tabLayoutDJ.setCallback(callback);

        // Tab images are 29% of the screen width, with height 0.801 of that width; on a
        // 1080px-wide screen this gives 313px wide (313.2 truncated) and 250px high (250.7
        // truncated).
        int tabIconWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.29f);
        int tabIconHeight = (int) (tabIconWidth * 0.801f);
        //H5
        View iview = findViewById(R.id.box7724_activity_game_classify_iview_tab_h5);
        iview.getLayoutParams().width = tabIconWidth;
        iview.getLayoutParams().height = tabIconHeight;
        iview.requestLayout();
        View view = findViewById(R.id.box7724_activity_game_classify_view_tab_h5);
        view.getLayoutParams().width = tabIconWidth;
        view.requestLayout();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so showTab does not
                // re-run its visibility changes for the current tab.
                if (iviewChoiceH5.getVisibility() == View.VISIBLE) {
                    return;
                }
                showTab(0);
            }
        });
        //手游
        iview = findViewById(R.id.box7724_activity_game_classify_iview_tab_shouyou);
        iview.getLayoutParams().width = tabIconWidth;
        iview.getLayoutParams().height = tabIconHeight;
        iview.requestLayout();
        view = findViewById(R.id.box7724_activity_game_classify_view_tab_shouyou);
        view.getLayoutParams().width = tabIconWidth;
        view.requestLayout();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iviewChoiceShouyou.getVisibility() == View.VISIBLE) {
                    return;
                }
                showTab(1);
            }
        });
        //BT
        iview = findViewById(R.id.box7724_activity_game_classify_iview_tab_bt);
        iview.getLayoutParams().width = tabIconWidth;
        iview.getLayoutParams().height = tabIconHeight;
        iview.requestLayout();
        view = findViewById(R.id.box7724_activity_game_classify_view_tab_bt);
        view.getLayoutParams().width = tabIconWidth;
        view.requestLayout();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iviewChoiceBT.getVisibility() == View.VISIBLE) {
                    return;
                }
                showTab(2);
            }
        });
        //DJ
        findViewById(R.id.box7724_activity_game_classify_view_tab_dj).setVisibility(View.GONE);
        view = findViewById(R.id.box7724_activity_game_classify_view_tab_dj);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iviewChoiceDJ.getVisibility() == View.VISIBLE) {
                    return;
                }
                showTab(3);
            }
        });
    }

    /**
     * Index 0 to 3 maps to H5, Shouyou, BT and DJ in that order; for example showTab(2) shows the
     * BT marker and BT sub-layout and sets the other six views GONE.
     */
    private void showTab(int index) {
        // Any out-of-range index falls back to the first tab instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (index < 0 || index > 3) {
            index = 0;
        }
        //选中标识
        View[] tabs = new View[]{iviewChoiceH5, iviewChoiceShouyou, iviewChoiceBT, iviewChoiceDJ};
        //子分类
        View[] subTabs = new View[]{tabLayoutH5, tabLayoutShouyou, tabLayoutBT, tabLayoutDJ};
        for (int i = 0; i < 4; i++) {
            // Comparison is by reference, so only the view stored at the selected index matches.
            tabs[i].setVisibility(tabs[i] == tabs[index] ? View.VISIBLE : View.GONE);
            subTabs[i].setVisibility(subTabs[i] == subTabs[index] ? View.VISIBLE : View.GONE);
        }
    }

    //子分类按钮点击回调
    private GameSubClassifyLayout.ICallback callback = new GameSubClassifyLayout.ICallback() {
        @Override
        public void onCallback(String classifyName, int classifyId) {
            // For example, name "RPG" with id 12 gives the key "RPG_12".
            String key = classifyName + "_" + classifyId;
            SubClassifyGameFragement fragement = gamesFragementMap.get(key);
            if (fragement == null) {
                // A new fragment is created only on a cache miss, and it is stored so later picks
                // of the same sub-category reuse this instance.
                fragement = SubClassifyGameFragement.getInstance(classifyName, classifyId);
                gamesFragementMap.put(key, fragement);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment the game container holds and puts this one in its
            // place.
            transaction.replace(R.id.box7724_activity_game_classify_sub_game, fragement);
            transaction.commit();
        }

        @Override
        public void showProgress() {
            // The progress calls go to the base activity, so sub-layouts can show or hide loading
            // without holding a reference to this activity.
            showLoadingProgressBar();
        }

        @Override
        public void closeProgress() {
            dismissCircleProgress();
        }
    };

}
