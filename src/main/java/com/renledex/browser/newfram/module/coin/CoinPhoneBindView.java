package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;

/**
 * Declares nothing beyond IBaseView.
 */
public interface CoinPhoneBindView extends IBaseView{
}
