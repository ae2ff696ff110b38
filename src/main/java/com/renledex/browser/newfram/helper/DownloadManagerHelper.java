/*
 * Wraps a download provider for an AppCompatActivity. It enqueues downloads, watches the
 * provider's rows through CursorLoaders, and turns row changes and installation checks into calls
 * on two listener interfaces. setDownLoadInfo writes a task via DownloadUtils and reports
 * startDownload at once; monitorDownloadData or monitorAllDownloadData then re-read rows on each
 * delivery and push id, status, progress and file path to a listener. Install checks run on an IO
 * thread through addSubscription and hand an AppInfoBean to the listeners on the main thread. The
 * static isGNetWork flag is shared by all instances and decides whether a running download is
 * paused once with a confirmation dialog; listeners must be set first, since every callback is
 * dropped while its listener is null.
 */
package com.renledex.browser.newfram.helper;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import com.dou361.ijkplayer.utils.NetworkUtils;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.brocast.DownloadReceive;
import com.renledex.browser.download.FileUtils;
import com.renledex.browser.download.HttpConstants;
import com.renledex.browser.newfram.model.DownLoadUrl;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 下载助手
 */
public class DownloadManagerHelper {

    /**
     * Activity that supplies the content resolver, the loader manager and the dialog context for
     * the helper's whole life.
     */
    private AppCompatActivity mContext;
    /**
     * Built from the resolver and package name; used here only to pause, resume and restart tasks
     * by id.
     */
    private DownloadManager mDownloadManager;

    /**
     * Single-game listener fed by monitorDownloadData, setDownloadingView and the install checks;
     * while null, those results are dropped.
     */
    IDownloadListener mIDownloadListener;
    /**
     * List listener fed by monitorAllDownloadData with one downloadingView call per row.
     */
    IDownloadAllListener mIDownloadAllListener;

    /**
     * Created lazily by addSubscription and cancelled as a whole by onUnsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Column indexes cached from the first cursor seen. -1 means not looked up yet; a lookup that
     * finds no column also leaves -1, so it is retried on the next cursor. The cache assumes every
     * cursor from the provider has the same column layout.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Created at most once per helper; once set, later network checks pause downloads without
     * showing a new dialog.
     */
    ConfirmationDialog mConfirmationDialog;
    /**
     * Static, so shared by every helper instance. While true, the first running or pending row
     * seen on network type 4, 5 or 6 is paused and the flag is cleared; it stays false until
     * setIsGNetWork(true) is called.
     */
    static public boolean isGNetWork = true;


    /**
     * Only stores the activity and builds the DownloadManager; no loader or subscription starts
     * until a monitor or install method is called.
     */
    public DownloadManagerHelper(AppCompatActivity context) {
        LogHelper.e("DownloadManagerHelper---------", "DownloadManagerHelper");
        this.mContext = context;
        mDownloadManager = new DownloadManager(mContext.getContentResolver(), mContext.getPackageName());
    }

    //设置移动网络下是否暂停下载并提示
    static public void setIsGNetWork(boolean isGNetWork) {
        DownloadManagerHelper.isGNetWork = isGNetWork;
    }


    /**
     * Checks on an IO thread whether packageName is installed and, if so, reads the installed
     * version into currentVersionCode. versionCode and position are copied through unchanged so
     * the caller can compare versions and find its list item. The result goes to both listeners on
     * the main thread; errors end in the empty onError and reach no listener.
     */
    public void isInstallApp(final String packageName, final int versionCode, final int position) {
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setPackageName(packageName);
        appInfoBean.setVersionCode(versionCode);
        appInfoBean.setPosition(position);

        addSubscription(Observable.just(appInfoBean).map(new Func1<AppInfoBean, AppInfoBean>() {
            @Override
            public AppInfoBean call(AppInfoBean appInfoBean) {
                boolean isInstallApp = OptManager.getInstance().isInstallApp(appInfoBean.getPackageName());
                if (isInstallApp) {
                    appInfoBean.setInstallApp(true);
                    // Cast from the long that OptManager returns; when the app is not installed,
                    // currentVersionCode keeps its default of 0.
                    appInfoBean.setCurrentVersionCode((int) OptManager.getInstance().getVersionCode(appInfoBean.getPackageName()));

                } else {
                    appInfoBean.setInstallApp(false);
                }
                return appInfoBean;
            }
        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean appInfoBean) {
                if (mIDownloadListener != null) {
                    mIDownloadListener.installInfo(appInfoBean);
                }
                if (mIDownloadAllListener != null) {
                    mIDownloadAllListener.installInfo(appInfoBean);
                }
            }
        });

    }

