/*
 * Plain record for one download row; every field has a getter and setter, with no logic or checks.
 */
package com.renledex.providers;

/**
 * 一条下载记录：状态（states 已换算为 DownloadManager 的 STATUS_* 值，or_states 为下载表中的原始状态）、
 * 标题、游戏、版本、图标、文件路径和类型。
 */
public class DownLoadBean {
    /**
     * The same status as states, before translation; keep the two in step when setting either.
     */
    private int or_states;
    private int states;
    private String imgUrl;
    private String title;
    private String gameId;
    /**
     * Numeric, while gameId is a string, the same types DownloadManager.Request uses for them.
     */
    private int versionId;
    private String path;
    private String mimeType;

    public int getOr_states() {
        return or_states;
    }

    public void setOr_states(int or_states) {
        this.or_states = or_states;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
