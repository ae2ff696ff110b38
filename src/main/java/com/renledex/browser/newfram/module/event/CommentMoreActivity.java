/*
 * Shows a paged, pull-to-refresh list of comments for one event and lets the user post top-level
 * comments, reply to a comment and praise comments. Intent extras supply id, tid and comment_id,
 * which go with every list request to EventDetailPresenter. The presenter reports back through the
 * EventDetailView built in createPresenter, which updates EventCommentAdapter, the empty view and
 * the loading indicators. The adapter calls back through IsendCommentData to switch the input bar
 * into reply mode or to praise a comment, and commentType, commentPosition and praisePosition hold
 * that choice until the matching result arrives. When tid is "10", new top-level comments are
 * written in SendCommentActivity and come back through onActivityResult instead of the inline bar.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class CommentMoreActivity extends MvpActivity<EventDetailPresenter> {

    /**
     * Event id from the KEY extra; it is sent with every list and comment request, must be
     * non-empty for the send button to post, and is passed to SendCommentActivity as gid.
     */
    String id;
    String tid;
    String comment_id;
    /**
     * Page last requested, starting at 1; load-more raises it before the request and
     * getDataFail(String) lowers it again if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is outstanding; it tells getDataFail(String) whether to
     * roll back mCurrentPage.
     */
    private boolean mLoadingMore = false;

    public static final String KEY = "KEY";
    public static final String TID_KEY = "TID_KEY";
    public static final String COMMENT_ID_KEY = "COMMENT_ID_KEY";

    private ComNoRestultsView comNoResultsView;
    EventCommentAdapter mEventCommentAdapter;
    private PullToRefreshRecyclerView ptrrv;

    View replayView;
    View activityReplayView;
    private EditText mEditText;
    private Button sendCommentBtn;
    IsendCommentData mIsendCommentData;

    /**
     * 0 means a top-level comment on the event, 1 a reply to the comment chosen through
     * IsendCommentData; the send button and the send result both branch on it, and a successful
     * send resets it to 0.
     */
    int commentType = 0;
    /**
     * Target of the current reply, copied from the adapter callback together with the next three
     * fields; top-level comments send empty strings in their place.
     */
    String commentPid = "";
    String replyUid = "";
    String replyUsername = "";
    String commentImg = "";
    /**
     * Adapter position of the comment being replied to; a successful reply replaces the item at
     * this position.
     */
    int commentPosition = -1;
    /**
     * Adapter position of the comment being praised, saved when the request starts; the praise
     * result is applied at this position.
     */
    int praisePosition = -1;

    /**
     * Request code for SendCommentActivity; onActivityResult acts only on this code.
     */
    public static final int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_more_activity);
        id = getIntent().getStringExtra(CommentMoreActivity.KEY);
        tid = getIntent().getStringExtra(CommentMoreActivity.TID_KEY);
        mCurrentPage = 1;
        prepareView();
        // comment_id is read after prepareView; the listeners installed there read it only when
        // they fire, so it is set by then.
        comment_id = getIntent().getStringExtra(CommentMoreActivity.COMMENT_ID_KEY);
        // The first load shows the progress circle; pull refresh and load-more rely on the list's
        // own indicators instead.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("评论");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        mEventCommentAdapter = new EventCommentAdapter(this);
        mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
        ptrrv.setAdapter(mEventCommentAdapter);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        decoration.setDrawable(drawable);
        ptrrv.setLayoutManager(linearLayoutManager);
        ptrrv.addItemDecoration(decoration);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh replaces mvpPresenter with a new one, so later send and praise
                // requests also go through the new instance.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts at page 1 and clears the load-more flag, so a failed
                        // refresh does not lower the page count.
                        mCurrentPage = 1;
                        mLoadingMore = false;
                        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);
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
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request; if it fails, getDataFail(String)
                        // sees mLoadingMore and lowers it again, e.g. page 3 failing returns to 2
                        // so the next load-more asks for 3 again.
                        mCurrentPage += 1;
                        mLoadingMore = true;
                        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);
                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        ptrrv.onFinishLoading(true, false);

        // Tapping the empty view reloads page 1 with the progress circle.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getEventCommentListData(comment_id, id, tid, mCurrentPage);
                    }
                }, 200);
            }
        });

        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key events other than ACTION_DOWN are consumed without action, so one Enter
                // press, which sends both a down and an up event, triggers only one send.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // IME Done and a hardware Enter both go through the send button, so the login and
                // empty-text checks apply in one place.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    sendCommentBtn.performClick();
                    return true;

                }
                return false;
            }
        });
        sendCommentBtn = (Button) findViewById(R.id.send_btn);
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to the login screen and nothing is posted;
                // onActivityResult does not act on request code 555.
                if (!isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 555);
                    return;
                }
                String content = mEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    toastShow("请输入评论内容");
                    mEditText.setError("请输入评论内容");
                } else {
                    LoginData loginData = UserInfo.getCurrentUser();
                    // Without a current user or an event id the tap does nothing.
                    if (loginData != null && !TextUtils.isEmpty(id)) {
                        //提交回复
                        if (commentType == 0) {
                            //主回复评论
                            mvpPresenter.mvpView.showLoading();
                            // Top-level comment: the pid, reply user, reply name and image slots
                            // are sent as empty strings.
                            mvpPresenter.sendCommentData(id, tid, loginData.getUid(), loginData.getNickName(), "", "", "", "", content);
                        } else if (commentType == 1) {
                            mvpPresenter.mvpView.showLoading();
                            // Reply: sends the target saved by the adapter callback; the result is
                            // later placed at commentPosition.
                            mvpPresenter.sendCommentData(id, tid, loginData.getUid(), loginData.getNickName(), commentPid, replyUid, replyUsername, commentImg, content);
                        }
                    }
                }
            }
        });

        // Callback the adapter uses when a comment's reply or praise control is tapped.
        mIsendCommentData = new IsendCommentData() {
            @Override
            public void sendCommentData(String pid, String uid, String userName, String img, int position) {
                // Reply mode shows the inline input bar even for tid "10", where it is otherwise
                // hidden; a successful send or, for tid "10", the back key hides it again.
                commentType = 1;
                replayView.setVisibility(View.VISIBLE);
                activityReplayView.setVisibility(View.GONE);
                commentPid = pid;
                replyUid = uid;
                replyUsername = userName;
                commentImg = img;
                commentPosition = position;
                // When the callback gives no user name, the hint falls back to the name of the
                // comment at that adapter position.
                if (TextUtils.isEmpty(replyUsername)) {
                    mEditText.setHint("回复" + mEventCommentAdapter.datas.get(position).getUsername());
                } else {
                    mEditText.setHint("回复" + replyUsername);
                }
                KeyboardUtils.showSoftInput(getActivity(), mEditText);
            }

            @Override
            public void praiseCommentData(String comment_id, int position) {
                // The request needs a logged-in user; otherwise the login screen opens and nothing
                // is praised.
                praisePosition = position;
                if (isLogin()) {
                    String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.praiseCommentData(comment_id, uid);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        };
        mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);

        replayView = findViewById(R.id.comment_replay_view);
        activityReplayView = findViewById(R.id.comment_activity_replay_view);
        // For tid "10" the inline bar is hidden and the entry view opens SendCommentActivity for a
        // result instead.
        if (tid != null && tid.equals("10")) {
            replayView.setVisibility(View.GONE);
            activityReplayView.setVisibility(View.VISIBLE);
            activityReplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentType = 0;
                    Intent intent = new Intent(getActivity(), SendCommentActivity.class);
                    intent.putExtra("gid", id);
                    intent.putExtra("tid", tid);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        } else {
            replayView.setVisibility(View.VISIBLE);
            activityReplayView.setVisibility(View.GONE);
        }
    }

    @Override
    protected EventDetailPresenter createPresenter() {
        return new EventDetailPresenter(new EventDetailView() {

            @Override
            public void getEventCommentListData(EventCommentListModel eventCommentListModel) {
                // Every list result ends a pending load-more and the refresh spinner.
                mLoadingMore = false;
                dismissCircleProgress();
                ptrrv.setOnRefreshComplete();
                // A null result shows the empty view only when nothing is listed yet, so earlier
                // pages stay visible.
                if (eventCommentListModel == null) {
                    comNoResultsView.setVisibility(mEventCommentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    ptrrv.onFinishLoading(true, false);
                    return;
                }
                if (eventCommentListModel.getCode() == 1) {
                    if (eventCommentListModel.getData() != null && eventCommentListModel.getData().size() != 0) {
                        // The second argument is true only for page 1, which lets the adapter tell
                        // a refresh apart from appending a later page.
                        mEventCommentAdapter.addData(eventCommentListModel.getData(), mCurrentPage > 1 ? false : true);
                        ptrrv.onFinishLoading(true, false);
                    } else {
                        // An empty page shows the server message; with items already listed, e.g.
                        // after page 2, the empty view stays hidden.
                        comNoResultsView.setVisibility(mEventCommentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        ptrrv.onFinishLoading(true, false);
                        toastShow(eventCommentListModel.getMsg());
                    }
                } else {
                    comNoResultsView.setVisibility(mEventCommentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    ptrrv.onFinishLoading(true, false);
                    toastShow(eventCommentListModel.getMsg());
                }
            }

            @Override
            public void getEventDetailData(EventDetailModel eventDetailModel) {

            }

            @Override
            public void sendCommentData(SendCommentModel sendCommentModel) {
                if (sendCommentModel != null) {
                    if (sendCommentModel.getCode() == 1) {
                        mEditText.setText("");
                        // commentType still holds the mode used when sending: a new top-level
                        // comment is added, while a reply updates the comment at commentPosition.
                        if (commentType == 0) {
                            mEventCommentAdapter.addData(sendCommentModel.getData());
                        } else if (commentType == 1) {
                            mEventCommentAdapter.setData(sendCommentModel.getData(), commentPosition);
                        }
                        // Back to top-level mode; for tid "10" the inline bar gives way to the
                        // entry view again.
                        commentType = 0;
                        if (tid != null && tid.equals("10")) {
                            replayView.setVisibility(View.GONE);
                            activityReplayView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toastShow(sendCommentModel.getMsg());
                    }
                    // The keyboard is hidden after any non-null result, whether the send succeeded
                    // or not.
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }

            @Override
            public void praiseCommentData(PraiseCommentModel praiseCommentModel) {
                if (praiseCommentModel != null) {
                    if (praiseCommentModel.getCode() == 1) {
                        // Updates the comment at praisePosition with the returned count and
                        // status; the server message is shown whether or not the praise succeeded.
                        mEventCommentAdapter.setPraiseData(praiseCommentModel.getData().getComment_id(), praisePosition, praiseCommentModel.getData().getDing(), praiseCommentModel.getData().getDing_status());
                    }
                    toastShow(praiseCommentModel.getMsg());
                }
            }

            @Override
            public void getDataFail(int code) {
                toastShow(code);
            }

            @Override
            public void getDataFail(String errorMsg) {
                // Only a failed load-more rolls back the page count, since refresh and first load
                // already ask for page 1.
                if (mLoadingMore) {
                    mLoadingMore = false;
                    mCurrentPage -= 1;
                    ptrrv.setOnLoadMoreComplete();
                }
                dismissCircleProgress();
                toastShow(errorMsg);
                ptrrv.setOnRefreshComplete();
                if (mEventCommentAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The new comment comes back under the extra key "COMMNEBT_DATA" and is added to the
            // list.
            EventCommentListModel.DataBean mDataBean = (EventCommentListModel.DataBean) data.getSerializableExtra("COMMNEBT_DATA");
            if (mDataBean != null) {
                mEventCommentAdapter.addData(mDataBean);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For tid "10", back first closes an open reply bar and restores the entry view; only when
        // the bar is hidden does back go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && tid != null && tid.equals("10") && replayView.getVisibility() == View.VISIBLE) {
            replayView.setVisibility(View.GONE);
            activityReplayView.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
