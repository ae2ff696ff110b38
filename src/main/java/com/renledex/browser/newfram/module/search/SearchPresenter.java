/*
 * Search presenter that attaches its SearchView on construction and adds nothing else.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchView> {
    public SearchPresenter(SearchView view) {
        attachView(view);
    }
}
