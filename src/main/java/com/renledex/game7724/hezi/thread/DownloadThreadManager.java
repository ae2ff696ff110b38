/*
 * Runs downloads keyed by URL across three cached thread pools. startDownload sends a
 * DownloadRunnable to the image pool for image URLs and to the file-info pool for all others. That
 * runnable hands per-range BlockDownloadRunnable tasks back through a callback, and those tasks go
 * to the block pool. Four concurrent maps keyed by URL hold the shared state: whether the start
 * callback has fired, the live block list, and the start and pause flags. The callbacks compare
 * database progress with the server size to choose success, failure, pause or an automatic
 * restart, then write the status to DBApi and report through SdkHelper.
 */
package com.renledex.game7724.hezi.thread;

import android.content.Context;

import com.renledex.game7724.hezi.SdkHelper;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadManager {
  /**
   * Removes the block whose URL and start offset match from the URL's live list. Removing while
   * iterating works because every list in downloadBlockRunMap is the CopyOnWriteArrayList made in
   * createDownloadRunnable, and its iterator walks a snapshot.
   */
  private void removeBlockDownloadRunnableFromDownloadRunMap(String downloadUrl, long startIndex) {
    if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
      return;
    }
    if (startIndex < 0) {
      return;
    }
    final List<BlockDownloadRunnable> runList = downloadBlockRunMap.get(downloadUrl);
    if (runList == null
        || runList.size() == 0) {
      return;
    }
    Iterator<BlockDownloadRunnable> it = runList.iterator();
    while (it.hasNext()) {
      final BlockDownloadRunnable task = it.next();
      if (task == null) {
        continue;
      }
      if (task.getDownloadUrl().equals(downloadUrl) && task.getStartIndex() == startIndex) {
        LogHelper.e(TAG, "remove end " + downloadUrl + " " + startIndex);
        runList.remove(task);
      }
    }
  }
  private final String TAG = getClass().getSimpleName();
  private DBApi mDBApi;
  private Context context;
  private SdkHelper mSdkHelper;
  /** The core pool size. */
  private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
  /** The max pool size. */
  private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 3 + 2;
  /**
   * 用于图片下载的线程池
   */
  private ThreadPoolExecutor imageTExecutor;
  /**
   * 用于 以连接方式获取文件大小信息的线程池
   */
  private ThreadPoolExecutor fileInfoTExecutor;
  /**
   * 用于字节块下载的线程池
   */
  private ThreadPoolExecutor fileBlockTExecutor;
  /**
   * 记录每个下载是否已回调开始下载
   */
  private volatile ConcurrentHashMap<String, AtomicBoolean> downloadBlockStartMap;
  /**
   * 正在提交下载的任务队列，最后是在这里下载真实的数据
   */
  private volatile ConcurrentHashMap<String, List<BlockDownloadRunnable>> downloadBlockRunMap;
  /**
   * startDownload sets this to false and pauseDownload sets it to true. putToBlockDownload refuses
   * new blocks while it is true and unboxes it, so the URL needs an entry before any block is
   * submitted.
   */
  private volatile ConcurrentHashMap<String, Boolean> downloadPauseMap;
  /**
   * startDownload sets this to true and pauseDownload sets it to false. When a block ends short of
   * the full size, true makes the block callback restart the download once no block is left, and
   * false makes it report a pause.
   */
  private volatile ConcurrentHashMap<String, Boolean> downloadStartMap;

  /**
   * Rejects a null context and keeps only the application context, which is the context every
   * DownloadRunnable receives.
   */
  public DownloadThreadManager(final Context _context) {
    super();
    if (_context == null) {
      throw new NullPointerException("context is null");
    }
    downloadBlockStartMap = new ConcurrentHashMap<String, AtomicBoolean>();
    downloadBlockRunMap = new ConcurrentHashMap<String, List<BlockDownloadRunnable>>();
    downloadPauseMap = new ConcurrentHashMap<String, Boolean>();
    downloadStartMap = new ConcurrentHashMap<String, Boolean>();
    // Zero core threads, no thread limit, a 60-second idle timeout and a SynchronousQueue make a
    // cached pool: each execute hands the task straight to an idle thread or starts a new one. The
    // other two pools use the same setup.
    imageTExecutor = new ThreadPoolExecutor(0,// 核心0
        Integer.MAX_VALUE,// 允许最大Integer.MAX_VALUE
        60L, TimeUnit.SECONDS,// 时间60
        new SynchronousQueue<Runnable>());// 同步operator

    fileInfoTExecutor = new ThreadPoolExecutor(0,// 核心0
        Integer.MAX_VALUE,// 允许最大Integer.MAX_VALUE
        60L, TimeUnit.SECONDS,// 时间60
        new SynchronousQueue<Runnable>());// 同步operator
    fileBlockTExecutor = new ThreadPoolExecutor(0,// 核心0
        Integer.MAX_VALUE,// 允许最大Integer.MAX_VALUE
        60L, TimeUnit.SECONDS,// 时间60
        new SynchronousQueue<Runnable>());// 同步operator
    mDBApi = DBApi.getInstance(_context);
    mSdkHelper = new SdkHelper(_context);
    context = _context.getApplicationContext();
  }

  /**
   * Returns true only when the URL has at least one block in its live list. A download still
   * fetching file info has an empty list, so it reports false.
   */
  public boolean isDownloading(String downloadUrl) {
    if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
      return false;
    }
    if (downloadBlockRunMap.get(downloadUrl) == null) {
      return false;
    }
    if (downloadBlockRunMap.get(downloadUrl).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Returns false only for an invalid URL. It returns true both when blocks are already running
   * and after a new DownloadRunnable is submitted.
   */
  public boolean startDownload(String downloadUrl) {
    if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
      LogHelper.e(TAG, "startDownloadApk 地址非法  " + downloadUrl);
      return false;
    }
    // The flags are set before the running check. Blocks paused earlier but still in the list then
    // see downloadStartMap true when they end, and the last one restarts the download.
    downloadStartMap.put(downloadUrl, true);
    downloadPauseMap.put(downloadUrl, false);
    if (downloadBlockRunMap.get(downloadUrl) != null
        && downloadBlockRunMap.get(downloadUrl).size() > 0) {
      LogHelper.e(TAG, "startDownloadApk 线程正在执行  " + downloadUrl);
      return true;
    }
    LogHelper.e(TAG, "fileBlockTExecutor.getQueue().size() " + fileBlockTExecutor.getQueue().size());
    // Clears any stale start flag, block list and queued tasks for the URL before
    // createDownloadRunnable registers fresh ones.
    downloadBlockRunMap.remove(downloadUrl);
    downloadBlockStartMap.remove(downloadUrl);
    removeBlockDownloadRunnablesFromQueue(downloadUrl);
    removeDownloadRunnablesFromQueue(downloadUrl);
    final DownloadRunnable task = createDownloadRunnable(downloadUrl);
    // Image URLs go to imageTExecutor and all others to fileInfoTExecutor. Both paths mark the
    // record DOWNLOAD_ING first.
    if (FileUtil.isSupportDownloadImageByUrl(downloadUrl)) {
      mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_ING);
      imageTExecutor.execute(task);
      return true;
    }
    mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_ING);
    fileInfoTExecutor.execute(task);
    return true;
  }

  /**
   * Returns true in every case, including an invalid URL. It blocks new submissions through the
   * flags, drops queued blocks and asks running blocks to pause.
   */
  public boolean pauseDownload(String downloadUrl) {
    LogHelper.e(TAG, "pauseDownloadApk");
    LogHelper.e(TAG, "pauseDownloadApk fileBlockTExecutor.getQueue().size() "
        + fileBlockTExecutor.getQueue().size());
    if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
      LogHelper.e(TAG, "pauseDownloadApk 地址非法 " + downloadUrl);
      return true;
    }
    downloadStartMap.put(downloadUrl, false);
    downloadPauseMap.put(downloadUrl, true);
    // With no live blocks, no end callback will follow, so the pause is stored and reported here.
    final List<BlockDownloadRunnable> runList = downloadBlockRunMap.get(downloadUrl);
    if (runList == null
        || runList.size() == 0) {
      mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
      mSdkHelper.statusDownloadCallback(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
      return true;
    }
    // Blocks taken from the pool's queue never ran, so they are dropped from the live list instead
    // of being paused.
    final List<BlockDownloadRunnable> blockTasks = removeBlockDownloadRunnablesFromQueue(downloadUrl);
    if (blockTasks.size() > 0) {
      final Iterator<BlockDownloadRunnable> it = blockTasks.iterator();
      while (it.hasNext()) {
        final BlockDownloadRunnable task = it.next();
        if (task == null) {
          continue;
        }
        runList.remove(task);
      }
      blockTasks.clear();
    }
    LogHelper.e(TAG, "pauseDownloadApk fileBlockTExecutor.getQueue().size() "
        + fileBlockTExecutor.getQueue().size());
    // Running blocks are only signalled. Each one stays in the list until its end callback removes
    // it.
    final Iterator<BlockDownloadRunnable> it = runList.iterator();
    while (it.hasNext()) {
      final BlockDownloadRunnable task = it.next();
      if (task == null) {
        continue;
      }
      task.pause();
    }
    // When blocks remain, their end callback sees downloadStartMap false. Once the last one ends
    // below the full size, it writes DOWNLOAD_PAUSE and calls statusDownloadCallback.
    if (runList.size() > 0) {
      LogHelper.e(TAG, "pauseDownloadApk 还有线程在下载 " + downloadUrl);
      return true;
    }
    // Reached when every live block was still queued, so the state is cleared here.
    mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
    downloadBlockRunMap.remove(downloadUrl);
    downloadBlockStartMap.remove(downloadUrl);
    removeDownloadRunnablesFromQueue(downloadUrl);
    return true;
  }

  public void cancelDownload(String downloadUrl) {
  }

  /**
   * Empties the three pool queues and drops the map entries of the tasks it removed. It then calls
   * shutdownNow, which interrupts running workers. After this, execute and submit on these pools
   * are rejected, so later downloads cannot start.
   */
  public void release() {
    // 关闭线程池
    Runnable r;
    Iterator<Runnable> iterator = imageTExecutor.getQueue().iterator();
    while (iterator.hasNext()) {
      r = iterator.next();
      iterator.remove();
      if (r == null) {
        continue;
      }
      if (r instanceof DownloadRunnable) {
        downloadBlockRunMap.remove(((DownloadRunnable)r).getDownloadUrl());
      }
    }
    iterator = fileInfoTExecutor.getQueue().iterator();
    while (iterator.hasNext()) {
      r = iterator.next();
      iterator.remove();
      if (r == null) {
        continue;
      }
      if (r instanceof DownloadRunnable) {
        downloadBlockRunMap.remove(((DownloadRunnable)r).getDownloadUrl());
      }
    }
    iterator = fileBlockTExecutor.getQueue().iterator();
    while (iterator.hasNext()) {
      r = iterator.next();
      iterator.remove();
      if (r == null) {
        continue;
      }
      if (r instanceof BlockDownloadRunnable) {
        final BlockDownloadRunnable task = (BlockDownloadRunnable)r;
        final String downloadUrl = task.getDownloadUrl();
        if (downloadBlockRunMap.get(downloadUrl) != null) {
          downloadBlockRunMap.get(downloadUrl).remove(task);
        }
      }
    }
    // Lists that still hold blocks that were already running are kept. Only null or empty lists
    // are removed.
    Iterator<Map.Entry<String, List<BlockDownloadRunnable>>> it = downloadBlockRunMap.entrySet().iterator();
    while (it.hasNext()) {
      final Map.Entry<String, List<BlockDownloadRunnable>> entry = it.next();
      if (entry == null) {
        continue;
      }
      if (entry.getValue() == null || entry.getValue().size() == 0) {
        it.remove();
      }
    }
    imageTExecutor.shutdownNow();
    fileInfoTExecutor.shutdownNow();
    fileBlockTExecutor.shutdownNow();
  }

  /**
   * Registers a fresh start flag and an empty live list for the URL, then builds two callbacks
   * that share them. Each call makes new callback objects, so their synchronized methods only lock
   * against blocks of the same runnable.
   */
  private DownloadRunnable createDownloadRunnable(final String downloadUrl) {
    downloadBlockStartMap.put(downloadUrl, new AtomicBoolean(false));
    downloadBlockRunMap.put(downloadUrl, new CopyOnWriteArrayList<BlockDownloadRunnable>());
    final FileInfoDownloadCallBack fileInfoCallBack = new FileInfoDownloadCallBack() {

      // The file-info stage calls this for each byte range. Each submission passes through
      // putToBlockDownload's pause and duplicate checks.
      @Override
      public void executeBlockRun(String downloadUrl, BlockDownloadRunnable r) {
        putToBlockDownload(r);
      }

      // Ends the file-info stage. With errorCode 0, the state is cleared and failDownloadCallback
      // is called on both branches. Other codes act only when no block is live, which leaves
      // running blocks to settle the outcome through their own end callback.
      @Override
      public void end(final String downloadUrl, final boolean isSuccess,
          final String failInfo, final int errorCode) {
        if (!isSuccess) {
          if (errorCode == 0) {
            downloadBlockStartMap.remove(downloadUrl);
            downloadBlockRunMap.remove(downloadUrl);
            mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_FAIL);
            mSdkHelper.failDownloadCallback(downloadUrl, failInfo);
          } else {
            if (downloadBlockRunMap.get(downloadUrl) == null
                || downloadBlockRunMap.get(downloadUrl).size() == 0) {
              downloadBlockStartMap.remove(downloadUrl);
              downloadBlockRunMap.remove(downloadUrl);
              mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_FAIL);
              mSdkHelper.failDownloadCallback(downloadUrl, failInfo);
            }
          }
        } else {
          if (errorCode == 0) {
            downloadBlockStartMap.remove(downloadUrl);
            downloadBlockRunMap.remove(downloadUrl);
            mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_FAIL);
            mSdkHelper.failDownloadCallback(downloadUrl, failInfo);
          } else {
            // Unlike the failure branch, this one acts only on a list that is registered but
            // empty, and then resets the record to DOWNLOAD_NONE. A missing list leaves the record
            // unchanged.
            final List<BlockDownloadRunnable> runList = downloadBlockRunMap.get(downloadUrl);
            if (runList != null
                && runList.size() == 0) {
              downloadBlockStartMap.remove(downloadUrl);
              downloadBlockRunMap.remove(downloadUrl);
              mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_NONE);
              mSdkHelper.statusDownloadCallback(downloadUrl, DownloadStatus.DOWNLOAD_NONE);
            }
          }
        }
      }
    };
    final BlockDownloadCallBack blockCallBack = new BlockDownloadCallBack() {
      // Every block calls start, but compareAndSet lets only the first one turn the flag from
      // false to true, so startDownloadCallback fires once per run. A flag already removed by a
      // state clear suppresses it.
      @Override
      public synchronized void start(final String downloadUrl, final long startIndex,
          final long endIndex) {
        if (downloadBlockStartMap.get(downloadUrl) != null
            && downloadBlockStartMap.get(downloadUrl).compareAndSet(false, true)) {
          LogHelper.e(TAG, "progressCallback 开始下载 " + downloadUrl);
          mSdkHelper.startDownloadCallback(downloadUrl);
        }
      }

      // Runs as each block ends. Progress comes from the summed block sizes in the database, not
      // from totalSize. The block is removed from the live list before the checks, so the last
      // block to end sees an empty list.
      @Override
      public synchronized void end(String downloadUrl, AtomicInteger totalSize, long startIndex,
          long endIndex, int threadExecuteStatus, long totalFileSizeFromServer) {
        final long sizeFromDatabase = mDBApi.getTotalFileBlockCurrentDownloadSize(downloadUrl);
        removeBlockDownloadRunnableFromDownloadRunMap(downloadUrl, startIndex);
        // For example, with a server size of 1000 and stored block sizes summing to 1000, the size
        // is written as exactly 1000, the status becomes DOWNLOAD_SUCCESS and progressCallback
        // receives 1000 of 1000.
        if (sizeFromDatabase >= totalFileSizeFromServer) {
          mDBApi.updateDownloadSize(downloadUrl, totalFileSizeFromServer);
          mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_SUCCESS);
          downloadBlockStartMap.remove(downloadUrl);
          downloadBlockRunMap.remove(downloadUrl);
          mSdkHelper.progressCallback(downloadUrl, totalFileSizeFromServer, totalFileSizeFromServer);
          removeDownloadRunnablesFromQueue(downloadUrl);
          removeBlockDownloadRunnableFromQueue(downloadUrl, startIndex);
          LogHelper.e(TAG, "全部子线程执行完毕 " + downloadUrl);
        } else {
          // For example, at 600 of 1000, if no pause was requested and this was the last block,
          // startDownload finds no live list and submits a new DownloadRunnable. The start flag is
          // unboxed here, so it relies on the entry that startDownload stored.
          if (downloadStartMap.get(downloadUrl)
              && (downloadBlockRunMap.get(downloadUrl) == null || downloadBlockRunMap.get(
                  downloadUrl).size() == 0)) {
            LogHelper.e(TAG, "继续执行下载 " + downloadUrl);
            mDBApi.updateDownloadSize(downloadUrl, sizeFromDatabase);
            downloadBlockStartMap.remove(downloadUrl);
            downloadBlockRunMap.remove(downloadUrl);
            startDownload(downloadUrl);
          } else {
            // After a pause, only the last block to end writes DOWNLOAD_PAUSE. Earlier blocks
            // return while the list is still non-empty.
            if (downloadBlockRunMap.get(downloadUrl) == null
                || downloadBlockRunMap.get(downloadUrl).size() == 0) {
              downloadBlockStartMap.remove(downloadUrl);
              downloadBlockRunMap.remove(downloadUrl);
              mDBApi.updateStatus(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
              mSdkHelper.statusDownloadCallback(downloadUrl, DownloadStatus.DOWNLOAD_PAUSE);
            }
          }
        }
      }
    };
    return new DownloadRunnable(context, fileInfoCallBack, blockCallBack, downloadUrl);
  }

  /**
   * Removes every DownloadRunnable for this URL from the file-info pool's queue. A null, blank or
   * invalid URL is ignored.
   */
  private void removeDownloadRunnablesFromQueue(final String downloadUrl) {
    if (downloadUrl == null || downloadUrl.trim().isEmpty()
        || !FileUtil.checkDownloadUrlValid(downloadUrl)) {
      return;
    }
    final Iterator<Runnable> it = fileInfoTExecutor.getQueue().iterator();
    while (it.hasNext()) {
      final Runnable r = it.next();
      if (r == null) {
        continue;
      }
      if (r instanceof DownloadRunnable
          && ((DownloadRunnable)r).getDownloadUrl().equals(downloadUrl)) {
        it.remove();
      }
    }
  }

  /**
   * Removes this URL's blocks from the block pool's queue and returns them so that pauseDownload
   * can drop them from the live list. An invalid URL yields an empty list, never null.
   */
  private List<BlockDownloadRunnable> removeBlockDownloadRunnablesFromQueue(final String downloadUrl) {
    if (downloadUrl == null || downloadUrl.trim().isEmpty()
        || !FileUtil.checkDownloadUrlValid(downloadUrl)) {
      return new ArrayList<BlockDownloadRunnable>();
    }
    final Iterator<Runnable> it = fileBlockTExecutor.getQueue().iterator();
    final List<BlockDownloadRunnable> blockTasks = new ArrayList<BlockDownloadRunnable>();
    while (it.hasNext()) {
      final Runnable r = it.next();
      if (r == null) {
        continue;
      }
      if (r instanceof BlockDownloadRunnable
          && ((BlockDownloadRunnable)r).getDownloadUrl().equals(downloadUrl)) {
        final BlockDownloadRunnable blockTask = (BlockDownloadRunnable)r;
        it.remove();
        blockTasks.add(blockTask);
      }
    }
    return blockTasks;
  }

  /**
   * Removes only the queued block with this URL and start offset. Other ranges of the same
   * download stay queued.
   */
  private void removeBlockDownloadRunnableFromQueue(final String downloadUrl, long startIndex) {
    if (downloadUrl == null || downloadUrl.trim().isEmpty()
        || !FileUtil.checkDownloadUrlValid(downloadUrl)) {
      return;
    }
    final Iterator<Runnable> it = fileBlockTExecutor.getQueue().iterator();
    while (it.hasNext()) {
      final Runnable r = it.next();
      if (r == null) {
        continue;
      }
      if (r instanceof BlockDownloadRunnable
          && ((BlockDownloadRunnable)r).getDownloadUrl().equals(downloadUrl)
          && ((BlockDownloadRunnable)r).getStartIndex() == startIndex) {
        it.remove();
      }
    }
  }

  /**
   * Skips a null task, a paused download, and a URL without a live list, which also covers a
   * download already cleared after success or failure. A block whose URL and start offset are
   * already in the queue is not submitted twice.
   */
  private void putToBlockDownload(final BlockDownloadRunnable task) {
    if (task == null || downloadPauseMap.get(task.getDownloadUrl()) || downloadBlockRunMap.get(task.getDownloadUrl()) == null) {
      return;
    }
    boolean isExists = false;
    Runnable r;
    BlockDownloadRunnable queuedTask;
    for (final Iterator<Runnable> it = fileBlockTExecutor.getQueue().iterator(); it.hasNext();) {
      r = it.next();
      if (r == null) {
        continue;
      }
      if (r instanceof BlockDownloadRunnable) {
        queuedTask = (BlockDownloadRunnable)r;
        if (queuedTask.getDownloadUrl().equals(task.getDownloadUrl())
            && queuedTask.getStartIndex() == task.getStartIndex()) {
          isExists = true;
          LogHelper.e(
              TAG,
              "已存在子线程 " + task.getDownloadUrl() + " [" + task.getStartIndex() + "_"
                  + task.getEndIndex() + "]");
          break;
        }
      }
    }
    if (!isExists) {
      LogHelper.e(
          TAG,
          "提交子线程 " + task.getDownloadUrl() + " [" + task.getStartIndex() + "_" + task.getEndIndex()
              + "]");
      // The list is read again because another thread may have removed it since the entry check.
      // The task joins the live list before submission, so isDownloading and the end callback
      // count it while it runs.
      final List<BlockDownloadRunnable> runList = downloadBlockRunMap.get(task.getDownloadUrl());
      if (runList == null) {
        return;
      }
      runList.add(task);
      fileBlockTExecutor.submit(task);
    }
  }

}
