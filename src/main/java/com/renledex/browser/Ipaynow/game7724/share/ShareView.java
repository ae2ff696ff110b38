/*
 * Adds nothing to BaseView; ShareActivity supplies an anonymous implementation whose methods are
 * all empty.
 */
package com.renledex.browser.Ipaynow.game7724.share;

import com.renledex.game7724.hezi.ui.mvp.BaseView;

interface ShareView  extends BaseView {

}
