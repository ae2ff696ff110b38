/*
 * Prepares a multi-block HTTP download for one URL. The constructor makes sure database records
 * exist for the URL and resyncs the stored downloaded size with the file on disk. run then asks
 * the server for status, length and content type. It clears saved block progress when the length
 * changed or the local file is gone, and splits the file into ranges of up to 30 MB. Each range
 * becomes a BlockDownloadRunnable handed to the file-info callback, which is finally told whether
 * setup succeeded and how many blocks were computed.
 */
package com.renledex.game7724.hezi.thread;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRunnable extends BaseDownloadRunnable<DownloadRunnable> {

  private final String TAG = DownloadRunnable.class.getSimpleName();

  // 30M
  private int BLOCK_SIZE = 1024 * 1024 * 30;

  /**
   * Set in run from the Content-Length header and passed to every block runnable, so blocks are
   * only created after it is known.
   */
  private int fileLength;
  private BlockDownloadCallBack blockDownloadCallBack;
  private FileInfoDownloadCallBack callBack;

  /**
   * @param downloadUrl 用于标识记录
   */
  public DownloadRunnable(Context context, FileInfoDownloadCallBack callBack,
                          BlockDownloadCallBack blockDownloadCallBack,
                          String downloadUrl) {
    super(context, downloadUrl);

    // Both callbacks are required here because run calls them without further null checks.
    if (callBack == null) {
      throw new NullPointerException("callBack is null");
    }

    if (blockDownloadCallBack == null) {
      throw new NullPointerException("blockDownloadCallBack is null");
    }
    this.blockDownloadCallBack = blockDownloadCallBack;


    this.callBack = callBack;
    DownloadFile downloadFile = new DownloadFile().setDownloadUrl(downloadUrl);
    mDBApi.saveDownloadFile(downloadFile);

    if (FileUtil.checkApkUrl(downloadUrl)) {
      boolean existApkInfo = mDBApi.existApkInfo(downloadUrl);
      if (!existApkInfo) {
        ApkInfo apkInfo = new ApkInfo().setDownloadUrl(getDownloadUrl());
        mDBApi.saveApkInfo(apkInfo);
      }
    }

    // 加载 blocks
    long total =
        mDBApi.getTotalFileBlockCurrentDownloadSize(getDownloadUrl());

    // Saved block progress means nothing without the partial file on disk, so every block is
    // zeroed and the stored total follows.
    if (!FileUtil.getDownloadFile(downloadUrl).exists()) {
      mDBApi.updateAllFileBlockCurrentDownloadSizeTo0(downloadUrl);
      total = 0;
    }
    mDBApi.updateDownloadSize(
        getDownloadUrl(), total);
  }


  @Override
  public void run() {
    super.run();
    printInfo("开始获取文件大小并分配线程 " + getDownloadUrl());
    String errorMsg = "";
    boolean success = true;
    int blockCount = 0;
    HttpURLConnection conn = null;
    try {
      // The do-while(false) lets a failed check break straight to finally, which still reports the
      // outcome.
      do {
        // 检查下载地址合法性
        String downloadUrl = getDownloadUrl();
        URL url = new URL(downloadUrl);
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.connect();

        int code = conn.getResponseCode();
        // getContentLength returns -1 when the header is absent or does not fit an int, so such
        // responses fail the check below.
        fileLength = conn.getContentLength();

        if ((code == HttpURLConnection.HTTP_OK
            || code == HttpURLConnection.HTTP_PARTIAL)
            && fileLength > 0) {  // 检查通过
          success = true;
        } else {
          success = false;
          errorMsg = "code " + code + " contentLength " + fileLength;
          printInfo(errorMsg);
          break;
        }

        String contentEncoding = conn.getContentEncoding();
        if (contentEncoding == null || contentEncoding.trim().isEmpty()) {
          contentEncoding = ContentEncoding.GZIP.getEncoding();
        } else {
          contentEncoding = contentEncoding.trim();
        }

        // 存储类型(contentType)
        String contentType = conn.getContentType();
        if (contentType == null
            || contentType.trim().isEmpty()) {
          contentType = "application/octet-stream;charset=utf-8";
        } else {
          contentType = contentType.trim();
        }
        mDBApi.updateContentType(getDownloadUrl(), contentType);
        printInfo("fileLength " + fileLength);

        // 文件大小变化时 清空之前的记录
        DownloadFile downloadFile = mDBApi.searchDownloadFile(downloadUrl);
        if (downloadFile != null) {
          // A stored size of zero or less means the length was never recorded. Both that case and
          // a changed length discard all block rows, since old byte ranges no longer match the
          // file.
          if (downloadFile.getSize() > 0) {
            if (fileLength != downloadFile.getSize()) {
              mDBApi.updateSize(downloadUrl, fileLength);
              mDBApi.updateDownloadSize(downloadUrl, 0);
              mDBApi.deleteFileBlocks(downloadUrl);
            }
          } else {
            mDBApi.updateSize(downloadUrl, fileLength);
            mDBApi.updateDownloadSize(downloadUrl, 0);
            mDBApi.deleteFileBlocks(downloadUrl);
          }
        } else {
          downloadFile = new DownloadFile().setDownloadUrl(downloadUrl)
              .setSize(fileLength).setStatus(DownloadStatus.DOWNLOAD_ING);
          mDBApi.saveDownloadFile(downloadFile);
        }


        // Checked again because the local file may have disappeared since construction.
        if (!FileUtil.getDownloadFile(downloadUrl).exists()) {
          mDBApi.deleteFileBlocks(downloadUrl);
          mDBApi.updateDownloadSize(downloadUrl, 0);
        }

        // 重新更新已下载的大小
        mDBApi.updateDownloadSize(
            getDownloadUrl(), mDBApi.getTotalFileBlockCurrentDownloadSize(getDownloadUrl()));

        if (fileLength <= BLOCK_SIZE) {
          // start one thread
          printInfo(" 子线程数量 1 " + downloadUrl);
          callBack.executeBlockRun(getDownloadUrl(), createBlockDownloadRunnable(0, fileLength));
        } else {
          // Integer division drops the remainder, which the last block absorbs. With 31457280-byte
          // blocks and a 73400320-byte file, blockCount is 2: block 0 covers 0..31457279 and block
          // 1 runs from 31457280 to fileLength, taking the extra 10 MB.
          blockCount = fileLength / BLOCK_SIZE;

          printInfo(" 子线程数量" + blockCount + " " + downloadUrl);

          if (fileLength % BLOCK_SIZE == 0) {
            for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
              // The int products cannot overflow because (blockIndex + 1) * BLOCK_SIZE never
              // exceeds fileLength, itself an int.
              long startPos = BLOCK_SIZE * blockIndex;
              long endPos = BLOCK_SIZE * blockIndex + (BLOCK_SIZE) - 1;
              callBack.executeBlockRun(getDownloadUrl(),
                  createBlockDownloadRunnable(startPos, endPos));
            }
          } else {
            for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
              long startPos = BLOCK_SIZE * blockIndex;
              long endPos = blockIndex == (blockCount - 1) ? fileLength
                  : BLOCK_SIZE * blockIndex + (BLOCK_SIZE) - 1;
              callBack.executeBlockRun(getDownloadUrl(),
                  createBlockDownloadRunnable(startPos, endPos));
            }
          }
        }
      } while (false);
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
      errorMsg = e.toString();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
      printInfo("结束获取文件大小并分配线程 " + getDownloadUrl() +
          " success= " + success + " errorMsg= " + errorMsg + " blockCount= " + blockCount);
      // end is reported on every path, exceptions included, and then both callbacks are dropped,
      // so an instance is set up to run once.
      callBack.end(getDownloadUrl(), success, errorMsg, blockCount);
      callBack = null;
      blockDownloadCallBack = null;
    }
  }

  private BlockDownloadRunnable createBlockDownloadRunnable(long startPos,
                                                            long endPos) {
    // Blocks share the URL, the full fileLength and the block callback, and differ only in their
    // start and end positions.
    return new BlockDownloadRunnable(context, new AtomicInteger(0),
        blockDownloadCallBack, getDownloadUrl(), fileLength, startPos,
        endPos);
  }

  @Override
  protected String getPrintTag() {
    return TAG;
  }

  @Override
  public int compareTo(@NonNull DownloadRunnable another) {
    return super.compareTo(another);
  }
}
