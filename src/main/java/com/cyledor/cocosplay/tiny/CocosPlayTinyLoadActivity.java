/*
 * A loading page activity that subclasses supply a view for; each instance starts or switches the
 * game named by the cocosplay_game_key extra. Two static fields, lastGameKey and activity, track
 * the page that is currently live across instances. A repeat request for the same key finishes the
 * new page at once, and a request for another key finishes the old page and restarts the process
 * with the new intent. Otherwise onCreate copies the ids into CocosPlayTiny, loads the jar and
 * initialises the SDK, calls the three view hooks in order, replays the recorded switch calls,
 * registers itself as the download listener and runs the game. onDestroy clears the statics only
 * when the destroyed page is the recorded one.
 */
package com.cyledor.cocosplay.tiny;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cyledor.cocosplay.tiny.callback.CocosPlayGameDownloadListener;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * 游戏加载页; 请求另一个游戏时会结束当前页面并重启进程再加载
 */
public abstract class CocosPlayTinyLoadActivity extends Activity implements CocosPlayGameDownloadListener {
    public static final String TAG = "CocosPlayTinyLoadActivity";

    /**
     * Static, so it spans instances; null means no page is live, and it is set only after both
     * early-exit checks in onCreate pass.
     */
    private static String lastGameKey;

    /**
     * The live page, finished from a newer instance that requests a different game.
     */
    private static Activity activity;    

    /**
     * Set only in the two early-exit branches of onCreate, where the instance finishes right away.
     */
    private boolean startedFromShortcut;

    public void addShortcut(String shortCutTitle, Bitmap bitmap) {
        final Activity activity = this;
        final Intent intent = getIntent();
        CocosPlayTinyUtils.addShortcut(activity, intent, shortCutTitle, bitmap);
    }

    public boolean isStartFromShortcut() {
        return this.startedFromShortcut;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        startedFromShortcut = false;

        String gameKey = getIntent().getStringExtra("cocosplay_game_key");
        // The same key as the live page means the page is already running, so this instance closes
        // without touching the SDK.
        if (lastGameKey != null && lastGameKey.equals(gameKey)) {            
            startedFromShortcut = true;
            this.finish();
            return;
        }

        if (lastGameKey != null && !lastGameKey.equals(gameKey)) {            
            startedFromShortcut = true;
            // The old page is finished and the statics cleared before the restart, so the new
            // intent isn't treated as a duplicate.
            activity.finish();
            lastGameKey=null;
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            this.finish();
            // The intent with its CLEAR_TOP and NEW_TASK flags goes to restartGame together with
            // this process id.
            CocosPlayTinyUtils.restartGame(getApplicationContext(),android.os.Process.myPid(),intent);
            activity = null;
            return;
        }

        activity = this;
        lastGameKey = gameKey;  
        int orientation = getIntent().getIntExtra("cocosplay_game_orientation", 0);
        // A missing extra gives 0, which is passed to setRequestedOrientation as is.
        setRequestedOrientation(orientation);
        String channelID = getIntent().getStringExtra("cocosplay_channel_id");
        String rootPath = getIntent().getStringExtra("cocosplay_root_path");
        // These ids must be stored before startPreDownloadIfReady and initCocosPlaySDK, which read
        // them from CocosPlayTiny's static fields.
        CocosPlayTiny.setChannelId(channelID);
        CocosPlayTiny.setRootPath(rootPath);

        // SdkFiles gets this activity as its context, so the jar path can be resolved even when
        // init hasn't run in this process.
        SdkFiles.setContext(this);        
        CocosPlayTiny.startPreDownloadIfReady(this);
        CocosPlayTiny.initCocosPlaySDK(this);

        startService(new Intent(this, CocosPlayTinyRemoteService.class));

        onCreateViewBefore();
        View view = onCreateView();
        if (view != null) {
            setContentView(view);
        }
        // onCreateViewBefore runs before onCreateView and onCreateViewAfter after setContentView;
        // a null view skips only setContentView.
        onCreateViewAfter();

        // The setter calls are replayed after the SDK is initialised and before runGame is called.
        applySwitchInfo();

        CocosPlayTiny.setOnGameDownloadListener(this);
        String gameActivityClassName = getIntent().getStringExtra("cocosplay_custom_game_activity");
        Intent runTimeParameters = getIntent().getParcelableExtra("cocosplay_extra_parameters");

        // With a String third argument this resolves to the overload that forwards to a, not the
        // orientation overload that launches this activity.
        CocosPlayTiny.runGame(this, gameKey, gameActivityClassName,runTimeParameters);
    }

    // Replays the recorded switch settings on the launcher class by reflection.
    private void applySwitchInfo() {
        try {
            Intent intent = getIntent();
            // The launcher class is looked up by name; if it can't be found, no setting is
            // applied.
            Class gmeLanucherCls = Class.forName("com.cyledor.cocosplay.tiny.a");
            SwitchInfo switchInfo = intent.getParcelableExtra("switchInfo");
            if(switchInfo == null || switchInfo.getValues() == null || switchInfo.getValues().isEmpty()){
                return;
            }
            Set<String> set = switchInfo.getValues().keySet();
            for (String key:set) {
                SwitchInfo.SwitchValue value = switchInfo.getValues().get(key);
                Method method = null;
                // A key such as "setLoadingBgShowEnabled,g1" splits into the method name and the
                // game id, and only the name is kept; a key without a comma keeps its full value.
                String[] keys = key.split(",");
                if(keys!=null && keys.length == 2){
                    key = keys[0];
                }                
                try {
                    Log.i("Reflect", "key="+key);
                    // getDeclaredMethod needs the exact recorded parameter types, and invoke with
                    // a null target requires the method to be static.
                    method = gmeLanucherCls.getDeclaredMethod(key,value.parameterTypes);
                    if (method!=null) {
                        Log.i("Reflect","利用反射执行了方法:"+method.getName());
                        for (int i = 0; i < value.arguments.length; i++) {
                            Log.i("Reflect","参数:"+value.arguments[i]);
                        }
                        method.invoke(null,value.arguments);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.i("TAG","exception e:"+e.getMessage());
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void onCreateViewBefore() {
    }

    public abstract View onCreateView();

    public void onCreateViewAfter() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        CocosPlayTiny.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CocosPlayTiny.resume();
    }

    @Override
    protected void onDestroy() {
        // An older page finished by a newer one must not clear the statics that the newer page now
        // owns.
        if (activity == this) {
            activity = null;
            lastGameKey = null;
        }
        super.onDestroy();
    }
}
