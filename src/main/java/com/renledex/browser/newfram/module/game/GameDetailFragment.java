/*
 * Shows one game's detail page and keeps it in step with the presenter's network results. The game
 * id comes from the fragment arguments, and prepareView wires views from both the inflated layout
 * and the host activity. The data loads as a chain: a good detail response asks for the comment
 * list, and a good comment response asks for the recommendation list. Comment and reply input
 * share mode fields that the comment button or the adapter's reply callback set, and that the send
 * button and the send response then read. The host activity must implement ICallback and contain
 * the header, toolbar and input views that prepareView looks up.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.Ipaynow.game7724.model.CollectionModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.event.CommentMoreActivity;
import com.renledex.browser.newfram.module.event.EventCommentAdapter;
import com.renledex.browser.newfram.module.event.IsendCommentData;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.ExpandableTextView;
import com.renledex.browser.newfram.widget.PullCoordinatorLayout;
import com.renledex.browser.widget.MyWebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏详情
 */
public class GameDetailFragment extends MvpFragment<GameDetailPresenter> {

    /**
     * Stays hidden by each detail load, since the HTML intro is shown in a WebView.
     * NetworkImageGetter still reads its context and invalidates it.
     */
    ExpandableTextView expandText;
    private ImageView img;
    private TextView toolbarTitleText;
    private TextView channelText,numText,classifyText,nameText;
    TextView collectText;
    private TextView tagText;
    private View commentReplayView,startPlayView,rootView,contentView;
    private EditText mEditText;
    private RecyclerView recommendRecyclerView, commentRecyclerView;
    private View commentBtnText;
    private LinearLayout commentcontentview;
    private TextView commentmoreText,tviewCommentCount;
    private ComNoRestultsView comNoResultsView;
    private Button sendCommentBtn;
    EventCommentAdapter mEventCommentAdapter;
    GameDetailModel mGameDetailModel;
    protected CircleProgressBar circleProgressBar;
    LinearLayout picView;
    private RedDotModel mRedDotModel = null;
    PullCoordinatorLayout mCoordinatorLayout;

    /**
     * Holds the last collapse state worked out from the app bar offset. It starts as null, so the
     * first offset callback always sets a state and passes it to the coordinator layout.
     */
    public CollapsingToolbarLayoutState state;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    AppBarLayout mAppBarLayout;
    NestedScrollView mNestedScrollView;

    /**
     * The offset listener picks one of these values: EXPANDED at offset 0, INTERNEDIATE for a
     * small offset, and COLLAPSED otherwise.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    /**
     * The reply target fields are filled by the adapter's reply callback and sent unchanged with a
     * reply. Nothing clears them after a send, so they keep the last reply target until the next
     * reply callback.
     */
    String commentPid = "";
    String replyUid = "";
    String replyUsername = "";
    String commentImg = "";
    /**
     * The adapter row being replied to. A successful reply response replaces this row through
     * setData. It is -1 until the first reply is started.
     */
    int commentPosition = -1;
    int praisePosition = -1;
    /**
     * The adapter's reply callback sets this to 1. The comment button and a successful send
     * response set it to 0, so a reply whose send fails stays in reply mode for the next send.
     */
    int commentType = 0;//是否是回评论  0-评论文章  1-回复评论

    Toolbar mToolbar;

    //评论接口
    IsendCommentData mIsendCommentData;
    LinearLayout.LayoutParams margin;
    View contentTotalView;
    /**
     * Always a string, even when the arguments held an int id; see initView.
     */
    String gid;

    //回调函数 返回游戏信息
    ICallback mCallback;
    /**
     * Called once for each successful detail response, with that response's data bean.
     */
    public interface ICallback{
        void onGetGameInfo(GameDetailModel.DataBean mGameDetailModelData);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement ICallback,
        // so the fragment can only be attached to such a host.
        mCallback = (ICallback)context;
    }

    @Override
    public void onResume() {
        // Asks for red dot data on every resume. The matching view callback in createPresenter
        // leaves the response unused.
        super.onResume();
        //获取红点
        mvpPresenter.getRedDotData();
    }

