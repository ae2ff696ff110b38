/*
 * Member points screen with two tabs, each a MyMemberFragment showing one kind of point record,
 * plus the user's total score. initView sets up the TabHost, adds one fragment to each tab
 * container, then asks the presenter for the total. Only the total comes back to this activity;
 * the fragments fetch their own lists through their own presenters.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.MemberScoreListModel;
import com.renledex.browser.newfram.model.MemberScoreModel;

/**
 * 会员积分
 */
public class MyMemberScoreActivity extends MvpActivity<MyMemberScorePresenter> {

    @BindView(R.id.tab_host)
    TabHost tabHost;
    @BindView(R.id.all_score)
    TextView allScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_member_socre);
        // Binding must follow setContentView so tabHost and allScore can be found.
        ButterKnife.bind(this);
        initView();
    }

    MyMemberFragment fragmentGet;
    MyMemberFragment fragmentUsed;
    FragmentManager supportFragmentManager;

    private void initView() {

        initBackToolbar(R.string.score_center);

        // setup must run before addTab, because this TabHost comes from the layout.
        tabHost.setup();
        fragmentGet = new MyMemberFragment();
        // Tag 0 fills the "获得" tab and tag 1 the "消耗" tab. Each tag is set before its fragment is
        // added, so it is in place when the fragment builds its view.
        fragmentGet.setTag(0);
        fragmentUsed = new MyMemberFragment();
        fragmentUsed.setTag(1);

        supportFragmentManager = getSupportFragmentManager();
        // Each fragment goes into its own tab container, which the tab specs below then use as tab
        // content.
        supportFragmentManager.beginTransaction()
                .replace(R.id.tab1, fragmentGet).commit();
        supportFragmentManager.beginTransaction()
                .replace(R.id.tab2, fragmentUsed).commit();

        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("获得", null)
                .setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("消耗", null)
                .setContent(R.id.tab2));

        LoginData userLoginModel = UserInfo.getCurrentUser();
        // With no logged-in user, the total score is not requested and the text view keeps its
        // layout value.
        if (userLoginModel == null)return;
        mvpPresenter.getMemberScore(userLoginModel.getUid());
    }


    @Override
    protected MyMemberScorePresenter createPresenter() {
        return new MyMemberScorePresenter(new MyMemberScoreView() {
            @Override
            public void getMemberScore(MemberScoreModel memberScoreModel) {
                // Only code 1 updates the total. Other replies leave it unchanged.
                if(memberScoreModel.getCode() == 1 ){
                    allScore.setText(memberScoreModel.getData().getPoints()+"");
                }
            }

            // List results go to the fragments, so this view ignores them.
            @Override
            public void getMemberScoreListData(MemberScoreListModel memberScoreListModel) {

            }

            @Override
            public void showProgressDialog(String message) {

            }

            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void setProgressMessage(String message) {

            }

            @Override
            public void setProgressMessageByResName(String resName) {

            }

            @Override
            public void showProgressDialogByResName(String resName) {

            }

            @Override
            public void showMsg(String msg) {

            }

            @Override
            public void showMsgByResName(String resName) {

            }
        });
    }
}
