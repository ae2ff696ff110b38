/*
 * Declares a comment fragment whose static newInstance hands back a MobileGameNewDetailFragmentNew
 * and records the game id in a static field. When this class's own view is set up, it inflates the
 * new detail layout, shows loading through the presenter's view, then asks the presenter for the
 * game detail and for the comment list of that id. The view it gives its presenter has an empty
 * body for every callback, and prepareView does nothing.
 */
package com.renledex.browser.newfram.module.download.newgame.newgamedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.download.newgame.MobileGameNewDetailPresenter;
import com.renledex.browser.newfram.module.download.newgame.MobileGameNewDetailView;

public class MobileGameCommentFragment extends MvpFragment<MobileGameNewDetailPresenter> {
    /**
     * Shared by all instances and read in initView; it stays 0 until newInstance runs, and each
     * later newInstance call overwrites it for every instance.
     */
    static int game_id;

    /**
     * Returns a MobileGameNewDetailFragmentNew, not this class, with the id in its arguments. The
     * id also goes into this class's static field.
     */
    public static MobileGameNewDetailFragmentNew newInstance(int game_Id) {
        MobileGameNewDetailFragmentNew fragment = MobileGameNewDetailFragmentNew.newInstance(game_Id);
        game_id = game_Id;
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mobile_game_new_detail_fragment_new, container, false);
        prepareView(view);
        // Goes through the presenter's mvpView, whose showLoading body is empty in
        // createPresenter.
        mvpPresenter.mvpView.showLoading();
        // The detail request gets the constant 1 along with the id; the comment request takes the
        // id as a decimal string, so 42 is sent as "42".
        mvpPresenter.getGameDetail(1, game_id);
        mvpPresenter.getEventCommentListData(game_id + "");
        return view;
    }


    @Override
    protected MobileGameNewDetailPresenter createPresenter() {
        // All eight callbacks are empty, so neither the loading state nor the detail, comment
        // list, send or praise results change anything in this fragment.
        MobileGameNewDetailPresenter presenter = new MobileGameNewDetailPresenter(new MobileGameNewDetailView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(String error) {

            }

            @Override
            public void getDataFail(int resultCode) {

            }

            @Override
            public void getGameDetail(MobileGameDetailModel data) {
            }

            @Override
            public void sendCommentData(SendCommentModel data) {

            }

            @Override
            public void getEventCommentListData(EventCommentListModel data) {

            }

            @Override
            public void praiseCommentData(PraiseCommentModel data) {

            }
        });
        return presenter;
    }


    /**
     * No body, so the call in initView leaves the inflated view as it is.
     */
    private void prepareView(View view) {
    }
}