    /**
     * Inflates the layout, resolves the game id, wires every view through prepareView, then starts
     * the first detail request with the current user's uid, or with an empty uid when nobody is
     * logged in.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.game_detail_fragment, container, false);
        rootView = v;
        //接收传过来的游戏id
        gid = getArguments().getString("gameId");
        // Bundle.getString returns null when the key holds another type, so an id stored with
        // putInt is read here instead. For example, putInt("gameId", 42) gives "42". When the key
        // is missing, getInt returns 0 and gid becomes "0".
        if(null == gid || gid.trim().isEmpty()) {
            gid =  ""+ getArguments().getInt("gameId");
        }
        // Must run before showLoading, because showLoading uses circleProgressBar, which is
        // assigned inside prepareView.
        prepareView(v);

        mvpPresenter.mvpView.showLoading();

        LoginData loginData = UserInfo.getCurrentUser();
        if (loginData != null) {
            mvpPresenter.getGameDetailData(gid, loginData.getUid());
        } else {
            mvpPresenter.getGameDetailData(gid, "");
        }

        return v;
    }


    //布局视图
    private void prepareView(View v) {

        //动画view
        contentTotalView = getActivity().findViewById(R.id.content_total_view);
        // Hidden first, so that it either appears through the coordinator's animation or is made
        // visible directly in the else branch.
        startPlayView = mActivity.findViewById(R.id.start_play_view);
        startPlayView.setVisibility(View.GONE);
        // The extra defaults to true, so a launch intent without it also plays the start
        // animation.
        mCoordinatorLayout = (PullCoordinatorLayout) mActivity.findViewById(R.id.coordinatorLayout);
        //过渡动画
        if(getActivity().getIntent().getBooleanExtra("IS_FROM_LOADING_AD", true)) {
            //启动动画
            mCoordinatorLayout.startViewAnimation(startPlayView);
        }else {
            startPlayView.setVisibility(View.VISIBLE);
        }

        // Tapping either background view ends the coordinator's animation.
        getActivity().findViewById(R.id.bg_img_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭动画
                mCoordinatorLayout.finishAnimation();
            }
        });
        getActivity().findViewById(R.id.bg_top_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭动画
                mCoordinatorLayout.finishAnimation();
            }
        });

        //等待view
        circleProgressBar = (CircleProgressBar)v.findViewById(R.id.progressBar);
        //无结果加载
        comNoResultsView = (ComNoRestultsView) v.findViewById(R.id.com_no_results_view);
        //加载失败刷新点击事件
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            // Retry repeats the same detail request as initView, and reads the logged-in user
            // again at tap time.
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                //恢复登陆时加载游戏详情
                LoginData loginData = UserInfo.getCurrentUser();
                if (loginData != null) {
                    mvpPresenter.getGameDetailData(gid, loginData.getUid());
                } else {
                    mvpPresenter.getGameDetailData(gid, "");
                }
            }
        });
        // Receives the adapter's row actions. A reply switches the input bar into reply mode, and
        // a praise sends a praise request or opens login.
        mIsendCommentData=  new IsendCommentData() {
            @Override
            public void sendCommentData(String pid, String uid, String username,String img,int position) {

                // Stores the reply target so that the send button builds a reply request rather
                // than a top-level comment.
                commentType = 1;//回复评论
                commentPid = pid;
                replyUid = uid;
                replyUsername = username;
                commentImg=img;
                commentPosition=position;
                commentReplayView.setVisibility(View.VISIBLE);
                startPlayView.setVisibility(View.GONE);
                // When the callback gives no username, the hint falls back to the username of the
                // adapter row at that position.
                if (TextUtils.isEmpty(replyUsername)){
                    mEditText.setHint("回复"+mEventCommentAdapter.datas.get(position).getUsername());
                }else {
                    mEditText.setHint("回复"+ replyUsername);
                }

                KeyboardUtils.showSoftInput(mActivity, mEditText);
            }

            @Override
            public void praiseCommentData(String pid,int position) {
                // praisePosition is kept apart from the reply position. The praise response
                // updates whichever row the field holds when that response arrives.
                praisePosition=position;
                // Praise needs a logged-in user. Otherwise the login screen opens and no request
                // is sent.
                if (Game7724Application.app.getLoginData().isLogin()) {
                    LoginData loginData = UserInfo.getCurrentUser();
                    String uid = loginData.getUid();
                    mvpPresenter.praiseCommentData(pid, uid);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        };

        //展开文本view
        expandText = (ExpandableTextView) v.findViewById(R.id.expand_text_view);


        //关联推荐
        recommendRecyclerView = (RecyclerView) v.findViewById(R.id.recommend_RecyclerView);
        // Four fixed columns. Vertical scrolling is off so the outer NestedScrollView handles all
        // scrolling.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        //评论按钮
        commentBtnText = v.findViewById(R.id.comment_Btn_Text);
        // Switches to a top-level comment. The old reply fields are left as they are, but the
        // commentType 0 branch sends blanks in their place.
        commentBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentType = 0;//评论文章
                startPlayView.setVisibility(View.GONE);
                commentReplayView.setVisibility(View.VISIBLE);
                // 显示软键盘
                KeyboardUtils.showSoftInput(mActivity, mEditText);
            }
        });
        //评论内容
        commentcontentview = (LinearLayout) v.findViewById(R.id.comment_content_view);
        //评论更多按钮
        commentmoreText = (TextView) v.findViewById(R.id.comment_more_Text);
        // Opens the full comment list for this game. The "3" passed here is the same value the
        // send requests pass as their second argument.
        commentmoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,CommentMoreActivity.class);
                intent.putExtra("KEY",gid);
                intent.putExtra("TID_KEY","3");
                startActivity(intent);
            }
        });

        //评论列表
        commentRecyclerView = (RecyclerView) v.findViewById(R.id.comment_RecyclerView);
        // The adapter gets the reply and praise callback before it is attached, so every row it
        // binds can report actions.
        mEventCommentAdapter = new EventCommentAdapter(mActivity);
        mEventCommentAdapter.setmIsendCommentData(mIsendCommentData);
        commentRecyclerView.setAdapter(mEventCommentAdapter);
        // Like the grid above, the list does not scroll itself, so the NestedScrollView drives
        // scrolling.
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, manager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        commentRecyclerView.setLayoutManager(manager);
        commentRecyclerView.addItemDecoration(divider);

        //评论条数
        tviewCommentCount = (TextView) v.findViewById(R.id.comment_count_Text);

        //游戏标签
        tagText = (TextView) v.findViewById(R.id.tag_Text);

        //编辑文本view
        mEditText = (EditText) mActivity.findViewById(R.id.edit_text);
        // The IME done action is routed through the send button's click handler. sendCommentBtn is
        // assigned a few steps later in prepareView, before any editor action can fire.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendCommentBtn.performClick();
                    return true;
                }
                return false;
            }
        });

        //发送按钮
        sendCommentBtn = (Button) mActivity.findViewById(R.id.send_btn);
        // Sending runs in order: login check, then empty-text check, then the detail model check,
        // then commentType picks a comment or a reply request.
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否登录
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    // Opens login with request code 555 and sends nothing.
                    Intent intent  = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                    return;
                }
                String currentText = mEditText.getText().toString();
                // Empty input closes the input bar and shows the start view again instead of
                // sending.
                if (TextUtils.isEmpty(currentText)) {
                    KeyboardUtils.hideSoftInput(mActivity);
                    startPlayView.setVisibility(View.VISIBLE);
                    commentReplayView.setVisibility(View.GONE);
                    return;
                }
                LoginData loginData = UserInfo.getCurrentUser();
                if (loginData != null) {
                    // Before the first detail response arrives, the game id is unknown, so the
                    // send does nothing.
                    if (mGameDetailModel == null) {
                        return;
                    }
                    if (commentType == 0){//评论文章
                        //请求网络
                        mvpPresenter.mvpView.showLoading();

                        // A top-level comment passes empty strings for the parent id, reply uid,
                        // reply nickname and image.
                        mvpPresenter.sendCommentData(mGameDetailModel.getData().getGame_id()+"",
                                "3",
                                loginData.getUid(),
                                loginData.getNickName(),
                                "",
                                "",
                                "",//reply_nickname
                                "",
                                currentText);
                    }else if (commentType == 1){//回复评论
                        //请求网络
                        mvpPresenter.mvpView.showLoading();
                        // A reply passes the target stored by the adapter callback. The response
                        // then replaces the row at commentPosition.
                        mvpPresenter.sendCommentData(mGameDetailModel.getData().getGame_id()+"",
                                "3",
                                loginData.getUid(),
                                loginData.getNickName(),
                                commentPid,
                                replyUid,
                                replyUsername,
                                commentImg,
                                currentText);
                    }
                }
            }
        });

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) mActivity.findViewById(R.id.collapsing_toolbar_layout);
        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
        toolbarTitleText = (TextView) mActivity.findViewById(R.id.toolbar_title_text);
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        // Example with a toolbar height of 50 and a scroll range of 600: offset -120 is under both
        // 200 and 600, giving INTERNEDIATE. Offset -250 fails the first test and gives COLLAPSED.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset == 0) {
                    // Each branch acts only when the state changes, so the scrim, the toolbar
                    // visibility and the coordinator update once per transition, not on every
                    // offset event.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        mToolbar.setVisibility(View.GONE);//隐藏toolbar
                        mCollapsingToolbarLayout.setContentScrimResource(R.color.transparent);
                        mCoordinatorLayout.setmState(state);
                    }

                } else if (Math.abs(offset) < mToolbar.getHeight() * 4 && Math.abs(offset) < appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        mToolbar.setVisibility(View.GONE);//隐藏toolbar
                        mCollapsingToolbarLayout.setContentScrimResource(R.color.white);
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                        mCoordinatorLayout.setmState(state);
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mCollapsingToolbarLayout.setContentScrimResource(R.color.white);
                        mToolbar.setVisibility(View.VISIBLE);//显示toolbar
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        mCoordinatorLayout.setmState(state);
                    }
                }
            }
        });

        //游戏渠道View
        channelText = (TextView) mActivity.findViewById(R.id.channel_Text);
        //游戏人数
        numText = (TextView) mActivity.findViewById(R.id.num_Text);
        //游戏分类
        classifyText = (TextView) mActivity.findViewById(R.id.classify_Text);
        //游戏名称
        nameText = (TextView) mActivity.findViewById(R.id.name_Text);
        //游戏图标
        img = (ImageView) mActivity.findViewById(R.id.img);

        //评论回复View
        commentReplayView = mActivity.findViewById(R.id.comment_replay_view);

        //内容view
        contentView = v.findViewById(R.id.content_view);
        // The input bar and the content stay hidden until a detail response makes the content
        // visible.
        commentReplayView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        //游戏收藏
        collectText = (TextView) mActivity.findViewById(R.id.collect_view);
        // Toggles the favourite according to the is_collect flag of the last detail response. The
        // collect and cancel responses update that flag and the icon.
        collectText.setOnClickListener(new View.OnClickListener() {
            @Statist(event = "H5游戏收藏", module = "H5game_Favorites")
            @Override
            public void onClick(View v) {
                // Taps before the detail model arrives are ignored.
                if (mGameDetailModel != null) {
                    if (!Game7724Application.app.getLoginData().isLogin()) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivityForResult(intent, 555);
                        return;
                    }
                    if (mGameDetailModel.getData().isIs_collect()) {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.cancelCollectGame(mGameDetailModel.getData().getGame_id() + "");
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.collectGame(mGameDetailModel.getData().getGame_id() + "");
                    }
                }
            }
        });


        //图片展示
        picView = (LinearLayout) v.findViewById(R.id.pic_view);
        //评论更多按钮
        commentmoreText.setVisibility(View.GONE);

        //主滑动view
        mNestedScrollView = (NestedScrollView) v.findViewById(R.id.nestedScrollView);
        // Any real scroll while the input bar is open hides the keyboard and the bar, and brings
        // the start view back.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollX != oldScrollX || scrollY != oldScrollY) {
                    if (commentReplayView.getVisibility() == View.VISIBLE){
                        KeyboardUtils.hideSoftInput(mActivity);
                        startPlayView.setVisibility(View.VISIBLE);
                        commentReplayView.setVisibility(View.GONE);

                    }
                }
            }
        });

        //监控软键盘
        contentTotalView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                contentTotalView.getWindowVisibleDisplayFrame(r);

                // Root height minus the visible frame height. For example, a 1920 root with a 1100
                // visible frame gives 820 pixels covered, such as by a soft keyboard.
                int heightDiff = contentTotalView.getRootView().getHeight() - (r.bottom - r.top);
            }
        });
    }

    //添加图片
    private void addPic(List<String> imgList) {
        // Clears the old images first, so repeated detail loads through retry or refreshData do
        // not stack duplicates.
        picView.removeAllViews();
        if (imgList == null || imgList.size() == 0) {
            return;
        }

        //过滤  1）去除字符串空格  2）判断是否为空

        List<String> filterImgList = new ArrayList<>();
        // Drops null and blank URLs. The kept URLs keep their text untrimmed and their order.
        for (String item : imgList) {
            if (item != null && !item.trim().isEmpty()) {
                filterImgList.add(item);
            }
        }
        if (filterImgList.size() == 0) return;

        // Each image is a fifth of the screen height tall and 0.6 of that wide. A 1920 screen
        // gives 384 by 230, since 230.4 is truncated. The margins add 15 pixels per side.
        int height = OptManager.getInstance().getScreenHeight() / 5;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (height * 0.6f), height);
        lp.setMargins(15, 0, 15, 0);
        for (int i = 0; i < filterImgList.size(); i++) {
            ImageView img = new ImageView(mActivity);
            final String url = filterImgList.get(i);

            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setMaxWidth(OptManager.getInstance().getScreenWidth());
            Glide.with(mActivity).load(url).into(img);

            // The tags carry the index within the filtered list, the list itself and an
            // orientation that defaults to landscape. picOnClickListener reads them back.
            img.setTag(R.id.box7724_pic_index, i);
            img.setTag(R.id.box7724_pic_list, filterImgList);
            img.setTag(R.id.box7724_pic_orientation, true);
            img.setOnClickListener(picOnClickListener);

            picView.addView(img, lp);

            // Starts a second Glide load at original size only to measure the image. Until it
            // finishes, the tag keeps its landscape default.
            getPicOrientation(img,url);
        }
    }
    //加载图片，判断图片方向
    private void getPicOrientation(final ImageView img,String url) {
        // Blank URLs are already filtered out by addPic. This guard covers other callers.
        if (img == null || url == null ||url.trim().isEmpty() ) return;
        Glide.with(mActivity).load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // 处理返回的图片
                        if(bitmap!=null){
                            boolean landscapePic;
                            // Width equal to height counts as landscape, so square images are
                            // treated like wide ones.
                            if(bitmap.getWidth()>=bitmap.getHeight()){
                                landscapePic=true;
                            }else{
                                landscapePic=false;
                            }
                            img.setTag(R.id.box7724_pic_orientation, landscapePic);
                        }
                    }
                });


    }

    //图片点击事件
    private View.OnClickListener picOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag(R.id.box7724_pic_index);
            // The cast works because addPic stores an ArrayList as this tag.
            ArrayList<String> list = (ArrayList<String>) v.getTag(R.id.box7724_pic_list);
            // May still be the default true when the measuring load has not finished yet.
            boolean landscapePic = (boolean) v.getTag(R.id.box7724_pic_orientation);

            Intent i = new Intent(mActivity, PicBrowserActivity.class);
            i.putStringArrayListExtra("picList", list);
            i.putExtra("index", index);
            i.putExtra("scape", landscapePic);//图片的方向
            startActivity(i);

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the fragment stops, so it does not stay up over another
        // screen.
        KeyboardUtils.hideSoftInput(mActivity);
    }

    @Override
    protected GameDetailPresenter createPresenter() {
        // The view callbacks below turn presenter responses into UI changes and trigger the next
        // request in the load chain.
        return new GameDetailPresenter(new GameDetailView() {
            @Override
            public void getRedDotData(RedDotModel model) {

            }

            @Override
            public void getGameDetailData(GameDetailModel model) {
                // Only a non-null model with code 1 changes the page. Any other response leaves
                // the views as they are.
                if (model != null && model.getCode() == 1) {
                    LogHelper.e("", model.getData().getAndroid_download_url());


                    // Reports an analytics event with the game id and name for each successful
                    // detail load.
                    Map map = new HashMap();
                    map.put("id",gid+"");
                    map.put("name", model.getData().getGame_name());
                    MobclickAgent.onEvent(mActivity, "h5_game_detail", map);

                    // Storing the model enables sending and collecting, and stops getDataFail from
                    // showing the error view from now on.
                    mGameDetailModel = model;
                    LogHelper.e("shareContent-----------model--->>",model.getData().getShare_desc());
                    // Picks the player-count label. For games that isMobileGame rejects, status 3
                    // gives 在玩 and any other status gives 想玩. For mobile games, a non-blank
                    // download URL gives 下载, otherwise 预约.
                    if(!SysDownloadUtil.isMobileGame(model.getData().getWy_dj_flag())){
                        if(model.getData().getStatus()==3){
                            numText.setText(" " + NumUtil.getMun(model.getData().getRand_visits()) + "人在玩");

                        }else {
                            numText.setText(" " + NumUtil.getMun(model.getData().getRand_visits()) + "人想玩");

                        }

                    }else {
                        if (model.getData().getAndroid_download_url() != null && !model.getData().getAndroid_download_url().trim().isEmpty()) {
                            numText.setText(" " + NumUtil.getMun(model.getData().getRand_visits()) + "人下载");
                        } else {
                            numText.setText(" " + NumUtil.getMun(model.getData().getRand_visits()) + "人预约");
                        }
                    }
                    channelText.setText(" " + model.getData().getResource_name());
                    classifyText.setText(" " + model.getData().getGame_type_name());
                    nameText.setText(model.getData().getGame_name());
                    toolbarTitleText.setText(model.getData().getGame_name());

                    if (!TextUtils.isEmpty(model.getData().getGame_logo())){
                        Glide.with(mActivity).load(model.getData().getGame_logo()).into(img);
                    }

                    addPic(model.getData().getImage_arr());

                    expandText.setVisibility(View.GONE);
                    /***********************html内容 start ***************************************/
                    //WebView加载web资源
                    final WebView webView = (WebView) rootView.findViewById(R.id.fragment_game_detail_webview);
                    final WebSettings settings = webView.getSettings();

