/*
 * Loads every visible, non-deleted download row through a loader, sorts the rows into an
 * in-progress list and a finished list, and hands both lists to one listener.
 * monitorAllDownloadData registers the loader callback, and each load rebuilds both lists, looking
 * up column indices on first use. When finished rows exist, isInstallApp reads package and version
 * data for them on an io thread and delivers both lists on the main thread; otherwise the listener
 * is called at once. downloadingAction and deleteItem act on single rows through the same
 * DownloadManager. onUnsubscribe and closeDb release the subscription and the database.
 */
package com.renledex.browser.newfram.helper;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import com.dou361.ijkplayer.utils.NetworkUtils;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.download.FileUtils;
import com.renledex.browser.newfram.model.XDownloadListData;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownloadManagerAllHelper {

    /**
     * Opened in the constructor and closed only by closeDb.
     */
    private DBManager mgr;

    /**
     * Used as the loader id; initLoader reuses an existing loader with this id instead of starting
     * a new query.
     */
    public static final int DOWNLOAD_DIR = 0;

    AppCompatActivity mContext;
    private DownloadManager mDownloadManager;
    /**
     * Created lazily by addSubscription and holds the isInstallApp pipelines so onUnsubscribe can
     * cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;


    /**
     * Each index stays -1 until initColumnId looks it up. getColumnIndex also returns -1 for a
     * missing column, so such a column is looked up again on every load.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    private int mDataColumnId=-1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Holds pending, running, paused and failed rows. Each load replaces both lists with new
     * instances rather than clearing them.
     */
    List<XDownloadListData> list;
    /**
     * Holds successful rows only; isInstallApp fills in their package and version fields before
     * the listener sees them.
     */
    List<XDownloadListData> hadlist;

    IDownloadAllListener mIDownloadAllListener;

    /**
     * Keeps the latest non-empty cursor from the loader.
     */
    Cursor mCursor;

    /**
     * Keeps rows shown in the downloads UI that are not marked deleted; the loader passes this as
     * its where clause.
     */
    public static final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1'";

    public DownloadManagerAllHelper(AppCompatActivity context) {
        this.mContext = context;
        // Built on the activity's content resolver and package name; every pause, resume, restart
        // and remove in this class goes through it.
        mDownloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
        mgr = new DBManager(context);
        list = new ArrayList<>();
        hadlist = new ArrayList<>();
    }

    /**
     * Call once the activity can host loaders. CursorLoader watches the query, so onLoadFinished
     * runs again each time the download rows change.
     */
    public void monitorAllDownloadData() {
        mContext.getSupportLoaderManager().initLoader(DOWNLOAD_DIR,null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
                // A null projection returns all columns, and "_id DESC" puts the newest download
                // first.
                return new CursorLoader(mContext, DownloadUtils.URI, null, SELECTION, null,
                        "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> cursorLoader, final Cursor cursor) {
                // The lists are reset before the null and empty checks, so an empty load still
                // reaches the listener with two empty lists.
                list = new ArrayList<>();
                hadlist = new ArrayList<>();
                if(cursor == null){
                    LogHelper.e("","cursor is null");
                }else if(cursor.getCount() == 0){
                    LogHelper.e("","cursor.getCount() is 0");
                }
                if (cursor != null && cursor.getCount() > 0) {
                    LogHelper.e("","cursor.getCount() is "+cursor.getCount());
                    mCursor = cursor;
                    // Indices are cached after the first load, which assumes later cursors keep
                    // the same column order.
                    initColumnId(cursor);
                    // Final so the dialog's sure callback can read the ids collected in this pass.
                    final List<Long> pausedIds = new ArrayList<>();
                    cursor.moveToFirst();
                    do {
                        XDownloadListData data = new XDownloadListData();
                        data.setGame_id(cursor.getInt(mGameIdColumnId));
                        final long id = cursor.getLong(mIdColumnId);
                        data.setDownloadId(id);
                        // The raw status is mapped to the STATUS_* values that the switch below
                        // tests.
                        final int status = DownloadUtils.translateStatus(cursor
                                .getInt(mStatusColumnId));
                        data.setDownloadStatus(status);
                        long current_bytes = cursor.getLong(mCurrentBytesColumnId);
                        data.setCurrentBytes(current_bytes);
                        long total_bytes = cursor.getLong(mTotalBytesColumnId);
                        data.setTotalBytes(total_bytes);
                        int pro = (int) DownloadUtils.calculateProgress(total_bytes,
                                current_bytes);
                        data.setDownloadProgress(pro);
                        // This line looks up the "_data" index directly instead of using the
                        // cached mDataColumnId.
                        data.setDownloadPath(cursor.getString(cursor.getColumnIndex("_data")));
                        data.setGameName(cursor.getString(mAppNameId));
                        data.setGameLogo(cursor.getString(mImgUrlId));
                        data.setVersion_id(cursor.getInt(mVersionIdColumnId));
                        switch (status) {
                            // pending / running
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                list.add(data);
                                // This runs only while DownloadManagerHelper.isGNetWork is set and
                                // the network type is 4, 5 or 6. The flag is cleared after the
                                // loop, so every running row in this load is paused.
                                if (DownloadManagerHelper.isGNetWork && (NetworkUtils.getNetworkType(mContext) == 4
                                        || NetworkUtils.getNetworkType(mContext) == 5
                                        || NetworkUtils.getNetworkType(mContext) == 6)) {
                                    // The id is recorded only after the pause call, so the sure
                                    // button can resume exactly these rows.
                                    mDownloadManager.pauseDownload(id);
                                    pausedIds.add(id);
                                    // The dialog is built when none is open; the field is reset
                                    // when the user answers. Its sure button resumes every row
                                    // paused in this load.
                                    if (mConfirmationDialog == null){
                                        mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                            @Override
                                            public void onSureClick() {
                                                // The field is cleared before resuming, so a later
                                                // load can open a new dialog.
                                                mConfirmationDialog = null;
                                                for (Long pausedId : pausedIds) {
                                                    mDownloadManager.resumeDownload(pausedId);
                                                }
                                            }

                                            @Override
                                            public void cancelClick() {
                                                mConfirmationDialog = null;
                                            }
                                        },"\u60A8\u6B63\u5728\u4F7F\u7528\u79FB\u52A8\u7F51\u7EDC\u4E0B\u8F7D\u5E94\u7528\uFF0C\u662F\u5426\u7EE7\u7EED\uFF1F");
                                        mConfirmationDialog.showDialog();
                                    }
                                }
                                break;
                            // successful
                            case DownloadManager.STATUS_SUCCESSFUL:
                                hadlist.add(data);
                                break;
                            // paused
                            case DownloadManager.STATUS_PAUSED:
                                list.add(data);
                                break;
                            // failed
                            case DownloadManager.STATUS_FAILED:
                                list.add(data);
                                break;
                            default:
                                break;
                        }
                    } while (cursor.moveToNext());
                    // If nothing was paused the flag stays set, so a later load can still pause
                    // and prompt.
                    if (!pausedIds.isEmpty()) {
                        DownloadManagerHelper.isGNetWork = false;
                    }
                }
                LogHelper.e("","list.size= "+list.size()+" hadlist.size= "+hadlist.size());
                if(mIDownloadAllListener != null){
                    // With finished rows present, delivery waits for the asynchronous version
                    // lookup in isInstallApp; without them, the listener is called directly.
                    if(!hadlist.isEmpty()){
                        LogHelper.e(""," hadlist.size= "+hadlist.size()+" isEmpty false");
                        isInstallApp();
                    }else{
                        mIDownloadAllListener.downloadAllData(list,hadlist);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> cursorLoader) {
            }
        });
    }

    ConfirmationDialog mConfirmationDialog;

    /**
     * The download row is removed first, then the file at the stored path is deleted if the path
     * is non-empty and the file exists. A failed file delete is ignored.
     */
    public void deleteItem(XDownloadListData data) {
        mDownloadManager.remove(data.getDownloadId());
        String path = data.getDownloadPath();
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 正在下载 | 排队等待,正在下载| 暂停下载
     * <p>
     * 下载失败| 重试
     * <p>
     * 下载暂停| 继续下载
     */
    public void downloadingAction(XDownloadListData data) {
        // Paused and failed rows both check free space before asking the manager to continue; only
        // the call and the count argument differ.
        switch (data.getDownloadStatus()) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                mDownloadManager.pauseDownload(data.getDownloadId());
                break;
            case DownloadManager.STATUS_PAUSED:
                // Float division turns bytes into MiB; for example, 52428800 total bytes gives
                // 50.0, which is compared with the free MiB in the download directory.
                float gameSizeMB = data.getTotalBytes() * 1.0f / (1024 * 1024);
                long availableSizeMBOfDownloadDir = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                // When the size is at least the free space, a toast is shown and the download
                // stays paused.
                if(gameSizeMB >=  availableSizeMBOfDownloadDir){
                    LogHelper.e("","gameSize "+gameSizeMB);
                    LogHelper.e("","getAvailableSizeMBOfDownloadDir "+availableSizeMBOfDownloadDir);
                    ToastUtils.showToast(mContext,"手机内存不足,下载失败");
                }else {
                    int gameWydjflag = OptManager.getInstance().getGameWydjflag(data.getGame_id());
                    // The count request is sent with 1 for a resume here and with 2 for a restart
                    // in the failed case.
                    RequestHelper.getInstance().countDownloadGame(data.getGame_id(), gameWydjflag,1);
                    mDownloadManager.resumeDownload(data.getDownloadId());
                }
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                // A successful row opens its file or launches its app; a missing file is only
                // logged.
                File f = new File(data.getDownloadPath());
                if (f.exists()) {
                    if (data.isInstallApp()) {
                        // For example, an APK with versionCode 12 over an installed 10 opens the
                        // file; an equal or older APK launches the installed app instead.
                        if (data.getVersionCode() > data.getCurrentVersionCode()) {
                            FileUtils.openFile(mContext, data.getDownloadPath());
                        } else {
                            IntentUtils.startAPP(mContext, data.getPackageName());
                        }
                    } else {
                        FileUtils.openFile(mContext, data.getDownloadPath());
                    }
                } else {
                    LogHelper.e("packageName----getDown_url---->>", data.getGameName());
                }
                break;
            case DownloadManager.STATUS_FAILED:
                float gameSizeMBB = data.getTotalBytes() * 1.0f / (1024 * 1024);
                long availableSizeMBOfDownloadDirB = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                if(gameSizeMBB >=  availableSizeMBOfDownloadDirB){
                    LogHelper.e("","gameSize "+gameSizeMBB);
                    LogHelper.e("","getAvailableSizeMBOfDownloadDir "+availableSizeMBOfDownloadDirB);
                    ToastUtils.showToast(mContext,"手机内存不足,下载失败");
                }else {
                    int gameWydjflag = OptManager.getInstance().getGameWydjflag(data.getGame_id());
                    RequestHelper.getInstance().countDownloadGame(data.getGame_id(), gameWydjflag,2);
                    mDownloadManager.restartDownload(data.getDownloadId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    public void setIDownloadAllListener(IDownloadAllListener mIDownloadAllListener) {
        this.mIDownloadAllListener = mIDownloadAllListener;
    }

    public interface IDownloadAllListener{
        void downloadAllData(List<XDownloadListData> list, List<XDownloadListData> hadlist);
    }

    /**
     * Runs on hadlist as it is when the call starts. The map step sets package name, version code,
     * version name, the install flag and, for installed apps, the current version on each item.
     */
    public void isInstallApp(){
        final Observable<List<XDownloadListData>> observable = Observable.just(hadlist)
        .map(new Func1<List<XDownloadListData>, List<XDownloadListData>>() {
            @Override
            public List<XDownloadListData> call(List<XDownloadListData> xDownloadListDatas) {
                // The item's fields are set in place, so hadlist itself holds the results when
                // onNext runs.
                for (int i=0,j=xDownloadListDatas.size();i<j;i++){
                    XDownloadListData xDownloadListData = xDownloadListDatas.get(i);
                    String packageName = OptManager.getInstance().getPackageName(xDownloadListData.getDownloadPath());
                    xDownloadListDatas.get(i).setPackageName(packageName);
                    // The long returned for the version code is cast to int before it is stored.
                    int versionCodeByPath = (int) OptManager.getInstance().getVersionCodeByPath(xDownloadListData.getDownloadPath());
                    xDownloadListDatas.get(i).setVersionCode(versionCodeByPath);
                    String versionNameByPath = OptManager.getInstance().getVersionNameByPath(xDownloadListData.getDownloadPath());
                    xDownloadListDatas.get(i).setVersionName(versionNameByPath);
                    boolean installApp = OptManager.getInstance().isInstallApp(packageName);
                    xDownloadListDatas.get(i).setInstallApp(installApp);
                    if (installApp){
                        // The installed version is read only when the package is installed, and
                        // downloadingAction compares it with the APK version.
                        int versionCode = (int)OptManager.getInstance().getVersionCode(packageName);
                        xDownloadListDatas.get(i).setCurrentVersionCode(versionCode);
                    }
                    LogHelper.e("","isInstallApp return GameName="+xDownloadListData.getGameName()+" packageName="+packageName+" versionName="+versionNameByPath);
                }
                LogHelper.e("","isInstallApp return");
                return xDownloadListDatas;
            }
        });
        addSubscription(observable, new Subscriber<List<XDownloadListData>>() {
            @Override
            public void onCompleted() {
                LogHelper.e("","isInstallApp onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogHelper.e("","isInstallApp onError "+e.getMessage());
            }

            @Override
            public void onNext(List<XDownloadListData> xDownloadListDatas) {
                LogHelper.e("","isInstallApp onNext ");
                // Checking identity drops a result whose list a newer load has already replaced,
                // so stale data never reaches the listener.
                if (xDownloadListDatas != hadlist) {
                    return;
                }
                if(mIDownloadAllListener != null){
                    mIDownloadAllListener.downloadAllData(list,hadlist);
                }
            }
        });
    }

    /**
     * Both mLocalUriColumnId and mDataColumnId point at the "_data" column.
     */
    private void initColumnId(Cursor c) {
        if (mIdColumnId == -1) {
            mIdColumnId = c.getColumnIndex("_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = c.getColumnIndex("title");
        }
        if (mVersionIdColumnId == -1) {
            mVersionIdColumnId = c.getColumnIndex("version_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = c.getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = c.getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = c.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = c.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = c.getColumnIndex("_data");
        }
        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = c.getColumnIndex("mimetype");
        }
        if (mDataColumnId == -1) {
            mDataColumnId = c.getColumnIndex("_data");
        }
        if (mImgUrlId == -1) {
            mImgUrlId = c.getColumnIndex("imgUrl");
        }
        if (mAppNameId == -1) {
            mAppNameId = c.getColumnIndex("appName");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = c.getColumnIndex("game_id");
        }
    }

    /**
     * After an RxJava 1 CompositeSubscription is unsubscribed, it unsubscribes anything added
     * later. Because the field is not cleared, call this only when no further loads need delivery.
     * With no subscriptions held, the composite stays usable.
     */
    public void onUnsubscribe() {
        if (null != mCompositeSubscription && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Work is subscribed on the io scheduler and delivered on the main thread, so listener
     * callbacks can touch views.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Safe to call more than once only if DBManager.closeDB tolerates repeated calls; nothing here
     * resets mgr.
     */
    public void closeDb(){
        if (mgr != null){
            mgr.closeDB();
        }
    }
}
