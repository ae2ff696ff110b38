/*
 * A base RecyclerView adapter that gives game list screens one download button per game.
 * setPlayText turns a BaseApk's install, file and download state into the button label and a
 * progress fraction. startGamePlay acts on a tap: it opens the installed app, installs a finished
 * file, or, after the network dialog, pauses, resumes or starts a download through
 * SysDownloadUtil. A broadcast receiver and a content observer on the downloads table both call
 * refreshData, which re-reads each row from getDatas on the main thread and then posts
 * WHAT_UPDATE_UI to redraw. It also wraps permission requests, the login check, the game order
 * dialog and gift claiming for subclasses.
 */
package com.renledex.browser.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.activity.Permission0Activity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.dialog.AskNetworkDialog;
import com.renledex.browser.dialog.MyProgressDialog;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.AppDParams;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.widget.HProgressBar;
import com.renledex.providers.downloads.Downloads;

import java.io.File;
import java.util.List;

public abstract class MyBaseAdapter extends RecyclerView.Adapter {
    protected Context context;
    protected boolean showFlag0 = false;
    protected String storagePermissionName="手机存储";
    private DownloadStatusObserver mDownloadStatusObserver;
    private MyBdReceiver myBdReceiver;
    protected final int REQUEST_CODE_STORAGE = 10011;
    private AskNetworkDialog askNetworkDialog;
    protected   IGiftRelateCallBack giftRelateCallBack;

