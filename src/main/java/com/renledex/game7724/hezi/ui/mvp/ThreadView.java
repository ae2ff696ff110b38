/*
 * Receives the post editor's two results: image uploads, with a status code and each file's local
 * and network paths, and thread creation.
 */
package com.renledex.game7724.hezi.ui.mvp;

import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.entity.ImageTextUploadFile;

import java.util.List;

/**
 * 发帖页面
 */
public interface ThreadView extends BaseView {
    void uploadImageResult(int resultCode, List<ImageTextUploadFile> resultList);

    void createThreadsResult(CreateThreadResult resultEntity);
}
