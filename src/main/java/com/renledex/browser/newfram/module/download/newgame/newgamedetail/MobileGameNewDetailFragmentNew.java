/*
 * Shows a mobile game's detail page. The game id comes from the fragment arguments, and the game
 * details and comment list are requested through the presenter; the results come back through the
 * view callbacks below and are handed to a vertical list adapter. The comment input bar, send
 * button and download bar belong to the hosting activity, and the fragment swaps between the
 * download bar and the input bar. The reply-target fields are written by the adapter's reply
 * callback, read when the send button is clicked, and reset after a successful send or praise.
 */
package com.renledex.browser.newfram.module.download.newgame.newgamedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.download.XVideoPlayerActivity;
import com.renledex.browser.newfram.module.download.newgame.MobileGameNewDetailPresenter;
import com.renledex.browser.newfram.module.download.newgame.MobileGameNewDetailView;
import com.renledex.browser.newfram.module.download.newgame.myview.MyRecycleViewRequestVerticalMoveEvent;
import com.renledex.browser.newfram.module.event.IsendCommentData;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 手游新版游戏详情页面
 */

public class MobileGameNewDetailFragmentNew extends MvpFragment<MobileGameNewDetailPresenter> implements MobileGameNewDetailView {
    /**
     * Read from the fragment arguments in initView, so each instance keeps its own id.
     */
    private int game_id;

    /**
     * Stores the id under "game_id", the key initView reads back. A fragment made without this
     * factory keeps game_id at 0, because the field is only set when arguments exist.
     */
    public static MobileGameNewDetailFragmentNew newInstance(int gameId) {
        MobileGameNewDetailFragmentNew fragment = new MobileGameNewDetailFragmentNew();
        Bundle args = new Bundle();
        args.putInt("game_id", gameId);
        fragment.setArguments(args);
        return fragment;
    }


    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    private MyRecycleViewRequestVerticalMoveEvent img_content_view;
    private View downloadView;
    private View commentReplayView;
    int widthPixels;
    private PowerManager.WakeLock wakeLock;
    private PlayerView player;
    private IsendCommentData isendCommentData;
    GameDetailFragmentAdapter adapter;
    EditText mEditText;
    Button sendCommentBtn;

