/*
 * Callbacks through which the gift presenter delivers list pages and delete results, added to the
 * loading and failure methods of IBaseView.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.MyboxModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

import java.util.List;

public interface MyGiftView  extends IBaseView {
    public void getMyGiftData(List<MyboxModel> models);
    public void deleteGifts(BaseModel model);

}
