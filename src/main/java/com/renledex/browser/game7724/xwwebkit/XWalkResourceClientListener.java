/*
 * Bridges Crosswalk resource callbacks to a shared XWwebKitListener and decides which navigations
 * the app handles itself. Load start, finish, progress and error events are forwarded to the
 * listener. shouldOverrideUrlLoading tests each URL in a fixed order: a logout marker, two portal
 * addresses, a share link, then an app-start link. The stored context is cast to Activity in
 * several branches, so it must be one.
 */
package com.renledex.browser.game7724.xwwebkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.newfram.module.main.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class XWalkResourceClientListener extends XWalkResourceClient {
    private XWwebKitListener mWebKitListener;
    private Context context;

    public XWalkResourceClientListener(Context context,XWalkView view,XWwebKitListener mWebKitListener) {
        super(view);
        this.context=context;
        this.mWebKitListener=mWebKitListener;
    }


    @Override
    public void onLoadFinished(XWalkView view, String url) {
        mWebKitListener.onPageFinished(view,url);
        super.onLoadFinished(view, url);
    }

    @Override
    public void onLoadStarted(XWalkView view, String url) {
        // Crosswalk gives no favicon here, so null is passed as the third argument.
        mWebKitListener.onPageStarted(view,url,null);
        super.onLoadStarted(view, url);
    }

    @Override
    public void onProgressChanged(XWalkView view,int progressInPercent) {
        mWebKitListener.onProgressChanged(view,progressInPercent);
        super.onProgressChanged(view, progressInPercent);
    }

    @Override
    public void onReceivedLoadError(XWalkView view, int errorCode, String description,
                                    String failingUrl) {
        // The error is only forwarded; the superclass handler is not called.
        mWebKitListener.onReceivedError(view,errorCode,description,failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {
        // No requests are intercepted; the default response handling is kept.
        return super.shouldInterceptLoadRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        Log.e("should","shouldOverrideUrlLoading->"+url);
        // indexOf matches the marker anywhere in the URL. The app quits its session, cookies are
        // cleared, a toast is shown, and login is started for result with request code 555 before
        // this activity finishes.
        if(url.indexOf("hezi://logout") >= 0){
            Log.e("logout------------>>>","shouldOverrideUrlLoading->"+url);
            Game7724Application.app.quit();
            CookiesUtils.deleteCookies();
            CommonUtils.showToast(context,"\u767b\u9646\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u9646");
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity)context).startActivityForResult(intent,555);
            ((Activity)context).finish();
        }else if (url.equals("http://www.game-portal.example/") || url.indexOf("online.game-portal.example") >= 0) {
            // A portal address reopens the main screen and closes this one; true is returned at
            // the end so the view does not load it.
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            ((Activity)context).finish();
        } else {
            // Share links missing any of the five markers are not parsed and fall through to the
            // superclass.
            if(url.indexOf("sharesdk::") >=0){
                Log.e("should",">>>>>>>>>>>>>>>>>>\u641e\u641e>>>>>>>>>>>>>>>>>");
                // Share link format: sharesdk:://title=...|||url=...|||img=...|||desc=...|||type=...
                if(url.indexOf("sharesdk:://title=") >=0 && url.indexOf("|||url=")>=0 && url.indexOf("|||img=") >=0
                        && url.indexOf("|||desc=") >=0 && url.indexOf("|||type=") >=0){
                    Log.e("should","Loading->"+url);
                    // For "sharesdk:://title=A|||url=B|||img=C|||desc=D|||type=E" this yields A,
                    // B, C, D and E. The offsets 7 and 8 are the lengths of "|||url=" or "|||img="
                    // and of "|||desc=" or "|||type=".
                    String mDlShareTitle =   url.substring(url.indexOf("=")+1,url.indexOf("|||url="));
                    try {
                        // If decoding fails, the raw encoded title is kept.
                        mDlShareTitle = URLDecoder.decode(mDlShareTitle, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The url and img fields are passed on without URL-decoding.
                    String mDlShareUrl =   url.substring(url.indexOf("|||url=")+7,url.indexOf("|||img="));
                    String mDlShareImgUrl =   url.substring(url.indexOf("|||img=")+7,url.indexOf("|||desc="));
                    String mDlShareDesc =   url.substring(url.indexOf("|||desc=")+8,url.indexOf("|||type="));
                    try {
                        mDlShareDesc = URLDecoder.decode(mDlShareDesc, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The type takes everything after its marker.
                    String mDlShareType =   url.substring(url.indexOf("|||type=")+8);
                    mWebKitListener.showShareView(mDlShareTitle,mDlShareUrl,mDlShareImgUrl,mDlShareDesc,mDlShareType);
                    // Returning true stops the view from loading the share link.
                    return true;
                }
            }else if(url.contains("platformapi/startApp")){
                com.renledex.browser.common.utils.LogHelper.e("startApp-------------------->>>>","startApp");
                // After launching the intent, control still reaches the superclass call below.
                startAlipayActivity(url);
            }
            // Used for every URL not consumed above, including malformed share links.
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }


    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            // Parse errors and a missing target activity are caught and only logged.
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            // Clearing component and selector means the intent resolves only by its action, data
            // and browsable category, not by a target named in the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
