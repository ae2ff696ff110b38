/*
 * Builds the home screen list and fills it from several network requests. `init` creates a
 * pull-to-refresh `RecyclerView` backed by `NewHomeAdapter`. It also wires a back-to-top button
 * driven by scroll distance, the search and download entries, and a download helper. `getdata`
 * then starts every section request at once. The head pager goes through `NewHomePresenter` and
 * the other sections go through `RequestHelper`, each callback writing its own adapter section.
 * Pull-to-refresh reruns `getdata`. Scrolling to the end and the adapter's callback page the
 * "together" and "new chart" sections, using the page counters declared at the bottom of the
 * class.
 */
package com.renledex.browser.newfram.module.main.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.Ipaynow.game7724.utils.GsonUtils;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.helper.DownloadAllDataCountHelper;
import com.renledex.browser.newfram.helper.DownloadManagerAllHelper;
import com.renledex.browser.newfram.model.HeadViewPagerData;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;
import com.renledex.browser.newfram.model.NewHomeBannerModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.model.SpecialTopicModel;
import com.renledex.browser.newfram.model.XDownloadListData;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RHotSearch;
import com.renledex.browser.request.RShouyouHotGameRecommend;
import com.renledex.browser.request.RShouyouJingpin;
import com.renledex.browser.request.RShouyouNewbangdan;
import com.renledex.browser.request.RShouyouNewgameCx;
import com.renledex.browser.request.RShouyouYiqiwan;

import java.util.List;
import java.util.Random;

public class NewHomeFragment extends MvpFragment<NewHomePresenter> {
    int top_page = 1;
    NewHomeAdapter adapter;
    PullToRefreshRecyclerView recyclerView;
    LinearLayout bttop;
    /**
     * Running sum of vertical scroll deltas since the last jump to the top. It decides whether
     * `bttop` is shown.
     */
    int dyall = 0;

