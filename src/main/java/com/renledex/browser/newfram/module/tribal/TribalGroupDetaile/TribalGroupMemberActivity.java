/*
 * Shows one group's member list under a header for the group admin, and lets an admin pick members
 * and delete them. onCreate reads group_id and is_admin from the intent, builds the views, then
 * asks the presenter for page 1 with 10 rows. Pull-to-refresh and a tap on the empty view reload
 * page 1, and scrolling to the end asks for the next page. Results come back through the anonymous
 * TribalGroupMemberView from createPresenter, which fills the header on page 1 and gives rows to
 * the adapter. The action-bar item switches the adapter into edit mode, then confirms and sends
 * the selected ids for deletion, and the delete callback removes those rows and lowers the shown
 * count.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class TribalGroupMemberActivity extends MvpActivity<TribalGroupMemberPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private TribalGroupMemberListAdpter mTTribalGroupMemberListAdpter;
    /**
     * Page last requested: 1 makes the callback replace the rows and refill the header, and any
     * higher page appends rows.
     */
    private int mCurrentPage = 1;
    private RoundedImageView icon_img;
    private TextView name_text,topic_text,member_number_text;
    /**
     * Only the value "1" keeps the manage item visible in onCreateOptionsMenu.
     */
    private String is_admin;

    /**
     * Last page-1 response; its member_sum is the base of the count shown after deletions.
     */
    TribalGroupMemberListModel mTribalGroupMemberListModel;
    private int group_id;
    private ComNoRestultsView comNoResultsView;
    /**
     * Members deleted since the last page-1 load; it is reset to 0 whenever page 1 arrives.
     */
    private int mDeletedCount;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_member_activity);
        // Falls back to group 0 when the intent has no group_id extra.
        group_id = getIntent().getIntExtra("group_id", 0);
        is_admin = getIntent().getStringExtra("is_admin");
        LogHelper.e("is_admin---->>",is_admin);
        // Must run before showLoading, because showLoading uses circleProgressBar, which
        // prepareView looks up.
        prepareView();
        mCurrentPage = 1;
        // The spinner stays up until the presenter's onCompleted calls hideLoading.
        this.mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
    }
   private void prepareView() {
       initWhiteBackToolbar("部落成员");
       icon_img = (RoundedImageView) findViewById(R.id.icon_img);
       name_text = (TextView) findViewById(R.id.name_text);
       topic_text = (TextView) findViewById(R.id.topic_text);
       member_number_text = (TextView) findViewById(R.id.member_number_text);
       circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

       mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
       mPullToRefreshRecyclerView.setSwipeEnable(true);
       mTTribalGroupMemberListAdpter = new TribalGroupMemberListAdpter(this);
       mPullToRefreshRecyclerView.setAdapter(mTTribalGroupMemberListAdpter);
       mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
       // Pulling down reloads page 1 after a 200 ms delay, so the callback replaces the list
       // rather than appending.
       mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
           @Override
           public void onRefresh() {
               mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       mCurrentPage = 1;
                       mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                   }
               }, 200);
           }

           @Override
           public void onPullEnable(boolean enable) {

           }

           @Override
           public void onPullDistance(int distance) {

           }
       });
       mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
           @Override
           public void onLoadMoreItems() {
               mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // The page is raised before the request, so the callback sees mCurrentPage
                       // greater than 1 and appends the rows.
                       mCurrentPage++;
                       mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                   }
               }, 200);
           }
       });
       mPullToRefreshRecyclerView.addDefaultFootDownView();
       // Same call the page callback makes after a full page of 10, so paging is on before any
       // data arrives.
       mPullToRefreshRecyclerView.onFinishLoading(true, false);
       comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
       // The empty view doubles as a retry button that reloads page 1 with the spinner shown.
       comNoResultsView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               comNoResultsView.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       mCurrentPage = 1;
                       mvpPresenter.mvpView.showLoading();
                       mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                   }
               }, 200);
           }
       });
    }


    @Override
    protected TribalGroupMemberPresenter createPresenter() {
        return new TribalGroupMemberPresenter(new TribalGroupMemberView() {
            @Override
            public void getGroupMemberData(TribalGroupMemberListModel mTribalGroupMemberListModel) {
                // A response is used only if it and its admin_list are present; otherwise it is
                // handled like no results.
                if(mTribalGroupMemberListModel!=null&&mTribalGroupMemberListModel.getData().getAdmin_list()!=null){
                    if (mCurrentPage == 1) {
                        name_text.setText(mTribalGroupMemberListModel.getData().getAdmin_list().getNickname());
                        topic_text.setText("话题："+mTribalGroupMemberListModel.getData().getAdmin_list().getPost_sum()+"");
                        if (!TextUtils.isEmpty(mTribalGroupMemberListModel.getData().getAdmin_list().getHead_img())) {
                            Glide.with(getActivity()).load(mTribalGroupMemberListModel.getData().getAdmin_list().getHead_img())
                                    .placeholder(R.drawable.ic_default).into(icon_img);
                        }
                        // An empty member list shows 0; otherwise the server's member_sum is shown
                        // as given.
                        if(mTribalGroupMemberListModel.getData().getMember_list()!=null&&mTribalGroupMemberListModel.getData().getMember_list().size()==0){
                            member_number_text.setText("成员(0"+"人)");
                        }else {
                            member_number_text.setText("成员("+mTribalGroupMemberListModel.getData().getMember_sum()+"人)");
                        }
                        // Deletions are counted against this response's member_sum, so the counter
                        // restarts along with it.
                        TribalGroupMemberActivity.this.mTribalGroupMemberListModel = mTribalGroupMemberListModel;
                        mDeletedCount = 0;
                        mTTribalGroupMemberListAdpter.setData(mTribalGroupMemberListModel.getData().getMember_list());

                    } else {
                        mTTribalGroupMemberListAdpter.addData(mTribalGroupMemberListModel.getData().getMember_list());
                    }
                    // A page shorter than the 10 rows requested is the last one, so paging is
                    // turned off; for example 7 rows gives onFinishLoading(false, false).
                    if(mTribalGroupMemberListModel.getData().getMember_list().size()<10){
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    }else {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                }else {
                    // With no usable data, page 1 shows the empty view, while a later page turns
                    // paging off and ends the load-more footer.
                    if(mCurrentPage==1){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }else {
                        if(mCurrentPage>1){
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }

            }
            //删除部落成员
            @Override
            public void getDeleteGroupMemberData(EnterGroupModel model) {
                if (model != null) {
                    LogHelper.e("getDeleteGroupMemberData---->>",model.getMsg());
                    if(model.getData().getResult()>=1){
                        // The count is taken from the id string before removeSeleteDelete clears
                        // the selection; for example "12,15,20" adds 3, and with member_sum "30"
                        // the header then shows 27.
                        mDeletedCount += mTTribalGroupMemberListAdpter.getSeleteDelete().split(",").length;
                        mTTribalGroupMemberListAdpter.removeSeleteDelete();
                        menu_text.setText("管理");
                        if(mTTribalGroupMemberListAdpter!=null){
                            mTTribalGroupMemberListAdpter.setEdit(false);
                        }
                        toastShow("删除成功！");
                        // The server's member_sum minus the members deleted since the last page-1 load.
                        member_number_text.setText("成员("+(Integer.parseInt(mTribalGroupMemberListModel.getData().getMember_sum())-mDeletedCount)+"人)");
                    }else {
                        toastShow("删除失败，请稍后再试！");
                    }
                }
            }
            @Override
            public void getDataFail(String msg) {
                // Failures of both requests end here as a toast.
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends the pull-refresh indicator as well as the spinner, since the presenter
                // calls this after either request completes.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Asks before deleting the selected members: OK shows the spinner and sends the comma-joined
     * ids, and cancel leaves edit mode, which also clears every selection.
     */
    private void cancelGamesDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog(this, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mTTribalGroupMemberListAdpter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getDeleteGroupMemberData(group_id,mTTribalGroupMemberListAdpter.getSeleteDelete());
                    LogHelper.e("group_id---->>",""+group_id);
                    LogHelper.e("getMember_list_id---->>",mTTribalGroupMemberListAdpter.getSeleteDelete());

                } else{
                    menu_text.setText("管理");
                    if(mTTribalGroupMemberListAdpter!=null){
                        mTTribalGroupMemberListAdpter.setEdit(false);
                    }
                }
            }

            @Override
            public void cancelClick() {
                menu_text.setText("管理");
                if(mTTribalGroupMemberListAdpter!=null){
                    mTTribalGroupMemberListAdpter.setEdit(false);
                }
            }
        }, "删除选中的成员?");
        dialog.showDialog();
    }
    /**
     * Text of the manage item's action view; it is assigned only in onOptionsItemSelected, and its
     * text "管理" or "完成" holds the edit-mode state.
     */
    TextView menu_text;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding the items twice.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tribal_group_member, menu);


        final MenuItem item = menu.findItem(R.id.action_my_gift);
        if(!is_admin.equals("1")){
            item.setVisible(false);
        } if (item != null && item.getActionView() != null) {
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_my_gift: {
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                // "管理" enters edit mode; otherwise an empty selection just leaves edit mode, and a
                // non-empty one asks for confirmation first.
                if (menu_text.getText().equals("管理")) {
                    menu_text.setText("完成");
                    if(mTTribalGroupMemberListAdpter!=null){
                        mTTribalGroupMemberListAdpter.setEdit(true);
                    }

                } else {
                    if(mTTribalGroupMemberListAdpter!=null){
                        if (TextUtils.isEmpty(mTTribalGroupMemberListAdpter.getSeleteDelete())) {
                            menu_text.setText("管理");
                            mTTribalGroupMemberListAdpter.setEdit(false);
                        } else {
                            cancelGamesDialog();
                        }
                    }else {
                        menu_text.setText("管理");
                    }

                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    protected CircleProgressBar circleProgressBar;
}
