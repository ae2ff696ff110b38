package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;

/**
 * View of UserCertificationPresenter; the presenter sends no results of its own.
 */
public interface UserCertificationView extends IBaseView {
}
