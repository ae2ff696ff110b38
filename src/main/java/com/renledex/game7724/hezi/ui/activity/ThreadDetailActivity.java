/*
 * Shows one forum thread: a header with title, author, counts and a WebView of the body, a paged
 * comment list, a comment box with an emoji grid, a praise toggle, and an options panel for
 * pinning, deleting and reporting. onCreate reads the group and thread ids, builds the header and
 * starts two loads: the WebView page and the presenter's getThreadDetail. Results come back
 * through the ThreadDetailView callbacks. onGetThreadDetail fills the header and then asks for
 * comments, and onGetThreadComments merges them into the shared comments list. currentPage is
 * shared by the pull-to-refresh, load-more and result paths. Touch, back and keyboard handling
 * together decide which bottom panel is open.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game7724.hezi.adapter.EmojIconAdapter;
import com.renledex.game7724.hezi.adapter.HeaderAndFooterWrapper;
import com.renledex.game7724.hezi.adapter.ReportTypesAdapter;
import com.renledex.game7724.hezi.adapter.ThreadCommentAdapter;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;
import com.renledex.game7724.hezi.entity.ReportType;
import com.renledex.game7724.hezi.presenter.ThreadDetailPresenter;
import com.renledex.game7724.hezi.ui.mvp.ThreadDetailView;
import com.renledex.game7724.hezi.utils.DensityUtil;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@ContentViewInject(name = "activity_thread_detail")
public class ThreadDetailActivity extends BaseActivity<ThreadDetailPresenter> implements ThreadDetailView {
    /**
     * Its global layout listener in onCreate is how the activity detects whether the soft keyboard
     * is up.
     */
    @ViewInject(name = "view_thread_detail_root")
    private View rootView;
    @ViewInject(name = "tview_hezhi_load_result_error")
    private TextView resultTView; // 异常显示

    /**
     * 头部信息
     */
    private View listviewHead;
    /**
     * These header views are not injected. onCreate finds them inside the inflated header layout,
     * which is placed in the comment list's adapter rather than the activity layout.
     */
    private TextView tviewTTitle;
    private ImageView iviewHead;
    private TextView tviewnickName;
    private TextView tviewCreateTime;
    private TextView tviewbrowserNum;
    private TextView tviewCommentNum;
    private ProgressBar wbProgressBar;              //内容webview Progressbar
    private WebView webviewContent;                 //内容Webview

    /**
     * Clicks here go through back(), the same path as the system back key, so open panels close
     * before the activity finishes.
     */
    @ViewInject(name = "btn_thread_detail_back", onClickMethod = "backOnClick")
    private View btnBack; // 返回
    @ViewInject(name = "tview_thread_detail_title")
    private TextView tviewGTitle;
    /**
     * Toggles optThreadView. dispatchTouchEvent leaves touches on this button to that toggle
     * instead of closing the panel itself.
     */
    @ViewInject(name = "btn_thread_detail_opt", onClickMethod = "optOnClick")
    private View btnOpt;

    @ViewInject(name = "view_thread_detail_pullToRefresh")
    private PullToRefreshRecyclerView refreshListView; // 评论列表
    /**
     * Backs ThreadCommentAdapter. Every change here is followed by
     * commentsAdapter.notifyAllDataSetChanged so the wrapped list stays in step.
     */
    private List<ThreadComment> comments;
    /**
     * Wraps the comment adapter and puts listviewHead in front of the comments, so adapter
     * positions include the header.
     */
    private HeaderAndFooterWrapper commentsAdapter;

    /**
     * Shown instead of btnSend while the keyboard is down, the text is blank and the emoji grid is
     * hidden. The layout listener swaps the two.
     */
    @ViewInject(name = "view_thread_detail_praise")
    private View praiseView; // 点赞
    @ViewInject(name = "tview_thread_detail_praise_num")
    private TextView tviewPraiseNum;
    /**
     * Its tag holds "1" when the thread is praised and "0" when not, set together with the
     * matching image.
     */
    @ViewInject(name = "iview_thread_detail_praise", onClickMethod = "praiseOnClick")
    private ImageView iviewPraise;
    /**
     * Only one of the keyboard and emoji icons is visible at a time. showEmojiconView and
     * hideEmojiconView swap them.
     */
    @ViewInject(name = "iview_thread_detail_keyboard", onClickMethod = "KeyboardOnClick")
    private ImageView iviewKeyboard;
    @ViewInject(name = "iview_thread_detail_em", onClickMethod = "emOnClick")
    private ImageView iviewEm;
    @ViewInject(name = "edit_thread_detail_comment")
    private EditText editSendComment;
    @ViewInject(name = "btn_thread_detail_send", onClickMethod = "sendOnClick")
    private Button btnSend;

    @ViewInject(name = "gridview_thread_detail_emojicon")
    private RecyclerView gridViewEmojicon;
    /**
     * Holds its own copy of People.DATA. The emoji click listener indexes into it by adapter
     * position.
     */
    private List<EmojIcon> emojIcons;

    @ViewInject(name = "view_thread_detail_opt_thread")
    private View optThreadView; // 更多选项view
    @ViewInject(name = "tview_thread_detail_top_thread", onClickMethod = "topThreadOnClick")
    private View viewTopThread; // 置顶
    @ViewInject(name = "tview_thread_detail_top_not_thread", onClickMethod = "notTopThreadOnClick")
    private View viewNotTopThread; // 取消置顶
    @ViewInject(name = "tview_thread_detail_del_thread", onClickMethod = "delThreadOnClick")
    private View viewDelThread; // 删除
    @ViewInject(name = "view_thread_detail_report_thread", onClickMethod = "reportThreadOnClick")
    private View viewReportThread; // 举报
    @ViewInject(name = "tview_thread_detail_opt_cancel", onClickMethod = "cancelOptBottomOnClick")
    private TextView tviewOptCancel; // 取消tview，包含更多选项view内

    /**
     * The report-type chooser. When open, it takes priority over optThreadView in back() and
     * dispatchTouchEvent.
     */
    @ViewInject(name = "view_thread_detail_choice_report_types")
    private View viewReportTypes;
    @ViewInject(name = "listview_thread_detail_report_types")
    private RecyclerView listviewReportTypes;
    /**
     * Empty until the first report click. It is then filled once by onGetReportTypes and reused
     * after that.
     */
    private List<ReportType> reportTypes;
    private ReportTypesAdapter reportTypesAdapter;
    @ViewInject(name = "tview_thread_detail_choice_reporttype_cancel", onClickMethod = "cancelChoiceReportTypeOnClick")
    private View viewReportTypesCancel; // 取消选择举报类型


    private final String TAG = getClass().getSimpleName();

    /**
     * Both come from the launching intent and default to 0 when absent. Every presenter call sends
     * them unchanged.
     */
    private int threadId = 0;
    private int groupId = 0;
    private final int PAGE_SIZE = 15;
    /**
     * Page number for comments, starting at 1. Refresh resets it, load-more raises it before the
     * request, and a failed comment load takes it back one.
     */
    private int currentPage = 1; // 当前页
    /**
     * The request codes are passed to checkStoragePermissions and matched in
     * onRequestPermissionsResult, so the praise or send can resume once permission is granted.
     */
    private final int REQUEST_CODE_THREADS_PRAISE = 1; // 点赞
    private final int REQUEST_CODE_THREADS_SEND = 2; // 发送
    private static class Methods{
        public static final String ON_CLICK_BACK = "backOnClick";
        public static final String ON_CLICK_OPT = "optOnClick";
        public static final String ON_CLICK_EM = "emOnClick";
        public static final String ON_CLICK_KEYBOARD = "KeyboardOnClick";
        public static final String ON_CLICK_PRAISE = "praiseOnClick";
        public static final String ON_CLICK_SEND = "sendOnClick";
        public static final String ON_CLICK_CANCEL_BOTTOM = "cancelOptBottomOnClick";
        public static final String ON_CLICK_DEL_THREAD = "delThreadOnClick";
        public static final String ON_CLICK_TOP_THREAD = "topThreadOnClick";
        public static final String ON_CLICK_TOP_NOT_THREAD = "notTopThreadOnClick";
        public static final String ON_CLICK_REPORT_THREAD = "reportThreadOnClick";
        public static final String ON_CLICK_CANCEL_CHOICE_REPORT_TYPE = "cancelChoiceReportTypeOnClick";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives id 0, which is still sent to the presenter and the page URL.
        groupId = getIntent().getIntExtra("groupId", 0);
        threadId = getIntent().getIntExtra("threadId", 0);

        // Inflated without a parent because the wrapper adapter, not this layout, hosts the
        // header.
        listviewHead = getLayoutInflater().inflate(getResId("layout_thread_detail_listview_head"), null);
        tviewTTitle = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_t_title"));
        iviewHead = (ImageView) listviewHead.findViewById(getResId("iview_thread_detail_createor_head"));
        tviewnickName = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_nickName"));
        tviewCreateTime = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_createTime"));
        tviewbrowserNum = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_browser_num"));
        wbProgressBar = (ProgressBar) listviewHead.findViewById(getResId("progressBar_thread_detail_webview"));
        webviewContent = (WebView) listviewHead.findViewById(getResId("webview_thread_detail_content"));
        tviewCommentNum = (TextView) listviewHead.findViewById(getResId("tview_thread_detail_comment_num"));
        // Settings and clients must be in place before loadUrl at the end of onCreate, or the
        // first page load would miss them.
        initWebView();

        LinearLayoutManager listviewLayoutManager = new LinearLayoutManager(this);
        listviewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration diver = new DividerItemDecoration(this,
                listviewLayoutManager.getOrientation());
        diver.setDrawable(getResources().getDrawable(getResId("item_list_line_bg")));

        refreshListView.setSwipeEnable(true);
        refreshListView.setLayoutManager(listviewLayoutManager);
        // Adds the footer view shown while more comments load.
        refreshListView.addDefaultFootDownView();
        comments = new ArrayList<>();
        ThreadCommentAdapter threadCommentAdapter = new ThreadCommentAdapter(this, comments);
        commentsAdapter = new HeaderAndFooterWrapper(threadCommentAdapter);
        commentsAdapter.addHeaderView(listviewHead);
        refreshListView.setAdapter(commentsAdapter);
        refreshListView.setScrollContainer(true);
        // A pull resets to page 1 and reloads the thread detail. onGetThreadDetail then asks for
        // page 1 of the comments, and onGetThreadComments clears the old list because currentPage
        // is 1.
        refreshListView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The 200 ms delay defers the reload until after the pull gesture's callback has
                // returned.
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        mPresenter.getThreadDetail(threadId); // 刷新需要更新帖子详情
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
        // The page limit is read from the first loaded comment's getMaxSumPage. For example, with
        // currentPage 3 and a limit of 3, it shows the finished message and stops both indicators.
        // With currentPage 2 it asks for page 3. With no comments loaded it cannot know the limit
        // and asks for the next page anyway.
        refreshListView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(comments.size() > 0){
                            if(currentPage >= comments.get(0).getMaxSumPage()) {
                                showMsg("已加载完毕");
                                refreshListView.setOnLoadMoreComplete();
                                refreshListView.setOnRefreshComplete();
                            }else{
                                currentPage++;
                                mPresenter.getThreadComments(threadId, currentPage, PAGE_SIZE);
                            }
                        }else{
                            currentPage++;
                            mPresenter.getThreadComments(threadId, currentPage, PAGE_SIZE);
                        }
                    }
                }, 200);
            }
        });

        // The keyboard counts as open when the part of the root view not covered by this view is
        // taller than a third of the screen. For example, on a 1920 px screen, a root of 1920 and
        // a view of 1100 leave 820, which is more than 640, so the send button is shown.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootViewHeight = rootView.getRootView().getHeight();
                int windowViewHeight = rootView.getHeight();
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                int rootInvisibleHeight = rootViewHeight - windowViewHeight;

                if (rootInvisibleHeight > screenHeight / 3) { // 键盘弹出
                    btnSend.setVisibility(View.VISIBLE);
                    praiseView.setVisibility(View.GONE);
                } else { // 没弹出
                    // With the keyboard down, the send button stays only while there is non-blank
                    // text or the emoji grid is open. Otherwise the praise view returns.
                    if(editSendComment.getText().toString().trim().isEmpty()) {
                        if(gridViewEmojicon.getVisibility() == View.VISIBLE){
                            btnSend.setVisibility(View.VISIBLE);
                            praiseView.setVisibility(View.GONE);
                        }else{
                            btnSend.setVisibility(View.GONE);
                            praiseView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        btnSend.setVisibility(View.VISIBLE);
                        praiseView.setVisibility(View.GONE);
                    }
                }
            }
        });
        emojIcons = new ArrayList<>();

        for (EmojIcon e: People.DATA) {
            emojIcons.add(e);
        }

        EmojIconAdapter emojIconAdapter = new EmojIconAdapter(this, emojIcons);
        emojIconAdapter.setOnItemClickListener(new EmojIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                EmojIcon emojIcon = emojIcons.get(position);
                // An empty resource name means no drawable exists for this emoji, so its text is
                // appended as is. Otherwise the text is wrapped in an image span 30 dp high.
                String resPath = EmojIconUtil.getResName(emojIcon.getKey());
                if(resPath.isEmpty()) {
                    editSendComment.append(emojIcon.getEmoji());
                }else{
                    EmojIconSpan eis = new EmojIconSpan(ThreadDetailActivity.this, emojIcon.getEmoji(),
                            getResId(resPath), DensityUtil.dip2px(ThreadDetailActivity.this, 30),
                            DynamicDrawableSpan.ALIGN_BOTTOM);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(emojIcon.getEmoji());
                    // The span covers the whole emoji text, and EXCLUSIVE_EXCLUSIVE keeps text
                    // typed next to it from joining the span.
                    ssb.setSpan(eis, 0, ssb.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    editSendComment.append(ssb);
                }

            }
        });
        gridViewEmojicon.setAdapter(emojIconAdapter);
        // The emoji grid shows nine icons per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 9);
        gridViewEmojicon.setLayoutManager(gridLayoutManager);

        LinearLayoutManager reportTypeLayoutManager = new LinearLayoutManager(this);
        listviewReportTypes.setLayoutManager(reportTypeLayoutManager);
        // Tapping the text box closes the emoji grid so it and the keyboard are not both open.
        editSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiconView();
            }
        });
        editSendComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if(!hasFocus){
                   hideEmojiconView();
               }
            }
        });
        reportTypes = new ArrayList<>();
        reportTypesAdapter = new ReportTypesAdapter(this, reportTypes);
        // A choice closes the chooser and the LinearLayout holding viewTopThread, then reports
        // using the chosen type's id. The outcome arrives in onReportThread.
        reportTypesAdapter.setOnItemClickListener(new ReportTypesAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                viewReportTypes.setVisibility(View.GONE);
                ((LinearLayout)viewTopThread.getParent()).setVisibility(View.GONE);
                mPresenter.reportThread(groupId, threadId, reportTypes.get(position).getId());
            }
        });
        listviewReportTypes.setAdapter(reportTypesAdapter);
        //加载内容
        webviewContent.loadUrl("https://www.7724.com/app/v2/html/postdetail?id="+threadId);
        //从服务端加载数据
        mPresenter.getThreadDetail(threadId);
    }

    @Override
    protected ThreadDetailPresenter createPresenter() {
        return new ThreadDetailPresenter(this, this);
    }

    @MethodInject(method = Methods.ON_CLICK_BACK)
    private void backOnClick(View v) {
        back();
    }

    /**
     * Bound through Methods.ON_CLICK_OPT. If the report chooser is open, this click only closes
     * it. Otherwise the options panel toggles, with INVISIBLE treated as open.
     */
    @MethodInject(method = Methods.ON_CLICK_OPT)
    private void moreOptOnClick(View v) {
        if(viewReportTypes.getVisibility() != View.GONE) {
            viewReportTypes.setVisibility(View.GONE);
            return;
        }
        if(optThreadView.getVisibility() == View.VISIBLE || optThreadView.getVisibility() == View.INVISIBLE) {
            optThreadView.setVisibility(View.GONE);
        }else {
            optThreadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the keyboard first and shows the grid 200 ms later. showEmojiconView also hides the
     * keyboard again.
     */
    @MethodInject(method = Methods.ON_CLICK_EM)
    private void insertEmOnClick(View v) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmojiconView();
            }
        }, 200);
    }

    /**
     * Closes the grid before forcing the keyboard up for the comment box. Unlike the other call
     * sites, the InputMethodManager is not null-checked here.
     */
    @MethodInject(method = Methods.ON_CLICK_KEYBOARD)
    private void keyboardOnClick(View v) {
        hideEmojiconView();
        InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editSendComment, InputMethodManager.SHOW_FORCED);
    }

    /**
     * When checkStoragePermissions returns false, the send stops here. onRequestPermissionsResult
     * repeats the same content check and send under REQUEST_CODE_THREADS_SEND.
     */
    @MethodInject(method = Methods.ON_CLICK_SEND)
    private void sendOnClick(View v) {
        if(!checkStoragePermissions(REQUEST_CODE_THREADS_SEND, "存储卡读写权限被禁用，请在权限管理修改")) return;
        // A null text becomes "" and the text is trimmed, so whitespace alone counts as empty and
        // is refused.
        String content = editSendComment.getText() == null ? "" : editSendComment.getText().toString().trim();
        if(content.isEmpty()){
            showMsg("内容不能为空");
            return;
        }
        mPresenter.sendThreadComment(groupId, threadId, content);
    }

    /**
     * Whether this praises or takes back a praise is reported by the result's type in
     * onPraiseThread.
     */
    @MethodInject(method = Methods.ON_CLICK_PRAISE)
    private void praiseOnClick(View v) {
        if(! checkStoragePermissions(REQUEST_CODE_THREADS_PRAISE, "存储卡读写权限被禁用，请在权限管理修改")) return;
        mPresenter.praiseThread(groupId, threadId);
    }

    /**
     * Closes both the options panel and the report chooser.
     */
    @MethodInject(method = Methods.ON_CLICK_CANCEL_BOTTOM)
    private void cancelBottomOnClick(View v) {
        optThreadView.setVisibility(View.GONE);
        viewReportTypes.setVisibility(View.GONE);
    }

    /**
     * The outcome returns in onDelThread, which finishes the activity on success.
     */
    @MethodInject(method = Methods.ON_CLICK_DEL_THREAD)
    private void delThreadOnClick(View v) {
        mPresenter.delThread(groupId, threadId);
    }

    /**
     * The outcome returns in onTopThread, which swaps the pin and unpin entries.
     */
    @MethodInject(method = Methods.ON_CLICK_TOP_THREAD)
    private void topThreadOnClick(View v) {
        mPresenter.topThread(groupId, threadId);
    }

    @MethodInject(method = Methods.ON_CLICK_TOP_NOT_THREAD)
    private void notTopThreadOnClick(View v) {
        mPresenter.unTopThread(groupId, threadId);
    }

    /**
     * The first click fetches the types, and onGetReportTypes opens the chooser. Later clicks open
     * it at once from the cached list.
     */
    @MethodInject(method = Methods.ON_CLICK_REPORT_THREAD)
    private void reportThreadOnClick(View v) {
        if(reportTypes.size() == 0) { // 没有数据
            mPresenter.getReportTypes();
        }else{ // 有数据
            viewReportTypes.setVisibility(View.VISIBLE);
        }
    }

    @MethodInject(method = Methods.ON_CLICK_CANCEL_CHOICE_REPORT_TYPE)
    private void cancelChoiceReportTypeOnClick(View v) {
        viewReportTypes.setVisibility(View.GONE);
    }

    @Override
    public void onDelThread(NormalResult result) {
        // The server message is shown whether or not the deletion succeeded.
        showMsg(result.getMsg());
        if(result.isSeccuss()) {
            finish();
        }
    }

    @Override
    public void onTopThread(TopThreadResult result) {
        // Changes happen only when the type is "置顶" and the call succeeded. A failed call changes
        // nothing and shows nothing.
        if("置顶".equals(result.getType()) && result.isSeccuss()){
            viewTopThread.setVisibility(View.GONE);
            viewNotTopThread.setVisibility(View.VISIBLE);
            optThreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnTopThread(TopThreadResult result) {
        // Mirrors onTopThread. It needs type "取消置顶" and restores the pin entry.
        if("取消置顶".equals(result.getType()) && result.isSeccuss()){
            viewTopThread.setVisibility(View.VISIBLE);
            viewNotTopThread.setVisibility(View.GONE);
            optThreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetReportTypes(ReportTypeResult result) {
        // On success the cached list is replaced, not added to, and the chooser opens. On failure
        // the message is shown and the chooser stays closed.
        if(result.isSeccuss()) {
            viewReportTypes.setVisibility(View.VISIBLE);
            reportTypes.clear();
            reportTypes.addAll(result.getReportTypes());
            reportTypesAdapter.notifyDataSetChanged();
        }else{
            showMsg(result.getMsg());
            viewReportTypes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReportThread(NormalResult result) {
        showMsg(result.getMsg());
        if(result.isSeccuss()) {
            viewReportTypes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // An empty result array, as when the request is dismissed, counts as denied. Only the
        // first permission's result is checked.
        boolean hasPermission = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);

        switch (requestCode) {
            case REQUEST_CODE_THREADS_PRAISE:
                if (hasPermission) {
                    // Repeats the praise that was blocked in praiseOnClick.
                    mPresenter.praiseThread(groupId, threadId);
                }
                break;
            case REQUEST_CODE_THREADS_SEND:{
                if (hasPermission) {
                    // The text is read again here, so the comment sent is the box's current
                    // content when permission is granted.
                    String content = editSendComment.getText() == null ? "" : editSendComment.getText().toString().trim();
                    if(content.isEmpty()){
                        showMsg("内容不能为空");
                        return;
                    }
                    mPresenter.sendThreadComment(groupId, threadId, content);
                }
            }break;
            default:
                break;
        }

    }

    /**
     * On ACTION_DOWN, each open panel is closed when isShouldHideView returns true for it and the
     * event, before normal dispatch. The report chooser is checked first, and the options panel
     * only when the chooser is closed. The options panel needs both itself and btnOpt to pass, so
     * a tap on btnOpt is left to moreOptOnClick's toggle instead of closing and reopening the
     * panel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if (isShouldHideView(gridViewEmojicon, ev)) {
                hideEmojiconView();
            }

            if(isShouldHideView(editSendComment, ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            if(viewReportTypes.getVisibility() != View.GONE) {
                if (isShouldHideView(viewReportTypes, ev)) {
                    viewReportTypes.setVisibility(View.GONE);
                }
            }else{
                if(optThreadView.getVisibility() != View.GONE) {
                    if (isShouldHideView(optThreadView, ev) && isShouldHideView(btnOpt, ev)) {
                        optThreadView.setVisibility(View.GONE);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than ACTION_DOWN skip super.dispatchTouchEvent and follow the
        // window-then-onTouchEvent order that Activity.dispatchTouchEvent uses.
        if(getWindow().superDispatchTouchEvent(ev))
            return true;
        return onTouchEvent(ev);

    }
    @Override
    public void onBackPressed() {
        back();
    }
    /**
     * Closes one layer per call, innermost first: the emoji grid, then the report chooser, then
     * the options panel. Only when all are closed does it finish.
     */
    private void back(){
        if(gridViewEmojicon.getVisibility() != View.GONE) {
            hideEmojiconView();
            return;
        }
        if(viewReportTypes.getVisibility() != View.GONE) {
            viewReportTypes.setVisibility(View.GONE);
            return;
        }

        if(optThreadView.getVisibility() != View.GONE) {
            optThreadView.setVisibility(View.GONE);
            return;
        }

        finish();
    }

    /**
     * The lifecycle overrides only add a log line through printInfo after the super call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        printInfo("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        printInfo("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        printInfo("onStop");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        printInfo("onNewIntent");
    }

    @Override
    public void onGetThreadDetail(ThreadDetailResult result) {
        // The refresh and load indicators stop before the success check, so a failed load does not
        // leave them spinning.
        refreshListView.setOnRefreshComplete();
        refreshListView.onFinishLoading(true, false);
        if(! result.isSeccuss()) {
            showMsg(result.getMsg());
            return;
        }
        tviewGTitle.setText(result.getGroupName());
        tviewTTitle.setText(result.getTitle());
        //更多选项
        if("0".equals(result.getTopThread())) {
            viewTopThread.setVisibility(View.VISIBLE);
            viewNotTopThread.setVisibility(View.GONE);
        }else if("1".equals(result.getTopThread())){
            viewTopThread.setVisibility(View.GONE);
            viewNotTopThread.setVisibility(View.VISIBLE);
        }else {
            ((LinearLayout)viewTopThread.getParent()).setVisibility(View.GONE);
        }
        viewDelThread.setVisibility(result.isCanDel() ? View.VISIBLE : View.GONE);
        viewReportThread.setVisibility(result.isCanReport() ? View.VISIBLE : View.GONE);

        //加载头像
        Glide.with(this).load(result.getHeadImg())
                .placeholder(getResId("hezhi_user_avatar"))
                .error(getResId("hezhi_user_avatar"))
                .transform(new RoundBitmapTransformation(this, result.getHeadImg()))
                .into(iviewHead);
        tviewnickName.setText(result.getNickName());
        tviewCreateTime.setText(TimeUtil.formatTime(result.getCreateTime()));
        // Appending "" turns the number into text. setText with a plain int would be taken as a
        // string resource id.
        tviewbrowserNum.setText(result.getBrowserNum() + "");
        tviewCommentNum.setText(result.getCommentNum() + "");
        tviewPraiseNum.setText(result.getPraiseNum() + "");
        // The tag set here is the praise state that onPraiseThread later flips along with the
        // image.
        if(result.isPraise()) {
            iviewPraise.setTag("1");
            iviewPraise.setImageResource(getResId("hezhi_btn_praise_yes_bg"));
        }else{
            iviewPraise.setTag("0");
            iviewPraise.setImageResource(getResId("hezhi_btn_praise_no_bg"));
        }
        //获取屏幕宽度
        int  screen_w = getResources().getDisplayMetrics().widthPixels;
        StringBuilder wbContent = new StringBuilder();
        wbContent.append("<!DOCTYPE HTML>")
                .append("<html>")
                .append("<head>")
                        // adjust to screen
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1," +
                        "maximum-scale=1,user-scalable=no\">  ")
                .append("</head>")
                .append("<body>")
                .append(result.getContent().trim().isEmpty() ? "暂无内容" : result.getContent())
                .append("</body>")
                .append("</html>");


        refreshListView.onFinishLoading(true, false);

        // Chains the comment request using currentPage, which is 1 on first load and after a
        // refresh.
        mPresenter.getThreadComments(threadId, currentPage, PAGE_SIZE);
    }

    @Override
    public void onGetThreadComments(ThreadCommentsResult result) {
        refreshListView.setOnRefreshComplete();
        refreshListView.onFinishLoading(true, false);
        if(! result.isSeccuss()) {
            // Takes back the increment made by load-more, so the same page is asked for next time.
            // For example, a failed request for page 3 leaves currentPage at 2. The guard keeps
            // page 1 from going to 0.
            if(currentPage > 1) currentPage--;
            showMsg(result.getMsg());
            return;
        }
        // Page 1 means a first load or a refresh, so the old comments are dropped before the new
        // ones are added.
        if(currentPage == 1){
            comments.clear();
            commentsAdapter.notifyAllDataSetChanged();
        }
        // New comments are appended and the whole list is re-sorted by time, so rows already shown
        // can move.
        if(result.getComments().size() > 0) {
            comments.addAll(result.getComments());
            sortComments();
            commentsAdapter.notifyAllDataSetChanged();
        }

        refreshListView.onFinishLoading(true, false);
        printInfo(currentPage+" "+result.getSumPage());
    }

    @Override
    public void onSendThreadComment(ThreadComment threadComment) {
        // The returned comment carries its own success flag and message.
        if(! threadComment.isSeccuss()) {
            showMsg(threadComment.getMsg());
            return;
        }
        // The box is cleared only on success, so a failed comment stays for another try.
        editSendComment.setText("");
        comments.add(threadComment);
        sortComments();
        commentsAdapter.notifyAllDataSetChanged();
        // Posted so the scroll runs after the list has laid out the new item. The last position
        // counts the header row too.
        refreshListView.post(new Runnable() {
            @Override
            public void run() {
                refreshListView.scrollToPosition(commentsAdapter.getItemCount() - 1);
            }
        });

        // The count shown is the number of comments loaded in the adapter, not a total from the
        // server.
        tviewCommentNum.setText(commentsAdapter.getRealItemCount() + "");
        hideEmojiconView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onPraiseThread(PraiseThreadResult praiseThreadResult) {
        if(! praiseThreadResult.isSeccuss()) {
            showMsg(praiseThreadResult.getMsg());
            return;
        }
        int praiseNum = 0;
        if("点赞".equals(praiseThreadResult.getType())) {
            // The current count is parsed back from the label that onGetThreadDetail filled, so
            // that label must hold a plain integer.
            praiseNum = Integer.parseInt(tviewPraiseNum.getText().toString());
            tviewPraiseNum.setText((praiseNum + 1) +"");
            iviewPraise.setTag("1");
            iviewPraise.setImageResource(getResId("hezhi_btn_praise_yes_bg"));
        }else{
            praiseNum = Integer.parseInt(tviewPraiseNum.getText().toString()) - 1;
            // Clamped so the count never shows below zero. For example, "0" minus 1 gives -1, and
            // "0" is shown.
            tviewPraiseNum.setText((praiseNum>=0 ? praiseNum+"" : "0"));
            iviewPraise.setTag("0");
            iviewPraise.setImageResource(getResId("hezhi_btn_praise_no_bg"));
        }
    }

    /**
     * 按时间降序
     */
    private void sortComments(){
        // Subtracting lhs from rhs puts the larger createTime first. For example, times 100 and
        // 200 compare as 200 - 100 = 100, which is positive, so the comment at 200 comes first.
        Collections.sort(comments, new Comparator<ThreadComment>() {
            @Override
            public int compare(ThreadComment lhs, ThreadComment rhs) {
                // 降序
                return rhs.getCreateTime() - lhs.getCreateTime();
            }
        });
    }
    /**
     * 初始化webview
     */
    private void initWebView(){
        WebSettings webSettings = webviewContent.getSettings();

        // JavaScript, pop-up windows, file access and automatic images are all turned on for the
        // thread page.
        webSettings.setJavaScriptEnabled(true); // 启用js
        webSettings.setCacheMode( WebSettings.LOAD_DEFAULT ); //设置 缓存模式

        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");

        //自适应
        webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        String ua = webSettings.getUserAgentString(); // 游览器信息

        //游览器信息,包含屏幕宽度
        ua = ua + "; webview_w=" + getResources().getDisplayMetrics().widthPixels;
        webSettings.setUserAgentString(ua);

        // 背景透明
        webviewContent.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // Clears the background drawable's alpha as well as setting a transparent color, so the
        // list behind shows through.
        webviewContent.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webviewContent.setVerticalScrollBarEnabled(false); // 垂直不显示
        webviewContent.setHorizontalScrollBarEnabled(false); // 水平不显示
        webviewContent.setScrollbarFadingEnabled(true); // 滚动条渐隐
        webviewContent.setDrawingCacheEnabled(false); // 不使用缓存绘制

        // Feeds the page's load progress, 0 to 100, into the header's progress bar.
        webviewContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                wbProgressBar.setProgress(newProgress);
            }
        });
        webviewContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page load restarts the bar at 0 and shows it, and onPageFinished hides it.
                wbProgressBar.setVisibility(View.VISIBLE);
                wbProgressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wbProgressBar.setVisibility(View.GONE);
                printInfo("onPageFinished");
                // Measuring with UNSPECIFIED in both directions lets the WebView report its full
                // content height. requestLayout then makes the header resize around the loaded
                // page inside the list.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                //重新测量
                view.measure(w, h);
                int newH = view.getMeasuredHeight();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, newH);
                view.requestLayout();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only logs image URLs and the calling thread, which is not the UI thread for this
                // callback. Returning super's response leaves every request to load normally.
                if(FileUtil.isSupportDownloadImageByUrl(url)){
                    printInfo(Thread.currentThread().getName() + " " + url);
                }
                return super.shouldInterceptRequest(view, url);
            }

        });
    }

    /**
     * Opening the grid also closes the keyboard, so the two never share the bottom of the screen.
     */
    private void showEmojiconView(){
        iviewKeyboard.setVisibility(View.VISIBLE);
        iviewEm.setVisibility(View.GONE);
        gridViewEmojicon.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Only swaps visibility. It does not bring the keyboard back.
     */
    private void hideEmojiconView(){
        iviewKeyboard.setVisibility(View.GONE);
        iviewEm.setVisibility(View.VISIBLE);
        gridViewEmojicon.setVisibility(View.GONE);
    }

    /**
     * A Glide transformation that crops the avatar to a circle with ImageUtil.toCircleImage. getId
     * returns the string given to the constructor, which Glide uses to tell transformed results
     * apart in its cache.
     */
    private class RoundBitmapTransformation extends BitmapTransformation {
        private String id;

        public RoundBitmapTransformation(Context context, String id) {
            super(context);
            this.id = id;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {

            // A null source gives a null result instead of a crash. Glide then has no transformed
            // bitmap to show.
            if (source == null) {
                printInfo("source is null");
                return null;
            }

            Bitmap finalBitmap = source.copy(source.getConfig(), true); // 拷贝一份再裁圆

            return ImageUtil.toCircleImage(finalBitmap);
        }

        @Override
        public String getId() {
            return id;
        }
    }
}
