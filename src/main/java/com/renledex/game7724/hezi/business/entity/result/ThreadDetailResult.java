/*
 * Carries one thread's details, all filled from the data object by the base reflection because
 * parseData is not overridden. Success therefore reflects only the server code. A missing key
 * gives 0 for the integer counters and flags and empty text for the strings. The three is_ flags
 * have no setters and are read only through boolean accessors that test for exactly 1.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 帖子详情的返回result
 */
public final class ThreadDetailResult
		extends ABResult<ThreadDetailResult> {
	/**
	 * Each annotated field below is matched by the JSON key in its annotation, not by its Java
	 * name, e.g. fake_fav feeds praiseNum and fake_click feeds browserNum.
	 */
	@ResultValueInject(name = "post_title")
	private String title;

	/**
	 * Read with optInt, so a non-numeric posttime becomes 0.
	 */
	@ResultValueInject(name = "posttime")
	private int createTime;

	@ResultValueInject(name = "content")
	private String content;

	@ResultValueInject(name = "group_name")
	private String groupName;

	@ResultValueInject(name = "nickname")
	private String nickName;

	@ResultValueInject(name = "head_img")
	private String headImg;

	/**
	 * 评论的数量
	 */
	@ResultValueInject(name = "comment_sum")
	private int commentNum;

	/**
	 * 判断是否有分享内容:0为没有分析内,1为有分享内容
	 */
	@ResultValueInject(name = "content_url")
	private int contentUrl;

	/**
	 * 浏览量
	 */
	@ResultValueInject(name = "fake_click")
	private int browserNum;

	/**
	 * 点赞量
	 */
	@ResultValueInject(name = "fake_fav")
	private int praiseNum;

	/**
	 * 是否已经点赞 【0=否，1=是】
	 */
	@ResultValueInject(name = "is_fav")
	private int isPraise;

	/**
	 * 举报 【0=否，1=是】
	 */
	@ResultValueInject(name = "is_report")
	private int canReport;

	/**
	 * 删除 【0=否，1=是】
	 */
	@ResultValueInject(name = "is_del")
	private int canDel;
    /**
     * 是否是置顶{@link String 1:置顶，0：默认}
     */
	@ResultValueInject(name = "is_top")
    private String topThread;



	public String getTitle() {
		return title;
	}

	public ThreadDetailResult setTitle(String title) {
		this.title = title;
		return this;
	}

	public int getCreateTime() {
		return createTime;
	}

	public ThreadDetailResult setCreateTime(int createTime) {
		this.createTime = createTime;
		return this;
	}

	public String getContent() {
		// Returns an empty string for null, which occurs only if data was empty or never parsed.
		return content == null ? "" : content;
	}

	public ThreadDetailResult setContent(String content) {
		this.content = content;
		return this;
	}

	public String getGroupName() {
		return groupName;
	}

	public ThreadDetailResult setGroupName(String groupName) {
		this.groupName = groupName;
		return this;
	}

	public String getNickName() {
		return nickName;
	}

	public ThreadDetailResult setNickName(String nickName) {
		this.nickName = nickName;
		return this;
	}

	public String getHeadImg() {
		return headImg;
	}

	public ThreadDetailResult setHeadImg(String headImg) {
		this.headImg = headImg;
		return this;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public ThreadDetailResult setCommentNum(int commentNum) {
		this.commentNum = commentNum;
		return this;
	}

	public int getContentUrl() {
		return contentUrl;
	}

	public ThreadDetailResult setContentUrl(int contentUrl) {
		this.contentUrl = contentUrl;
		return this;
	}

	public int getBrowserNum() {
		return browserNum;
	}

	public ThreadDetailResult setBrowserNum(int browserNum) {
		this.browserNum = browserNum;
		return this;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public ThreadDetailResult setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
		return this;
	}

	/**
	 * True only for exactly 1; 0, 2 or a missing key all give false, and the same holds for
	 * isCanDel and isCanReport.
	 */
	public boolean isPraise() {
		return isPraise == 1;
	}

	public boolean isCanDel() {
		return canDel == 1;
	}

	public boolean isCanReport() {
		return canReport == 1;
	}

    public String getTopThread() {
        return topThread;
    }

    /**
     * Trims and maps null to an empty string, but reflection writes the field directly, so a
     * parsed value keeps any surrounding spaces.
     */
    public ThreadDetailResult setTopThread(String topThread) {
        this.topThread = topThread == null ? "" : topThread.trim();
        return this;
    }

    @Override
	protected ThreadDetailResult thisObj() {
		return this;
	}
}