    /**
     * 刷新UI
     */
    protected final int WHAT_UPDATE_UI= 100;
    protected Handler handler;
    public MyBaseAdapter(Context context) {
        this.context = context;
        orderGameDialog=new OrderGameDialog(context);
        askNetworkDialog=new AskNetworkDialog(context);
        // Handler bound to the main looper. A WHAT_UPDATE_UI message sent from any thread runs
        // notifyDataSetChanged on the UI thread.
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case WHAT_UPDATE_UI:
                        notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    protected void printMessage(String msg){
        LogHelper.i("MyBaseAdapter",msg);
    }


    protected MyProgressDialog myProgressDialog;
    /**
     * Creates the dialog lazily on the first call that has a non-null activity and reuses it
     * afterwards. With a null activity and no earlier dialog, nothing is shown.
     */
    protected void showMyProgressDialog(Activity activity){
        if(myProgressDialog==null&&activity!=null){
            myProgressDialog=new MyProgressDialog(activity);
        }
        if(myProgressDialog!=null)
            myProgressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    protected void closeMyProgressDialog(){
        if(myProgressDialog!=null)
            myProgressDialog.dismiss();
    }

    /**
     * The label is chosen in order. An installed game gives 打开 with the bar at 1. A present APK
     * file gives 安装. A running download gives its percentage: getProgress 45 sets the bar to 0.45
     * and the text to 45%. A paused download gives 继续 at its fraction. Anything else gives 下载 with
     * the bar still at 1. The bar takes a fraction, hence the division by 100. A null apk leaves
     * the views untouched.
     */
    protected <T extends BaseApk>  void setPlayText(T apk,FrameLayout play_layout,HProgressBar progressBar,TextView play_tx) {
        if (apk == null) return;
        play_layout.setClickable(true);
        // The apk is stored as the tag so a click handler can get the row's data back from the
        // view.
        play_layout.setTag(apk);
        progressBar.setProgress(1);
        if (apk.isInstall()) {
            play_tx.setText("打开");
        }else{
            play_tx.setText("下载");
            File file=apk.getApkFile();
            if(file!=null&&file.exists()){
                play_tx.setText("安装");
            }else {
                if(apk.isDownloading()){
                    progressBar.setProgress(apk.getProgress()/100f);
                    play_tx.setText(apk.getProgress()+"%");
                }else if(apk.isPause()){
                    progressBar.setProgress(apk.getProgress()/100f);
                    play_tx.setText("继续");
                }
            }
        }
    }
    /**
     * The wydjflag is saved and updatePartData refreshes the row first, so the install, file and
     * download checks below see current values rather than what was last bound. Installed games
     * are opened by package name. The other path stops early on a blank URL, a URL SysDownloadUtil
     * rejects, or missing write permission.
     */
    protected <T extends BaseApk> void startGamePlay(final T data, final HProgressBar progressBar, final TextView textView){
        OptManager.getInstance().saveGameWydjflag(data.getGameId(),data.getWydjflag());
        data.updatePartData(context);
        if(data.isInstall()){
            OptManager.getInstance().openApp(data.getPackageName());
        }else{
            String mUrl=data.getDownloadUrl();
            if(mUrl.trim().isEmpty()){
                ToastUtils.showToast(context,"地址为空");
                return;
            }
            if(!SysDownloadUtil.isRightUrl(mUrl)){
                ToastUtils.showToast(context,"非法下载地址");
                LogHelper.e("","非法下载地址 "+mUrl);
                return;
            }

            //如果没有这个权限
            if(!SysDownloadUtil.hasPermissionsOfWrite(context)){
                toRequestStoragePermisson(563, new RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionsCallback(int requestCode) {
                        if(SysDownloadUtil.hasPermissionsOfWrite(context)){
                            notifyDataSetChanged();
                        }else
                            showMessage("获取权限失败");
                    }
                    @Override
                    public void onCancel(int requestCode) {
                        showMessage("取消授权");
                    }
                });
                return;
            }

            //本地存在文件
            File apkFile = data.getApkFile();
            if (apkFile != null && apkFile.exists()) {
                // When the file is already downloaded, the bar is shown full and installApk runs
                // without asking about the network.
                progressBar.setProgress(1);
                textView.setText("安装");
                OptManager.getInstance().installApk(apkFile);
            }else{
                // When no local file exists, every action goes through the network dialog and only
                // its OK button runs the code below. The text and bar are first reset to 下载 and 0,
                // then overwritten by whichever branch applies.
                askNetworkDialog
                        .setOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textView.setText("下载");
                                progressBar.setProgress(0);
                                boolean downloading=data.isDownloading();
                                boolean pause=data.isPause();
                                if(downloading||pause){
                                    float progress=data.getProgress()/100f;
                                    progressBar.setProgress(progress);
                                    // A running download is paused. The row flags flip together
                                    // with pauseDownload, so the next setPlayText shows 继续 even
                                    // before the observer fires.
                                    if(downloading){
                                        textView.setText("继续");
                                        data.setPause(true).setDownloading(false);
                                        SysDownloadUtil.pauseDownload(context,data.getDownloadId());
                                    }else if(pause){

                                        long left_size=SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                                        LogHelper.e("","game_size "+data.getSize());
                                        LogHelper.e("","getAvailableSizeMBOfDownloadDir "+left_size);

                                        // The game size is compared directly with the MB figure
                                        // for the download directory, and equal values also fail:
                                        // size 200 with 200 free is refused.
                                        if(data.getSize()>=left_size){
                                            ToastUtils.showToast(context,"手机内存不足,下载失败");
                                        }else{
                                            // A resume is reported with kind 1, the same kind a
                                            // fresh start reports.
                                            RequestHelper.getInstance().countDownloadGame(data.getGameId(),data.getWydjflag(),1);
                                            textView.setText(data.getProgress()+"%");
                                            data.setPause(false).setDownloading(true);
                                            SysDownloadUtil.resumeDownload(context,data.getDownloadId());
                                        }
                                    }
                                }else{

                                    long left_size=SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                                    LogHelper.e("","getAvailableSizeMBOfDownloadDir "+left_size);
                                    LogHelper.e("","game_size "+data.getSize());
                                    if(data.getSize()>=left_size){
                                        ToastUtils.showToast(context,"手机内存不足,下载失败");
                                        return;
                                    }

                                    // A fresh download builds the request from the row's name,
                                    // logo, id and flag. It clears any earlier task under the
                                    // row's current download id, then starts the new one.
                                    AppDParams params = new AppDParams();
                                    params.setApkUrl(mUrl)
                                            .setAppName(data.getGameName())
                                            .setAppIconUrl(data.getGameLogo())
                                            .setAppVersion(1)
                                            .setTitle(data.getGameName())
                                            .setDesc(data.getGameName())
                                            .setGameId(data.getGameId())
                                            .setWy_dj_flag(data.getWydjflag())
                                            .setBReceiverClassName("");
                                    progressBar.setProgress(0);
                                    SysDownloadUtil.clearCurrentTask(context,data.getDownloadId());

                                    if(!(context instanceof Activity)){
                                        showMessage("context 不是 activity 类型");
                                        return;
                                    }

                                    // A negative downloadId means the start failed, and msg is
                                    // shown. Otherwise the id is stored on the row so later pause,
                                    // resume and clear calls address this task, and counts of
                                    // kinds 1 and 2 are both reported.
                                    SysDownloadUtil.download((Activity) context,params, new SysDownloadUtil.ICallback() {
                                        @Override
                                        public void onCallback(boolean success, String msg, long downloadId) {
                                            if(downloadId<0){
                                                ToastUtils.showToast(context,msg);
                                                return;
                                            }
                                            data.setDownloadId(downloadId);
                                            textView.setText("下载中...");
                                            data.setPause(false).setDownloading(true);
                                            //统计下载的游戏
                                            RequestHelper.getInstance().countDownloadGame(data.getGameId(),data.getWydjflag(),1);
                                            RequestHelper.getInstance().countDownloadGame(data.getGameId(),data.getWydjflag(),2);
                                        }
                                    });
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * The null check on myBdReceiver keeps repeated calls from adding a second receiver.
     * Registration goes through the application context, the same one unregisterReceiver uses.
     */
    public void registerReceiver() {
        if (context == null) {
            LogHelper.e("", "你大爷的null .....");
            return;
        }

        if (myBdReceiver == null) {
            myBdReceiver = new MyBdReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED");
            context.getApplicationContext().registerReceiver(myBdReceiver, filter);
        }
    }

    /**
     * The field is nulled after unregistering, so a later registerReceiver creates and registers a
     * fresh receiver.
     */
    public void unregisterReceiver() {
        if (context == null) {
            LogHelper.e("", "你大爷的null .....");
            return;
        }

        if (myBdReceiver != null) {
            context.getApplicationContext().unregisterReceiver(myBdReceiver);
            myBdReceiver = null;
        }
    }

    /**
     * Observes the whole downloads table with descendants included, so a change to any single
     * download triggers refreshData. Like the receiver, it registers once until
     * unregisterContentObserver clears the field.
     */
    public void registerContentObserver() {
        if (context == null) {
            LogHelper.e("", "你大爷的null .....");
            return;
        }

        if (mDownloadStatusObserver == null) {
            mDownloadStatusObserver = new DownloadStatusObserver();
            context.getApplicationContext().getContentResolver().registerContentObserver(
                    Downloads.ALL_DOWNLOADS_CONTENT_URI, true,
                    mDownloadStatusObserver);
        }
    }

    public void unregisterContentObserver() {
        if (context == null) {
            LogHelper.e("", "你大爷的null .....");
            return;
        }

        if (mDownloadStatusObserver != null) {
            context.getApplicationContext().getContentResolver()
                    .unregisterContentObserver(mDownloadStatusObserver);
            mDownloadStatusObserver = null;
        }
    }

    /**
     * Rows that refreshData updates in place. A subclass that returns an empty list makes each
     * refresh only redraw.
     */
    protected abstract List<? extends BaseApk> getDatas();

    /**
     * Re-checks the action string, so any other intent delivered to this receiver is ignored.
     */
    private class MyBdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED".equals(intent.getAction())) {
                refreshData();
            }
        }
    }
    private class DownloadStatusObserver extends ContentObserver {
        public DownloadStatusObserver() {
            // onChange is delivered on the main looper. The work it triggers also runs on the
            // main thread through refreshData.
            super(new Handler(Looper.getMainLooper()));
        }
        @Override
        public void onChange(boolean selfChange) {
            refreshData();
        }
    }

    /**
     * Runs updateProgressData on the main thread, so rows are only ever changed on the same thread
     * that reads them. The redraw message is sent in finally, so the list is redrawn even when the
     * update throws.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                updateProgressData();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                handler.sendEmptyMessage(WHAT_UPDATE_UI);
            }
        }
    };

    /**
     * Queues refreshRunnable on the handler. A refresh still waiting in the queue is replaced, so
     * a burst of notifications gives one pass. Each pass rebuilds every row from current state,
     * so the result is the same as running them all.
     */
    public void refreshData() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    public boolean isRightUrl(String url) {
        return (url != null && !url.trim().isEmpty() && (url.trim().toLowerCase()
                .startsWith("http://") || url.trim().toLowerCase()
                .startsWith("https://")));
    }

    /**
     * Called on the main thread from refreshData. A null list and null rows are skipped.
     */
    private void updateProgressData() {
        List<? extends BaseApk> datas = getDatas();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                BaseApk data = datas.get(i);
                if (data != null) {
                    datas.get(i).updatePartData(context);
                }
            }
        }
    }

