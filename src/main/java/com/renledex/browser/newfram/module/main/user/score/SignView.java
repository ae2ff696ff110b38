/*
 * View contract through which SignPresenter delivers one month's sign-in detail.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.request.RSignDetail;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

interface SignView extends BaseView {
    void getSignDays(RSignDetail model);
}
