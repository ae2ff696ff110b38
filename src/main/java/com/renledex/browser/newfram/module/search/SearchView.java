/*
 * View type for the search screen, adding nothing to IBaseView.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.IBaseView;

public interface SearchView extends IBaseView{
}
