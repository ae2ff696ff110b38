/*
 * Callbacks a presenter makes into the thread detail screen, one per server operation: loading the
 * thread and its comments, commenting, praising, deleting, pinning and unpinning, listing report
 * reasons and reporting.
 */
package com.renledex.game7724.hezi.ui.mvp;

import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;

/**
 * 帖子详情页面
 */
public interface ThreadDetailView extends BaseView {
    void onGetThreadDetail(ThreadDetailResult result);

    void onGetThreadComments(ThreadCommentsResult result);

    /**
     * Receives the single created comment rather than a whole result object.
     */
    void onSendThreadComment(ThreadComment threadComment);

    void onPraiseThread(PraiseThreadResult praiseThreadResult);

    void onDelThread(NormalResult result);

    void onTopThread(TopThreadResult result);

    void onUnTopThread(TopThreadResult result);

    void onGetReportTypes(ReportTypeResult result);

    void onReportThread(NormalResult result);
}
