package com.renledex.game7724.hezi.entity;

/**
 * State of one download; id is the value stored in the status column (see DownloadFile.getStatus(int)).
 */
public enum DownloadStatus {
    DOWNLOAD_NONE(0), DOWNLOAD_SUCCESS(1), DOWNLOAD_FAIL(2), DOWNLOAD_CANCEL(3), DOWNLOAD_ING(4), DOWNLOAD_PAUSE(5), DOWNLOAD_ING_TO_PAUSE(6);
    private int id;

    DownloadStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
