/*
 * Builds a four-tab order screen: one TaskListFragment per entry in titles is placed in a
 * ViewPager, the TabLayout is linked to that pager, and each tab's default look is replaced by an
 * inflated custom view. A LiveData observer from the view model then shows or hides the red dot
 * inside the custom views of tabs 1 and 2. onCreate must set the content view and bind views
 * before initview runs, and initview must run before initdata, because the observer looks up views
 * inside the custom tab views.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.MyOderListRedPointBean;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends MvvmActivity<TrainMainViewModel> {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The order of this array fixes the page and tab indices. Its length sets both the number of
     * fragments built and the pager's page count. Indices 1 and 2 are the tabs whose red dots
     * initdata updates.
     */
    String[] titles = {"全部", "我发布的", "我接手的", "异常订单"};

    @Override
    protected TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up tabLayout and
        // viewpager in this content view.
        setContentView(R.layout.task_list_activity);
        ButterKnife.bind(this);
        initBackToolbar("订单中心");
        // initview attaches the custom tab views that hold red_dot_img, and initdata's observer
        // reaches into those views, so this call order matters.
        initview();
        initdata();
    }

    private void initdata() {
        mViewModel.getMyOrderListRedPointLiveData().observe(this, new Observer<BaseBean<MyOderListRedPointBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<MyOderListRedPointBean> myOderListRedPointBeanBaseBean) {
                // The release count controls the dot on tab 1 and the receipt count controls the
                // dot on tab 2. For example, releaseredpoint 3 shows the dot, while 0 sets it to
                // GONE so it takes no space.
                if (myOderListRedPointBeanBaseBean.getData().getReleaseredpoint() > 0) {
                    tabLayout.getTabAt(1).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.VISIBLE);
                } else {
                    tabLayout.getTabAt(1).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);
                }
                if (myOderListRedPointBeanBaseBean.getData().getReceiptredpoint() > 0) {
                    tabLayout.getTabAt(2).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.VISIBLE);
                } else {
                    tabLayout.getTabAt(2).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);
                }
            }
        });
    }

    private void initview() {
        final List<Fragment> fragments = new ArrayList<>();
        // The first fragment keeps TaskListFragment's default id of "", and each later fragment
        // gets its index as a string. For example, i = 2 gives id "2". The fragment passes this id
        // to getMyTaskListData to choose which list to load.
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                TaskListFragment taskListFragment = new TaskListFragment();
                fragments.add(taskListFragment);
            } else {
                TaskListFragment taskListFragment = new TaskListFragment();
                taskListFragment.setId(i + "");
                fragments.add(taskListFragment);
            }
        }
        TabLayout.Tab tab = tabLayout.newTab();
        // The pager serves the prebuilt fragments by position. getCount uses titles.length, which
        // equals the size of the fragments list, so every position has a fragment.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles. Custom views are
        // set only after this call, because tabs created earlier would be replaced.
        tabLayout.setupWithViewPager(viewpager);

        // getTabAt returns null for an index out of range, so the null check guards the
        // setCustomView call.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab1 = tabLayout.getTabAt(i);
            if (tab1 != null) {
                tab1.setCustomView(getTabView(i));
            }
        }

    }


    /**
     * 自定义的tabView
     */
    public View getTabView(int currentPosition) {
        // Each call inflates a fresh view, because every tab needs its own instance of the layout
        // that holds the title text and the red dot.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_msg_custom_tab_view, null);

        TextView txt_title = (TextView) view.findViewById(R.id.custom_tab_text);

        txt_title.setText(titles[currentPosition]);

        return view;
    }
}
