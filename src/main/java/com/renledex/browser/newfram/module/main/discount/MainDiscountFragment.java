/*
 * Shows two tabs of discount lists in a pager, and each page is a ClassifyDiscountListFragment
 * built from the fixed id and its page position. initView inflates the layout and reads the
 * starting tab from the host activity's intent. prepareView then links the adapter to the
 * ViewPager and the TabLayout to the pager. The initial page is selected only after that. The
 * TITLES array gives both the tab labels and the page count.
 */
package com.renledex.browser.newfram.module.main.discount;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseFragment;

public class MainDiscountFragment extends BaseFragment {
    public static final String ID_KEY = "ID_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    private TabLayout mTabLayout;

    private MyViewPager mViewPager;

    /**
     * Starting page index, read from the host activity's TYPE_KEY extra; 0 when the extra is
     * missing, which opens the first tab.
     */
    int type;
    String id="49";

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.main_discount_fragement,container,false);
        type=getActivity().getIntent().getIntExtra(TYPE_KEY,0);
        prepareView(view);
        // Runs after prepareView because the pager has no pages to select until the adapter is
        // set.
        mViewPager.setCurrentItem(type);
        return view;
    }
    private void prepareView(View view) {
        mViewPager = (MyViewPager)view.findViewById(R.id.viewPager);
        mTabLayout =(TabLayout) view. findViewById(R.id.tabLayout);
        // The pages belong to this fragment's child fragment manager.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // Creates one tab per adapter page from getPageTitle, so the custom tab views below can
        // only be set after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

    }
    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is held in the
     * child fragment manager, so each page is built once and then reused.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = new String[] {
                "最新","最热"
        };

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position builds the same fragment type and only the position argument differs;
            // for example, position 1 gives newInstance(id, 1).
            switch (position) {
                case 0:

                    ClassifyDiscountListFragment newFragment = ClassifyDiscountListFragment.newInstance(id,position);
                    return newFragment;
                case 1:
                    ClassifyDiscountListFragment hotFragment = ClassifyDiscountListFragment.newInstance(id,position);
                    return hotFragment;

                default:
                    ClassifyDiscountListFragment otherFragment = ClassifyDiscountListFragment.newInstance(id,position);
                    return otherFragment;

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

        public View getTabView(int position) {
            // Inflated with a null parent, so layout parameters on the layout's root are not
            // applied.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }


}