    /**
     * Same check as the three-argument form, but position is left at 0.
     */
    public void isInstallApp(final String packageName, final int versionCode) {
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setPackageName(packageName);
        appInfoBean.setVersionCode(versionCode);

        addSubscription(Observable.just(appInfoBean).map(new Func1<AppInfoBean, AppInfoBean>() {
            @Override
            public AppInfoBean call(AppInfoBean appInfoBean) {
                boolean isInstallApp = OptManager.getInstance().isInstallApp(appInfoBean.getPackageName());
                if (isInstallApp) {
                    appInfoBean.setInstallApp(true);
                    appInfoBean.setCurrentVersionCode((int) OptManager.getInstance().getVersionCode(appInfoBean.getPackageName()));
                } else {
                    appInfoBean.setInstallApp(false);
                }
                return appInfoBean;
            }
        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean appInfoBean) {
                if (mIDownloadListener != null) {
                    mIDownloadListener.installInfo(appInfoBean);
                }
                if (mIDownloadAllListener != null) {
                    mIDownloadAllListener.installInfo(appInfoBean);
                }
            }
        });

    }

    /**
     * Reads the package name and version code from the file at downloadPath, then checks whether
     * that package is installed. Only mIDownloadListener receives the result, so the list listener
     * never gets install info from this path.
     */
    public void isInstallAppPath(final String downloadPath) {
        addSubscription(Observable.just(downloadPath).map(new Func1<String, AppInfoBean>() {
            @Override
            public AppInfoBean call(String downloadPath) {
                AppInfoBean appInfoBean = new AppInfoBean();
                String packageName = OptManager.getInstance().getPackageName(downloadPath);
                appInfoBean.setPackageName(packageName);
                appInfoBean.setVersionCode((int) OptManager.getInstance().getVersionCodeByPath(downloadPath));
                boolean isInstallApp = OptManager.getInstance().isInstallApp(packageName);
                if (isInstallApp) {
                    appInfoBean.setInstallApp(true);
                    appInfoBean.setCurrentVersionCode((int) OptManager.getInstance().getVersionCode(appInfoBean.getPackageName()));
                } else {
                    appInfoBean.setInstallApp(false);
                }
                // The path is carried along so the listener can act on this exact file.
                appInfoBean.setPath(downloadPath);
                return appInfoBean;
            }
        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean appInfoBean) {
                if (mIDownloadListener != null) {
                    mIDownloadListener.installInfo(appInfoBean);
                }
            }
        });
    }

