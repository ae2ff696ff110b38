/*
 * Callbacks the detail presenter uses to deliver results: getData receives a topic detail and
 * getPostGameservice receives a game-service reply.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.SpecialDetailModel;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

interface SpecialTopicDetailView extends BaseView {
    void getData(SpecialDetailModel model);

    void getPostGameservice(PostGameServiceModel model);
}
