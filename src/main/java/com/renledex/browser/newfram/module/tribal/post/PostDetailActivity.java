/*
 * Shows one ordinary group post with its paged comment list and lets the user comment, reply,
 * like, report, delete or pin it. onCreate reads postId and groupId from a view-intent URI or from
 * extras, builds the views in prepareView, and then asks the presenter for the post, page 1 of the
 * comments and the report reasons. Each answer comes back through the PostDetailView built in
 * createPresenter. A tap on a comment sets pid, reply_id, reply_uid and isReply, which the send
 * button then reads. mCurrentPage is shared by the paging requests and by the list callback that
 * decides whether to append or replace, and picked images stay in mXCommentImgAdapter until a
 * comment succeeds.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.apradanas.prismoji.PrismojiEditText;
import com.apradanas.prismoji.PrismojiPopup;
import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardOpenListener;
import com.jarrah.photo.PhotoPicker;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.SoftKeyboardUitils;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ImageUtils;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.PostCommModel;
import com.renledex.browser.newfram.model.PostCommentListModel;
import com.renledex.browser.newfram.model.PostCommentNewModel;
import com.renledex.browser.newfram.model.PostDetailModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 一般类型的帖子详情
 *
 */
public class PostDetailActivity extends MvpActivity<PostDetailPresenter> implements View.OnLayoutChangeListener {

    /**
     * Subdirectory of the app's private files directory. Picked or cropped comment images are
     * saved there again as JPEG files before upload.
     */
    public static final String COMMNEBT_FILE = "comment_imgs";
    /**
     * Message code that sendData posts and that mHandler checks.
     */
    public static final int HANDLER_CODE = 101;
    /**
     * Page of comments last requested. When it is 1, the next list result replaces the list; any
     * other value appends. Refresh and retry reset it to 1, and load-more increases it.
     */
    private int mCurrentPage = 1;

    private ComNoRestultsView comNoResultsView;

    private RecyclerView imgRecyclerView;
    private CommentImgAdapter mXCommentImgAdapter;
    /**
     * Report reasons shown in the report dialog. They are first taken from the launching intent
     * and later replaced by the server list, but only when that list is non-empty.
     */
    List<ReportTypeModel.DataBean> mReportTypeModel;

    private int groupId;
    private int postId;
    /**
     * Result code passed to setResult after a successful delete, so the screen that started this
     * one can tell the post is gone.
     */
    private final int requestCodeDelete = 1015;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private PostDetailAdapter mPostDetailAdapter;

    private TextView commentSubSendBtn;

    private PrismojiEditText commentSubEdit;

    /**
     * Callback handed to the report-reason list and used by the delete and pin dialogs. It is
     * built at the end of prepareView and is null before that.
     */
    IsendtribalGroupReport mIsendtribalGroupCommentData;


