/*
 * Tracks the blocks a file is split into, each keyed by download URL plus start index, with the
 * bytes fetched so far per block and a total across one URL's blocks.
 */
package com.renledex.game7724.hezi.database.dao;

import com.renledex.game7724.hezi.database.table.FileBlock;

/**
 * 文件分块表的操作。
 */
public interface IFileBlock {
    boolean existFileBlock(String downloadUrl, long startIndex);

    long saveFileBlock(FileBlock block);

    int deleteFileBlock(String downloadUrl, long startIndex);

    int deleteFileBlocks(String downloadUrl);

    /**
     * The per-block count is an int while indices are long, so one block's count stays within int
     * range.
     */
    int updateFileBlockCurrentDownloadSize(String downloadUrl, long startIndex, int currentDownloadSize);

    FileBlock searchFileBlock(String downloadUrl, long startIndex);

    long getTotalFileBlockCurrentDownloadSize(String downloadUrl);

    int updateAllFileBlockCurrentDownloadSizeTo0(String downloadUrl);
}
