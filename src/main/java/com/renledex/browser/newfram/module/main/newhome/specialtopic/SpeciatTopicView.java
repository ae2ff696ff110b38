/*
 * Carries a fetched special-topic model from the presenter to the screen; the presenter calls it
 * only for code 1.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import com.renledex.browser.newfram.model.SpecialTopicModel;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

interface SpeciatTopicView extends BaseView {
    void getSpecialTopic(SpecialTopicModel
            specialTopicModel);

}
