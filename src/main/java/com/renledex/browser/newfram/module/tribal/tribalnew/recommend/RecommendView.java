/*
 * Marker view interface for the recommend screen, adding nothing to IBaseView.
 */
package com.renledex.browser.newfram.module.tribal.tribalnew.recommend;

import com.renledex.browser.newfram.base.IBaseView;

interface RecommendView extends IBaseView {
}