    /**
     * Fills each cached index only while it is still -1, so later cursors do not repeat the
     * lookups.
     */
    private void initColumnId(Cursor cursor) {

        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        }
        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }

    }


    /**
     * 设置下载信息
     *
     * @param suffixName  后缀名
     * @param downloadUrl 下载地址
     * @param fileName    文件名
     * @param blockUrl    上报统计的路径
     */
    public void setDownLoadInfo(String gameId, final String suffixName, String downloadUrl,
                                String gameName, String fileName, final String blockUrl,
                                final String packageName, int versionCode, String iconUrl) {
        // Colons are stripped from the file name. Example: fileName "Game:One" with suffixName
        // ".apk" gives GameOne.apk; if that file already exists under DOWNLOAD_PATH, a 14-digit
        // yyyyMMddHHmmss stamp is appended before the suffix, as GameOne + stamp + .apk. The
        // stamped name is not checked again.
        String name = fileName.replace(":", "");
        File file = new File(HttpConstants.DOWNLOAD_PATH + "/" + name + suffixName);
        if (file.exists()) {
            CommonUtils.showToast(mContext, "文件名已存在,自动添加时间标识~");
            Date date = new Date(System.currentTimeMillis());
            name += new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        }
        // The cleaned name is used for the file on disk, while the original fileName is passed as
        // a separate argument; DownloadReceive's class name goes along with the task.
        DownloadUtils.download(mContext, downloadUrl, HttpConstants.DOWNLOAD_PATH,
                name + suffixName, DownloadReceive.class.getName(),

                gameName, fileName, versionCode, iconUrl);
        //直接现实下载中
        if (mIDownloadListener != null) {
            // Called right after enqueueing, before any provider row has been read, so the UI
            // changes state without waiting for a loader delivery.
            mIDownloadListener.startDownload();
        }
        if (mIDownloadAllListener != null) {
            mIDownloadAllListener.startDownload();
        }

        //上报下载点
        DasHttp.get(mContext, blockUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
            // doFinish is empty, so the outcome of the report request, success or not, changes
            // nothing here.
            @Override
            public void doFinish(boolean success, boolean cache, DownLoadUrl result) {

            }
        });

    }

    /**
     * Same naming, enqueueing and startDownload steps as the longer overload, but no report
     * request is sent.
     */
    public void setDownLoadInfo(String gameId, final String suffixName, String downloadUrl,
                                String gameName, String fileName, int versionCode, String iconUrl) {

        String name = fileName.replace(":", "");
        File file = new File(HttpConstants.DOWNLOAD_PATH + "/" + name + suffixName);
        if (file.exists()) {
            CommonUtils.showToast(mContext, "文件名已存在,自动添加时间标识~");
            Date date = new Date(System.currentTimeMillis());
            name += new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        }
        DownloadUtils.download(mContext, downloadUrl, HttpConstants.DOWNLOAD_PATH,
                name + suffixName, DownloadReceive.class.getName(),

                gameName, fileName, versionCode, iconUrl);
        //直接现实下载中
        if (mIDownloadListener != null) {
            mIDownloadListener.startDownload();
        }
        if (mIDownloadAllListener != null) {
            mIDownloadAllListener.startDownload();
        }
    }

    /**
     * 监听下载 DB 数据,更新UI和status状态
     */
    public void monitorAllDownloadData() {
        // Queries every visible, non-deleted task, newest _id first. initLoader with id 0 reuses
        // an existing loader of that id in this activity, in which case onCreateLoader is not
        // called again.
        mContext.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(
                        mContext,
                        DownloadUtils.URI,//URI为此manager下载的所有任务
                        null,
                        "is_visible_in_downloads_ui != '0'" + " AND " + "deleted != '1'",//没有删除的
                        null,
                        "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

                // With no list listener set nothing happens, not even unDownloadView.
                if (mIDownloadAllListener != null) {
                    if (data != null && data.getCount() > 0) {//下载中
                        initColumnId(data);

                        // The count check above ensures there is a first row, so the do-while
                        // reads at least one.
                        data.moveToFirst();

                        do {
                            final String gameId = data.getString(mGameIdColumnId);
                            final long downLoadId = data.getLong(mIdColumnId);
                            int status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
                            final long currentBytes = data.getLong(mCurrentBytesColumnId);
                            long totalBytes = data.getLong(mTotalBytesColumnId);
                            double progress = DownloadUtils.calculateProgress(totalBytes, currentBytes);
                            // Looked up by name on each row rather than through the cached
                            // mLocalUriColumnId or mDataColumnId.
                            String localPath = data.getString(data.getColumnIndex("_data"));

                            switch (status) {
                                case DownloadManager.STATUS_RUNNING: //下载中
                                case DownloadManager.STATUS_PENDING: //连接中
                                    if (isGNetWork) {
                                        // getNetworkType may be called up to three times per row;
                                        // only types 4, 5 and 6 lead to the pause.
                                        if (NetworkUtils.getNetworkType(mContext) == 4 ||
                                                NetworkUtils.getNetworkType(mContext) == 5
                                                || NetworkUtils.getNetworkType(mContext) == 6) {
                                            // Paused before the dialog appears, so the task stays
                                            // paused unless the user confirms. The sure button
                                            // resumes only the downLoadId captured when the dialog
                                            // was first created.
                                            mDownloadManager.pauseDownload(downLoadId);
                                            if (mConfirmationDialog == null) {
                                                mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                                    @Override
                                                    public void onSureClick() {
                                                        mDownloadManager.resumeDownload(downLoadId);
                                                    }

                                                    @Override
                                                    public void cancelClick() {
                                                    }
                                                }, "您正在使用移动网络下载应用，是否继续？");
                                                mConfirmationDialog.showDialog();
                                            }

                                            // Cleared after the first pause, so the remaining rows
                                            // in this pass and all later passes are not paused
                                            // again.
                                            isGNetWork = false;
                                        }

                                    }
                                    break;
                                case DownloadManager.STATUS_FAILED: //下载失败
                                    break;
                                case DownloadManager.STATUS_PAUSED: //暂停
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL: //下载完成
                                    break;
                            }
                            // Reported for every row whatever its status; only running and pending
                            // rows get the extra handling above.
                            mIDownloadAllListener.downloadingView(gameId, downLoadId, status, progress, localPath);

                        } while (data.moveToNext());
                    } else {//未下载
                        if (mIDownloadAllListener != null)
                            mIDownloadAllListener.unDownloadView();
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * 监听下载 DB 数据,更新UI和status状态
     */
    public void monitorDownloadData(final String gameId) {
        LogHelper.e("monitorDownloadData---->>", "monitorDownloadData");

        // Same filter as the list query, narrowed to one game_id that is bound as a selection
        // argument.
        final String SELECTION = "is_visible_in_downloads_ui != '0'" + " AND " + "deleted != '1'" +
                " AND " + "game_id = ?";//没有删除的

        // Also uses loader id 0; if a loader with that id already exists, it is reused and this
        // onCreateLoader, with its gameId, is not called.
        mContext.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogHelper.e("onCreateLoader---->>", "onCreateLoader");

                return new CursorLoader(
                        mContext,
                        DownloadUtils.URI,//URI为此manager下载的所有任务
                        null,
                        SELECTION,
                        new String[]{gameId},
                        "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                LogHelper.e("onLoadFinished---->>", "onLoadFinished");

                // Only the first row, the newest by _id, is shown when a game has several tasks.
                if (data != null && data.moveToFirst()) {//下载中
                    LogHelper.e("moveToFirst---->>", "moveToFirst");

                    setDownloadingView(data);
                } else {//未下载

                    LogHelper.e("else---->>", "else");

                    if (mIDownloadListener != null) {

                        LogHelper.e("mIDownloadListener---->>", "mIDownloadListener");

                        // Reached when the cursor is null or has no rows.
                        mIDownloadListener.unDownloadView();
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                LogHelper.e("onLoaderReset---->>", "onLoaderReset");

            }
        });
    }

    /**
     * 下载中页面
     *
     * @param data
     */
    private void setDownloadingView(Cursor data) {

        // Expects a cursor already positioned on a row. Reads the row's id, status, byte counts
        // and file path, applies the same one-time pause as monitorAllDownloadData to running or
        // pending rows, starts an install check for a finished file, then reports the row to
        // mIDownloadListener.
        LogHelper.e("setDownloadingView---->>", "setDownloadingView");

        initColumnId(data);
        if (mIDownloadListener != null) {
            final long downLoadId = data.getLong(mIdColumnId);
            int status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
            final long currentBytes = data.getLong(mCurrentBytesColumnId);
            long totalBytes = data.getLong(mTotalBytesColumnId);
            // Progress comes from DownloadUtils.calculateProgress given total and current bytes;
            // the log line below records both raw counts.
            double progress = DownloadUtils.calculateProgress(totalBytes, currentBytes);
            LogHelper.w("downloadmanger", "totalbytes==>" + totalBytes + "======>" + currentBytes);
            String localPath = data.getString(data.getColumnIndex("_data"));

            switch (status) {
                case DownloadManager.STATUS_RUNNING: //下载中
                case DownloadManager.STATUS_PENDING: //连接中
                    if (isGNetWork) {
                        if (NetworkUtils.getNetworkType(mContext) == 4 ||
                                NetworkUtils.getNetworkType(mContext) == 5
                                || NetworkUtils.getNetworkType(mContext) == 6) {
                            mDownloadManager.pauseDownload(downLoadId);
                            if (mConfirmationDialog == null) {
                                mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                    @Override
                                    public void onSureClick() {
                                        mDownloadManager.resumeDownload(downLoadId);
                                    }

                                    @Override
                                    public void cancelClick() {

                                    }
                                }, "您正在使用移动网络下载应用，是否继续？");
                                mConfirmationDialog.showDialog();
                            }

                            isGNetWork = false;
                        }

                    }
                    break;
                case DownloadManager.STATUS_FAILED: //下载失败
                    break;
                case DownloadManager.STATUS_PAUSED: //暂停
                    break;
                case DownloadManager.STATUS_SUCCESSFUL: //下载完成
                    String downloadPath = data.getString(data.getColumnIndex("_data"));
                    // Runs asynchronously, so installInfo reaches the listener after
                    // downloadingView below; every delivery of a successful row starts a new
                    // check.
                    isInstallAppPath(downloadPath);
                    break;
            }
            mIDownloadListener.downloadingView(downLoadId, status, progress, localPath);

        }
    }

    /**
     * 按钮点击事件
     * 暂停  安装  下载程度 重新下载  打开
     *
     * @param id       任务ID
     * @param status   下载状态
     * @param filePath 文件路径（安装打开使用）
     */
    public void downloadingAction(long id, int status, String filePath) {

        // Maps the status the UI last showed to the next action: running or pending pauses, paused
        // resumes, failed restarts and successful opens the file through FileUtils. Any other
        // value does nothing, and a successful task whose file is gone is ignored without a
        // message. Pass the translated status from downloadingView, since the cases compare
        // against DownloadManager constants.
        switch (status) {
            case DownloadManager.STATUS_RUNNING:  //下载中
            case DownloadManager.STATUS_PENDING:  //连接中
                mDownloadManager.pauseDownload(id);
                break;
            case DownloadManager.STATUS_PAUSED:    //暂停
                mDownloadManager.resumeDownload(id);
                break;
            case DownloadManager.STATUS_SUCCESSFUL: //下载完成
                File file = new File(filePath);
                if (file.exists()) {
                    FileUtils.openFile(mContext, filePath);
                }

                break;
            case DownloadManager.STATUS_FAILED:    //下载失败
                mDownloadManager.restartDownload(id);
                break;
        }
    }

    /**
     * Returns an open cursor over every task for the game, with no visibility or deletion filter;
     * the caller must close it.
     */
    public Cursor getCursor(String gameId) {
        return mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{gameId}, null);
    }

    /**
     * Returns the translated status of the first matching row, or -1 when the game has no task.
     * Unlike the loaders, it also counts hidden or deleted tasks. The cursor is closed in finally
     * on both return paths.
     */
    public int getDownloadStatus(String gameId) {
        Cursor cursor = mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{gameId}, null);
        try {
            if (cursor.moveToFirst()) {
                return DownloadUtils.translateStatus(cursor.getInt(cursor.getColumnIndex("status")));
            }
            return -1;
        } finally {
            cursor.close();
        }
    }


    /**
     * Replaces any earlier listener; passing null stops single-game delivery.
     */
    public void setIDownloadListener(IDownloadListener downLoadListener) {
        this.mIDownloadListener = downLoadListener;
    }

    public void setIDownloadAllListener(IDownloadAllListener downLoadListener) {
        this.mIDownloadAllListener = downLoadListener;
    }

    /**
     * 下载管理部分更新UI接口
     */
    public interface IDownloadListener {
        /**
         * Called when the game has no visible, non-deleted task.
         */
        void unDownloadView();

        /**
         * status is the value from DownloadUtils.translateStatus and localPath is the row's _data
         * column.
         */
        void downloadingView(long downLoadId, int status, double progress, String localPath);

        /**
         * Called right after a task is enqueued, before any provider row is read.
         */
        void startDownload();

        /**
         * For a finished file, this may arrive after downloadingView for the same row.
         */
        void installInfo(AppInfoBean appInfoBean);
    }

    /**
     * 下载管理部分更新UI接口
     */
    public interface IDownloadAllListener {

        void unDownloadView();

        /**
         * Called once per row in each delivery, newest _id first.
         */
        void downloadingView(String gameId, long downLoadId, int status, double progress, String localPath);

        void startDownload();

        /**
         * Receives results from both isInstallApp overloads, but never from isInstallAppPath.
         */
        void installInfo(AppInfoBean appInfoBean);
    }

    /**
     * Cancels every pending install check. Skipped when nothing was ever added, which leaves the
     * composite usable. After a real unsubscribe, an RxJava 1 CompositeSubscription stays closed,
     * so later addSubscription calls are cancelled at once.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * The observable's work runs on an IO thread and the subscriber is called on the main thread;
     * the subscription is kept so onUnsubscribe can cancel it.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Result of an install check: versionCode is the version asked about or read from the file,
     * currentVersionCode the installed one, position the caller's list index and path the checked
     * file.
     */
    public static class AppInfoBean {
        String packageName;
        int versionCode;
        int currentVersionCode;
        boolean isInstallApp;
        int position;
        String path;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getCurrentVersionCode() {
            return currentVersionCode;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setCurrentVersionCode(int currentVersionCode) {
            this.currentVersionCode = currentVersionCode;
        }

        public boolean isInstallApp() {
            return isInstallApp;
        }

        public void setInstallApp(boolean installApp) {
            isInstallApp = installApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        @Override
        public String toString() {
            // Leaves out currentVersionCode, position and path.
            return "AppInfoBean{" +
                    "packageName='" + packageName + '\'' +
                    ", versionCode=" + versionCode +
                    ", isInstallApp=" + isInstallApp +
                    '}';
        }
    }
}
