/*
 * Shows one event's detail page and lets the user comment on it, reply to or praise comments, and
 * act on the event's linked game. The event id comes from the launching intent, then a detail
 * request and a comment-list request go through the presenter, and the anonymous EventDetailView
 * in createPresenter fills the views from each response. Top-level comments are written in
 * SendCommentActivity and come back through onActivityResult, while replies use the inline edit
 * bar, which takes turns with the game bar at the bottom. The fields commentType, the reply fields
 * and praisePosition are set when the user acts and read again when the matching response arrives.
 */
package com.renledex.browser.newfram.module.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.common.utils.TimeUtils;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.widget.DownloadButton;

/**
 * Most views stay hidden until the first successful detail response, and the retry view appears
 * only if no detail has ever loaded.
 */
public class EventDetailActivity extends MvpActivity<EventDetailPresenter> {
    /**
     * The same extra name is read as a String, then as an int, and is also passed to
     * CommentMoreActivity.
     */
    public static final String KEY = "KEY";
    /**
     * Set in onCreate and read later by the retry and more-comments listeners; it can stay null if
     * no source supplies an id.
     */
    String id;

    private ImageView img;
    private View contentView;
    private View contentTotalView;
    private TextView imgTitleText;
    private Button sendCommentBtn;
    private TextView gameNameText;
    private TextView commentMoreText;
    private TextView gameDescText;
    private TextView dateText;
    private TextView numText;
    private TextView gameTypeText;
    private ImageView gameImg;
    private TextView  btnStartGame;
    private WebView webView;
    private EditText mEditText;
    private TextView commentCountText;
    private RecyclerView recyclerView;

    private View gameView;
    private View commentReplayView;
    private View commentContentView;

    EventCommentAdapter mEventCommentAdapter;
     /**
      * Handed to the comment adapter so that its rows can start a reply or a praise in this
      * activity.
      */
     IsendCommentData mIsendCommentData;