    protected void showMessage(String message) {
        ToastUtils.showToast(context, message);
    }

    protected void toRequestStoragePermisson(int requestCode, RequestPermissionListener requestPermissionListener){
        toRequestPermisson(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},requestPermissionListener);
    }
    protected void toRequestPermisson(int requestCode, String[] permissions, RequestPermissionListener requestPermissionListener){
        toRequestPermisson(requestCode,permissions,"您已经勾选不再授权提示,请到设置里面授予游戏存储权限",requestPermissionListener);
    }
    /**
     * A null or empty permission array returns without registering anything. Otherwise the
     * listener is stored in the application under requestCode, and the same code, permissions and
     * desc go into the intent extras for Permission0Activity. FLAG_ACTIVITY_NEW_TASK is added
     * because Android requires it when an activity is started from a non-Activity context.
     */
    protected void toRequestPermisson(int requestCode, String[] permissions,String desc, RequestPermissionListener requestPermissionListener){
        if(permissions==null||permissions.length==0)return;
        Game7724Application.app.addRequestPermissionListener(requestCode,requestPermissionListener);
        Intent intent =new Intent(context, Permission0Activity.class);
        intent.putExtra("KEY_REQUEST_PERMISSION_CODE",requestCode);
        intent.putExtra("KEY_REQUEST_PERMISSIONS",permissions);
        intent.putExtra("KEY_REQUEST_DESC",desc);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    protected boolean isLogin(){
        return Game7724Application.app.isLogin();
    }


    /**网游预约*/
    private OrderGameDialog orderGameDialog;
    /**
     * Logged-in users get the shared order dialog filled in for this game. Others are sent to
     * LoginActivity for a result with request code 0, and this branch casts the context to
     * Activity.
     */
    protected void showYuyuanDiaolog(int game_id, String game_name, OrderGameDialog.ICallback callback){
        if(Game7724Application.app.getLoginData().isLogin()){
            orderGameDialog.setParams(game_id,game_name,callback);
            orderGameDialog.show();
        }else{
            Intent mIntent=new Intent(context, LoginActivity.class);
            ((Activity)context).startActivityForResult(mIntent,0);
        }
    }

    /**
     * Dismisses only when the dialog is showing and belongs to game_id, so a call for another game
     * leaves the current dialog open.
     */
    protected void closeYuyuanDiaolog(int game_id){
        if(orderGameDialog!=null&&game_id==orderGameDialog.getGameId()&&
                orderGameDialog.isShowing()){
            orderGameDialog.dismiss();
        }
    }

    /**领取礼包*/
    protected  void getGift(final Object from, String typeId, String gameId, final IGetGiftCallback getGiftCallback){
        // Logs every outcome, then forwards it with from passed back unchanged, so the caller can
        // tell which item the result belongs to. With a null callback, the result is only logged.
        GiftController.startToQiang(context, typeId,
                gameId,new GiftControllerListener() {
                    @Override
                    public void onControllerBack(boolean success, String msg, String code) {
                        printMessage("getGift "+from+" "+success+" "+msg+" "+code);
                        if(getGiftCallback!=null){
                            getGiftCallback.onCallback(from,success,msg,code);
                        }
                    }
                });
    }

    /**
     * These defaults create no holders and report no rows. MyCouponAdapter overrides all three.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Stores the listener in the protected field for subclasses to call.
     */
    public void setOnCallBack(IGiftRelateCallBack giftRelateCallBack) {
        this.giftRelateCallBack=giftRelateCallBack;
    }

    public interface IGetGiftCallback{
        void onCallback(Object object, boolean success,String msg,String code);
    }

    public interface IGiftRelateCallBack{
        void onCallBackBefore(String id);
        void onCallBackAfter(String id);
        void onCallBackAfterError(String id);
    }

}
