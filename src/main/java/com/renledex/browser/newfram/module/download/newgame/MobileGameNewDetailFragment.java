/*
 * Shows one game's detail screen. It has a horizontal list fed by the video adapter, a `WebView`
 * for the game's description page, a progress bar and a retry view. `initView` inflates the layout
 * and `prepareView` wires the widgets; then loading is shown and the presenter is asked for the
 * detail with uid 1. The presenter calls back `getGameDetail`, which feeds the adapter, loads the
 * page and sets the click that opens the video player. The comment-related view callbacks have
 * empty bodies.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.download.XVideoPlayerActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MobileGameNewDetailFragment extends MvpFragment<MobileGameNewDetailPresenter> implements MobileGameNewDetailView {
    private RecyclerView img_content_view;
    private WebView webView ;
    private ComNoRestultsView comNoResultsView;
    protected CircleProgressBar circleProgressBar;
    private PlayerView player;
    private PowerManager.WakeLock wakeLock;
    private int game_id;
    int widthPixels ;

    private MobileGameDetailFragmentVideoAdapter mobileGameDetailFragmentVideoAdapter;

    /**
     * `game_id` is set directly on the field rather than through arguments; `initView` and the
     * retry click both read it.
     */
    public static MobileGameNewDetailFragment newInstance(int game_id) {
        MobileGameNewDetailFragment fragment = new MobileGameNewDetailFragment();
        fragment.game_id = game_id;
        return fragment;
    }
    @Override
    public View initView(LayoutInflater inflater,ViewGroup parent,Bundle savedInstanceState) {
        super.initView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.mobile_game_new_detail_fragment_new, parent, false);

        prepareView(view);
        // Loading is shown before the request so that the presenter's completion callback, which
        // calls `hideLoading`, clears it.
        mvpPresenter.mvpView.showLoading() ;
        mvpPresenter.getGameDetail(1,game_id);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's player when the fragment goes away; the adapter only exists once
        // `prepareView` has run.
        mobileGameDetailFragmentVideoAdapter.destroyPlayer();
    }

    private void prepareView(View view){
        DisplayMetrics  dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, read from the activity's default display metrics.
        widthPixels = dm.widthPixels;
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        webView = (WebView)view.findViewById(R.id.webView);
        img_content_view = (RecyclerView)view.findViewById(R.id.img_content_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal orientation makes the list items scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        img_content_view.setLayoutManager(linearLayoutManager);
        mobileGameDetailFragmentVideoAdapter = new MobileGameDetailFragmentVideoAdapter(mActivity);
        img_content_view.setAdapter(mobileGameDetailFragmentVideoAdapter);


        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        comNoResultsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry tap waits 200 ms, then shows loading and repeats the same detail request
                // with uid 1.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading() ;
                        mvpPresenter.getGameDetail(1,game_id);
                    }
                },200) ;
            }
        });
    }
    @Override
    protected MobileGameNewDetailPresenter createPresenter() {
        return new MobileGameNewDetailPresenter(this);
    }

    @Override
    public void praiseCommentData(PraiseCommentModel praiseCommentModel) {


    }

    @Override
    public void sendCommentData(SendCommentModel praiseCommentModel) {

    }

    @Override
    public void getGameDetail(final MobileGameDetailModel model) {
        // A response without data changes nothing, so the adapter, page and click listener keep
        // whatever an earlier response set.
        if(model.getData() !=null){
            mobileGameDetailFragmentVideoAdapter.setData(model.getData());
            LogHelper.e("getGame_desc----->>",model.getData().getGame_desc());
            LogHelper.e("getGame_video----->>",model.getData().getGame_video());
            // The description value is appended to a fixed base address; for example "a/b" loads
            // that base followed by "a/b".
            webView.loadUrl("https://www.game-portal.example/"+model.getData().getGame_desc());
            // The listener captures this model, so the player opens with the latest detail's
            // video, cover image and name; a later response replaces the listener.
            img_content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL",model.getData().getGame_video_image());
                    intent.putExtra("URL",model.getData().getGame_video());
                    intent.putExtra("TITLE",model.getData().getGame_name());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void getEventCommentListData(EventCommentListModel eventCommentListModel) {

    }
    @Override
    public void getDataFail(int res) {
        toastShow(res);
    }
    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }
    @Override
    public void showLoading() {
        // Loading is a visibility toggle on the progress bar; `GONE` also frees its layout space.
        circleProgressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideLoading() {
        circleProgressBar.setVisibility(View.GONE);
    }
}
