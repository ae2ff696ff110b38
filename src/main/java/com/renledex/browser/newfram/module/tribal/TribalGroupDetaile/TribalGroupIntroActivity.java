/*
 * Shows a tribal group's profile and the first page of its members, and lets the user leave or
 * dissolve the group, depending on the admin flag returned with the member list. The activity
 * reads group_id from its intent, builds the views, then asks the presenter for the group data and
 * for member page 1 of size 10. It does this in onCreate, in onResume and on retry. The presenter
 * calls back into the anonymous view built in createPresenter, which fills the fields here. The
 * label on edit_tribal_group_text doubles as the state that decides what the exit row does. A
 * local DBManager opened here is closed in onDestroy.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.EditMyTribalGroupActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class TribalGroupIntroActivity extends MvpActivity<TribalGroupIntroPresenter> {

    private ImageView icon_img;
    private TextView name_text;
    private TextView time_text;
    private TextView intro_text;
    private TextView person_num_text;
    private TextView edit_tribal_group_text;
    private RecyclerView recycler_view;
    private RelativeLayout more_btn;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    /**
     * Always reset to 1 before each load, so this screen only ever requests the first page of 10
     * members.
     */
    private int mCurrentPage = 1;
    private LinearLayout edit_tribal_group_intro_ll;
    private LinearLayout next_top_ll;
    /**
     * Holds the latest non-null group-data model. The edit-row click reads it and the members
     * adapter receives it, so it stays null until group data has arrived once.
     */
    TribalGroupIntroModel mTribalGroupIntroModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_intro_activity);

        // 0 is the getIntExtra default, so a missing extra reads as 0 and falls into the finish
        // branch below.
        int group_id = getIntent().getIntExtra("group_id", 0);

        // Callers put the group_id extra as an int; without one the screen closes.
        if (group_id == 0) {
            toastShow("group_id is null");
            finish();
        } else {
            this.group_id = group_id;
            // Created only on the valid-id path; onDestroy checks it for null because an early
            // finish skips this line.
            mgr = new DBManager(this);
            prepareView();

            mCurrentPage = 1;
            // Shows the spinner before both requests start. Each request's onCompleted in the
            // presenter calls hideLoading, so the spinner can disappear as soon as the first of
            // the two completes.
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getGroupData(this.group_id);
            mvpPresenter.getGroupMemberData(this.group_id, mCurrentPage, 10);
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reloads the group details and member page 1 each time the screen returns to the
        // foreground, so changes made on screens opened from here are fetched again.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGroupData(group_id);
        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);

    }

    DBManager mgr;
    int group_id;
    private LinearLayout logot_View;

    private void prepareView() {

        initWhiteBackToolbar("部落资料");
        icon_img = (ImageView) findViewById(R.id.icon_img);
        name_text = (TextView) findViewById(R.id.name_text);
        time_text = (TextView) findViewById(R.id.time_text);
        intro_text = (TextView) findViewById(R.id.intro_text);
        person_num_text = (TextView) findViewById(R.id.person_num_text);
        edit_tribal_group_text = (TextView) findViewById(R.id.edit_tribal_group_text);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        more_btn = (RelativeLayout) findViewById(R.id.more_btn);
        edit_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.edit_tribal_group_intro_ll);
        // Kept hidden until a member response marks the user as admin.
        edit_tribal_group_intro_ll.setVisibility(View.GONE);

        logot_View = (LinearLayout) findViewById(R.id.logot_View);

        next_top_ll = (LinearLayout) findViewById(R.id.next_top_ll);
        // Kept hidden until member data arrives; getGroupMemberData makes it visible.
        next_top_ll.setVisibility(View.GONE);

        // The click acts on the label that getGroupMemberData set: the label written for is_admin
        // "0" leaves the group, and the one written for "1" dissolves it. Any other text, such as
        // the layout's initial text, does nothing.
        logot_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edit_tribal_group_text.getText().toString().equals("退出部落")) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getQiutGroup(group_id);
                }
                if (edit_tribal_group_text.getText().toString().equals("解散部落")) {

                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getDissolveGroup(group_id);
                }

            }
        });
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waits 200 ms, then reloads group data and member page 1 exactly as onResume
                // does.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGroupData(group_id);
                        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                    }
                }, 200L);
            }
        });
    }

    @Override
    protected TribalGroupIntroPresenter createPresenter() {

        // The presenter keeps this anonymous view and calls it from its request callbacks. Every
        // method here works on activity fields that prepareView has already filled.
        return new TribalGroupIntroPresenter(new TribalGroupIntroView() {
            @Override
            public void getGroupData(TribalGroupIntroModel model) {
                if (model != null) {
                    // A null or empty icon URL skips Glide and sets the default drawable directly.
                    // A failing Glide load also falls back to ic_default.
                    if (!TextUtils.isEmpty(model.getData().getGroup_icon())) {
                        Glide
                                .with(getActivity()).
                                load(model.getData().getGroup_icon()).
                                placeholder(R.drawable.ic_default).
                                error(R.drawable.ic_default).
                                into(icon_img);

                    } else {

                        icon_img.setImageResource(R.drawable.ic_default);

                    }

                    name_text.setText(model.getData().getGroup_name());
                    time_text.setText("创建于:" + model.getData().getCreatetime());
                    intro_text.setText(model.getData().getGroup_intro());
                    // Stored only for a non-null model. A null model shows the empty-results view
                    // instead and keeps the previously stored model.
                    mTribalGroupIntroModel = model;
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGroupMemberData(final TribalGroupMemberListModel model) {
                if (model != null && model.getData() != null) {
                    next_top_ll.setVisibility(View.VISIBLE);
                    // A new adapter and a horizontal layout manager replace the previous ones on
                    // every response. The adapter gets mTribalGroupIntroModel as it stands now,
                    // which is still null if this response arrives before the group data.
                    TribalGroupMembersAdapter mTribalGroupMembersAdapter =
                            new TribalGroupMembersAdapter(getActivity(), model.getData(), mTribalGroupIntroModel, group_id);
                    recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    recycler_view.setAdapter(mTribalGroupMembersAdapter);
                    // The count shown is member_sum plus 1, e.g. member_sum "4" shows 5. An empty
                    // member list shows 1 without reading member_sum. Otherwise, including when
                    // member_list is null, member_sum must parse as a decimal int.
                    if (model.getData().getMember_list() != null && model.getData().getMember_list().size() == 0) {
                        person_num_text.setText("1");
                    } else {
                        person_num_text.setText("" + (Integer.parseInt(model.getData().getMember_sum()) + 1));
                    }

                    // is_admin picks one of three states. "1" shows the exit row with the dissolve
                    // label plus the edit row, "0" shows the exit row with the leave label, and
                    // any other value, null included, hides both rows.
                    if ("1".equals(model.getData().getIs_admin())) {
                        logot_View.setVisibility(View.VISIBLE);
                        edit_tribal_group_intro_ll.setVisibility(View.VISIBLE);
                        edit_tribal_group_text.setText("解散部落");
                        edit_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Ignores a click made before any group data has loaded.
                                if (mTribalGroupIntroModel == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), EditMyTribalGroupActivity.class);
                                intent.putExtra("group_name", mTribalGroupIntroModel.getData().getGroup_name());
                                intent.putExtra("group_intro", mTribalGroupIntroModel.getData().getGroup_intro());
                                intent.putExtra("group_icon", mTribalGroupIntroModel.getData().getGroup_icon());
                                intent.putExtra("group_bgimg", mTribalGroupIntroModel.getData().getGroup_bgimg());
                                intent.putExtra("game_name", mTribalGroupIntroModel.getData().getGame_name());
                                intent.putExtra("group_id", group_id);
                                startActivity(intent);
                            }
                        });
                    } else if ("0".equals(model.getData().getIs_admin())) {
                        logot_View.setVisibility(View.VISIBLE);
                        edit_tribal_group_intro_ll.setVisibility(View.GONE);
                        edit_tribal_group_text.setText("退出部落");
                    } else {
                        edit_tribal_group_intro_ll.setVisibility(View.GONE);
                        logot_View.setVisibility(View.GONE);
                    }

                    // Re-registered on every member response. The listener captures this model, so
                    // it always sends the admin flag of the latest response, with null sent as
                    // "0".
                    more_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogHelper.e("is_admin--setOnClickListener----->>", model.getData().getIs_admin());
                            String is_admin = model.getData().getIs_admin() == null ? "0" : model.getData().getIs_admin();

                            Intent intent = new Intent(getActivity(), TribalGroupMemberActivity.class);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("is_admin", is_admin);
                            startActivity(intent);

                        }
                    });

                }

            }

            @Override
            public void getQiutGroup(EnterGroupModel model) {
                // Success needs both code 1 and a data result of 1. A null model or either check
                // failing shows the same retry toast and keeps the screen open.
                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {
                        toastShow("退出部落成功");
                        finish();
                    } else {
                        toastShow("退出部落失败，请稍后再试！");
                    }
                } else {
                    toastShow("退出部落失败，请稍后再试！");

                }
            }

            @Override
            public void getDissolveGroup(EnterGroupModel model) {


                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {

                        // Deletes through the local database by the group id as a string, then
                        // starts MainActivity with the TribalGroupIntroActivity extra set to 1 and
                        // finishes this screen.
                        mgr.deleteTribalGroupSameGameId("" + group_id);
                        toastShow("解散部落成功");
                        Intent intent = new Intent(TribalGroupIntroActivity.this.getActivity(), MainActivity.class);
                        intent.putExtra("TribalGroupIntroActivity", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        toastShow("解散部落失败，请稍后再试！");
                    }
                } else {
                    toastShow("解散部落失败，请稍后再试！");

                }

            }

            @Override
            public void getDataFail(String message) {

                // Only shows a toast; request failures do not show the empty-results view.
                CommonUtils.showToast(TribalGroupIntroActivity.this, message);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mgr != null) {
            mgr.closeDB();
        }
    }
}
