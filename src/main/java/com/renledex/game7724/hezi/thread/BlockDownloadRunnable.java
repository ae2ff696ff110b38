/*
 * Downloads one byte range of a file into the shared save file and stores its progress per block.
 * The constructor checks the range, loads saved progress for the block from the database (creating
 * the record on first use) and seeds the caller's shared counter with it. run requests the
 * remaining bytes with an HTTP Range header, writes them at the matching offset, updates the
 * counter and database after each buffer, and stops early when paused. Whatever the outcome, the
 * finally block saves the final count and passes it to the callback's end, and the success flag
 * and failure message can be read afterwards.
 */
package com.renledex.game7724.hezi.thread;

import static com.renledex.browser.Ipaynow.game7724.utils.FileUtil.closeQuietly;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicInteger;

public class BlockDownloadRunnable extends BaseDownloadRunnable<BlockDownloadRunnable> {
    private final String TAG = getClass().getSimpleName();
    private final long fileLength;
    private long startIndex = 0;
    private long endIndex = 0;
    private BlockDownloadCallBack callBack;
    /**
     * Owned by the caller and handed back in end; counts bytes finished within this block only,
     * not the whole file.
     */
    private AtomicInteger aBlockDdownloadSize;
    /**
     * Bytes of this block already on disk when the object was built; never negative after the
     * constructor.
     */
    private int currentDownloadSize = 0;
    /**
     * Starts true and is rewritten by run, so read it only after run has finished.
     */
    private boolean runSuccess = true;
    private String runFailMsg = "";

    public BlockDownloadRunnable(Context context, AtomicInteger aBlockDdownloadSize, BlockDownloadCallBack callBack, String downloadUrl, long fileLength, long startIndex, long endIndex) {
        super(context, downloadUrl);
        // Accepted range is 0 <= startIndex <= endIndex <= fileLength with fileLength > 0; e.g.
        // start 0, end 999, length 5000 passes, while end 6000 throws.
        if ((startIndex < 0) ||
                (endIndex < startIndex) ||
                (fileLength <= 0) ||
                (endIndex > fileLength)) {
            printInfo("startIndex = " + startIndex + " endIndex= " + endIndex + " fileLength=" + fileLength);
            throw new IllegalArgumentException("参数不正确");
        }
        if (callBack == null) {
            throw new NullPointerException("callBack is null");
        }
        if (aBlockDdownloadSize == null) {
            throw new NullPointerException("aBlockDdownloadSize is null");
        }
        this.aBlockDdownloadSize = aBlockDdownloadSize;
        this.callBack = callBack;
        this.fileLength = fileLength;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        //获取已经下载完成的数量
        this.currentDownloadSize = getBlockCurrentDownloadSize();
        this.currentDownloadSize = currentDownloadSize >= 0 ? currentDownloadSize : 0;
        // Seeds the shared counter so the caller sees resumed progress before run starts.
        this.aBlockDdownloadSize.set(this.currentDownloadSize);
    }

    /**
     * Changes only where the next run resumes; the shared counter is not touched.
     */
    public void setCurrentDownloadSize(int currentDownloadSize) {
        this.currentDownloadSize = currentDownloadSize;
    }

