package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;

/**
 * The games of a category, newest first or hottest first, one page at a time.
 */
public interface ClassifyListView extends IBaseView {

    void getClassifyListNewestData(MainGameModel model);

    void getClassifyListHotData(MainGameModel model);
}
