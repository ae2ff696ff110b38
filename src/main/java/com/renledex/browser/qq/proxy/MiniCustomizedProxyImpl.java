/*
 * Uses the mini-game SDK's lifecycle callbacks to gate play on the host app's login and on a
 * repeated server check. On show (state 1) it reloads uid from the last logged-in account. Without
 * a uid it stops the mini app and opens the login screen; otherwise it posts canPlayRun on the
 * main-thread handler and reports the game to the server. canPlayRun asks the server whether play
 * may go on and, depending on the reply, stops the game, sends the user to certification, or
 * schedules itself again. The generation counter is bumped on every show and stop, so a late reply
 * from an earlier session does not reschedule.
 */
package com.renledex.browser.qq.proxy;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCanPlayGame;
import com.renledex.browser.request.RNormal;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniCustomizedProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

@ProxyService(proxy = MiniCustomizedProxy.class)
public class MiniCustomizedProxyImpl extends MiniCustomizedProxy {
    @Override
    public void onAppStateChange(MiniAppInfo miniAppInfo, int state) {
        super.onAppStateChange(miniAppInfo, state);
        // Stored on every state change, so handleBackPressEvent and the delayed stops in
        // canPlayRun act on the most recently reported mini app.
        this.miniAppInfo = miniAppInfo;
        if(state == 1){ // 显示
            printMessage("onAppStateChange getCurrentProcessName "+Game7724Application.getCurrentProcessName(AppLoaderFactory.g().getContext()));
            printMessage("onAppStateChange getLoginData "+Game7724Application.app.getLoginData());
            // uid is reloaded from the last account on every show, so it follows the current login.
            uid = null;
            Account account= DataApi.getInstance(Game7724Application.app).getLastAccount();
            if(account!=null&&account.isLoginStatus()){
                printMessage("onAppStateChange account "+account);
                uid = account.getUid();
            }
            printMessage(Looper.myLooper()+" STATE_SHOW miniAppInfo "+miniAppInfo.toDetailString());
            // Cancels any queued check and bumps generation before deciding, so a reply to the
            // previous session's request sees gen != generation and does not reschedule.
            handler.removeCallbacks(canPlayRun);
            generation++;
            if (uid == null || uid.trim().isEmpty()) {
                //不允许进入游戏
                MiniSDK.stopMiniApp(Game7724Application.app,miniAppInfo,true);
                Intent intent = new Intent(Game7724Application.app, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Game7724Application.app.startActivity(intent);
            }else {
                // The first check runs on the main looper, through the same handler that all later
                // reschedules use.
                handler.post(canPlayRun);
            }
            // True in the same logged-in case as the post above; the upload's reply is ignored.
            if(uid!=null&&uid.trim().length()>0){
                //上传信息
                RequestHelper.getInstance().uploadQQMiniGameInfo(uid
                , miniAppInfo.appId, miniAppInfo.name, miniAppInfo.iconUrl, new IHttpCallback<RNormal>() {
                            @Override
                            public void onCallback(RNormal rNormal) {
                            }
                        });
            }

        }else if(state == 2){ // 隐藏
            printMessage(Looper.myLooper()+" STATE_HIDE");
        }else if(state == 3){ // 停止
            printMessage(Looper.myLooper()+" STATE_STOP");
            // Stopping removes the queued check and invalidates requests in flight, so their
            // replies no longer reschedule polling.
            handler.removeCallbacks(canPlayRun);
            generation++;
        }
    }
    private String uid;
    private int generation;
    private MiniAppInfo miniAppInfo;
    /**
     * Once any mini app has been reported, a back press stops it and returns true to consume the
     * event. Before the first state change, the SDK default handles it.
     */
    @Override
    public boolean handleBackPressEvent() {
        if(miniAppInfo == null){
            return super.handleBackPressEvent();
        }
        MiniSDK.stopMiniApp(Game7724Application.app,miniAppInfo,true);
        return true;
    }

    public void showDialog(){
    }

    private void printMessage(String message){
        LogHelper.e("","MiniCustomizedProxyImpl "+message);
    }

    /**
     * One polling step: it checks the current uid, asks the server, then acts on the returned
     * value.
     */
    private Runnable canPlayRun= new Runnable() {
        @Override
        public void run() {
            // Without a uid it keeps retrying every DELAYED_TIME until one is set.
            if(uid == null || uid.trim().isEmpty()){
                handler.postDelayed(canPlayRun,DELAYED_TIME);
            }else{
                // Captures the generation at request time. For example, a request sent at
                // generation 3 whose reply arrives after a stop (generation 4) does not
                // reschedule.
                final int gen = generation;

                RequestHelper.getInstance().canPlayQQMiniGame(uid, new IHttpCallback<RCanPlayGame>() {
                    @Override
                    public void onCallback(RCanPlayGame rCanPlayGame) {
                        // Value 1 shows the message and, after 3 s, stops the game and opens
                        // certification. Value 2 does nothing, 3 shows the message and stops after
                        // 2 s, and 4 asks for another check. Any other value ends polling.
                        if(rCanPlayGame.isSuccess()&&rCanPlayGame.getData()!=null){
                            if (rCanPlayGame.getData().getValue()==1){//未实名
                                ToastUtils.showToast(Game7724Application.app,rCanPlayGame.getMsg());
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MiniSDK.stopMiniApp(Game7724Application.app,miniAppInfo,true);
                                        Intent intent = new Intent(Game7724Application.app, UserCertificationActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Game7724Application.app.startActivity(intent);
                                    }
                                },3000);
                            }else if(rCanPlayGame.getData().getValue()==2){
                                //不做处理
                            }else if(rCanPlayGame.getData().getValue()==3){//结束游戏
                                ToastUtils.showToast(Game7724Application.app,rCanPlayGame.getMsg());
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MiniSDK.stopMiniApp(Game7724Application.app,miniAppInfo,true);
                                    }
                                },2000);
                            }else if(rCanPlayGame.getData().getValue()==4){//稍后再次检查
                                if(gen == generation) handler.postDelayed(canPlayRun,DELAYED_TIME);
                            }
                        }else{
                            // A failed or empty reply keeps polling, under the same generation
                            // guard.
                            if(gen == generation) handler.postDelayed(canPlayRun,DELAYED_TIME);
                        }
                    }
                });
            }
        }
    };

    /**
     * Ten seconds in milliseconds: the gap between checks.
     */
    private final int DELAYED_TIME = 10*1000;

    /**
     * Bound to the main looper, so canPlayRun and its reschedules all run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
}