    private View commentBtnText;
    NestedScrollView mNestedScrollView;
    private ComNoRestultsView comNoResultsView;
    private DownloadButton btnDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail_activity);
        // Views and listeners are wired before the id is known; the listeners read the id field
        // only when clicked, so they see the resolved value.
        prepareView();
        id = getIntent().getStringExtra(KEY);
        // Resolution order is String extra, then a positive int extra, then the data URI's "id"
        // query parameter. For example, an int extra of 42 gives "42", while 0 or a negative value
        // is skipped.
        if( id == null || id.trim().isEmpty() ){
            int intId = getIntent().getIntExtra(KEY, 0);
            if( intId > 0 ){
                id = "" + intId;
            }
        }
        if( id == null || id.trim().isEmpty() ){
            Uri intentData = getIntent().getData();
            printMsg("来啦=========="+ intentData);
            if(intentData != null) {
                id = intentData.getQueryParameter("id");
            }
        }

        // One loading indicator covers both requests, which run independently and report to
        // separate view callbacks.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getEventDetailData( id );
        mvpPresenter.getEventCommentListData( id );
    }

    private void prepareView() {
        initBackToolbar("活动详情");
        btnDownload=(DownloadButton)findViewById(R.id.box7724_activity_event_detail_btn_download);
        // The download button is only shown later, for a mobile game that has a download URL.
        btnDownload.setVisibility(View.GONE);
        contentView = findViewById(R.id.content_view);
        contentView.setVisibility(View.GONE);
        // sendCommentData switches the bottom bar into reply mode and stores the reply target;
        // praiseCommentData records the row and sends a praise only when logged in.
        mIsendCommentData = new IsendCommentData() {
            @Override
            public void sendCommentData(String commentPid, String replyUid, String replyUsername, String commentImg, int commentPosition) {
                // Marks the next send as a reply, so both the send click and the send response use
                // the stored pid, reply user and position.
                commentType = 1;
                EventDetailActivity.this.commentPid = commentPid;
                EventDetailActivity.this.replyUid = replyUid;
                EventDetailActivity.this.replyUsername = replyUsername;
                EventDetailActivity.this.commentImg = commentImg;
                EventDetailActivity.this.commentPosition = commentPosition;

                gameView.setVisibility(View.GONE);
                commentReplayView.setVisibility(View.VISIBLE);

                // With no reply username, the hint falls back to the author of the row at
                // commentPosition, so that position must be a valid index into the adapter data.
                if( TextUtils.isEmpty( replyUsername )){
                    mEditText.setHint("回复"+mEventCommentAdapter.datas.get(commentPosition).getUsername());
                }else{
                    mEditText.setHint("回复"+ replyUsername);
                }
                KeyboardUtils.showSoftInput( getActivity() , mEditText );
            }

            @Override
            public void praiseCommentData(String id, int position) {
                // Stored before the login check, so praiseCommentData in the view can update this
                // row when the response arrives.
                praisePosition = position;
                if (isLogin()) {
                    String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.praiseCommentData(id, uid);
                }else{
                    startActivity( new Intent( getActivity() , LoginActivity.class ));
                }

            }
        };
        numText = (TextView) findViewById(R.id.num_Text);
        dateText = (TextView) findViewById(R.id.date_Text);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        // Retrying repeats both requests with the same id as onCreate.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEventDetailData( id );
                mvpPresenter.getEventCommentListData( id );
            }
        });

        commentBtnText = findViewById(R.id.comment_Btn_Text);
        commentBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to top-level mode; the new comment comes back through onActivityResult
                // under REQUEST_CODE. Nothing happens before the detail has loaded.
                commentType = 0;
                if(mEventDetailModel != null){
                    Intent intent = new Intent(getActivity(), SendCommentActivity.class);
                    intent.putExtra( "gid", mEventDetailModel.getData().getId());
                    // "10" is the same tid value used when sending inline comments and when
                    // opening CommentMoreActivity.
                    intent.putExtra( "tid", "10" );
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Consuming every non-down key event means one Enter press sends only once, on key
                // down.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Routing through performClick applies the same login and empty-text checks as
                // tapping the button. sendCommentBtn is assigned below, before any key can arrive.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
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
                // Login is started with request code 555, which onActivityResult does not handle,
                // so the user must tap send again afterwards.
                if( ! isLogin( )) {

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 555);
                }else{
                    String replayCommentText = mEditText.getText().toString();
                    // Sending empty text acts as cancel: it hides the keyboard and swaps the reply
                    // bar back to the game bar.
                    if( TextUtils.isEmpty(replayCommentText )){
                        KeyboardUtils.hideSoftInput(getActivity());
                        commentReplayView.setVisibility(View.GONE);
                        gameView.setVisibility(View.VISIBLE);
                    }else {
                        LoginData mLoginData = UserInfo.getCurrentUser();
                        // Both a logged-in user and loaded detail are required; otherwise the
                        // click does nothing and no loading indicator is shown.
                        if (mLoginData != null && mEventDetailModel != null ) {
                            // Top-level comments send empty strings for the four reply fields;
                            // replies send the values stored by the adapter callback.
                            if( commentType == 0 ) {
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.sendCommentData(
                                        mEventDetailModel.getData().getId(), "10", mLoginData.getUid(), mLoginData.getNickName(),
                                        "", "", "", "", replayCommentText
                                );
                            }else if( commentType == 1){
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.sendCommentData(
                                        mEventDetailModel.getData().getId(), "10", mLoginData.getUid(), mLoginData.getNickName(),
                                        commentPid, replyUid, replyUsername, commentImg, replayCommentText
                                );
                            }
                        }
                    }
                }
            }
        });

        commentMoreText = (TextView) findViewById(R.id.comment_more_Text);
        // Shown later only when the event reports more than four comments.
        commentMoreText.setVisibility(View.GONE);
        commentMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommentMoreActivity.class);
                intent.putExtra( "KEY", id);
                intent.putExtra( "TID_KEY", "10");
                startActivity(intent);
            }
        });

        commentCountText = (TextView) findViewById(R.id.comment_count_Text);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEventCommentAdapter = new EventCommentAdapter(getActivity());
        mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
        recyclerView.setAdapter(mEventCommentAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager( getActivity());
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation());
        mItemDecoration.setDrawable( ContextCompat.getDrawable( getActivity(), R.drawable.line_divider));
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(mItemDecoration);
        // With nested scrolling off, the list scrolls together with the NestedScrollView instead
        // of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ActivityUtil.toWebViewActivity3(EventDetailActivity.this.getActivity(), url);
                return true;
            }
        });

        // 开始玩
        btnStartGame = (TextView) findViewById(R.id.game_Btn_Text);
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gameInfo is null until a detail response with a game arrives, so taps before
                // that are ignored.
                if (gameInfo == null){
                    return;
                }
                if(! isLogin()){
                    Intent intent = new Intent(EventDetailActivity.this, LoginActivity.class);
                    startActivityForResult( intent, 555);
                    return;
                }
                // The button label holds the state: the reserve label opens the reservation
                // dialog, and the start-playing label launches the game.
                if( "立即预约".equals( btnStartGame.getText())){
                    // On a successful reservation the label becomes the reserved label, so the
                    // next tap takes the reserved branch. The message is shown either way.
                    showYuyuanDiaolog( gameInfo.getGame_id(), gameInfo.getGame_logo(), new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean ordered, String msg) {
                            if( ordered ){
                                btnStartGame.setText( "已预约");
                            }
                            toastShow( msg );
                        }
                    });
                }else if("已预约".equals( btnStartGame.getText())){

                }else if( "开始玩".equals( btnStartGame.getText())){
                    // The final flag is true only when is_jump equals 1.
                    ActivityUtil.playWebGame(EventDetailActivity.this, gameInfo.getGame_id(), gameInfo.getGame_url(), gameInfo.getStyle(), false, gameInfo.getIs_jump()==1 );
                }
            }
        });
        gameDescText = (TextView) findViewById(R.id.game_Desc_Text);
        gameTypeText = (TextView) findViewById(R.id.game_Type_Text);
        gameNameText = (TextView) findViewById(R.id.game_Name_Text);
        gameImg = (ImageView) findViewById(R.id.game_Img);

        imgTitleText = (TextView) findViewById(R.id.img_Title_Text);
        img = (ImageView) findViewById(R.id.img);
        int screenWidth = OptManager.getInstance().getScreenWidth();
        // The banner height is two fifths of the screen width; a 1080 px width gives 1080*2/5 =
        // 432 px.
        img.setLayoutParams( new LinearLayout.LayoutParams(screenWidth, screenWidth*2/5) );
        gameView = findViewById(R.id.game_view);
        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mEventDetailModel != null) {
                    ActivityUtil.toGameDetailActivity(EventDetailActivity.this, mEventDetailModel.getData().getGame_id());
                }
            }
        });

        commentReplayView = findViewById(R.id.comment_replay_view);
        commentReplayView.setVisibility(View.GONE);

        // The game bar is shown only once the detail response carries a game.
        gameView.setVisibility(View.GONE);

        commentContentView = findViewById(R.id.comment_content_view);

        commentContentView.setVisibility(View.GONE);

        mNestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any real scroll closes an open reply bar and brings the game bar back.
                if( scrollX != oldScrollX || scrollY != oldScrollY ){
                    if( commentReplayView.getVisibility() == View.VISIBLE ){
                        KeyboardUtils.hideSoftInput( getActivity() );
                        commentReplayView.setVisibility(View.GONE);
                        gameView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        contentTotalView = findViewById(R.id.content_total_view);
        contentTotalView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取view视图显示在手机屏幕中的高度
                Rect r = new Rect();
                contentTotalView.getWindowVisibleDisplayFrame(r);
                //获取该view的实际高度
                int screenHeight =  contentTotalView.getRootView().getHeight();

                int i = r.bottom;
                int statusBarHeight = r.top; //状态栏高度
            }
        });

    }

    /**
     * 0 means a top-level comment and 1 means a reply. The reply fields start empty and both
     * positions start at -1 until an adapter callback sets them.
     */
    int commentType = 0;
    String commentPid = "";
    String replyUid = "";
    String replyUsername = "";
    String commentImg= "";
    int commentPosition = -1;
    int praisePosition = -1;

    /**
     * Request code for SendCommentActivity, and the only one onActivityResult handles.
     */
    public static final int REQUEST_CODE = 1001;

    EventDetailModel mEventDetailModel;

    /**
     * Replaced on each successful detail response and can be null when the event has no game.
     */
    private EventDetailModel.DataBean.GameBean gameInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from SendCommentActivity that carries data is used. The new comment is
        // read under the extra key spelled as shown and appended to the list.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null){
            EventCommentListModel.DataBean mDataBean = (EventCommentListModel.DataBean) data.getSerializableExtra("COMMNEBT_DATA");
            if(mDataBean != null ){
                mEventCommentAdapter.addData( mDataBean );
            }
        }
    }

    @Override
    protected EventDetailPresenter createPresenter() {
        return new EventDetailPresenter(new EventDetailView() {
            @Override
            public void getEventDetailData(EventDetailModel model) {
				// Each guard shows a toast and returns, leaving the views as they were, so the
				// content stays hidden if nothing has loaded yet.
				if(model == null ){
                    toastShow( "model is null");
                    return;
                }

                if( model.getCode() !=1){
                    toastShow( model.getMsg());
                    return;
                }
                if(  model.getData() == null ){
                    toastShow( model.getMsg());
                    return;
                }
                // Both fields are stored before the views are filled, because the click, send and
                // back-key handlers read them.
                gameInfo = model.getData().getGame();
                mEventDetailModel = model;
                imgTitleText.setText(model.getData().getTitle());
                // Start and end times arrive as seconds and are scaled to milliseconds; for
                // example 1500000000 becomes 1500000000000 before formatting.
                dateText.setText(
                        TimeUtils.millis2String_yyyyMMdd( Long.valueOf(model.getData().getStart_time())*1000 )
                                +" 至 "+TimeUtils.millis2String_yyyyMMdd( Long.valueOf(model.getData().getEnd_time())*1000 )
                );
                numText.setText("人气："+model.getData().getClick_num());
                // The description is HTML content loaded with an about:blank base URL rather than
                // fetched from a URL.
                webView.loadDataWithBaseURL( "about:blank", model.getData().getDescript(), "text/html", "utf-8", null);
                // A game counts as present when it exists and its game_id is 0 or more; onKeyDown
                // uses the same test.
                if( model.getData().getGame() != null && model.getData().getGame().getGame_id() >= 0 ) {
                    gameView.setVisibility(View.VISIBLE);
                    gameNameText.setText(model.getData().getGame().getGame_name());
                    gameDescText.setText(model.getData().getGame().getShort_desc());
                    gameTypeText.setText(model.getData().getGame().getGame_type_name() + " | " + NumUtil.getMun(model.getData().getGame().getRand_visits()) + "人在玩");
                    if( ! TextUtils.isEmpty( model.getData().getGame().getGame_logo() )) {
                        Glide.with(getActivity()).load(model.getData().getGame().getGame_logo()).into(gameImg);
                    }
                }else{
                    //隐藏游戏
                    gameView.setVisibility(View.GONE);
					commentReplayView.setVisibility(View.GONE);
                }
                if( ! TextUtils.isEmpty( model.getData().getImg() ) ) {
                    Glide.with(getActivity()).load(model.getData().getImg()).into(img);
                }
                if(model.getData().getComment_count() > 0 ) {
                    // The count is shown in red through Html markup, and the header is hidden when
                    // the count is zero.
                    commentCountText.setText(Html.fromHtml("评论内容(<font color='red'>"+model.getData().getComment_count()+"条</font>)"));
                    commentCountText.setVisibility(View.VISIBLE);
                }else{
                    commentCountText.setVisibility(View.GONE);
                }
                contentView.setVisibility(View.VISIBLE);
                comNoResultsView.setVisibility(View.GONE);

                // Just assigned above, so the null check always passes here; more than four
                // comments reveals the more-comments link.
                if( ( mEventDetailModel != null ) && (mEventDetailModel.getData().getComment_count() > 4 ) ){
					commentMoreText.setVisibility(View.VISIBLE);
                }else{
					commentMoreText.setVisibility(View.GONE);
                }
                // 开始玩按钮初始化
                btnStartGame.setText("开始玩");
                btnStartGame.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.GONE);
                // Without a game, or for a non-mobile game, the start-playing button stays.
                // Short-circuiting means gameInfo, which is the same game object, is only
                // dereferenced when the game is non-null.
                if (model.getData().getGame() == null || ( !SysDownloadUtil.isMobileGame(gameInfo.getWy_dj_flag()))) {

                } else {
                    // gameInfo holds the same object checked non-null just above, so this return
                    // does not trigger here.
                    if (gameInfo == null) return;
                    //高速下载
                    btnDownload.setMsgDownload( "高速下载").setMsgInstall("立即安装" ).setMsgOpen( "立即打开");
                    btnDownload.setDownloadInfo(
                            EventDetailActivity.this,
                            gameInfo.getGame_id(),
                            gameInfo.getGame_name(),
                            gameInfo.getGame_logo(),
                            gameInfo.getAndroid_download_url(),
                            gameInfo.getAndroid_bundleid(),
                            gameInfo.getSize(),
                            gameInfo.getWy_dj_flag()
                    );
                    // With no download URL the button offers a reservation instead; otherwise the
                    // download button takes its place.
                    if (gameInfo.getAndroid_download_url() == null || gameInfo.getAndroid_download_url().trim().isEmpty()) {
                        btnStartGame.setVisibility(View.VISIBLE);
                        btnDownload.setVisibility(View.GONE);
                        btnStartGame.setText("立即预约");

                    } else {
                        btnStartGame.setVisibility(View.GONE);
                        btnDownload.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void getEventCommentListData(EventCommentListModel model) {
                // Only a successful, non-empty list reveals the comment section and fills the
                // adapter.
                if( model != null && model.getCode() == 1 ){
                    if( model.getData() != null && ! model.getData().isEmpty() ){
                        commentContentView.setVisibility(View.VISIBLE);
                        mEventCommentAdapter.addData( model.getData(), true);
                    }
                }
            }

            @Override
            public void sendCommentData(SendCommentModel model) {
                if( model != null ){
                    if( model.getCode() == 1 ){
                        mEditText.setText("");
                        KeyboardUtils.hideSoftInput(getActivity());

                        // commentType is read when the response arrives: a top-level comment is
                        // added to the list, and a reply updates the row at commentPosition.
                        if( commentType == 0 ) {
                            mEventCommentAdapter.addData( model.getData());
                        }else if( commentType == 1 ){
                            mEventCommentAdapter.setData( model.getData(), commentPosition);
                        }
                    }else{
                        toastShow( model.getMsg() );
                    }
                }
            }

            @Override
            public void praiseCommentData(PraiseCommentModel model) {
                if( model != null ) {
                    if( model.getCode() == 1 ) {
                        // praisePosition holds the row from the most recent praise tap.
                        mEventCommentAdapter.setPraiseData(model.getData().getComment_id(), praisePosition );
                    }
                    // The server message is shown after both successful and failed praises.
                    toastShow( model.getMsg() );
                }
            }

            @Override
            public void getDataFail(int page) {
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // The retry view appears only if no detail has loaded yet, so a later failure
                // keeps the content already shown.
                if( mEventDetailModel == null ){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void showLoading() {
                // Both loading hooks map to the base activity's progress display.
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open reply bar. When the event has a game and the game bar is
        // hidden, which is reply mode, it restores the game bar and consumes the key; otherwise
        // default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if( mEventDetailModel != null && mEventDetailModel.getData().getGame() != null && mEventDetailModel.getData().getGame().getGame_id() >= 0) {
                if (gameView.getVisibility() == View.GONE) {
                    commentReplayView.setVisibility(View.GONE);
                    gameView.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle calls are forwarded so the download button can follow this activity's start,
        // resume, stop and destroy.
        btnDownload.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        btnDownload.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        btnDownload.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnDownload.onDestroy();
    }
}