    private DownloadAllDataCountHelper mDownloadAllDataCountHelper;
    private DownloadManagerAllHelper mDownloadManagerAllHelper;
    /**
     * Tip view over the download entry. It is hidden when the download list is opened or when the
     * download helper reports its data.
     */
    View downloadTips;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Inflated without attaching to `container`, because the fragment framework attaches the
        // view that `initView` returns.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.new_home_fragment, container, false);
        // `init` must run before `getdata`, because the request callbacks write into `adapter` and
        // `recyclerView`, and both are created in `init`.
        init(view);
        getdata();
        return view;
    }

    /**
     * Fires all section requests together with no ordering between their responses. Each callback
     * replaces only its own adapter section, so a refresh simply overwrites the old contents
     * section by section.
     */
    private void getdata() {
        // Asks for head pager page 1 with 4 items. The result reaches the anonymous view's
        // `getHeadViewPagerData` in `createPresenter`, which also ends the refresh spinner.
        mvpPresenter.getHeadViewPagerData(1, 4);
        RequestHelper.getInstance().getShouyouHotGameRecommends(new IHttpCallback<RShouyouHotGameRecommend>() {
            @Override
            public void onCallback(RShouyouHotGameRecommend r) {
                adapter.setHotGameRecommends(r.getData());
            }
        });
        RequestHelper.getInstance().getShouyouJingpin(1, 5, new IHttpCallback<RShouyouJingpin>() {
            @Override
            public void onCallback(RShouyouJingpin r) {
                adapter.setJingpins(r.getData());
            }
        });
        // Resets the new-chart page so the adapter callback's next load continues from page 2. For
        // example, after two extra loads the counter is 3; a refresh sets it back to 1, and the
        // next tap asks for page 2.
        newbangdan_currentPage = 1;
        RequestHelper.getInstance().getShouyouNewbangdan(1, newbangdan_pageSize, new IHttpCallback<RShouyouNewbangdan>() {
            @Override
            public void onCallback(RShouyouNewbangdan rShouyouNewbangdan) {
                adapter.setNewbangdanGames(rShouyouNewbangdan.getData());
            }
        });
        RequestHelper.getInstance().getShouyouNewgameCx(new IHttpCallback<RShouyouNewgameCx>() {
            @Override
            public void onCallback(RShouyouNewgameCx rShouyouNewgameCx) {
                adapter.setNewGamesCx(rShouyouNewgameCx.getData());
            }
        });
        // Same reset for the together list. `onLoadMoreItems` increments before requesting, so the
        // first scroll load after a refresh asks for page 2.
        yiqiwan_currentPage = 1;
        RequestHelper.getInstance().getShouyouYiqiwan(1, new IHttpCallback<RShouyouYiqiwan>() {
            @Override
            public void onCallback(RShouyouYiqiwan rShouyouYiqiwan) {
                adapter.setTogetherGames(rShouyouYiqiwan.getData());
                // Turns the load-more footer back on once page 1 arrives, since an earlier empty
                // page may have switched it off with `onFinishLoading(false, false)`.
                recyclerView.onFinishLoading(true, false);
            }
        });

    }

    private void init(View view) {

        TextView tv = (TextView) view.findViewById(R.id.search_text);

        List<RHotSearch.Data> hotSearchList = OptManager.getInstance().getHotSearchData();
        if (hotSearchList != null && hotSearchList.size() > 0) {

            // `nextInt(size)` returns 0 to size-1. With 5 hot searches the index is 0..4, so one
            // random title becomes the search hint.
            int index = new Random().nextInt(hotSearchList.size());
            if (index < hotSearchList.size()) {
                tv.setText(hotSearchList.get(index).getTitle());
            }
        }
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        bttop = (LinearLayout) view.findViewById(R.id.bttop);
        // The back-to-top button starts hidden and is only shown by `onScrolled`.
        bttop.setVisibility(View.GONE);
        bttop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                // The list is now at offset 0, so the running sum must restart there. Otherwise
                // the next small scroll would show the button again at once.
                dyall = 0;
                bttop.setVisibility(View.GONE);
            }
        });

        downloadTips = view.findViewById(R.id.box7724_fragment_shouyou_download_tips);
        View downloadView = view.findViewById(R.id.box7724_fragment_shouyou_download_view);
        downloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isClick = true;
                downloadTips.setVisibility(View.GONE);
                Intent intent = new Intent(mActivity, YDownloadListActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // `dy` is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the current offset. For example, down 4000 gives 4000, which is over 3800
                // so the button shows; up 300 then gives 3700, which hides it.
                dyall += dy;
                if (dyall > 3800) {
                    bttop.setVisibility(View.VISIBLE);
                } else {
                    bttop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy, int state) {

            }
        });
        View searchView = view.findViewById(R.id.main__search_view);
        // Search entry is visible only when `yybSwitch` is 0. `INVISIBLE` keeps its layout space
        // instead of collapsing it.
        searchView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.INVISIBLE);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Statist(event = "H5搜索", module = "mobile_game_search")
            @Override
            public void onClick(View v) {
                ActivityUtil.toSearchActivity(getActivity(), 0, 2);
            }
        });
        recyclerView.addDefaultFootDownView();
        recyclerView.setSwipeEnable(true);
        recyclerView.setLoadMoreCount(6);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {

                // `new Handler()` binds to the looper of the thread running the listener, so the
                // request starts 300 ms later on that thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The counter is increased before the request, so the first scroll load
                        // asks for page 2 after page 1 from `getdata`.
                        yiqiwan_currentPage++;
                        RequestHelper.getInstance().getShouyouYiqiwan(yiqiwan_currentPage, new IHttpCallback<RShouyouYiqiwan>() {
                            @Override
                            public void onCallback(RShouyouYiqiwan rShouyouYiqiwan) {
                                //判断是否有返回结果
                                if (rShouyouYiqiwan.isSuccess() && 0 != rShouyouYiqiwan.getData().size()) {
                                    adapter.addTogetherGames(rShouyouYiqiwan.getData());

                                    recyclerView.onFinishLoading(true, false);
                                } else {
                                    toastShow("加载完毕");
                                    recyclerView.onFinishLoading(false, false);
                                }

                            }


                        });

                    }
                }, 300);


            }

        });

        // 设置刷新listener
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads every section through `getdata`. The spinner is ended later by
                // presenter callbacks calling `setOnRefreshComplete`.
                top_page++;
                getdata();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        // Enables load-more before any data has arrived.
        recyclerView.onFinishLoading(true, false);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The adapter registers its receiver here. `onDestroyView` unregisters it, so the two
        // calls stay paired with the view's lifetime.
        adapter = new NewHomeAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        adapter.registerReceiver();
        adapter.setCallback(new NewHomeAdapter.ICallback() {

            @Override
            public void toLoadMoreForNewbangdan() {
                // The dialog opened here is closed in the response callback after the new page is
                // handled.
                showMyProgressDialog();
                newbangdan_currentPage++;
                RequestHelper.getInstance().getShouyouNewbangdan(newbangdan_currentPage, newbangdan_pageSize, new IHttpCallback<RShouyouNewbangdan>() {
                    @Override
                    public void onCallback(RShouyouNewbangdan rShouyouNewbangdan) {
                        adapter.addNewbangdanGames(rShouyouNewbangdan.getData());
                        // An empty page tells the adapter there are no more new-chart games. For
                        // example, page 4 returning 0 items sets the flag to false and shows a
                        // toast.
                        adapter.setHasMoreNewbangdanGames(rShouyouNewbangdan.getData().size() > 0);
                        if (rShouyouNewbangdan.getData().size() <= 0) {
                            toastShow("加载完毕");
                        }
                        closeMyProgressDialog();
                    }
                });
            }
        });

        OptManager.getInstance();
        //设置 recycleView 头部View背景
        recyclerView.addDefaultHeaderView(R.color.theam_green);
        recyclerView.setHeaderViewBackgroundColor(R.color.theam_green);
        recyclerView.setHeadViewContainerColor(R.color.theam_green);

        //下载管理类 初始化
        mDownloadManagerAllHelper = new DownloadManagerAllHelper((AppCompatActivity) mActivity);

        //下载管理类 backCall register
        mDownloadManagerAllHelper.setIDownloadAllListener(new DownloadManagerAllHelper.IDownloadAllListener() {
            @Override
            public void downloadAllData(List<XDownloadListData> downloadingList, List<XDownloadListData> alreadyDownloadList) {
                // Once the helper reports the local download lists, the download tip is hidden.
                downloadTips.setVisibility(View.GONE);
                printMessage("????????????????");
            }
        });

        //查询本地所有下载数据
        if (haveReadSdCardPermisiion()) {
            mDownloadManagerAllHelper.monitorAllDownloadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //下载管理类
        if (null != mDownloadManagerAllHelper) {
            mDownloadManagerAllHelper.closeDb();
            mDownloadManagerAllHelper.onUnsubscribe();
        }

        adapter.unregisterReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected NewHomePresenter createPresenter() {
        // The presenter reports into this anonymous view. Several callbacks save a Gson JSON copy
        // of their model through `OptManager`, and several end the pull-refresh spinner.
        return new NewHomePresenter(new NewHomeView() {
            @Override
            public void getHeadViewPagerData(HeadViewPagerData headViewData) {
                // The presenter already forwards only code 1, so this check repeats that filter.
                if (headViewData.getCode() == 1) {
                    adapter.setHeadViewPagerData(headViewData.getData());
                    recyclerView.setOnRefreshComplete();
                }
            }

            @Override
            public void getPostGameservice(PostGameServiceModel postGameServiceModel) {

            }

            @Override
            public void getTopData(NewHomeBannerModel newHomeBannerModel) {
                // Stores the top banner model as JSON through `OptManager`, then ends the refresh
                // spinner.
                OptManager.getInstance().saveHomeFragmentDataTop(GsonUtils.toJson(newHomeBannerModel, NewHomeBannerModel.class));
                recyclerView.setOnRefreshComplete();
            }

            @Override
            public void getZhuDaData(NewHomeBannerModel newHomeBannerModel) {
                recyclerView.setOnRefreshComplete();
                OptManager.getInstance().saveHomeFragmentDataTuijian(GsonUtils.toJson(newHomeBannerModel, NewHomeBannerModel.class));

            }

            @Override
            public void getSpecialTopic(SpecialTopicModel specialTopicModel) {
                OptManager.getInstance().saveHomeFragmentDataSpecial(GsonUtils.toJson(specialTopicModel, SpecialTopicModel.class));

            }

            @Override
            public void getBannerDataFirst(NewHomeBannerModel newHomeBannerModel) {
                OptManager.getInstance().saveHomeFragmentData(GsonUtils.toJson(newHomeBannerModel, NewHomeBannerModel.class));
            }

            @Override
            public void getBannerDatas(NewHomeBannerModel newHomeBannerModel) {
                recyclerView.setOnRefreshComplete();

            }

            @Override
            public void getGameService(HomeGameSerciceModel homeGameSerciceModel) {
                OptManager.getInstance().saveHomeFragmentDataGameService(GsonUtils.toJson(homeGameSerciceModel, HomeGameSerciceModel.class));

            }

            @Override
            public void getSignStatus(SignStatusModel signStatusModel) {

            }

            @Override
            public void getRealNameInfo(RealNameInfoModel realNameInfoModel) {

            }

            @Override
            public void showProgressDialog(String msg) {

            }

            @Override
            public void showProgressDialogByResName(String msg) {

            }

            @Override
            public void setProgressMessage(String msg) {

            }

            @Override
            public void setProgressMessageByResName(String msg) {

            }

            // The presenter calls this from `onCompleted` of each of its requests, so it also
            // serves to end the pull-refresh spinner.
            @Override
            public void hideProgressDialog() {
                recyclerView.setOnRefreshComplete();
            }

            @Override
            public void showMsg(String msg) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showMsgByResName(String msg) {

            }
        });
    }

    /**
     * Page counters for the two paged sections. `getdata` resets them to 1, and the load-more
     * paths increment them before each request.
     */
    private int newbangdan_currentPage = 1;
    private final int newbangdan_pageSize = 5;
    boolean isClick = false;
    private int yiqiwan_currentPage = 1;
    private final int yiqiwan_pageSize = 0;
}
