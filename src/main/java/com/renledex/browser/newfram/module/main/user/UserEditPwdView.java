package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;

/**
 * Adds nothing beyond IBaseView and declares no callbacks of its own.
 */
public interface UserEditPwdView extends IBaseView {
}