    /**
     * Focus is requested first because showSoftInput only opens the keyboard for the view that
     * holds focus.
     */
    public void showInput(final EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard through the decor view's window token. peekDecorView returns null when no
     * decor view exists yet, and then nothing is done.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_post_activity);
        Intent intent = this.getIntent();
        // A view intent carries the ids as the URI query parameters id and group_id. Any other
        // launch passes them as the int extras postId and groupId, which default to 0.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                LogHelper.e("uri-------->>", uri.toString());
                // Integer.parseInt throws NumberFormatException for a missing (null) or
                // non-numeric parameter. If id parses but group_id does not, postId keeps its
                // value while groupId stays 0, so the check below still closes the screen.
                try {
                    postId = Integer.parseInt(uri.getQueryParameter("id"));
                    groupId = Integer.parseInt(uri.getQueryParameter("group_id"));
                } catch (NumberFormatException e) {
                    LogHelper.e("uri-------->>", "invalid id or group_id");
                }
                LogHelper.e("game_id-------->>", postId + " <=== postid groupId==>" + groupId);
            }
        } else {
            postId = getIntent().getIntExtra("postId", 0);
            groupId = getIntent().getIntExtra("groupId", 0);
            LogHelper.e("game_id-------->>", postId + " <=== postid groupId==>" + groupId);
        }
        mReportTypeModel = getIntent().getParcelableArrayListExtra("mReportTypeModel");
        LogHelper.e("groupId", groupId + "");
        LogHelper.e("postId", postId + "");
        // prepareView has to run before the requests below, because their callbacks write into the
        // views and adapters it creates.
        prepareView();
        // Both ids must be non-zero. The page size of 10 matches the "fewer than 10" test in
        // getPostCommentListData.
        if (groupId != 0 && postId != 0) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.loadData(postId);
            mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);
            mvpPresenter.getGroupReportTypeListData();

        } else {
            toastShow("groupId == 0 or postId == 0");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for onLayoutChange, which watches the root view's bottom edge to
        // tell when the keyboard opens or closes.
        activityRootView.addOnLayoutChangeListener(this);
    }

    private static final int REQUEST_IMAGE = 2;
    protected CircleProgressBar circleProgressBar;
    private ImageView add_img;
    ScrollView editview;
    LinearLayout startEditBt;

    private void prepareView() {
        add_img = (ImageView) findViewById(R.id.add_img);

        // Each callback waits 100 ms to let the layout settle, then swaps the edit panel and the
        // start bar. editview and startEditBt are assigned just below; the runnables read them
        // only when they run.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        editview.setVisibility(View.VISIBLE);
                        startEditBt.setVisibility(View.GONE);
                    }
                }, 100);
            }

            @Override
            public void keyBoardHide(int keyboardHeight) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        editview.setVisibility(View.GONE);
                        startEditBt.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        });

        editview = (ScrollView) findViewById(R.id.comment_sub_view);
        // The edit panel starts hidden; only the start bar is visible until the user taps it or
        // the keyboard opens.
        editview.setVisibility(View.GONE);
        startEditBt = (LinearLayout) findViewById(R.id.start_play_view);
        startEditBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen instead of getting the edit panel.
                if (!UserInfo.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Back to top-level comment mode with images allowed. The reply fields are
                    // left as they were but are not read while isReply is false.
                    isReply = false;
                    add_img.setVisibility(View.VISIBLE);
                    editview.setVisibility(View.VISIBLE);
                    commentSubEdit.setHint("发表评论：");
                    showInput(commentSubEdit);
                }
            }
        });
        activityRootView = findViewById(R.id.activity_root_view);
        // Example: a display 1920 pixels high gives keyHeight 640. Only a change in the root
        // view's bottom of more than 640 pixels then counts as the keyboard opening or closing.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3
        title_name_tv = (TextView) findViewById(R.id.title_name_tv);
        report_img = (LinearLayout) findViewById(R.id.report_img);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commentSubEdit = (PrismojiEditText) findViewById(R.id.comment_sub_edit);
        imgRecyclerView = (RecyclerView) findViewById(R.id.img_RecyclerView);
        commentSubSendBtn = (TextView) findViewById(R.id.comment_sub_send_btn);
        comment_postfav = (LinearLayout) findViewById(R.id.comment_postfav);
        comment_postfav_im = (ImageView) findViewById(R.id.comment_postfav_im);
        comment_postfav_tv = (TextView) findViewById(R.id.comment_postfav_tv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(linearLayoutManager);


        // The server decides whether this click likes or unlikes the post. The outcome arrives in
        // getPostFavData.
        comment_postfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getPostFavData(groupId, postId);
            }
        });

        // Returning true for IME_ACTION_DONE consumes it, so the default editor-action handling
        // does not run for it. Other actions are passed on.
        commentSubEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                } else {
                    return false;
                }
            }
        });


        commentSubEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
            }

            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
                // An empty field gives the send button dark text on white; any text gives white on
                // blue. The whole text is tested here, while the send handler trims it, so a field
                // holding only spaces looks active here but is rejected on send.
                if (TextUtils.isEmpty(commentSubEdit.getText().toString())) {
                    commentSubSendBtn.setTextColor(getResources().getColor(R.color.dialog_title_textcolor));
                    commentSubSendBtn.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    commentSubSendBtn.setTextColor(getResources().getColor(R.color.white));
                    commentSubSendBtn.setBackgroundColor(getResources().getColor(R.color.blue_color));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
        mXCommentImgAdapter = new CommentImgAdapter(this);
        imgRecyclerView.setAdapter(mXCommentImgAdapter);
        // mCircleProgressBar and circleProgressBar below are set from the same R.id.progressBar
        // view.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.add_img).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                pickImage();
            }
        });


        // setUpPrismojiPopup needs activityRootView and commentSubEdit, which are both assigned
        // above. The emoji icon its callbacks change is assigned just below, before its click
        // listener, the only thing here that toggles the popup.
        setUpPrismojiPopup();
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the emoji popup is open, a touch on the field only closes the popup. The
                // touch is consumed, so the field does not handle it.
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        commentSubAddEmojiImg = (ImageView) findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prismojiPopup.toggle();
            }
        });

        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String postDetailCommentContent = commentSubEdit.getText().toString().trim();
                if (TextUtils.isEmpty(postDetailCommentContent)) {
                    // Empty trimmed text only sets an error on the field, and no request is sent.
                    commentSubEdit.setError("请输入评论内容");

                } else {
                    mvpPresenter.mvpView.showLoading();
                    // The button stays disabled until hideLoading runs, which blocks a second send
                    // while the first request is in flight.
                    commentSubSendBtn.setClickable(false);
                    // isReply picks the mode. When true, the text is sent as a reply using the
                    // pid, reply_id and reply_uid saved from the tapped comment; when false, it is
                    // sent as a top-level comment on the post.
                    if (isReply) {
                        // The user is read before the login check, but getUid is called only in
                        // the logged-in branch.
                        LoginData currentUser = UserInfo.getCurrentUser();
//                        如果登录了就直接发表评论不让游客登录
                        if (!UserInfo.isLogin()) {
                            // A guest gets the loading ring removed and is sent to login. The
                            // button is re-enabled only when hideLoading runs.
                            mvpPresenter.mvpView.hideLoading();
                            Intent intent = new Intent(PostDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            mvpPresenter.postComment(groupId, postId, pid, reply_id, reply_uid, postDetailCommentContent, currentUser.getUid());
                        }
                    } else {
                        // Top-level comment. Any picked images are uploaded only after the server
                        // returns a comment id (see getPostCommentData).
                        mvpPresenter.getPostCommentData(groupId, postId, postDetailCommentContent);
                    }

                }
            }
        });

        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                LogHelper.e("setOnPullRefreshListener----1->>>>", "setOnPullRefreshListener");
                // A new presenter replaces mvpPresenter before every refresh, load-more and retry
                // request. Each request then runs 200 ms later on the list's message queue.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the list callback replace the list instead of
                        // appending to it.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(postId);
                        mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);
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

        mPullToRefreshRecyclerView.addDefaultFootDownView();

        // Load-more starts enabled. getPostCommentListData switches it off when a page comes back
        // short or fails.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        mPullToRefreshRecyclerView.setScrollContainer(true);
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                LogHelper.e("setPagingableListener----2->>>>", "setPagingableListener");
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request. Example: after pages 1 and 2
                        // the next pull asks for page 3, and the callback appends it because
                        // mCurrentPage is not 1.
                        mCurrentPage++;
                        mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

        mPullToRefreshRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change in scroll state closes the keyboard.
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        mPostDetailAdapter = new PostDetailAdapter(PostDetailActivity.this);
        mPullToRefreshRecyclerView.setAdapter(mPostDetailAdapter);
        // Tapping reply on a comment stores the target's pid, reply id and reply user id and
        // switches to reply mode. Image adding is hidden because postComment takes no images; the
        // field is cleared and the hint shows the nickname.
        mPostDetailAdapter.setListener(new PostEventCommentSubAdapter.EventListener() {
            @Override
            public void postComent(int pid2, int reply_id2, int reply_uid2, String nick_name) {
                pid = pid2;
                reply_id = reply_id2;
                reply_uid = reply_uid2;
                isReply = true;
                add_img.setVisibility(View.GONE);
                commentSubEdit.setText("");
                commentSubEdit.setHint("回复：" + nick_name);
                showInput(commentSubEdit);
            }
        });

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // When shown after a failed load, the no-results view works as a retry button that reloads
        // the post and comment page 1.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(postId);
                        mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

        // The ids arrive as strings and go through Integer.parseInt, which throws on non-numeric
        // text. postReport needs a login and otherwise opens the login screen; postHandel sends
        // the request without checking login here.
        mIsendtribalGroupCommentData = new IsendtribalGroupReport() {
            @Override
            public void postReport(String group_id, String post_id, String reason_id) {
                if (UserInfo.isLogin()) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.PostReportData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(reason_id));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void postHandel(String group_id, String post_id, String type) {
                mvpPresenter.mvpView.showLoading();
                // The dialogs below send type "1" for delete and "2" for their pin option.
                mvpPresenter.PostHandelData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type));
            }
        };

    }

    /**
     * Builds the emoji popup on the root view for the comment field. Its callbacks close the popup
     * when the keyboard closes and swap the toggle icon as the popup is dismissed or shown.
     */
    private void setUpPrismojiPopup() {
        prismojiPopup = PrismojiPopup.Builder.fromRootView(activityRootView)
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        LogHelper.e("onKeyboardClose----->>", "onKeyboardClose");
                        // Closing the keyboard also closes the emoji popup.
                        prismojiPopup.dismiss();
                    }
                })
                .setOnSoftKeyboardOpenListener(new OnSoftKeyboardOpenListener() {
                    @Override
                    public void onKeyboardOpen(final int keyBoardHeight) {
                        LogHelper.e("onKeyboardOpen----->>", "onKeyboardOpen");
                    }
                })
                .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        // The icon shows what the next tap switches to: the emoji glyph while the
                        // popup is hidden, the keyboard glyph while it is shown.
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_emoji_dark);
                    }
                })
                .setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_keyboard_dark);
                    }
                })
                .into(commentSubEdit)
                .build();
    }


    /**
     * Camera output file, read when request 2015 completes. bitmapComplete also decodes it but
     * does not use the result.
     */
    protected File captureFile;

    /**
     * Posts one HANDLER_CODE message 300 ms ahead. If one is already waiting, further calls do
     * nothing, so rapid calls lead to a single check.
     */
    private void sendData() {
        if (!mHandler.hasMessages(HANDLER_CODE)) {
            mHandler.sendEmptyMessageDelayed(HANDLER_CODE, 300);
        }
    }

    /**
     * The handler is created while the activity object is being built, so it is tied to that
     * thread's looper. On HANDLER_CODE it flags the field when its trimmed text is empty.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_CODE) {
                if (TextUtils.isEmpty(commentSubEdit.getText().toString().trim())) {
                    commentSubEdit.setError("请输入评论内容");
                }
            }
        }
    };


    /**
     * Has the same value as HANDLER_CODE, but it is used only as a permission request code, so the
     * two never meet.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The permission request is made only when neither storage permission is granted. If
            // either one is granted, the gallery opens straight away with request code 2014.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }
        PhotoPicker.launchGallery(this, 2014);
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // Reruns pickImage only when the first permission in the request, read storage,
                // was granted. pickImage then finds it granted and opens the gallery.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    private ArrayList<String> mSelectPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. 2014 is the gallery pick, 2015 the camera
        // capture into captureFile, and 2016 the crop returning a bitmap in the "data" extra.
        // After each one the keyboard is reopened so typing can go on.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2014) {
                if (data != null)
                    bitmapComplete(data);
                showInput(commentSubEdit);
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
                showInput(commentSubEdit);
            } else if (requestCode == 2016) {
                if (data != null) {
                    onCropComplete((Bitmap) data.getParcelableExtra("data"));
                }
                showInput(commentSubEdit);
            }

        }
    }

    private void bitmapComplete(final Intent data) {
        // Shows the progress ring, resolves the picked image's path through PhotoPicker, decodes
        // it and saves a JPEG copy under comment_imgs. The copy's path goes to the thumbnail
        // adapter. The ring is hidden on next, error or completion.
        showCircleProgress();
        addSubscription(Observable.just(data).map(new Func1<Intent, String>() {
            @Override
            public String call(Intent intent) {
                String photoPathByLocalUri = PhotoPicker.getPhotoPathByLocalUri(getActivity(), intent);
                ImageUtils.getBitmap(captureFile);
                Bitmap bitmap = ImageUtils.getBitmap(photoPathByLocalUri);
                if (bitmap != null) {
                    // The file name joins the current millis and the number of images already
                    // picked. For example, millis 1000 with two images picked gives
                    // feedback_1000_2.jpg, so two saves in the same millisecond still get
                    // different names.
                    String path = (new File(getActivity().getFilesDir(), COMMNEBT_FILE)).getAbsolutePath() + "/feedback_" + System.currentTimeMillis() + "_" + mXCommentImgAdapter.getItemCount() + ".jpg";
                    ImageUtils.save(bitmap, path, android.graphics.Bitmap.CompressFormat.JPEG);
                    return path;
                }
                // A bitmap that fails to decode maps to null, and onNext then adds nothing.
                return null;
            }
        }), new Subscriber<String>() {
            @Override
            public void onCompleted() {
                dismissCircleProgress();
            }

            @Override
            public void onError(Throwable e) {
                dismissCircleProgress();
            }

            @Override
            public void onNext(String path) {
                if (!TextUtils.isEmpty(path))
                    mXCommentImgAdapter.addData(path);
                dismissCircleProgress();
            }
        });
    }

    protected void onCaptureComplete(File captureFile) {
        // Sends the captured file to the crop screen with code 2016. The cropped bitmap returns
        // through onActivityResult.
        PhotoPicker.startCrop(this, captureFile.getAbsolutePath(), 2016, false);
    }


    /**
     * Uses the same naming and JPEG save as bitmapComplete, but runs directly on the calling
     * thread. A null bitmap adds no image.
     */
    protected void onCropComplete(Bitmap bitmap) {
        if (bitmap != null) {
            String path = (new File(getActivity().getFilesDir(), COMMNEBT_FILE)).getAbsolutePath() + "/feedback_" + System.currentTimeMillis() + "_" + mXCommentImgAdapter.getItemCount() + ".jpg";
            ImageUtils.save(bitmap, path, android.graphics.Bitmap.CompressFormat.JPEG);
            mXCommentImgAdapter.addData(path);
        }
    }


    private TextView title_name_tv;
    private LinearLayout report_img;

    private PrismojiPopup prismojiPopup;
    private ImageView commentSubAddEmojiImg;
    private View commentSubView;

    /**
     * Id of the parent comment for a reply, set when a comment's reply action is tapped. It is
     * read only while isReply is true.
     */
    int pid;

    int reply_id;

    int reply_uid;

    /**
     * false means top-level comment mode, with images allowed. true means reply mode, set by a
     * comment tap and cleared by the start bar.
     */
    boolean isReply = false;

    @Override
    protected PostDetailPresenter createPresenter() {
        // Every server answer is handled by this view. Most paths end in hideLoading from the
        // presenter, which re-enables sending and stops the refresh spinner.
        return new PostDetailPresenter(new PostDetailView() {
            @Override
            public void getDataSuccess(final PostDetailModel model) {
                // Success needs code 1 and non-null data. Anything else shows the no-results view,
                // which doubles as a retry button.
                if (model.getCode() == 1 && model.getData() != null) {
                    title_name_tv.setText(model.getData().getGroup_name());

                    report_img.setVisibility(View.VISIBLE);
                    report_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flags pick the menu in this order: the reporter menu when is_report
                            // is "1"; otherwise, when is_del is "1", is_top selects own-post
                            // delete (empty), pin-and-delete ("1") or unpin-and-delete ("2"). Any
                            // other combination opens nothing. The listener keeps the model it was
                            // set with, and each reload replaces it.
                            if (model.getData().getIs_report().equals("1")) {
                                showDialogMember(postId + "");
                            } else if (model.getData().getIs_del().equals("1") && TextUtils.isEmpty(model.getData().getIs_top())) {
                                showDialogMemberDeletePost(postId + "");
                            } else if (model.getData().getIs_del().equals("1") && model.getData().getIs_top().equals("1")) {
                                showDialogMasterDeletePost(postId + "");
                            } else if (model.getData().getIs_del().equals("1") && model.getData().getIs_top().equals("2")) {
                                showDialogMasterUnTopDeletePost(postId + "");
                            }
                        }
                    });
                    // Keeps the like count so getPostFavData can change it locally without
                    // reloading the post.
                    Fake_fav = model.getData().getFake_fav();

                        /*点赞数量开始*/
                    comment_postfav_tv.setText(model.getData().getFake_fav() + "");

                    // is_fav "1" means the current user has already liked the post, shown with the
                    // highlight colour and the filled icon.
                    if (model.getData().getIs_fav().equals("1")) {
                        comment_postfav_tv.setTextColor(getResources().getColor(R.color.title_bar_color));
                        comment_postfav_im.setImageResource(R.drawable.give_liking);
                    } else {
                        comment_postfav_tv.setTextColor(getResources().getColor(R.color.btn_gray_text_color));
                        comment_postfav_im.setImageResource(R.drawable.give_like);
                    }
                    mPostDetailAdapter.setPostDetailData(model.getData());

                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getPostCommentListData(PostCommentListModel model) {
                if (model.getCode() == 1 && model.getData() != null) {
                    // mCurrentPage tells a page-1 reload, which replaces the comments, apart from
                    // a later page, which is appended.
                    if (mCurrentPage != 1) {
                        mPostDetailAdapter.addPostCommentListData(model.getData().getList());
                    } else {
                        mPostDetailAdapter.setPostCommentListData(model.getData().getList());
                    }

                    // Integer arithmetic example: sum_page 5 on page 2 gives 5/2 = 2, times 10 is
                    // 20, which is above 1, so load-more is enabled. The list-size test below then
                    // runs and sets the state that lasts: 7 items turn load-more off, 10 keep it
                    // on.
                    int sumPage = model.getData().getSum_page() / mCurrentPage * 10;
                    if (sumPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    }
                    if (model.getData().getList().size() < 10) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }

                } else {
                    // On failure, load-more is turned off and the refresh spinner is stopped.
                    // mCurrentPage keeps any value a load-more already gave it.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnRefreshComplete();
                }
            }

            @Override
            public void getPostCommentData(PostCommentNewModel model) {
                if (model.getCode() == 1 && model.getData() != null) {
                    // Images are uploaded apart from the text. The new comment id and the saved
                    // file paths go to PostCommentService, which is started only when at least one
                    // image is picked.
                    if (mXCommentImgAdapter.getList() != null && !mXCommentImgAdapter.getList().isEmpty()) {
                        model.getData().setImage(mXCommentImgAdapter.getList());
                        Intent intent = new Intent(getActivity(), PostCommentService.class);
                        intent.putExtra("CID_KEY", model.getData().getComment_id());
                        intent.putExtra("FILES_KEY", mXCommentImgAdapter.getList());
                        startService(intent);
                    }
                    // When content_check is "1", the new comment is not added to the list. Any
                    // other value adds it with the local image paths, which have to be read before
                    // removeAllData below.
                    if (!model.getData().getContent_check().equals("1")) {
                        mPostDetailAdapter.addPostCommentOneData(model.getData(), mXCommentImgAdapter.getList());
                    }
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mPullToRefreshRecyclerView.getLayoutManager();
                    // Scrolls so that adapter position 1 sits at the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(1, 0);
                    commentSubEdit.setText("");
                    if (prismojiPopup != null) {
                        prismojiPopup.dismiss();
                    }
                    KeyboardUtils.hideSoftInput(getActivity());
                    // The picked images are cleared only after the service and the list adapter
                    // above have been given them.
                    mXCommentImgAdapter.removeAllData();
                    toastShow(model.getData().getResultmsg());
                } else if (model.getCode() == 40014 && model.getData() != null) {
                    toastShow(model.getMsg());
                } else {
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getPostCommentImg(MyBaseModel model) {

            }

            @Override
            public void PostReportData(EnterGroupModel model) {

                // The report-reason dialog is closed whatever the result. Success needs code 1 and
                // result 1; any other answer shows the server message.
                cancleDialog();
                if (model != null) {
                    LogHelper.e("PostReportData------>>>", model.getMsg());
                    if (model.getCode() == 1 && model.getData().getResult() == 1) {
                        toastShow("举报成功！");
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void PostHandelData(PostHandleModel model) {
                // The response type is a server text naming delete, pin or unpin. A successful
                // delete sets result code 1015 and closes the screen. A negative code shows the
                // server message; other codes other than 1 show nothing.
                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("删除")) {
                            toastShow("删除帖子成功！");
                            setResult(requestCodeDelete);
                            finish();
                        } else if (model.getData().getType().equals("置顶")) {
                            toastShow("置顶帖子成功！");
                        } else if (model.getData().getType().equals("取消置顶")) {
                            toastShow("取消置顶帖子成功！");
                        }
                    } else {
                        toastShow("提交失败，请稍后再试！");

                    }
                } else if (model != null && model.getCode() < 0) {
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getPostFavData(PostFavModel model) {
                if (model != null) {
                    // Result 1 with the like type highlights the button; any other type is treated
                    // as an unlike. The count changes only when Fake_fav is at least 0, which is
                    // true once the post has loaded. For example, 12 becomes 13 on a like.
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("点赞")) {
                            toastShow("点赞成功!");
                            comment_postfav_tv.setTextColor(getResources().getColor(R.color.title_bar_color));
                            comment_postfav_im.setImageResource(R.drawable.give_liking);
                            if (Fake_fav >= 0) {
                                Fake_fav += 1;
                                comment_postfav_tv.setText(Fake_fav + "");
                            }
                        } else {
                            toastShow("取消点赞成功!");
                            comment_postfav_tv.setTextColor(getResources().getColor(R.color.btn_gray_text_color));
                            comment_postfav_im.setImageResource(R.drawable.give_like);
                            if (Fake_fav >= 0) {
                                Fake_fav -= 1;
                                comment_postfav_tv.setText(Fake_fav + "");
                            }
                        }

                    } else if (model.getData().getResult() == 0) {
                        toastShow("点赞失败，请稍后再试！");
                    }

                }
            }

            @Override
            public void getDataFail(String error) {
                CommonUtils.showToast(getActivity(), error);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            // The send button is re-enabled here, so every request whose path reaches hideLoading
            // also ends the lock set by the send click.
            @Override
            public void hideLoading() {

                commentSubSendBtn.setClickable(true);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void postComment(PostCommModel model) {
                if (model.getCode() == 1) {
                    hideInput();
                    commentSubEdit.setText("");
                    Toast.makeText(PostDetailActivity.this, model.getData().getResultmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getGroupReportTypeListData(ReportTypeModel model) {
                // The server list replaces the reasons only when it is non-empty, so reasons from
                // the intent survive an empty answer.
                if (model != null && !model.getData().isEmpty()) {
                    mReportTypeModel = model.getData();
                }
            }
        });

    }

    private TextView comment_postfav_tv;
    private ImageView comment_postfav_im;
    private LinearLayout comment_postfav;
    private View activityRootView;
    private int screenHeight = 0;//屏幕高度
    /**
     * Computed in prepareView as a third of the screen height, and used by onLayoutChange.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * -1 means the post has not loaded yet. It blocks local like-count changes until
     * getDataSuccess sets the real count.
     */
    private int Fake_fav = -1;

    @Override
    protected void onStop() {
        // The emoji popup is attached to the window, so it is closed whenever the activity stops.
        if (prismojiPopup != null)
            prismojiPopup.dismiss();
        super.onStop();
    }

    /**
     * Kept in a field so that cancleDialog can close the reason list when the report answer
     * arrives.
     */
    Dialog bottomDialog_report;

    /**
     * 一般用户 短按时
     */
    private void showDialogMember(final String post_id) {
        // Each menu here is a dialog as wide as the screen, set at the bottom of the window, which
        // closes on an outside touch.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_member, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        contentView.findViewById(R.id.report_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of reasons and closes this menu.
                showDialogMemberReport(post_id);
                bottomDialog.cancel();
            }
        });

        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }


    private void showDialogMemberReport(String post_id) {
        bottomDialog_report = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_member_report, null);
        bottomDialog_report.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog_report.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog_report.setCanceledOnTouchOutside(true);
        bottomDialog_report.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog_report.show();

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the reasons, the callback and the group and post ids as strings.
        // Choosing a reason leads to postReport.
        recyclerView.setAdapter(new TribalGroupDetailReportTypeListAdapter(this, mReportTypeModel, mIsendtribalGroupCommentData, groupId + "", post_id));

        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog_report.cancel();
            }
        });
    }

    /**
     * 一般人删自己帖子
     */
    private void showDialogMemberDeletePost(final String post_id) {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_member_delete_post, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    // Type "1" asks the server to delete the post.
                    mIsendtribalGroupCommentData.postHandel(groupId + "", post_id, "1");
                }
                bottomDialog.cancel();
            }
        });

        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }


    /**
     * 管理用户 删除帖子 置顶
     */
    private void showDialogMasterDeletePost(final String post_id) {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_master, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        contentView.findViewById(R.id.top_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    // Type "2" is sent for the pin option; the unpin dialog below sends the same
                    // "2".
                    mIsendtribalGroupCommentData.postHandel(groupId + "", post_id, "2");
                }
                bottomDialog.cancel();
            }
        });

        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(groupId + "", post_id, "1");
                }
                bottomDialog.cancel();
            }
        });

        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    /**
     * 管理员取消置顶
     */
    private void showDialogMasterUnTopDeletePost(final String post_id) {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_master_untop, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        contentView.findViewById(R.id.top_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(groupId + "", post_id, "2");
                }
                bottomDialog.cancel();
            }
        });

        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(groupId + "", post_id, "1");
                }
                bottomDialog.cancel();
            }
        });

        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    /**
     * Closes the report-reason dialog, if one was opened. It is called from PostReportData.
     */
    public void cancleDialog() {

        if (bottomDialog_report != null) {
            bottomDialog_report.cancel();
        }
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Old and new bottoms must both be non-zero. A shrink of more than keyHeight counts as the
        // keyboard opening and shows send instead of like. With keyHeight 640, a bottom going from
        // 1920 to 1000 (a drop of 920) counts, but a drop of 300 does not.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            comment_postfav.setVisibility(View.GONE);
            commentSubSendBtn.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // When the keyboard closes, the like button comes back only if the trimmed field is
            // empty. Otherwise send stays visible so the typed text can still be posted.
            if (TextUtils.isEmpty(commentSubEdit.getText().toString().trim())) {
                comment_postfav.setVisibility(View.VISIBLE);
                commentSubSendBtn.setVisibility(View.GONE);
            } else {
                comment_postfav.setVisibility(View.GONE);
                commentSubSendBtn.setVisibility(View.VISIBLE);
            }
        }
    }

}
