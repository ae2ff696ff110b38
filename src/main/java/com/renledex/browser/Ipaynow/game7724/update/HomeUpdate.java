/*
 * Asks the server for the latest app version. On callback it notifies the optional CheckUpdate
 * listener, then compares the reported version code with the installed one. A higher remote code
 * opens UpdateTipsDialog with the force flag, URL, release text and version code. Otherwise an
 * "already up to date" snackbar appears only when isShow is true. The one-argument constructor
 * leaves the listener null and isShow false, so that check stays silent when no update exists.
 */
package com.renledex.browser.Ipaynow.game7724.update;

import android.app.Activity;

import com.nispok.snackbar.Snackbar;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.PackageUtils;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.dialog.UpdateTipsDialog;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCheckAppUpdate;

public class HomeUpdate extends BaseSherlockItem {

	private Activity activity;
	private CheckUpdate mFace;
	private boolean isShow;

	public HomeUpdate(Activity activity) {
		this.activity = activity;
	}
	public HomeUpdate(Activity activity,CheckUpdate mCallBack,boolean isShow) {
		this.activity = activity;
		this.mFace = mCallBack;
		this.isShow = isShow;
	}

	public void checkUpdate() {
		 RequestHelper.getInstance().checkAppUpdate(new IHttpCallback<RCheckAppUpdate>() {
            @Override
            public void onCallback(RCheckAppUpdate resp) {
				LogHelper.e("","========"+Thread.currentThread().getName());
				// The listener is told the check has finished before the versions are compared,
				// whatever the outcome.
				if(mFace!=null) mFace.checkFinish();
				int versionCode = PackageUtils.getVersionCode(activity);
				if( resp.getAppVersionCode() > versionCode )
				{
					showUpgradeDialog( resp);
				}else if(isShow){
					Snackbar.with(Game7724Application.app).text("已是最新版本").show(activity);
				}
            }
        });
	}
	public void showUpgradeDialog(RCheckAppUpdate resp)
	{
		// isMustUpdate is passed to the dialog as its force flag.
		boolean isForce =resp.isMustUpdate();
		 UpdateTipsDialog tipsDialog = new UpdateTipsDialog(activity);
		 tipsDialog.setParams(isForce,resp.getAppUrl(),resp.getContent(),resp.getAppVersionCode());
		 tipsDialog.show();
	}
	public interface CheckUpdate {
		void checkFinish();
	}
}
