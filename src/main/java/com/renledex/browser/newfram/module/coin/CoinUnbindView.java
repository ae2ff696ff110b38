/*
 * View contract for the phone rebinding screen, adding nothing beyond IBaseView.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;

public interface CoinUnbindView extends IBaseView {
}
