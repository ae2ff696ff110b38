/*
 * Gives the rest of the app one object that answers every apk-info, file-block and download-file
 * call by forwarding it unchanged to one of three DAOs built from the same Context. It is a lazily
 * created, process-wide singleton. It also holds the shared SQLiteManager, so closeDatabase can
 * shut the connection those DAOs share. No method adds logic of its own: arguments, return values
 * and exceptions pass straight between the caller and the chosen DAO.
 */
package com.renledex.game7724.hezi.database;

import android.content.Context;
import android.graphics.Bitmap;

import com.renledex.game7724.hezi.database.dao.IApkInfo;
import com.renledex.game7724.hezi.database.dao.IDownloadFile;
import com.renledex.game7724.hezi.database.dao.IFileBlock;
import com.renledex.game7724.hezi.database.dao.impl.ApkInfoDao;
import com.renledex.game7724.hezi.database.dao.impl.DownloadFileDao;
import com.renledex.game7724.hezi.database.dao.impl.FileBlockDao;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.entity.DownloadStatus;

import java.util.List;

/**
 * 数据层操作Api
 */
public final class DBApi implements IApkInfo, IFileBlock, IDownloadFile {

    private Context context;
    private SQLiteManager mSQLiteManager;

    private IApkInfo mApkInfoDao;
    private IFileBlock mFileBlockDao;
    private IDownloadFile mDownloadFileDao;

    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * built instance.
     */
    private static volatile DBApi mDBApi;
    /**
     * The three DAOs and the manager are created once here and kept for the life of the singleton.
     */
    private DBApi(Context context) {
        mApkInfoDao = new ApkInfoDao(context);
        mFileBlockDao = new FileBlockDao(context);
        mDownloadFileDao = new DownloadFileDao(context);

        mSQLiteManager = SQLiteManager.getInstance(context);
    }

    /**
     * 获取DBApi对象
     * @param context
     * @return
     */
    public static DBApi getInstance(Context context) {
        // This is the fast path and takes no lock. Once the instance exists, the Context passed on
        // later calls is ignored.
        if (mDBApi != null) {
            return mDBApi;
        }
        synchronized (DBApi.class) {
            // Checked again under the class lock, because another thread may have built the
            // instance between the first check and taking the lock.
            if (mDBApi != null) {
                return mDBApi;
            }
            mDBApi = new DBApi(context);
        }
        return mDBApi;
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        // SQLiteManager counts opens, so one close only decrements the count. This loop repeats
        // until the connection is really shut; for example, after three opens it runs three times,
        // bringing the count from 3 to 0 and closing on the last pass.
        while (mSQLiteManager.isOpenDb()) {
            mSQLiteManager.closeDatabase();
        }
    }

    @Override
    public long saveFileBlock(FileBlock fileBlock) {
        // Calls keyed by url plus a block start index go to the file-block DAO, and the pair is
        // passed through exactly as given.
        return mFileBlockDao.saveFileBlock(fileBlock);
    }

    @Override
    public boolean existFileBlock(String url, long startIndex) {
        return mFileBlockDao.existFileBlock(url, startIndex);
    }

    @Override
    public long saveApkInfo(ApkInfo apkInfo) {
        // Calls keyed by downloadUrl go to the apk-info DAO.
        return mApkInfoDao.saveApkInfo(apkInfo);
    }

    @Override
    public int deleteFileBlock(String url, long startIndex) {
        return mFileBlockDao.deleteFileBlock(url, startIndex);
    }

    @Override
    public boolean existApkInfo(String downloadUrl) {
        return mApkInfoDao.existApkInfo(downloadUrl);
    }

    @Override
    public int deleteFileBlocks(String url) {
        return mFileBlockDao.deleteFileBlocks(url);
    }

    @Override
    public long saveDownloadFile(DownloadFile downloadFile) {
        // Calls about a whole download, keyed by url alone, go to the download-file DAO.
        return mDownloadFileDao.saveDownloadFile(downloadFile);
    }

    @Override
    public int updateFileBlockCurrentDownloadSize(String url, long startIndex, int currentDownloadSize) {
        return mFileBlockDao.updateFileBlockCurrentDownloadSize(url, startIndex, currentDownloadSize);
    }

