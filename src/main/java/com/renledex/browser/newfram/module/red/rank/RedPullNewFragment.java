/*
 * Shows one invite ranking in a pull-to-refresh list and pages through the results from the
 * server. initView reads the ranking type and optional user info from the arguments and requests
 * page 1. Pull-to-refresh, the retry view and load-more change mCurrentPage and request again. The
 * presenter's view callback then builds a new adapter for page 1 or appends later pages, fills in
 * the current user's rank and invite count, and shows the no-results view while no adapter exists.
 * The share footer opens a share screen, first fetching user info if none was passed in.
 */
package com.renledex.browser.newfram.module.red.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class RedPullNewFragment extends MvpFragment<RedRankRichPresenter> {
    /**
     * Argument key for the ranking type, sent with every ranking request.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;
    /**
     * The 1-based page of the latest request; page 1 replaces the list and higher pages append to
     * it.
     */
    private int mCurrentPage = 1;
    int type = 0;
    private ComNoRestultsView comNoResultsView;
    RedPullNewAdapter mRedPullNewAdapter;

    private TextView rankText;
    private RoundedImageView userRoundImageView;
    private TextView numText;
    RedUserInfoModel.DataBean mRedUserInfoModel;

    /**
     * Packs the type and the user info into the arguments; the user info may be null, in which
     * case sharePic fetches it on first use.
     */
    public static RedPullNewFragment getInstance(int type, RedUserInfoModel.DataBean redUserInfoModel) {
        RedPullNewFragment redPullNewFragment = new RedPullNewFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putParcelable("USER_INFO_DATA_KEY", redUserInfoModel);

        redPullNewFragment.setArguments(bundle);
        return redPullNewFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.red_rank_pull_new_fragment, container, false);
        // Arguments are read before any request so that type is set when page 1 is asked for
        // below.
        mRedUserInfoModel = (RedUserInfoModel.DataBean) getArguments().getParcelable("USER_INFO_DATA_KEY");
        type = getArguments().getInt(TYPE_KEY, 0);
        prepareView(rootView);

        mCurrentPage = 1;
        // The progress bar stays visible until the view's hideLoading is called.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedRankRichData(mCurrentPage, type);

        // The avatar comes from the logged-in user; with no user, the image view is left as the
        // layout set it.
        LoginData loginData = UserInfo.getCurrentUser();
        if(loginData!=null){
            if(!TextUtils.isEmpty(loginData.getHeadImg())){
                Glide.with(mActivity).load(loginData.getHeadImg()).into(userRoundImageView);
            }else{
                userRoundImageView.setImageResource(R.drawable.user_avatar);
            }
        }
        return rootView;
    }

    /**
     * With no user info, this fetches it, and the getRedUserInfoData callback stores the data and
     * calls sharePic again, which then takes the sharing branch. A money value of 0 or below is
     * replaced by 0.5 in the share extras.
     */
    private void sharePic() {
        if (mRedUserInfoModel == null) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getRedUserInfoData();
        } else {
            Intent intent = new Intent(mActivity, RedShareActivity.class);
            if (mRedUserInfoModel.getMoney() > 0) {
                intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
            } else {
                intent.putExtra("KEY_MONEY", 0.5f);
            }
            intent.putExtra("KEY_TYPE", 1);
            intent.putExtra("KEY_TITLE", "");
            intent.putExtra("KEY_CONTENT", "");
            intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
            intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
            startActivityForResult(intent, 108);
        }
    }

    private void prepareView(View rootView) {
        // These three views are looked up in the host activity, not in this fragment's layout, so
        // the activity's content must already be set.
        rankText = (TextView) mActivity.findViewById(R.id.rank_text);
        userRoundImageView = (RoundedImageView) mActivity.findViewById(R.id.user_round_imageView);
        numText = (TextView) mActivity.findViewById(R.id.num_text);

        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);//设置可下拉刷新
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, so the response replaces the adapter instead of
                // appending.
                mCurrentPage = 1;
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Asks for the next page; the response is appended through addData.
                mCurrentPage++;
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) rootView.findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries from page 1 with the progress bar shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }
        });
    }

    @Override
    protected RedRankRichPresenter createPresenter() {
        return new RedRankRichPresenter(new RedRankRichView() {
            @Override
            public void getRedUserInfoData(RedUserInfoModel redUserInfoModel) {
                if (redUserInfoModel != null) {
                    // A code of 1 marks success; any other code shows the server message.
                    if (redUserInfoModel.getCode() == 1) {
                        if (redUserInfoModel.getData() != null) {
                            mRedUserInfoModel = redUserInfoModel.getData();
                            sharePic();
                        }
                    } else {
                        toastShow(redUserInfoModel.getMsg());
                    }
                }
            }

            @Override
            public void getRedRankRichData(RedRankRichModel redRankRichModel) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (redRankRichModel != null) {
                    if (redRankRichModel.getCode() == 1) {
                        // A page is used only when ranklist is non-empty; otherwise loading just
                        // stops and the current rows stay.
                        if (redRankRichModel.getData() != null && !redRankRichModel.getData().getRanklist().isEmpty()) {
                            // The current user's rank and invite count are refreshed from every
                            // non-empty page.
                            rankText.setText(redRankRichModel.getData().getMy_rank());
                            numText.setText(redRankRichModel.getData().getMy_invete_num());
                            // A page-1 response, or the first response that has rows, builds a new
                            // adapter on that page's list. Later pages are appended to it: with 20
                            // rows per page, page 2 grows the list to 40 rows plus the footer.
                            if (mRedPullNewAdapter == null || mCurrentPage == 1) {
                                mRedPullNewAdapter = new RedPullNewAdapter(mActivity, redRankRichModel.getData().getRanklist());
                                // The footer's content area starts the share flow.
                                mRedPullNewAdapter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sharePic();
                                    }
                                });
                                mPullToRefreshRecyclerView.setAdapter(mRedPullNewAdapter);
                            } else {
                                mRedPullNewAdapter.addData(redRankRichModel.getData().getRanklist());
                            }
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        } else {
                            // An empty or missing page only ends the loading state and keeps the
                            // rows already shown.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }

                        // The no-results view shows only until the first non-empty page builds an
                        // adapter; once rows exist it stays hidden.
                        if (mRedPullNewAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        toastShow(redRankRichModel.getMsg());
                        if (mRedPullNewAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (mRedPullNewAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getDataFail(int messageRes) {
                toastShow(messageRes);
            }

            @Override
            public void getDataFail(String msg) {
                // Ends the refresh animation and, if no rows were ever loaded, shows the
                // no-results view so the user can retry.
                toastShow(msg);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mRedPullNewAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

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

}
