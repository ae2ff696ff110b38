/*
 * Shows one tribal group's detail screen: the group id and title come either from the query
 * parameters of a VIEW intent's URI or from intent extras, and prepareView then wires the
 * pinned-post list, the empty-state retry view and the item-action callbacks. Every onResume asks
 * the presenter for group detail, pinned posts and post blocks. The report-type list is requested
 * only once, in onCreate. Results come back through the anonymous view built in createPresenter,
 * which fills the header, hands data to topAdapter and builds one tab per block in inittab. The
 * fields id and postHandelPosition carry state from a request to the callback that handles its
 * answer.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.LogHelper;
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
import com.renledex.browser.newfram.utils.UnicodeUtil;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.game7724.hezi.ui.activity.ThreadActivity;

public class TribalGroupDetailNewActivityNewlayout extends MvpActivity<TribalGroupDetailPresenter> {
    /**
     * The group id may arrive as a String or an int extra under this key; onCreate tries the
     * String form first.
     */
    public static final String ID_KEY = "group_id";
    public static final String TITLE_KEY = "TITLE_KEY";
    /**
     * Group id used by every presenter request, the fragments and ThreadActivity; it stays 0 when
     * the URI parameter is missing or not numeric, or when neither extra is present.
     */
    int id;
    String title;
    @BindView(R.id.top_bg_img)
    ImageView topBgImg;
    AppBarLayout mAppBarLayout;
    View backImgView;
    @BindView(R.id.top_bg_alph_img)
    ImageView topBgAlphImg;
    TribalGroupDetailNewAdapter mTribalGroupDetailAdapter;
    CustomLinearLayoutManager customLinearLayoutManager;
    int firstVisibleItem = 0;

    private int mCurrentPage = 1;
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
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.top_ll_content_box)
    RecyclerView topLlContentBox;
    /**
     * Created in prepareView; it receives the pinned posts from getGroupToPostListData and the
     * report types from getGroupReportTypeListData.
     */
    TopAdapter topAdapter;
    Toolbar toolbar;

    TextView toolbarTitle;
    /**
     * Built in prepareView; each of its actions shows the loading indicator and forwards the
     * string ids, parsed to int, to the presenter.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * PostHandelData indexes this list by postHandelPosition to update a post's is_top flag after
     * a pin or unpin.
     */
    TribalGrouppostListModel mTribalGrouppostListModel;
    /**
     * Item positions are recorded before the request goes out, because the presenter callbacks
     * receive only the server model, not the position.
     */
    int postFavposition;
    int postHandelPosition;

    /**
     * Opened in onCreate and closed in onDestroy; it records or removes the visited group
     * depending on the status in the detail response.
     */
    DBManager mgr;
    private ComNoRestultsView comNoResultsView;
    private TextView start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_detail_activity_new_1);
        ButterKnife.bind(this);
        LogHelper.e("onCreate-------->>","onCreate");
        Intent tempIntent = getIntent();
        String action = tempIntent.getAction();
                // Deep-link entry: the id and name are read from the URI query instead of from
                // extras.
                if (Intent.ACTION_VIEW.equals(action)) {
                    Uri uri = tempIntent.getData();
                    if (uri != null) {
                       LogHelper.e("uri-------->>",uri.toString());
                        try {
                            // Integer.parseInt throws NumberFormatException for a null argument as
                            // well, so a missing group_id parameter also ends up as id 0.
                            id = Integer.parseInt(uri.getQueryParameter("group_id"));
                        } catch (NumberFormatException e) {
                            id = 0;
                        }
                        // The group_name parameter is passed through UnicodeUtil.unicodeToString
                        // before it is stored as the title.
                        title = UnicodeUtil.unicodeToString(uri.getQueryParameter("group_name"));
                        LogHelper.e("title-------->>",title);
                    }
                }else{
                    String groupIdText=getIntent().getStringExtra(ID_KEY);
                            // A non-blank String extra wins; for example "42" gives id 42, while
                            // null or "  " falls through to the int extra with a default of 0.
                            if (groupIdText!=null&&!groupIdText.trim().isEmpty()){
                                id = Integer.parseInt(groupIdText);
                            }else {
                                id=getIntent().getIntExtra(ID_KEY,0);
                            }
                    title = getIntent().getStringExtra(TITLE_KEY);
                    LogHelper.e("getGroup_id-------->>",id+"");
                }
        mgr = new DBManager(this);
        // Must run before any presenter callback, because those callbacks use comNoResultsView,
        // start_btn and topAdapter, which are assigned only in prepareView.
        prepareView();
        mvpPresenter.mvpView.showLoading();
        // Report types are fetched once per creation, while the other data is reloaded in
        // onResume, which also runs after this on first start.
        mvpPresenter.getGroupReportTypeListData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.e("onResume-------->>","onResume");
        // Reloading on every resume means that coming back from login, ThreadActivity or the intro
        // screen shows the current membership, counts and pinned posts.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getTribalGroupDetailData(id);
        mvpPresenter.getGroupToPostListData(id);
        mvpPresenter.getPostBlock(id);
    }

    @Override
    protected TribalGroupDetailPresenter createPresenter() {
        return new TribalGroupDetailPresenter(new TribalGroupDetailView() {
            @Override
            public void getGroupPostListData(TribalGrouppostListModel model) {
            }


            @Override
            public void getTribalGroupDetailData(TribalGroupDetailModel model) {
                if (model != null && model.getData() != null) {
                    comNoResultsView.setVisibility(View.GONE);
                    resolveHead(model.getData());
                    // resolveHead has already filled the header before this check. Status "0"
                    // means the group is dissolved: its local record is deleted, a notice is shown
                    // and MainActivity opens with index_tab 1 before this screen finishes. Any
                    // other status records the visit.
                    if (model.getData().getStatus().equals("0")){
                        mgr.deleteTribalGroupSameGameId(model.getData().getGroup_id() + "");
                        toastShow("亲,该部落已解散,不能再查看囖,你可以逛逛其他部落吧！");
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("index_tab", 1);
                        startActivity(intent);
                        finish();
                    }else{
                        mgr.addLookTribalGroup(model.getData());
                    }
                    // The post button stays hidden until detail data arrives. Its listener is
                    // replaced on each detail load; it sends logged-out users to login and
                    // otherwise opens ThreadActivity with the group id and name.
                    start_btn.setVisibility(View.VISIBLE);
                    start_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UserInfo.isLogin()) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                Intent intent = new Intent(getActivity(), ThreadActivity.class);
                                intent.putExtra("groupId", id);
                                intent.putExtra("groupname", model.getData().getGroup_name());
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    // A null model or null data shows the empty-state view, whose click listener
                    // retries all requests.
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGroupToPostListData(TribalGroupTopListModel model) {
                // A null model only shows a toast. Pinned posts are replaced only when code is 1,
                // so any other code keeps the list as it was.
                if (model == null) {
                    Toast.makeText(TribalGroupDetailNewActivityNewlayout.this, "model is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (model.getCode() == 1) {
                    topAdapter.setData(model.getData());
                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {
                if (model != null) {
                    // Result 1 means joined: the detail is fetched again so the header reflects
                    // membership, and the join button is hidden at once. Result 0 means failure;
                    // any other result means the user was already a member.
                    if (model.getData().getResult() == 1) {
                        toastShow("加入部落成功!");
                        mvpPresenter.getTribalGroupDetailData(id);
                        btnText.setVisibility(View.GONE);
                    } else if (model.getData().getResult() == 0) {
                        toastShow("加入部落失败！！！");
                    } else {
                        toastShow("您之前就是该部落成员！");
                    }
                }
            }

            @Override
            public void getPostFavData(PostFavModel model) {
            }

            @Override
            public void getDataFail(String message) {
                // Hides the spinner and shows the empty-state view for any failed request, even if
                // earlier requests succeeded.
                hideLoading();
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
            public void PostReportData(EnterGroupModel model) {
                // The adapter's report state is cancelled first, whatever the outcome. Success
                // needs both code 1 and result 1; otherwise the server's message is shown.
                mTribalGroupDetailAdapter.setTribalGroupDetailListAdapterCancle();
                if (model != null) {
                    LogHelper.e("PostReportData------>>>",model.getMsg());
                    if (model.getCode() == 1&&model.getData().getResult()==1) {
                        toastShow("举报成功！");
                        return;
                    }
                    toastShow(model.getMsg());
                }
            }
            @Override
            public void PostHandelData(PostHandleModel model) {
                // The response's type text selects the action: delete, pin or unpin. Pin sets
                // is_top to "2" and unpin sets it to "1" on the post at postHandelPosition; each
                // then reloads the pinned list. Result not 1 shows a generic retry message, a
                // negative code shows the server message, and other codes show nothing.
                if (model != null && model.getCode()==1) {
                    if (model.getData().getResult()==1) {
                        if (model.getData().getType().equals("删除")){
                            toastShow("删除帖子成功！");
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGroupToPostListData(id);
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        }else if (model.getData().getType().equals("置顶")){
                            toastShow("置顶帖子成功！");
                            mTribalGrouppostListModel.getData().get(postHandelPosition).setIs_top("2");
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGroupToPostListData(id);
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        }else if (model.getData().getType().equals("取消置顶")){
                            toastShow("取消置顶帖子成功！");
                            mTribalGrouppostListModel.getData().get(postHandelPosition).setIs_top("1");
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGroupToPostListData(id);
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        }
                        return;
                    }
                    toastShow("提交失败，请稍后再试！");
                } else if (model != null&&model.getCode()<0){
                    toastShow(model.getMsg());
                }

            }

            @Override
            public void getGroupReportTypeListData(ReportTypeModel model) {
                // A null or empty list leaves any report types topAdapter already holds unchanged.
                if (model == null || model.getData().isEmpty()) {
                    return;
                }

                topAdapter.setReportTypeListData(model.getData());

            }

            @Override
            public void getPostBlock(BlockModel model) {
                // Block data defines the tabs; inittab ignores responses whose code is not 1.
                inittab(model);
            }
        });
    }


    private void resolveTopPostData(TribalGroupTopListModel model) {
        View convertView;
        topLlContentBox.removeAllViews();
        if (model.getCode() == 1) {
            for (int i = 0; i < model.getData().size(); i++) {
                convertView = LayoutInflater.from(TribalGroupDetailNewActivityNewlayout.this).inflate(R.layout.tribal_group_top_list_item_new, null);
                TextView title = (TextView) convertView.findViewById(R.id.title_text);
                title.setText(model.getData().get(i).getPost_title());
                Button button1 = new Button(this);
                Button button2 = new Button(this);
                button1.setText("Button1");
                button2.setText("Button2");
                topLlContentBox.addView(button1);
                topLlContentBox.addView(button2);
            }
        }

    }

    /**
     * Sets up the views that are not bound by ButterKnife and creates the callback object for item
     * actions.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void prepareView() {
        topAdapter = new TopAdapter(this);
        // topAdapter gets the id once, here; id is already set because onCreate parses the intent
        // before calling this method.
        topAdapter.setGroupId(id);
        topLlContentBox.setLayoutManager(new LinearLayoutManager(this));
        topLlContentBox.setAdapter(topAdapter);

        start_btn=(TextView)findViewById(R.id.start_btn);
        // Hidden until getTribalGroupDetailData succeeds, so the button never opens ThreadActivity
        // without group data.
        start_btn.setVisibility(View.GONE);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        // Tapping the empty-state view repeats all four requests, including the report types that
        // onResume does not reload.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.getTribalGroupDetailData(id);
                mvpPresenter.getGroupToPostListData(id);
                mvpPresenter.getGroupReportTypeListData();
                mvpPresenter.getPostBlock(id);
            }
        });

        mIsendtribalGroupCommentData = new IsendtribalGroupCommentData() {
            @Override
            public void praiseCommentData(String group_id, int position) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(group_id));
            }

            @Override
            public void startPostDetailActivity(int position) {

            }

            @Override
            public void postFav(String group_id, String post_id, int postFavposition) {
                // The outer field must be named with the activity's this because the parameter has
                // the same name.
                TribalGroupDetailNewActivityNewlayout.this.postFavposition = postFavposition;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(group_id), Integer.parseInt(post_id));
            }

            @Override
            public void postReport(String groupId, String postId, String type) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.PostReportData(Integer.parseInt(groupId), Integer.parseInt(postId), Integer.parseInt(type));
            }

            @Override
            public void postHandel(String groupId, String postId, String type, int position) {
                // Stored so that PostHandelData can find the affected post when the answer
                // arrives.
                postHandelPosition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.PostHandelData(Integer.parseInt(groupId), Integer.parseInt(postId), Integer.parseInt(type));
            }
        };
    }


    /**
     * Fills the header from one detail record. Images are loaded only for non-empty URLs, so an
     * empty URL leaves the previous image in place; the icon falls back to ic_default while
     * loading and on error.
     */
    private void resolveHead(TribalGroupDetailModel.DataBean mTribalGroupDetail) {
        LogHelper.e("getGroup_bgimg-------->>",mTribalGroupDetail.getGroup_bgimg());
        if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_bgimg())) {
            Glide.with(this).load(mTribalGroupDetail.getGroup_bgimg()).into(topBgImg);
        }
        if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_icon())) {
            Glide.with(this).load(mTribalGroupDetail.getGroup_icon())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(logoImg);
        }
        nameText.setText(mTribalGroupDetail.getGroup_name());
        // Member and post counts are shown after fixed labels that mean "follow" and "topics".
        focusText.setText("关注：" + mTribalGroupDetail.getMember_sum());
        topicText.setText("话题：" + mTribalGroupDetail.getPost_sum());
        // is_member "0" shows a join button that requires login; any other value hides it.
        if (mTribalGroupDetail.getIs_member().equals("0")) {
            btnText.setVisibility(View.VISIBLE);
            btnText.setText("加入");
            // A View keeps one click listener, so this replaces the listener ButterKnife bound for
            // btn_text, and from then on taps no longer reach onViewClicked.
            btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(TribalGroupDetailNewActivityNewlayout.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        mvpPresenter.getEnterGroupData(mTribalGroupDetail.getGroup_id());
                    }
                }
            });
        } else {
           btnText.setVisibility(View.GONE);
        }
        // Tapping the logo opens the group intro screen with the same group id.
        logoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TribalGroupDetailNewActivityNewlayout.this, TribalGroupIntroActivity.class);
                intent.putExtra("group_id",mTribalGroupDetail.getGroup_id());
                startActivity(intent);
            }
        });

    }


    /**
     * ButterKnife binds this at onCreate; the back control closes the screen.
     */
    @OnClick({R.id.btn_text, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_text:
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mgr can still be null if onCreate failed before creating it, hence the check.
        if (mgr!=null){
            mgr.closeDB();
        }
    }
    /**
     * Builds one tab per block returned by the server. The offscreen limit of 2 keeps up to two
     * pages on each side of the current one alive, and fixed mode spreads the tabs across the full
     * width.
     */
    public void inittab(BlockModel model) {
        if (model.getCode()!=1){
            return;
        }
        viewPager.setOffscreenPageLimit(2);
        SectionsPagerGitAdapter sectionsPagerAdapter = new SectionsPagerGitAdapter(getSupportFragmentManager(), model);
        viewPager.setAdapter(sectionsPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates the tabs from getPageTitle, and each tab's view is then
        // replaced with the custom layout.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));//设置自定义Tab
            }
        }

    }
    /**
     * Pager with one page per block entry; each page is a RecommendTribalFragment for this group
     * and that block.
     */
    public class SectionsPagerGitAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"全部", "精华", "官方", "攻略", "问答"};

        BlockModel blockModel;

        public SectionsPagerGitAdapter(FragmentManager fm) {
            super(fm);
        }

        public SectionsPagerGitAdapter(FragmentManager fm, BlockModel blockModel) {
            super(fm);
            this.blockModel = blockModel;
        }

        @Override
        public Fragment getItem(int position) {
            RecommendTribalFragment fragment = new RecommendTribalFragment();
            // id is read from the enclosing activity when the fragment is created, so it is the
            // value set in onCreate.
            fragment.setGroupid(id);
            fragment.setBlockid(blockModel.getData().get(position).getId());
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the server's block list, so the number of tabs is whatever
            // the block response contains.
            return blockModel.getData().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each block's value field.
            return blockModel.getData().get(position).getValue();
        }

        /**
         * Inflates the custom tab layout and shows the page title from getPageTitle in it.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view_nwe, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return view;
        }
    }

}
