/*
 * Lets the gift presenter deliver a page of GiftNewModel to its screen.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface GameGiftView extends IBaseView {
    void getGameGiftdata(List<GiftNewModel> data);
}