                    settings.setJavaScriptEnabled(true); //支持js
                    settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
                    settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

                    settings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
                    settings.setSupportZoom(false); // 禁止页面缩放
                    settings.setDisplayZoomControls(false);//隐藏内置的放大缩小控件

                    settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                    settings.setDomStorageEnabled(true); //支持DOM storage
                    settings.setAllowFileAccess(false);//禁止文件读取

                    //设置文本布局
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

                    settings.setSupportMultipleWindows(true); //支持多窗口。如果为true，则WebChromeClient必须实现onCreateWindow（WebView，boolean，boolean，Message）
                    settings.setAppCacheEnabled(true);

                    settings.setAppCacheMaxSize(Long.MAX_VALUE);
                    settings.setGeolocationEnabled(true); //设置启用地理定位
                    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);//音频，视频播放优化
                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//随着内存占用量的变化，会随之调整Webview的渲染优先级
                    // Remote debugging of web contents is switched on only when the app has the
                    // debuggable flag.
                    WebView.setWebContentsDebuggingEnabled((mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                    // This call comes after the earlier true, so false is the setting in effect.
                    settings.setSupportMultipleWindows(false);
                    // Shows the intro text at 250 percent of the normal size.
                    settings.setTextZoom(250);
                    webView.setWebViewClient(new MyWebViewClient(){
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Runs after each page load and sets the body line height to twice the
                            // font size.
                            webView.evaluateJavascript("document.body.style.lineHeight = '2.0';",null);
                        }
                    });

                    // The intro string is loaded as inline HTML, not as a URL.
                    webView.loadData(model.getData().getShort_introduce(),"text/html", "utf-8");//加载游戏简介
                    /***********************html内容 end ***************************************/

                    //加载评论
                    if (model.getData().getComment_count() > 0) {
                        // With a count of 12, this reads 评论内容(12条), with 12条 shown in red.
                        String commentCountStr = "评论内容(<font color='red'>" + model.getData().getComment_count() + "条</font>)";
                        tviewCommentCount.setText(Html.fromHtml(commentCountStr));
                        tviewCommentCount.setVisibility(View.VISIBLE);
                    } else {
                        tviewCommentCount.setVisibility(View.GONE);
                    }

                    LogHelper.e("", "isIs_collect " + model.getData().isIs_collect());
                    // The icon matches the server flag. The bounds must be set because
                    // setCompoundDrawables uses them as given.
                    if (model.getData().isIs_collect()) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_collect_had);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collectText.setCompoundDrawables(drawable, null, null, null);
                    }else{
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_collect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collectText.setCompoundDrawables(drawable, null, null, null);
                    }
                    //游戏标签
                    String tagStr = "游戏标签：<font color='#f38f00'>" + model.getData().getTag_str().replaceAll("，", " ").replaceAll(",", " ") + "</font>";
                    // Full-width and ASCII commas both become spaces, so 动作，冒险,休闲 becomes 动作 冒险
                    // 休闲, shown in orange.
                    tagText.setText(Html.fromHtml(tagStr));

                    //获取评论
                    mvpPresenter.getEventCommentListData(gid);

                    // Hides any earlier error view and shows the content only after every field
                    // above is filled.
                    comNoResultsView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);

                    // Passes the game data to the host activity on each successful load.
                    mCallback.onGetGameInfo(model.getData());
                }
            }


            @Override
            public void getEventCommentListData(EventCommentListModel model) {
                if (model != null && model.getCode() == 1) {
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        // Shows the "more" button only when the game's total comment count is
                        // above 3, so with 3 or fewer every comment is already in the list.
                        mEventCommentAdapter.addData(model.getData(), true);
                        if (mGameDetailModel != null && mGameDetailModel.getData().getComment_count() > 3) {
                            commentmoreText.setVisibility(View.VISIBLE);
                        } else {
                            commentmoreText.setVisibility(View.GONE);
                        }
                    }else {
                        // An empty comment list hides the button. The recommendation request below
                        // is still sent for any code-1 response.
                        commentmoreText.setVisibility(View.GONE);
                    }

                    //获取推荐列表
                    mvpPresenter.getGameRecommendData(1, 5);
                }
            }

            @Override
            public void sendCommentData(SendCommentModel model) {
                // On success the text is cleared. commentType then decides whether the new comment
                // is added or replaces the replied row.
                if (model != null) {
                    if (model.getCode() == 1) {
                        mEditText.setText("");
                        KeyboardUtils.hideSoftInput(mActivity);
                        if (commentType == 0){
                            mEventCommentAdapter.addData(model.getData());
                        }else if (commentType == 1){
                            mEventCommentAdapter.setData(model.getData(),commentPosition);
                        }
                        // Resets to top-level mode only after success. The reply fields keep their
                        // values.
                        commentType = 0;//设置回复为全文评论
                        startPlayView.setVisibility(View.VISIBLE);
                        LogHelper.e("","commentType "+commentType);
                        toastShow(model.getMsg());

                        // Scrolls to a fixed offset of 2000 pixels. NestedScrollView clamps this
                        // to its scroll range, which brings the comment list into view on shorter
                        // pages.
                        mNestedScrollView.scrollTo(0,2000);
                    } else {
                        toastShow(model.getMsg());


                    }
                    // The keyboard is hidden after both success and failure.
                    KeyboardUtils.hideSoftInput(mActivity);
                }
            }

            @Override
            public void getGameRecommendData(MainGameModel model) {
                if (model != null && model.getCode() == 1) {
                    // A new adapter is built for each response, replacing any earlier
                    // recommendation list.
                    GameRecommendAdapter adapter = new GameRecommendAdapter(mActivity);
                    adapter.setData(model.getData());
                    recommendRecyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void collectGame(CollectionModel model) {
                // The server's message text decides success: 成功 or 已经收藏 marks the game as
                // collected. The message is shown either way.
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    LogHelper.e("", "collectGame " + model.result);
                    if (model.result.contains("成功") || model.result.contains("已经收藏")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_collect_had);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collectText.setCompoundDrawables(drawable, null, null, null);
                        mGameDetailModel.getData().setIs_collect(true);
                    }
                    toastShow(model.result);

                }
            }

            @Override
            public void cancelcCollectGame(BaseModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    LogHelper.e("", "cancelcCollectGame " + model.toString());
                    // Unlike the collect response, cancellation counts as successful only on code
                    // 1.
                    if (model.getCode() == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_collect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collectText.setCompoundDrawables(drawable, null, null, null);
                        mGameDetailModel.getData().setIs_collect(false);
                    }
                    toastShow(model.getMsg());
                }
            }
            @Override
            public void praiseCommentData(PraiseCommentModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Updates the row at praisePosition with the praise count and status
                        // returned by the server.
                        mEventCommentAdapter.setPraiseData(model.getData().getComment_id(),praisePosition,model.getData().getDing(),model.getData().getDing_status());
                    }
                    toastShow(model.getMsg());
                    KeyboardUtils.hideSoftInput(mActivity);
                }
            }

            @Override
            public void getDataFail(String errorMsg) {
                toastShow(errorMsg);
                if (mGameDetailModel == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int resultCode) {

            }

            // showLoading and hideLoading only toggle the progress bar. A successful detail load
            // does not call hideLoading.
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


    /**
     * Stores the id as a string. initView also accepts an int under the same key.
     */
    public static GameDetailFragment Instance(String gameId) {
        GameDetailFragment fragment = new GameDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("gameId",gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Html.ImageGetter that returns a 30 by 30 grey placeholder at level 0 at once, loads the real
     * image in the background, then switches the same drawable to level 1. Loaded drawables are
     * cached by URL.
     */
    private class NetworkImageGetter implements Html.ImageGetter {
        private Map<String, LevelListDrawable> imageMap = new HashMap<>();

        /**
         * Holds the placeholder it must fill, and records its URL so that onPostExecute can add it
         * to the cache.
         */
        private class LoadImageAsyncTask extends AsyncTask<String, Void, Drawable> {
            private LevelListDrawable mDrawable;
            private String imageUrl;

            public LoadImageAsyncTask(LevelListDrawable drawable) {
                mDrawable = drawable;
            }

            @Override
            protected Drawable doInBackground(String... strings) {
                printMessage("LoadImageAsyncTask doInBackground " + strings[0]);
                imageUrl = strings[0];
                try {
                    URL url = new URL(strings[0]);
                    URLConnection conn = url.openConnection();
                    // Both timeouts are 2 × 60000 = 120000 ms, which is two minutes.
                    conn.setConnectTimeout(2*60000);//设置超时时间
                    conn.setReadTimeout(2*60000);
                    InputStream is = conn.getInputStream();
                    // A stream that cannot be decoded gives null here. The next line then throws,
                    // and the catch below returns null.
                    Drawable d = Drawable.createFromStream(is, "src");
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());



                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is,null,options);
                    int imageHeight = options.outHeight;
                    int imageWidth = options.outWidth;
                    printMessage("LoadImageAsyncTask doInBackground " + imageWidth +" "+imageHeight);
                    return d;
                } catch (Exception e) {
                    // Any failure returns null, which leaves the grey placeholder shown.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                printMessage("LoadImageAsyncTask onPostExecute " + drawable);
                // Images wider than the screen are scaled down to fit. A 2160 by 1000 image on a
                // 1080-wide screen gives ra 0.5 and bounds of 1080 by 500. Narrower images keep
                // their own size.
                if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                    float ra = 1;
                    if (expandText.getContext().getResources().getDisplayMetrics().widthPixels <= drawable.getIntrinsicWidth()) {
                        ra = 1.0f * expandText.getContext().getResources().getDisplayMetrics().widthPixels / drawable.getIntrinsicWidth();
                    }
                    // Adding level 1 and then selecting it swaps the placeholder for the real
                    // image inside the drawable that was already returned, so the text view only
                    // needs to be invalidated.
                    mDrawable.addLevel(1, 1, drawable);
                    mDrawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * ra), (int) (drawable.getIntrinsicHeight() * ra));
                    mDrawable.setLevel(1);
                    expandText.invalidate();
                    printMessage("LoadImageAsyncTask onPostExecute " + drawable.getIntrinsicWidth()  + " " +drawable.getIntrinsicHeight() );
                    // Only successful loads are cached. A failed URL starts a new download the
                    // next time it is requested.
                    imageMap.put(imageUrl, mDrawable);
                }
            }
        }


        public NetworkImageGetter() {

        }

        @Override
        public Drawable getDrawable(String s) {
            // A cache hit returns the same drawable, already sized, without another download.
            if (imageMap.get(s) != null) {
                return imageMap.get(s);
            }
            LevelListDrawable drawable = new LevelListDrawable();
            ColorDrawable dw = new ColorDrawable(Color.GRAY);
            dw.setBounds(0, 0, 30, 30);
            drawable.addLevel(0, 0, dw);
            drawable.setBounds(0, 0, 30, 30);
            new LoadImageAsyncTask(drawable).execute(s);
            return drawable;
        }
    }

    //刷新数据
    public void refreshData(){
        // Does nothing before the presenter exists. Otherwise it repeats the initial detail
        // request, and the response refills every view, including the images.
        if(null != mvpPresenter) {
            if(null != mvpPresenter.mvpView) mvpPresenter.mvpView.showLoading();
            LoginData loginData = UserInfo.getCurrentUser();
            if (loginData != null) {
                mvpPresenter.getGameDetailData(gid, loginData.getUid());
            } else {
                mvpPresenter.getGameDetailData(gid, "");
            }
        }
    }
}
