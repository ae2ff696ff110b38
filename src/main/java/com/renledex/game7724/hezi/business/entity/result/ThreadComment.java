/*
 * Holds one comment entry, built by ThreadCommentsResult from a single list element. Base
 * reflection fills content, createtime, nickname and head_img, and the page count is copied in
 * afterwards.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 帖子的评论
 */
public final class ThreadComment extends ABResult<ThreadComment> {

    /**
     * Not annotated, so reflection never sets it; it carries the total page count of the enclosing
     * list.
     */
    private int maxSumPage;

    public int getMaxSumPage() {
        return maxSumPage;
    }

    public ThreadComment setMaxSumPage(int maxSumPage) {
        this.maxSumPage = maxSumPage;
        return this;
    }

    @ResultValueInject(name = "content")
    private String content;

    @ResultValueInject(name = "createtime")
    private int createTime;

    @ResultValueInject(name = "nickname")
    private String nickName;

    @ResultValueInject(name = "head_img")
    private String headImg;

    /**
     * Returns an empty string instead of null, which happens when the comment was never parsed or
     * set.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Reflection bypasses this setter, though optString already gives an empty string for a
     * missing key.
     */
    public ThreadComment setContent(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public int getCreateTime() {
        return createTime;
    }

    public ThreadComment setCreateTime(int createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public ThreadComment setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getHeadImg() {
        return headImg;
    }

    public ThreadComment setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    @Override
    public String toString() {
        // createTime is quoted like the strings, and maxSumPage is left out.
        return "ThreadComment{" +
                "content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                '}';
    }

    @Override
    protected ThreadComment thisObj() {
        return this;
    }
}
