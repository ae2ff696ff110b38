/*
 * Claims a gift package for the logged-in user. It checks the requested status, opens the login
 * screen instead when nobody is logged in, and otherwise posts uid, gift id and platform 1 to the
 * receive endpoint. The server's answer is reported through the listener and a toast. When no
 * request is sent or the request fails, the listener receives false with nulls.
 */
package com.renledex.browser.newfram.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.model.GetColletModel;

import org.kymjs.kjframe.http.HttpParams;

public class GiftNewController {


	private static String TAG = "GiftNewController";
	/**
	 * Set from the type before any request is built: true for the grab status, false for the "tao"
	 * status.
	 */
	private static boolean isQiang;
	public synchronized static void startToQiang(final Context context,String type, String gift_id, final GiftControllerListener listener){
		HttpParams httpParams = new HttpParams();
		if (GiftNewParamsUtils.STATUS_START_LING.equals(type)) {
			isQiang = true;
		} else if (GiftNewParamsUtils.STATUS_START_TAO.equals(type)) {
			isQiang = false;
		} else {
			if (listener != null) listener.onControllerBack(false,null,null);
			return;
		}
		// Here the context is cast to Activity, so callers must pass an Activity; request code 22
		// identifies the login result.
		if (!Game7724Application.app.getLoginData().isLogin() ) {
			((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class),22 );
			if (listener != null) listener.onControllerBack(false,null,null);
			return;
		}
		// uid is added only when a current user exists; without one, the request still goes out.
		LoginData ld = UserInfo.getCurrentUser();
		if (ld != null){
			httpParams.put("uid", ld.getUid());
		}
		httpParams.put("gift_id", gift_id);
		httpParams.put("platform", 1);

		DasHttp.post(context, AppConf.RECEIVENEWPACKAGE, httpParams, false,
				new DasHttpCallBack<GetColletModel>(GetColletModel.class) {
					@Override
					public void doFinish(boolean success, boolean fromCache, GetColletModel colletModel) {
						if (!success) {
							CommonUtils.showToast(context, "网络出错！");
							if (null != listener)
								listener.onControllerBack(false,null,null);
						} else {
							// Code 1 means success, and the listener gets the returned value as
							// its second argument. Any other code still reports true, but with a
							// null value. A null model on a successful response produces neither a
							// toast nor a callback.
							if (colletModel != null
									&& colletModel.getCode() == 1) {
								if (null != listener)
									listener.onControllerBack(true,colletModel.getData().getValue() ,null);
								LogHelper.e("toast",colletModel.getData().getValue());
								Toast.makeText(context,colletModel.getData().getValue(), Toast.LENGTH_SHORT).show();
							} else if (colletModel != null) {
								CommonUtils.showToast(context,
										colletModel.getData().getValue());
								if (null != listener)
									listener.onControllerBack(true,null,null);

							}
						}
					}

				});

	}

}