    @Override
    public int updateAllFileBlockCurrentDownloadSizeTo0(String url) {
        // Resets the progress of every block stored under this url in one call, instead of one
        // call per startIndex.
        return mFileBlockDao.updateAllFileBlockCurrentDownloadSizeTo0(url);
    }

    @Override
    public boolean existDownloadFile(String url) {
        return mDownloadFileDao.existDownloadFile(url);
    }

    @Override
    public int updateAppIcon(String downloadUrl, Bitmap icon) {
        // This overload and the next take the icon either as a Bitmap or as raw bytes; getAppIcon
        // always hands the icon back as bytes.
        return mApkInfoDao.updateAppIcon(downloadUrl, icon);
    }

    @Override
    public int updateAppIcon(String downloadUrl, byte[] data) {
        return mApkInfoDao.updateAppIcon(downloadUrl, data);
    }

    @Override
    public int deleteDownloadFile(String url) {
        return mDownloadFileDao.deleteDownloadFile(url);
    }

    @Override
    public byte[] getAppIcon(String downloadUrl) {
        return mApkInfoDao.getAppIcon(downloadUrl);
    }

    @Override
    public FileBlock searchFileBlock(String url, long startIndex) {
        return mFileBlockDao.searchFileBlock(url, startIndex);
    }

    @Override
    public int updateDownloadSize(String url, long downloadSize) {
        return mDownloadFileDao.updateDownloadSize(url, downloadSize);
    }

    @Override
    public int updateAppName(String downloadUrl, String appName) {
        return mApkInfoDao.updateAppName(downloadUrl, appName);
    }

    @Override
    public int updateApkVersion(String downloadUrl, String apkVersion) {
        return mApkInfoDao.updateApkVersion(downloadUrl, apkVersion);
    }

    @Override
    public long getTotalFileBlockCurrentDownloadSize(String url) {
        // The sum over the url's blocks is computed inside the file-block DAO; this method adds
        // nothing to it.
        return mFileBlockDao.getTotalFileBlockCurrentDownloadSize(url);
    }

    @Override
    public int updateSize(String url, long size) {
        return mDownloadFileDao.updateSize(url, size);
    }

    @Override
    public int updateStatus(String url, DownloadStatus status) {
        return mDownloadFileDao.updateStatus(url, status);
    }

    @Override
    public int updateStatusForing() {
        // Takes no key, so the rows it changes are chosen entirely inside the download-file DAO.
        return mDownloadFileDao.updateStatusForing();
    }

    @Override
    public int updateApkPackageName(String downloadUrl, String packageName) {
        // ApkInfoDao sets the package name on the rows whose download URL matches.
        return mApkInfoDao.updateApkPackageName(downloadUrl, packageName);
    }

    @Override
    public int updateContentType(String url, String contentType) {
        return mDownloadFileDao.updateContentType(url, contentType);
    }

    @Override
    public List<ApkInfo> getApkInfos() {
        // The list comes from the DAO as it is; this method does no filtering or sorting.
        return mApkInfoDao.getApkInfos();
    }

    @Override
    public ApkInfo searchApkInfo(String downloadUrl) {
        return mApkInfoDao.searchApkInfo(downloadUrl);
    }

    @Override
    public int updateContentEncoding(String url, ContentEncoding contentEncoding) {
        return mDownloadFileDao.updateContentEncoding(url, contentEncoding);
    }

    @Override
    public int updateTransferEncoding(String url, TransferEncoding transferEncoding) {
        return mDownloadFileDao.updateTransferEncoding(url, transferEncoding);
    }

    @Override
    public List<DownloadFile> getDownloadFiles() {
        return mDownloadFileDao.getDownloadFiles();
    }

    @Override
    public List<DownloadFile> getDownloadFilesOfDownloading() {
        // Which downloads count as in progress is decided by the download-file DAO, not here.
        return mDownloadFileDao.getDownloadFilesOfDownloading();
    }

    @Override
    public DownloadFile searchDownloadFile(String url) {
        return mDownloadFileDao.searchDownloadFile(url);
    }
}
