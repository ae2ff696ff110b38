/*
 * Configures a WebView from two private preference files, "webSettings" and "monitor_preference",
 * and keeps its cache mode in step with later changes. The constructor opens both files and
 * registers the view as their listener. destroy() removes those registrations again. The
 * constructor does not call applySettings; the owner calls it to push cache, storage, zoom,
 * JavaScript, form options and a generated user agent into getSettings(). Window visibility drives
 * pausing and resuming of the page and of the JavaScript timers.
 */
package com.renledex.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renledex.util.PrefUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 自定义WebView
 */
public class CustomWebView extends WebView implements OnSharedPreferenceChangeListener {

    private static int sdkVersion = Build.VERSION.SDK_INT;

    private SharedPreferences webSettingsPreferences;
    private SharedPreferences monitorPreferences;
    private String describe;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layer types exist from API 11 (above GINGERBREAD_MR1); on those versions this view
        // renders in software instead of through the hardware pipeline.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettingsPreferences = context.getSharedPreferences("webSettings", Context.MODE_PRIVATE);
        monitorPreferences = context.getSharedPreferences("monitor_preference", Context.MODE_PRIVATE);
        // Until destroy() removes these registrations, a write to either file calls
        // onSharedPreferenceChanged on this view.
        monitorPreferences.registerOnSharedPreferenceChangeListener(this);
        webSettingsPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Concatenates each byte's signed decimal value with no separator or padding, so {-1, 16}
     * becomes "-116" and the length of the result varies.
     */
    private String bytes2String(byte [] bytes){
        StringBuffer sb = new StringBuffer();
        for(int i = 0;i<bytes.length;i++){
            sb.append(bytes[i]);
        }
        return sb.toString();
    }



    /**
     * The layout is package name, "<millis>", "[md5 of a random UUID]", then the default UA. If
     * MD5 is unavailable, the earlier parts stay and the default UA is dropped.
     */
    private void setUserAgent(String defaultUA) {
        // Each call stamps a fresh time and random hash. defaultUA is appended as given, and
        // applySettings passes in the current UA, so a second applySettings nests the earlier
        // prefix inside the new one.
        StringBuffer sbUserAgent = new StringBuffer();
        try {
            sbUserAgent.
                    append(getContext().getPackageName())
                    .append("<" + System.currentTimeMillis() + ">")
                    .append("[" + md5(UUID.randomUUID().toString()) + "]")
                    .append(defaultUA);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        getSettings().setUserAgentString(sbUserAgent.toString());
    }

    //for MD5
    public String md5(String string) throws NoSuchAlgorithmException {
        // The 16-byte digest of the string's bytes in the platform default charset goes through
        // bytes2String, so the result is signed decimals, not hex.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(string.getBytes());
        return bytes2String(md.digest());
    }

    // 初始化设置
    public void applySettings() {
        WebSettings settings = getSettings();

        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        if (sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1 && sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setEnableSmoothTransition(true);
        }

        // On API 17 and above, media waits for a user gesture, and pages loaded from file URLs get
        // neither file nor cross-origin access.
        if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        //打开APPCACHE
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        //AppCache Config
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置应用保存 DIR
        settings.setAppCachePath(getContext().getCacheDir().toString());
        // The path is fixed to the com.renledex.browser data directory, whatever getPackageName()
        // returns.
        settings.setGeolocationDatabasePath(Environment.getDataDirectory()+"/data/com.renledex.browser/databases/");
        //设置数据存储保存的DIR
        if(sdkVersion < 19){
            settings.setDatabasePath(Environment.getDataDirectory()+"/data/com.renledex.browser/databases/");
        }

        //自定义UA
        setUserAgent(settings.getUserAgentString());

        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);

        // On API 11+ the on-screen zoom buttons are hidden, while pinch zoom from
        // setBuiltInZoomControls stays, and content URIs become loadable.
        if (sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
            settings.setDisplayZoomControls(false);
            settings.setAllowContentAccess(true);
        }

        settings.setDefaultTextEncodingName("utf-8");

        // 是否支持运行js  default:true
        settings.setJavaScriptEnabled(webSettingsPreferences.getBoolean("java_script_enabled", true));
        /**
         * 设置页面插件(Plugin)的状态为ON
         */
        settings.setPluginState(WebSettings.PluginState.ON);
        // When the stored flag is false nothing is called, so WebView's own defaults stay.
        // Password saving is only set below API 18.
        if (PrefUtils.getBoolean(getContext(), "webSettings", "websettings_save_passwords", true)) {
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                settings.setSavePassword(true);
            }
            settings.setSaveFormData(true);
        }
    }

    @Override
    public void destroy() {
        // Both listener registrations made in the constructor are removed after the view is
        // destroyed, so later preference writes no longer reach it.
        super.destroy();
        webSettingsPreferences.unregisterOnSharedPreferenceChangeListener(this);
        monitorPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    public String getDescribe() {
        return describe;
    }

    public String getDeviceId() {
        StringBuilder deviceId = new StringBuilder();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Yields the telephony device id, or an empty string in three cases: the id is null or
            // empty, the service is null, or any exception is thrown (such as a SecurityException
            // without the phone-state permission).
            String imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append(imei);
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId.append("");
        }
        return deviceId.toString();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void goForward() {
        super.goForward();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys other than the three below, such as "java_script_enabled", are ignored, so changes
        // to them only take effect on the next applySettings call.
        WebSettings settings = getSettings();
        // Only "network_is_connected" changes settings: connected loads from the network
        // (LOAD_DEFAULT), not connected reads the cache first.
        if (key.equals("on_picture")) {

        } else if (key.equals("network_type")) {
            // 当前网络连接是否有图(在option中选择不显示图片)
            sharedPreferences.getBoolean("on_picture", false);
        } else if (key.equals("network_is_connected")) {
            // A missing key reads as false, which selects cache-first loading.
            settings.setCacheMode(sharedPreferences.getBoolean(key, false) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE pauses the page and then the JavaScript timers, which pauseTimers stops for every
        // WebView in the process. VISIBLE resumes both. INVISIBLE changes nothing.
        if (visibility == View.GONE) {
            try {
                // onPause is looked up by reflection, so a missing method or a failed call is
                // swallowed and the timers are still paused.
                Method onPause = WebView.class.getMethod("onPause");
                onPause.invoke(this);
            } catch (Exception e) {
            }
            pauseTimers();
        } else if (visibility == View.VISIBLE) {
            try {
                Method onResume = WebView.class.getMethod("onResume");
                onResume.invoke(this);
            } catch (Exception e) {
            }
            resumeTimers();
        }
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }


}
