/*
 * Shows a paged comment list for one id and tid through EventDetailPresenter, and lets the user
 * post comments, reply to a comment or praise one. initView takes id from the arguments and calls
 * prepareView to wire the list, the empty-results view and the reply bar, then requests page 1.
 * Every load, send and praise result comes back through the anonymous view in createPresenter,
 * which updates the adapter and the paging state. Page number, load-more flag, reply target and
 * commentPosition are fields shared between the listeners and those callbacks.
 */
package com.renledex.browser.newfram.module.download.newgame.newgamedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.event.EventCommentAdapter;
import com.renledex.browser.newfram.module.event.EventDetailPresenter;
import com.renledex.browser.newfram.module.event.EventDetailView;
import com.renledex.browser.newfram.module.event.IsendCommentData;
import com.renledex.browser.newfram.module.event.SendCommentActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * mvpPresenter and mActivity are inherited from MvpFragment, and listeners below replace
 * mvpPresenter with fresh presenters from createPresenter.
 */
public class CommentMoreFragment extends MvpFragment<EventDetailPresenter>  {

    /**
     * Each instance keeps its own id, set by setId or by newInstance through the arguments.
     */
    private String id;
    /**
     * Argument key for the id: newInstance writes the position under it, and initView copies it
     * into id when present.
     */
    public static final String KEY = "KEY";
    /**
     * Request code for SendCommentActivity, which is opened only when tid is "10".
     */
    public static final int REQUEST_CODE = 1001;
    private PullToRefreshRecyclerView ptrrv;
    private ComNoRestultsView comNoResultsView;
    /**
     * 1-based page for the next list request. It is reset to 1 on every refresh and raised by
     * load-more, and rollBackPage steps it back when that page fails or comes back empty.
     */
    private int  mCurrentPage = 1;
    /**
     * True from the moment a load-more request is made until its result arrives; rollBackPage uses
     * it to tell whether the page number was advanced.
     */
    private boolean mLoadingMore = false;
    /**
     * Set to "0" in initView and passed first in every list request.
     */
    String comment_id;
    EventCommentAdapter mEventCommentAdapter;
    public static final String TID_KEY ="TID_KEY";
    public static final String COMMENT_ID_KEY = "COMMENT_ID_KEY";
    IsendCommentData  mIsendCommentData;
    View activityReplayView;
    View replayView;
    private Button sendCommentBtn;
    private EditText mEditText;
    // 0: new comment, 1: reply to a comment
    int commentType = 0;
    /**
     * Reply target fields, filled by mIsendCommentData.sendCommentData and sent only while
     * commentType is 1.
     */
    String commentPid = "";
    String replyUid = "";
    String replyUsername = "";
    String commentImg = "";
    /**
     * Adapter row of the last reply or praise action, -1 until one happens; praise results are
     * applied to this row.
     */
    int commentPosition =-1;
    /**
     * Defaults to "4"; the value "10" switches posting to SendCommentActivity in prepareView.
     */
    String tid ="4";

    public CommentMoreFragment() {
    }

    /**
     * Has effect only when the arguments hold no KEY string, because initView overwrites id from
     * them.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Must be set before the view is created, since prepareView and the first request read tid.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * The position becomes the id as a decimal string, so 3 gives "3".
     */
    public static CommentMoreFragment newInstance(int position) {
        CommentMoreFragment fragment = new CommentMoreFragment();
        // The position is kept in the arguments of the returned fragment.
        Bundle args = new Bundle();
        args.putString(KEY, position + "");
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.initView(inflater, container, bundle);
        View v = inflater.inflate(R.layout.comment_more_activity, container, false);
        if (getArguments() != null && getArguments().getString(KEY) != null) {
            id = getArguments().getString(KEY);
        }
        mCurrentPage = 1;
        prepareView(v);
        comment_id ="0";
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getEventCommentListData(comment_id,id,tid,mCurrentPage);
        return v;
    }

    public void refreshdata() {
        // Reloads from page 1, replacing the current rows.
        mCurrentPage = 1;
        mvpPresenter.getEventCommentListData(comment_id,id,tid,mCurrentPage);
    }

