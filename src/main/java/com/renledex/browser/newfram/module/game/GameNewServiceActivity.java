/*
 * A two-tab pager screen with a "新游" back toolbar. It reads an id and a tab index from the intent
 * extras and opens on the tab given by the index. The tab titles come from SectionsPagerAdapter,
 * which also builds each tab's custom view. The adapter must be attached before the tab views are
 * replaced and before the initial tab is selected.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.game.service.GameNewFragment;
import com.renledex.browser.newfram.module.game.service.GameServiceFragment;

public class GameNewServiceActivity extends BaseActivity {
    private ViewPager mViewPager;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private TabLayout mTabLayout;
    public static final String ID_KEY = "ID_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    String id = "";
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);

        id = getIntent().getStringExtra(ID_KEY);
        // Without the extra, type is 0, which opens the first tab ("上新"). ViewPager clamps
        // out-of-range values, so 5 opens the last tab.
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        prepareView();
        // This must come after prepareView, because the ViewPager has no adapter until then.
        mViewPager.setCurrentItem(type);
    }


    private void prepareView() {
        initBackToolbar("新游");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mTabLayout = (TabLayout)findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager creates one tab per adapter page. The loop below runs afterwards so
        // that it replaces each of those tabs' views.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab customTab = mTabLayout.getTabAt(i);
            if (customTab != null) {
                customTab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }


        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

    }


    public static final int ITEM_REQUEST_PERMISSION_CODE_READ_1 = 1000;
    public static final int ITEM_REQUEST_PERMISSION_CODE_READ_2 = 1001;

    /**
     * Keeps the two page fragments in fields so that later getItem calls for positions 0 and 1
     * return the same instances.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count (2), and its index matches the page position.
         */
        private final String[] TITLES = {"上新", "开服"};
        private GameNewFragment newGameFragment;
        private GameServiceFragment serviceFragment;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // 确定position的fragment对象
        @Override
        public Fragment getItem(int position) {
            Fragment page = null;
            switch (position) {
                case 0:
                    if (newGameFragment == null) {
                        newGameFragment = GameNewFragment.newInstance();
                    }
                    page = newGameFragment;
                    break;
                case 1:
                    if (serviceFragment == null) {
                        serviceFragment = GameServiceFragment.newInstance();
                    }
                    page = serviceFragment;
                    break;
                default:
                    page = GameNewFragment.newInstance();

            }
            return page;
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
         * Inflates the tab layout without a parent, since TabLayout attaches it. It fills in the
         * title for the given position.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null);
            TextView tv = v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }


    }
}
