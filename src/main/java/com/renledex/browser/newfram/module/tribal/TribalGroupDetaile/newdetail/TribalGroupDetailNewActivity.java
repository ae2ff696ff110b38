/*
 * Shows one tribal group: a header with the group's details, a list of top posts, and a tab pager
 * with one post list per block. onCreate reads the group id, either from a VIEW intent's "id"
 * query parameter or from an int extra. It then builds the views and requests the report types
 * once, while every onResume requests the group detail, the top posts and the block list again.
 * The presenter sends each result to the anonymous view in createPresenter, which fills the
 * header, feeds TopAdapter, or builds the tabs through inittab. groupId, postHandelPosition, the
 * progress bar and the error view are shared across these callbacks.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.glide.BorderRoundTransformation;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BlockModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.CustomLinearLayoutManager;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.IsendtribalGroupCommentData;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailNewAdapter;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailPresenter;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailView;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupIntroActivity;
import com.renledex.browser.newfram.module.tribal.tribalnew.recommend.RecommendTribalFragment;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.game7724.hezi.ui.activity.ThreadActivity;

public class TribalGroupDetailNewActivity extends MvpActivity<TribalGroupDetailPresenter> {
    /**
     * Extra key for the int group id; the same key carries the id to TribalGroupIntroActivity when
     * the logo is tapped.
     */
    public static final String ID_KEY = "group_id";
    /**
     * Read into title only on the non-VIEW path of onCreate.
     */
    public static final String TITLE_KEY = "TITLE_KEY";

    View backImgView;
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    TextView toolbarTitle;
    @BindView(R.id.top_bg_img)
    ImageView topBgImg;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    /**
     * Each use below checks this for null before calling it.
     */
    TribalGroupDetailNewAdapter mTribalGroupDetailAdapter;
    TopAdapter topAdapter;
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.pull_coordinatorlayout)
    CoordinatorLayout pull_coordinatorlayout;
    @BindView(R.id.logo_img)
    ImageView logoImg;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.focus_text)
    TextView focusText;
    @BindView(R.id.topic_text)
    TextView topicText;
    @BindView(R.id.btn_text)
    TextView btnText;
    @BindView(R.id.top_ll_content_box)
    RecyclerView topLlContentBox;

    private TextView start_btn;
    DBManager mgr;

    private String title = "";
    @BindView(R.id.top_bg_alph_img)
    ImageView topBgAlphImg;
    AppBarLayout mAppBarLayout;


    TribalGrouppostListModel mTribalGrouppostListModel;
    CustomLinearLayoutManager customLinearLayoutManager;
    int firstVisibleItem = 0;

    private int mCurrentPage = 1;
    /**
     * Stays 0 when the extra is absent or the VIEW uri's id cannot be parsed; every presenter
     * request, TopAdapter and each tab fragment receive this value.
     */
    private int groupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before prepareView, because prepareView uses the bound fields;
        // groupId is resolved first so prepareView can pass it to TopAdapter.
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setContentView(R.layout.tribal_group_detail_activity_new_1);
        ImmersionBar.with(this).transparentBar().init();
        ButterKnife.bind(this);

        LogHelper.e("onCreate-------->>", "onCreate");
        Intent intent = getIntent();
        // Deep link path: a query of id=42 gives groupId 42, while a missing or non-numeric id
        // makes parseInt throw, which is caught and leaves groupId at 0.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                LogHelper.e("uri-------->>", uri.toString());
                try {
                    groupId = Integer.parseInt(uri.getQueryParameter("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogHelper.e("groupId-------->>", groupId + "");
            }
        } else {
            // Normal launch path: a missing extra gives 0, and title may be null if TITLE_KEY was
            // not supplied.
            groupId = getIntent().getIntExtra(ID_KEY, 0);
            title = getIntent().getStringExtra(TITLE_KEY);
            LogHelper.e("getGroup_id-------->>", groupId + "");
        }
        mgr = new DBManager(this);
        prepareView();
        mvpPresenter.mvpView.showLoading();

        // Report types are fetched only here, and again on an error retry, so they are not
        // reloaded on every resume like the data in initData.
        mvpPresenter.getGroupReportTypeListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.e("onResume-------->>", "onResume");
        // Runs on the first resume right after onCreate and on every return to the screen, so the
        // header, top posts and tabs reload each time.
        initData();


    }

    /**
     * Sends three requests whose results arrive in getTribalGroupDetailData,
     * getGroupToPostListData and getPostBlock of the view built in createPresenter.
     */
    private void initData() {
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getTribalGroupDetailData(groupId);
        mvpPresenter.getGroupToPostListData(groupId);
        mvpPresenter.getPostBlock(groupId);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void prepareView() {
        // TopAdapter gets groupId before any top-post or report-type data is delivered to it.
        topAdapter = new TopAdapter(this);
        topAdapter.setGroupId(groupId);
        topLlContentBox.setLayoutManager(new LinearLayoutManager(this));
        topLlContentBox.setAdapter(topAdapter);

        start_btn = (TextView) findViewById(R.id.start_btn);
        start_btn.setVisibility(View.GONE);
        //圆圈加载
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        // The callbacks in createPresenter use comNoResultsView and mCircleProgressBar, so these
        // lookups must happen before any result arrives. Tapping the error view hides it and
        // repeats all four requests, including the report types.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.setVisibility(View.GONE);
                mvpPresenter.getTribalGroupDetailData(groupId);
                mvpPresenter.getGroupToPostListData(groupId);
                mvpPresenter.getGroupReportTypeListData();
                mvpPresenter.getPostBlock(groupId);
            }
        });

        // Each callback converts its string ids with Integer.parseInt before calling the
        // presenter.
        mIsendtribalGroupCommentData = new IsendtribalGroupCommentData() {

            //加群按钮
            @Override
            public void praiseCommentData(String group_id, int postion) {
                // group_id is parsed as a number. A non-numeric value throws
                // NumberFormatException here.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(group_id));

            }

            //底部 收藏 和 举报
            @Override
            public void postFav(String group_id, String post_id, int postion) {

                // postFav goes through the two-argument getEnterGroupData overload with the group
                // and post ids.
                postFavposition = postion;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(group_id), Integer.parseInt(post_id));
            }

            @Override
            public void startPostDetailActivity(int postion) {

            }

            //底部 举报
            @Override
            public void postReport(String group_id, String post_id, String type_id) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.PostReportData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type_id));
            }

            //底部 删除帖子
            @Override
            public void postHandel(String group_id, String post_id, String type, int postion) {
                // Remembered so that PostHandelData can update the same row when the server
                // answers; a second action before the first answer overwrites it.
                postHandelPosition = postion;
                mvpPresenter.mvpView.showLoading();
                // The type string is parsed to an int for the request, while the response reports
                // its type as a text label that PostHandelData compares.
                mvpPresenter.PostHandelData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type));
            }


        };


        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        // A pull reloads only the header and the visible tab. The top-post list and the block list
        // are not requested again here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LogHelper.e(tag, "onRefresh");
                mvpPresenter.mvpView.showLoading();
                // The header reloads here, while the visible tab's fragment reloads its own list.
                // This happens only once inittab has installed a SectionsPagerGitAdapter and the
                // pager has set a primary page.
                mvpPresenter.getTribalGroupDetailData(groupId);
                if (viewPager.getAdapter() instanceof SectionsPagerGitAdapter
                        && ((SectionsPagerGitAdapter) viewPager.getAdapter()).getCurrentFragment() != null) {
                    ((SectionsPagerGitAdapter) viewPager.getAdapter()).getCurrentFragment().refreashData();
                }


            }
        });


        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The swipe refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag while collapsed expands the bar instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            //AppBarLayout位于完全可见状态，且verticalOffset为0
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected TribalGroupDetailPresenter createPresenter() {
        // All results come back through this one anonymous view, which works on the activity's
        // fields directly.
        return new TribalGroupDetailPresenter(new TribalGroupDetailView() {

            @Override
            public void getTribalGroupDetailData(TribalGroupDetailModel model) {
                // Stops the refresh spinner whether or not usable data arrived.
                swipeRefreshLayout.setRefreshing(false);
                if (model != null && model.getData() != null) {
                    resolveHead(model.getData());
                    // resolveHead has already filled the header at this point. Status "0" marks a
                    // dissolved group: its local record is deleted, a toast is shown, MainActivity
                    // opens with index_tab 1, and this screen finishes. Any other status saves the
                    // group to the viewed list.
                    if (model.getData().getStatus().equals("0")) {
                        mgr.deleteTribalGroupSameGameId(model.getData().getGroup_id() + "");
                        toastShow("亲,该部落已解散,不能再查看噶,你可以逛逛其他部落吧！");
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("index_tab", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        //加入查看过的部落
                        mgr.addLookTribalGroup(model.getData());
                    }

                    // Only a successful detail load reveals the start button. Its listener is set
                    // again on each load and captures that model, so the group name sent to
                    // ThreadActivity is the latest one. A logged-out user is sent to LoginActivity
                    // instead.
                    start_btn.setVisibility(View.VISIBLE);
                    start_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!UserInfo.isLogin()) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent mIntent = new Intent(getActivity(), ThreadActivity.class);
                                mIntent.putExtra("groupId", groupId);
                                mIntent.putExtra("groupname", model.getData().getGroup_name());
                                startActivity(mIntent);
                            }

                        }
                    });

                } else {
                    // A null model or null data shows the retry view.
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void getGroupPostListData(TribalGrouppostListModel model) {
            }


            @Override
            public void getGroupToPostListData(TribalGroupTopListModel model) {
                if (model == null) {
                    Toast.makeText(TribalGroupDetailNewActivity.this, "model is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only code 1 passes the list to TopAdapter; any other code leaves the current
                // list as it is.
                if (model.getCode() == 1) {
                    topAdapter.setData(model.getData());
                }
            }


            @Override
            public void getPostFavData(PostFavModel model) {
            }

            @Override
            public void PostReportData(EnterGroupModel model) {
                //举报
                if (mTribalGroupDetailAdapter != null) {
                    // The report UI in the adapter is cancelled before the result is checked, so
                    // it closes on failure too.
                    mTribalGroupDetailAdapter.setTribalGroupDetailListAdapterCancle();
                }
                if (model != null) {
                    LogHelper.e("PostReportData------>>>", model.getMsg());
                    // Success needs both code 1 and result 1; in every other case the server
                    // message is shown.
                    if (model.getCode() == 1 && model.getData().getResult() == 1) {
                        toastShow("举报成功！");
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }


            @Override
            public void PostHandelData(PostHandleModel model) {
                // Branches on the type label the server returns. A delete notifies the adapter for
                // the stored position; a pin sets is_top to "2" and an unpin sets it to "1" on
                // that row. Each branch then reloads the top-post list and refreshes the top
                // adapter. A result other than 1 shows a failure toast, a negative code shows the
                // server message, and code 0 or codes above 1 do nothing.
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData().getResult() == 1) {
                            if (model.getData().getType().equals("删除")) {
                                toastShow("删除帖子成功！");
                                if (mTribalGroupDetailAdapter != null) {
                                    mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                                }
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.getGroupToPostListData(groupId);
                                if (mTribalGroupDetailAdapter != null) {
                                    mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                                }
                            } else if (model.getData().getType().equals("置顶")) {
                                toastShow("置顶帖子成功！");
                                if (mTribalGrouppostListModel != null) {
                                    mTribalGrouppostListModel.getData().get(postHandelPosition).setIs_top("2");
                                }
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.getGroupToPostListData(groupId);
                                if (mTribalGroupDetailAdapter != null) {
                                    mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                                }
                            } else if (model.getData().getType().equals("取消置顶")) {
                                toastShow("取消置顶帖子成功！");
                                if (mTribalGrouppostListModel != null) {
                                    mTribalGrouppostListModel.getData().get(postHandelPosition).setIs_top("1");
                                }
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.getGroupToPostListData(groupId);
                                if (mTribalGroupDetailAdapter != null) {
                                    mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                                }
                            }


                        } else {
                            toastShow("提交失败，请稍后再试！");
                        }

                    } else if (model != null && model.getCode() < 0) {
                        toastShow(model.getMsg());
                    }
                }

            }


            @Override
            public void getGroupReportTypeListData(ReportTypeModel model) {
                // An empty list leaves TopAdapter's earlier report types in place.
                if (model != null && !model.getData().isEmpty()) {
                    topAdapter.setReportTypeListData(model.getData());
                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {
                if (model != null) {
                    // Result 1 means the user joined: the detail is requested again so the counts
                    // and the membership state refresh, and the join button hides. Result 0 is a
                    // failure, and any other value is treated as already being a member.
                    if (model.getData().getResult() == 1) {
                        toastShow("加入部落成功!");
                        mvpPresenter.getTribalGroupDetailData(groupId);
                        btnText.setVisibility(View.GONE);
                    } else if (model.getData().getResult() == 0) {
                        toastShow("加入部落失败！！！");
                    } else {
                        toastShow("您之前就是该部落成员！");
                    }
                }

            }

            @Override
            public void getDataFail(String message) {
                // The progress bar is hidden and the retry view is shown for any request failure,
                // including those not started by a pull.
                hideLoading();
                swipeRefreshLayout.setRefreshing(false);
                LogHelper.e("getDataFail---->>", message);
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);

            }

            @Override
            public void getPostBlock(BlockModel model) {
                // Every delivered block list rebuilds the pager, so each resume replaces the tabs
                // and their fragments.
                inittab(model);
            }
        });
    }


    /**
     * Clears topLlContentBox and, only for code 1, adds two Buttons per entry; the item view is
     * inflated and given the post title.
     */
    private void resolveTopPostData(TribalGroupTopListModel model) {
        topLlContentBox.removeAllViews();
        if (model.getCode() == 1) {
            for (int i = 0; i < model.getData().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.tribal_group_top_list_item_new, null);
                ((TextView) view.findViewById(R.id.title_text)).setText(model.getData().get(i).getPost_title());

                Button button = new Button(this);
                Button button1 = new Button(this);


                button.setText("Button1");
                button1.setText("Button2");


                topLlContentBox.addView(button);
                topLlContentBox.addView(button1);


            }
        }
    }


    /**
     * A code other than 1 returns early and leaves whatever adapter the pager already has. Keeping
     * two pages on each side off screen stops nearby block lists from being rebuilt when the user
     * swipes.
     */
    public void inittab(BlockModel model) {
        if (model.getCode() != 1) return;

        viewPager.setOffscreenPageLimit(2);
        SectionsPagerGitAdapter sectionsPagerAdapter = new SectionsPagerGitAdapter(getSupportFragmentManager(), model);

        viewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so the
        // custom views below can only be set after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        //  用循环设置tabLayout中的tab的标题以及自定义布局


        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)

                tab.setCustomView(sectionsPagerAdapter.getTabView(i));


        }


    }

    /**
     * Fills the header from the detail bean and wires the join and logo clicks; it runs on every
     * detail load, including the one for a dissolved group.
     */
    private void resolveHead(final TribalGroupDetailModel.DataBean mTribalGroupDetail) {

        LogHelper.e("getGroup_bgimg-------->>", mTribalGroupDetail.getGroup_bgimg());
        if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_bgimg())) {
            Glide.with(this).load(mTribalGroupDetail.getGroup_bgimg())
                    .into(topBgImg);
        }


        if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_icon())) {
            new BorderRoundTransformation(getActivity(), 16, 0, 5, R.color.white, 3);
            Glide.with(this).load(mTribalGroupDetail.getGroup_icon()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default)
                    .into(logoImg);
        }
        nameText.setText(mTribalGroupDetail.getGroup_name());
        // Html.fromHtml colours just the number, so for member_sum 120 only "120" appears in the
        // accent colour after the label.
        focusText.setText(Html.fromHtml("关注：<font color='#fea501'>" + mTribalGroupDetail.getMember_sum() + "</font>"));
        topicText.setText(Html.fromHtml("话题：<font color='#fea501'>" + mTribalGroupDetail.getPost_sum() + "</font>"));

        // is_member "0" shows the join button; a logged-in tap sends the join request without
        // showing the loading indicator, and the result arrives in getEnterGroupData.
        if (mTribalGroupDetail.getIs_member().equals("0")) {
            btnText.setVisibility(View.VISIBLE);
            btnText.setText("加入");
            btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfo.isLogin()) {
                        Intent mIntent = new Intent(TribalGroupDetailNewActivity.this, LoginActivity.class);
                        startActivity(mIntent);
                    } else {
                        mvpPresenter.getEnterGroupData(mTribalGroupDetail.getGroup_id());
                    }
                }
            });
        } else {
            btnText.setVisibility(View.GONE);
        }
        // The logo opens the intro screen with the group id from the current bean under ID_KEY.
        logoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(TribalGroupDetailNewActivity.this, TribalGroupIntroActivity.class);
                mIntent.putExtra(ID_KEY, mTribalGroupDetail.getGroup_id());
                startActivity(mIntent);
            }
        });
    }


    private CircleProgressBar mCircleProgressBar;
    int postFavposition;
    int postHandelPosition;


    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; it is used by the detail callback and by no
        // other code in this class.
        if (mgr != null) {
            mgr.closeDB();
        }
    }

    /**
     * ButterKnife attaches these listeners at bind time. Because a view keeps one click listener,
     * resolveHead's setOnClickListener later replaces the one on btn_text, so the empty btn_text
     * case runs only until a non-member header is shown.
     */
    @OnClick({R.id.iv_back, R.id.btn_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_text:
                break;
        }
    }

    /**
     * Shows one page per entry in BlockModel's data list; the page count and the tab titles come
     * from that list.
     */
    public class SectionsPagerGitAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"全部", "精华", "官方", "攻略", "问答"};
        BlockModel blockModel;
        private RecommendTribalFragment currentFragment;

        public RecommendTribalFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (RecommendTribalFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public SectionsPagerGitAdapter(FragmentManager fm) {
            super(fm);
        }

        public SectionsPagerGitAdapter(FragmentManager fm, BlockModel model) {
            super(fm);
            // inittab uses this constructor, so blockModel is set before the pager asks for a
            // count or an item.
            blockModel = model;
        }

        @Override
        public Fragment getItem(int position) {
            RecommendTribalFragment fragment = new RecommendTribalFragment();
            fragment.setGroupid(groupId);
            fragment.setCanPull(false);
            fragment.setBlockid(blockModel.getData().get(position).getId());
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero blocks give zero pages and zero tabs.
            return blockModel.getData().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return blockModel.getData().get(position).getValue();
        }

        /**
         * Inflated with a null parent, which the SuppressLint covers; the text comes from the same
         * block value that getPageTitle returns.
         */
        public View getTabView(int position) {
            @SuppressLint("InflateParams") View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view_nwe, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