    /**
     * Undoes the increment made by load-more so that the same page is asked for next time; for
     * example, a failed page 3 goes back to 2. Page 1 is never decremented, and the flag is
     * cleared in every case.
     */
    private void rollBackPage() {
        if (mLoadingMore && mCurrentPage > 1) {
            mCurrentPage--;
        }
        mLoadingMore = false;
    }
    private void prepareView( View v) {
        v.findViewById(R.id.top_bar).setVisibility(View.GONE);
        comNoResultsView = (ComNoRestultsView) v.findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) v.findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(false);
        mEventCommentAdapter = new EventCommentAdapter(mActivity);

        ptrrv.setAdapter(mEventCommentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration =new DividerItemDecoration(mActivity,linearLayoutManager .getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        ptrrv.setLayoutManager(linearLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter replaces mvpPresenter on every refresh, and the request runs 200
                // ms later on the UI thread.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
                        mCurrentPage = 1;
                       mvpPresenter.getEventCommentListData(comment_id,id,tid,mCurrentPage);
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page increment and the flag are set inside the delayed runnable, so the page
                // is only advanced once the request is made.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载数据
                        mCurrentPage++;
                        mLoadingMore = true;

                        mvpPresenter.getEventCommentListData(comment_id,id,tid,mCurrentPage);

                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        // The same call follows every list result; here it sets the footer's initial state before
        // any data arrives.
        ptrrv.onFinishLoading(true, false);

        // Tapping the empty-results view reloads page 1 after 200 ms with a fresh presenter.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getEventCommentListData(comment_id,id,tid,mCurrentPage);
                    }
                }, 200);
            }
        });


        activityReplayView= v.findViewById(R.id.comment_activity_replay_view);
        activityReplayView.setVisibility(View.GONE);


        // These three views come from the host activity, not from v, so the activity layout must
        // contain these ids or the listener calls below throw NullPointerException.
        replayView = mActivity.findViewById(R.id.comment_replay_view_game_1);
        sendCommentBtn = (Button) mActivity.findViewById(R.id.send_btn_game_1);
        mEditText = (EditText) mActivity.findViewById(R.id.edit_text_game_1);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // A Done action sends, whether it arrives with no key event or with an Enter key
                // event.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        && (keyEvent == null
                        || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendCommentBtn.performClick();
                    return true;
                }
                return false;
            }
        });
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, the click only opens LoginActivity with request code 555 and
                // sends nothing.
                if (!isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    String content = mEditText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        toastShow("请输入评论内容");
                        mEditText.setError("请输入评论内容");
                        return;
                    } else {


                        LoginData userData = UserInfo.getCurrentUser();
                        // Nothing is sent without a current user or with an empty id.
                        if (userData != null
                                && !TextUtils.isEmpty(id)) {
                            // Mode 0 sends empty strings for the four reply fields; mode 1 sends
                            // the stored reply target.
                            if(commentType==0){
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.sendCommentData(id, tid, userData.getUid(), userData.getNickName(), "", "", "", "", content);
                            }else if(commentType==1){
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.sendCommentData(id, tid, userData.getUid(), userData.getNickName(), commentPid, replyUid, replyUsername, commentImg, content);

                            }
                        }
                    }
                }
            }
        });
        // The adapter calls this for reply and praise taps on a row. Reply switches to mode 1,
        // shows the activity's reply bar, stores the target and focuses the input with the
        // keyboard.
        mIsendCommentData = new IsendCommentData() {

            @Override
            public void sendCommentData(String repliedUid, String pid, String floor_num, String replied_username, int commentPosition) {
                commentType=1;
                replayView.setVisibility(View.VISIBLE);
                activityReplayView.setVisibility(View.GONE);
                commentPid = repliedUid;
                replyUid = pid;
                replyUsername = floor_num;
                commentImg=replied_username;
                CommentMoreFragment.this.commentPosition = commentPosition;
                // With no reply username, the hint falls back to the username of the adapter row
                // at commentPosition.
                if(TextUtils.isEmpty(replyUsername)){
                    mEditText.setHint("回复"+mEventCommentAdapter.datas.get(commentPosition).getUsername());
                }else {
                    mEditText.setHint("回复"+replyUsername);
                }
                KeyboardUtils.showSoftInput(mActivity,mEditText);
            }

            @Override
            public void praiseCommentData(String comment_id, int commentPosition) {
                // The row is recorded before the request so the praise result can update it. When
                // logged out, LoginActivity opens without a result code and no praise is sent.
                CommentMoreFragment.this. commentPosition = commentPosition;
                mvpPresenter.mvpView.showLoading();
                if(isLogin()){
                    String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.praiseCommentData(comment_id,uid);
                }else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        };
        mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);

        activityReplayView= v.findViewById(R.id.comment_activity_replay_view);
        // tid "10" hides the activity's reply bar and posts through SendCommentActivity with
        // REQUEST_CODE.
        if(tid!=null&&tid.equals("10")){
            replayView.setVisibility(View.GONE);
            activityReplayView.setVisibility(View.VISIBLE);
            activityReplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentType=0;
                    Intent intent = new Intent(mActivity,SendCommentActivity.class);
                    intent.putExtra("gid",id);
                    intent.putExtra("tid",tid);
                    startActivityForResult(intent,REQUEST_CODE);
                }
            });
        }else {
            replayView.setVisibility(View.VISIBLE);
            activityReplayView.setVisibility(View.GONE);
        }
    }

    @Override
    protected EventDetailPresenter createPresenter() {
        return new EventDetailPresenter(new EventDetailView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {

            }
            @Override
            public void getDataFail(int resId) {
                // Undoes a load-more advance but leaves the refresh state and the empty-results
                // view as they were.
                toastShow(resId);
                rollBackPage();

            }

            @Override
            public void getEventDetailData(EventDetailModel eventDetailModel) {

            }

            @Override
            public void getEventCommentListData(EventCommentListModel eventCommentListModel) {
                // Handles four cases: no model, code other than 1, no rows, and success. The first
                // three roll the page back and show the empty-results view only when the adapter
                // has no rows. For example, an empty page 4 keeps the existing rows, hides that
                // view and sets the page back to 3.
                ptrrv.setOnRefreshComplete();
                // 评论列表数据
                if (eventCommentListModel == null) {
                    // 返回为空  显示无网络加载框
                    rollBackPage();
                    comNoResultsView.setVisibility(mEventCommentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    ptrrv.onFinishLoading(true, false);
                } else if (eventCommentListModel.getCode() != 1) {
                    // 没有获取到 获取错误显示提示框 和 数据移除Loading 加加载框
                    rollBackPage();
                    comNoResultsView.setVisibility(mEventCommentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    ptrrv.onFinishLoading(true, false);
                    toastShow(eventCommentListModel.getMsg());
                    return;
                } else if (eventCommentListModel.getData() == null || eventCommentListModel.getData().size() == 0) {
                    // 评论列表没有数据
                    rollBackPage();
                    comNoResultsView.setVisibility(mEventCommentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    ptrrv.onFinishLoading(true, false);
                    toastShow(eventCommentListModel.getMsg());
                    return;
                } else {
                    // 获取到正确 的评论列表
                    mLoadingMore = false;
                    // The second argument is true only for page 1 loads, such as a refresh or the
                    // first request, and false for every later page.
                    mEventCommentAdapter.addData(eventCommentListModel.getData(), mCurrentPage <= 1);
                    ptrrv.onFinishLoading(true, false);
                }
            }
            @Override
            public void getDataFail(String msg) {
                // Unlike the int variant, this also ends the refresh and updates the empty-results
                // view.
                toastShow(msg);
                rollBackPage();
                ptrrv.setOnRefreshComplete();
                comNoResultsView.setVisibility(mEventCommentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void sendCommentData(SendCommentModel sendCommentModel) {
                if(sendCommentModel!=null){
                    // Only code 1 resets to new-comment mode, clears the input and reloads from
                    // page 1. The message is shown for any code.
                    if(sendCommentModel.getCode() == 1){
                        commentType =0 ;
                        mEditText.setHint("请输入评论内容");
                        mEditText.setText("");
                        KeyboardUtils.hideSoftInput(mActivity);
                        mCurrentPage = 1;
                        // The reload after a successful post reuses comment_id and the current
                        // presenter, and starts again at page 1.
                        mvpPresenter.getEventCommentListData(comment_id,id,tid,mCurrentPage);
                    }
                    toastShow(sendCommentModel.getMsg());
                }

            }

            @Override
            public void praiseCommentData(PraiseCommentModel praiseCommentModel) {
                if(praiseCommentModel!=null){
                    // Applies the returned count and status to the row saved in commentPosition;
                    // the message is shown for any non-null result, whatever its code.
                    if(praiseCommentModel.getCode() == 1){
                        mEventCommentAdapter.setPraiseData(praiseCommentModel.getData().getComment_id(),commentPosition,praiseCommentModel.getData().getDing(),praiseCommentModel.getData().getDing_status());
                    }
                    toastShow(praiseCommentModel.getMsg());
                }

            }
        });
    }


}
