package com.renledex.providers;

/**
 * One download as DownloadQuery reads it: the status is a DownloadManager.STATUS_* value.
 */
public class DownloadInfo {
    private long id;
    private String title;
    private String path;
    private String mimeType;
    private int status;
    private String errorMessage;

    public long getId() {
        return id;
    }

    public DownloadInfo setId(long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DownloadInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The file the download is saved to. */
    public String getPath() {
        return path;
    }

    public DownloadInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public DownloadInfo setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public DownloadInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    /** Why the download failed; null unless it failed. */
    public String getErrorMessage() {
        return errorMessage;
    }

    public DownloadInfo setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
