/*
 * Declares six getters, each returning a directory path String for one kind of stored file;
 * IOptManager inherits them.
 */
package com.renledex.browser.common.opts;

public interface IStaticDataOpt {
    /**
     * 获取用户存放文件目录
     */
    String getUserFileDirs();

    /**
     * 获取loading数据存放文件目录
     */
    String getLoadingDataFileDirs();

    /**
     * 获取loading图存放文件目录
     */
    String getLoadingPicFileDirs();

    /**
     * 获取极速点赞存放文件目录
     */
    String getPraiseFileDirs();

    /**
     * 获取热搜存放文件目录
     */
    String getHotSearchFileDirs();

    /**
     * 获取小红点存放文件目录
     */
    String getRedDotFileDirs();

}