    /**
     * These fields hold the reply target. commentType 0 sends a top-level comment and 1 sends a
     * reply built from these fields. commentPosition stays -1 until the adapter reports a
     * position.
     */
    String commentPid = "";
    String replyUid = "";
    String replyUsername = "";
    String commentImg = "";
    int commentPosition = -1;
    int commentType = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            game_id = getArguments().getInt("game_id");
        }
        View view = inflater.inflate(R.layout.mobile_game_new_detail_fragment_new, container, false);
        // Must run before the requests below: it creates the adapter and the progress bar that
        // showLoading and the result callbacks use, so calling showLoading first would hit a null
        // circleProgressBar.
        prepareView(view);

        //////////////网络请求//start

        mvpPresenter.mvpView.showLoading();
        // The game id goes in as an int here, but the comment request and the send call take it as
        // a string, e.g. 42 becomes "42".
        mvpPresenter.getGameDetail(1, game_id);
        //评论列表
        mvpPresenter.getEventCommentListData(game_id + "");
        //////////////网络请求//end

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    private void prepareView(View view) {
        // The adapter receives this callback through setIsendCommentData, which lets list rows
        // drive the reply and praise flows owned by the fragment.
        isendCommentData = new IsendCommentData() {
            @Override
            public void sendCommentData(String commentPid, String replyUid, String replyUsername, String commentImgUrl, int cPos) {
                // Switches to reply mode and stores the target, so the next send-button click
                // posts a reply instead of a top-level comment.
                commentType = 1;
                MobileGameNewDetailFragmentNew.this.commentPid = commentPid;
                MobileGameNewDetailFragmentNew.this.replyUid = replyUid;
                MobileGameNewDetailFragmentNew.this.replyUsername = replyUsername;
                MobileGameNewDetailFragmentNew.this.commentImg = commentImgUrl;
                MobileGameNewDetailFragmentNew.this.commentPosition = cPos;
                commentReplayView.setVisibility(View.VISIBLE);
                downloadView.setVisibility(View.GONE);
                // With no reply username, the hint falls back to the author of the comment at cPos
                // in the adapter's data. For example, replyUsername "" and cPos 2 gives "回复" plus
                // the third comment's username.
                if (TextUtils.isEmpty(replyUsername)) {
                    mEditText.setHint("回复" + adapter.getCommemtdata().get(cPos).getUsername());
                } else {
                    mEditText.setHint("回复" + replyUsername);
                }

                KeyboardUtils.showSoftInput(mActivity, mEditText);
            }

            @Override
            public void praiseCommentData(String commentId, int cPos) {
                // The position is stored before the login check, so it is recorded even when the
                // login screen opens instead of a request.
                commentPosition = cPos;
                if (isLogin()) {
                    final String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.praiseCommentData(commentId, uid);
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }

            }
        };

        // These views are looked up in the activity, not the inflated fragment view, so the
        // activity's layout must contain these ids. If the send button is absent,
        // setOnClickListener below fails on null.
        downloadView = mActivity.findViewById(R.id.download_view);
        commentReplayView = mActivity.findViewById(R.id.comment_replay_view_game);
        mEditText = (EditText) mActivity.findViewById(R.id.edit_text_game);
        sendCommentBtn = (Button) mActivity.findViewById(R.id.send_btn_game);
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    // A logged-out user is sent to the login screen with request code 555, and the
                    // typed text is not sent.
                    startActivityForResult(intent, 555);
                } else {
                    String content = mEditText.getText().toString();
                    // Empty text acts as a cancel: the keyboard closes and the download bar
                    // returns. commentType and the stored reply target are left unchanged.
                    if (TextUtils.isEmpty(content)) {
                        KeyboardUtils.hideSoftInput(mActivity);
                        downloadView.setVisibility(View.VISIBLE);
                        commentReplayView.setVisibility(View.GONE);
                        return;
                    }

                    LoginData currentUser = UserInfo.getCurrentUser();
                    // A second guard, because isLogin passing does not by itself assure a non-null
                    // current user here.
                    if (currentUser == null) {
                        return;
                    }

                    // Both calls send the same game id, type string and user fields; only the
                    // reply fields differ. A top-level comment sends them as empty strings.
                    if (commentType == 0) {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.sendCommentData(game_id + "", "4", currentUser.getUid(), currentUser.getNickName(),"",  "", "", "", content);
                    } else if (commentType == 1) {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.sendCommentData(game_id + "", "4", currentUser.getUid(), currentUser.getNickName(),commentPid, replyUid, replyUsername, commentImg, content);
                    }
                }
            }
        });

        // Reads the full display width in pixels into widthPixels.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        img_content_view = (MyRecycleViewRequestVerticalMoveEvent) view.findViewById(R.id.img_content_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        img_content_view.setLayoutManager(layoutManager);
        adapter = new GameDetailFragmentAdapter(mActivity);
        adapter.setIsendCommentData(isendCommentData);
        img_content_view.setAdapter(adapter);
        // Tapping the no-results view retries only the game-detail request, after a 200 ms delay;
        // the comment list is not re-requested.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameDetail(1, game_id);
                    }
                }, 200);

            }
        });
    }




    @Override
    protected MobileGameNewDetailPresenter createPresenter() {
        return new MobileGameNewDetailPresenter(this);
    }

    @Override
    public void getGameDetail(final MobileGameDetailModel model) {
        // Without data, the adapter keeps what it had and no video click listener is installed.
        if (model.getData() == null) {
            return;
        }
        adapter.setData(model.getData());
        LogHelper.e("getGame_desc----->>", model.getData().getGame_desc());
        LogHelper.e("getGame_video----->>", model.getData().getGame_video());

        // Each successful detail load replaces this listener. A click opens the video player with
        // the cover image, video URL and game name under the extras IMG_URL, URL and TITLE.
        img_content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                intent.putExtra("IMG_URL", model.getData().getGame_video_image());
                intent.putExtra("URL", model.getData().getGame_video());
                intent.putExtra("TITLE", model.getData().getGame_name());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getEventCommentListData(EventCommentListModel model) {
        // The list is replaced only for code 1 with a non-empty list; an empty or failed result
        // leaves the comments already shown.
        if (model.getCode() == 1 && model.getData() != null && !model.getData().isEmpty()) {
            adapter.setCommentData(model.getData());
        }
    }

    @Override
    public void sendCommentData(SendCommentModel model) {
        // The input bar closes and the keyboard hides whatever the result code. commentType is
        // reset only on success, so after a failure the next send still goes as a reply to the
        // stored target.
        commentReplayView.setVisibility(View.GONE);
        downloadView.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(mActivity);
        InputMethodManager imm = (InputMethodManager) mActivity . getSystemService(Context.INPUT_METHOD_SERVICE);
        // A code of 1 is success: the input returns to top-level comment mode, the text is cleared
        // and the list reloads. Any other code shows the server message.
        if (model.getCode() == 1) {
            commentType = 0;
            mEditText.setHint("请输入评论内容");
            mEditText.setText("");
            mvpPresenter.getEventCommentListData(game_id + "");
        } else {
            toastShow(model.getMsg());
        }
    }

    @Override
    public void praiseCommentData(PraiseCommentModel model) {
        // A successful praise also resets the input to top-level mode, clears any typed text and
        // reloads the comments. The server message is toasted on both success and failure.
        if (model.getCode() == 1) {
            commentType = 0;
            mEditText.setHint("请输入评论内容");
            mEditText.setText("");
            mvpPresenter.getEventCommentListData(game_id + "");
        }
        toastShow(model.getMsg());
    }

    /**
     * The int overload forwards the number to the int form of toastShow; the string overload below
     * shows the message text.
     */
    @Override
    public void getDataFail(int failMsg) {
        toastShow(failMsg);
    }

    @Override
    public void getDataFail(String failMsg) {
        toastShow(failMsg);
    }

    @Override
    public void showLoading() {
        // Shown before each request in this fragment through mvpPresenter.mvpView; hideLoading
        // reverses it.
        circleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        circleProgressBar.setVisibility(View.GONE);
    }

}
