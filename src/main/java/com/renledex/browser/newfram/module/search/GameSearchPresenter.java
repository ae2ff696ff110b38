/*
 * Turns the fragment's search and recommendation requests into API calls and routes each reply to
 * the matching GameSearchView method. Each method registers its call through addSubscription with
 * an ApiCallback. Success goes to a request-specific view method, every failure goes to
 * getDataFail(String) with the server message, and completion hides the loading spinner.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.H5AndAppSearch;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGameModel;

public class GameSearchPresenter extends BasePresenter<GameSearchView> {

    public GameSearchPresenter(GameSearchView mvpView) {
        attachView(mvpView);
    }

    /**
     * Sends the keyword with a fixed "1" argument and the page; the reply lands in the view's
     * getGameSearchData.
     */
    public void getGameSearchData(String searchWord, int page) {
        addSubscription(apiStores.getGameSearchData(searchWord, "1", page), new ApiCallback<SearchGameModel>() {

            @Override
            public void onSuccess(SearchGameModel model) {
                mvpView.getGameSearchData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
    /**
     * Forwards page, page size and from unchanged; the reply goes to onSearchGames, the path the
     * fragment uses for all its searches.
     */
    public void searchGames(String searchWord, int page,int page_size,int from) {
        addSubscription(apiStores.searchGames(searchWord, page,page_size,from), new ApiCallback<H5AndAppSearch>() {

            @Override
            public void onSuccess(H5AndAppSearch model) {
                mvpView.onSearchGames(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * The fragment calls this with page 1 and size 10 after an empty first search page.
     */
    public void getMainGameRecommendData(int page, int pageSize) {
        addSubscription(apiStores.getMainGameRecommendData(page, pageSize), new ApiCallback<MainGameModel>() {

            @Override
            public void onSuccess(MainGameModel model) {
                mvpView.getMainGameRecommendData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }


}