    @Override
    public void run() {
        super.run();
        HttpURLConnection connection = null;
        InputStream is = null;
        BufferedInputStream in = null;
        RandomAccessFile threadfile = null;
        RandomAccessFile af = null;
        try {
            // start fires first, and every later path, including the early return below, reaches
            // end in the finally block.
            callBack.start(getDownloadUrl(), startIndex, endIndex);
            // Resume point: with startIndex 1000, endIndex 1999 and 300 bytes already saved, the
            // request begins at byte 1300.
            long beginIndex = startIndex + currentDownloadSize;
            // The block is already complete, so nothing is requested; the finally block still
            // reports end.
            if (beginIndex > endIndex) {
                return;
            }
            printInfo("子线程下载开始 " + getDownloadUrl() + " [" + startIndex + "_" + endIndex + "] 已完成下载大小 " + aBlockDdownloadSize.get());
            connection = (HttpURLConnection) new URL(getDownloadUrl()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            // identity asks the server not to compress the body, so the bytes received are the
            // file bytes written at these offsets.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // This later call replaces the 5 s value, so the connect timeout in effect is 180 s,
            // the same as the read timeout.
            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            // The last block uses an open-ended range that runs to the end of the file; other
            // ranges are inclusive, so bytes=1300-1999 asks for 700 bytes.
            if (endIndex == fileLength) {
                connection.setRequestProperty("Range", "bytes=" + beginIndex + "-");
            } else {
                connection.setRequestProperty("Range", "bytes=" + beginIndex + "-" + endIndex);
            }
            int code = connection.getResponseCode();
            int length = connection.getContentLength();
            // A missing length (-1) or any other status is treated as a failure, not as an empty
            // block.
            if ((code == 200 || code == 206) && length > 0) {
                is = connection.getInputStream();
                in = new BufferedInputStream(is);
                // rwd mode writes file content through to storage on each write, so saved progress
                // does not run ahead of the data.
                threadfile = new RandomAccessFile(savefile, "rwd");

                // A 200 ignores the Range and carries the whole file, so it is written from byte 0.
                if (code == 200) {
                    beginIndex = 0;
                    // The counter restarts with it, so it counts the whole body from the start of
                    // the file.
                    aBlockDdownloadSize.set(0);
                }
                threadfile.seek(beginIndex);

                af = new RandomAccessFile(savefile, "rwd");
                FileChannel fc = af.getChannel();
                int size = 1024 * 1024;
                byte[] buffer = new byte[size];
                int readSize = 0;
                // The pause flag is checked before each read, so a pause takes effect once the
                // read in progress, at most 1 MiB, has been written.
                while (!pauseRun && ((readSize = in.read(buffer, 0, buffer.length)) > 0)) {
                    threadfile.write(buffer, 0, readSize);
                    aBlockDdownloadSize.addAndGet(readSize);
                    // Progress is saved after every buffer, keyed by URL and startIndex, so a new
                    // task for the same block resumes from the last saved count.
                    mDBApi.updateFileBlockCurrentDownloadSize(getDownloadUrl(), startIndex, aBlockDdownloadSize.get());
                }
                is.close();
                in.close();
                threadfile.close();
                fc.close();
                // Reaching here counts as success even when the loop stopped on pause or at end of
                // stream before the block was full.
                runSuccess = true;
                runFailMsg = "";
            } else {
                printInfo(getDownloadUrl() + " [" + startIndex + "_" + endIndex + "]  code " + code);
                runSuccess = false;
                runFailMsg = "code " + code + " length " + length;
            }
        } catch (Exception e) {
            e.printStackTrace();
            runSuccess = false;
            runFailMsg = e.toString();
        } finally {
            // Repeats the closes of the success path so a failure part-way still releases the
            // stream and file handles.
            closeQuietly(in);
            closeQuietly(is);
            closeQuietly(threadfile);
            closeQuietly(af);
            if (connection != null) {
                connection.disconnect();
            }
            printInfo("子线程下载结束 " + getDownloadUrl() + " [" + startIndex + "_" + endIndex + "] 已完成下载大小 " + aBlockDdownloadSize.get());
            // A final save makes the stored count match the counter on every exit path, including
            // the early return and failures.
            mDBApi.updateFileBlockCurrentDownloadSize(getDownloadUrl(), startIndex, aBlockDdownloadSize.get());
            callBack.end(getDownloadUrl(), aBlockDdownloadSize, startIndex, endIndex, aBlockDdownloadSize.get(), fileLength);
            // Drops the reference to the callback once end has been delivered.
            callBack = null;
        }
    }

    /**
     * Loads the saved byte count for this block, keyed by URL and startIndex; a saved count holds
     * only while the save file exists, otherwise progress restarts at 0, and with no record a new
     * one spanning startIndex to endIndex is stored and 0 returned.
     */
    private int getBlockCurrentDownloadSize() {
        if ((startIndex < 0) ||
                (endIndex < startIndex)) {
            return 0;
        }
        int size = 0;
        FileBlock block = mDBApi.searchFileBlock(getDownloadUrl(), this.startIndex);
        if (block != null) {
            size = block.getCurrentDownloadSize();
            File file = FileUtil.getDownloadFile(getDownloadUrl());
            if (!file.exists()) {
                size = 0;
            }
        } else {
            block = new FileBlock();
            block.setDownloadUrl(getDownloadUrl())
                    .setStartIndex(this.startIndex)
                    .setEndIndex(this.endIndex);
            mDBApi.saveFileBlock(block);
        }
        return size;
    }

    public boolean isRunSuccess() {
        return runSuccess;
    }

    public String getRunFailMsg() {
        return runFailMsg;
    }

    public long getStartIndex() {
        return startIndex;
    }

    public long getEndIndex() {
        return endIndex;
    }

    @Override
    public int compareTo(@NonNull BlockDownloadRunnable another) {
        // Delegates to the base, which treats every pair of blocks as equal.
        return super.compareTo(another);
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }
}
