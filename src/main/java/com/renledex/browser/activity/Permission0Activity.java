/*
 * Runs a permission request for the names passed in the starting intent and closes once there is
 * an outcome. onCreate keeps the recognised names as CRPermission entries in result, then either
 * finishes at once or calls toShowRequestPermissions. That method asks the system and remembers in
 * showFlag0 whether a rationale was already due. The answer arrives in onRequestPermissionsResult,
 * which either reports and finishes or offers a settings-page dialog; onResume re-checks after
 * returning from settings. Every refresh goes through checkAllPermissionOk, and most exits report
 * through setResultAndFinish.
 */
package com.renledex.browser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.PermissionUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.dialog.Tips2Dialog;
import com.renledex.browser.entity.CRPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0以上的手机权限
 */
public class Permission0Activity extends Activity {

	/**
	 * Intent extra keys a caller uses to pass the permission names, the settings-prompt text and
	 * the request code.
	 */
	public static final String KEY_REQUEST_PERMISSIONS = "KEY_REQUEST_PERMISSIONS";
	public static final String KEY_REQUEST_DESC = "KEY_REQUEST_DESC";
	public static final String KEY_REQUEST_PERMISSION_CODE = "KEY_REQUEST_PERMISSION_CODE";
	private int request_permission_code = 0;

	/**
	 * The permissions that passed name validation, in intent order; checkAllPermissionOk and
	 * toShowRequestPermissions rewrite their code and description in place.
	 */
	private CRPermission[] result;
	private Tips2Dialog tipsDialog;
	private String desc = "您已经勾选不再授权提示,请到设置里面授予游戏权限";
	/**
	 * 首次执行请求权限时 如果拒绝
	 * 
	 * true 表示显示了系统的请求权限框(拒绝)
	 * 
	 * false 表示没显示系统的请求权限框(无存在操作)
	 */
	private boolean showFlag0 = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//添加Window的类型
		getWindow().setType(2009);
		//去掉Activity的title  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//点击窗口外面不结束
		setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		//为了获取Window的属性
		 Window mWindow = getWindow();
		  //设置窗口的位置获取Window的Decor
		  View mDecorView = mWindow.getDecorView();
		  //取消掉Decor的padding
		  mDecorView.setPadding(0, 0, 0, 0);
		  //获取Window的属性
		  WindowManager.LayoutParams mParams = mWindow.getAttributes();
		  //设置Activity的宽和高  
		  mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		  mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		  //将属性设置给Window
		  mWindow.setAttributes(mParams);

		// A missing code extra becomes -1; the same value tags the system request and is reported
		// on finish.
		request_permission_code = getIntent().getIntExtra(KEY_REQUEST_PERMISSION_CODE, -1);
		String descTmp = getIntent().getStringExtra(KEY_REQUEST_DESC);
		// A null, empty or whitespace-only description keeps the default prompt text.
		if (descTmp != null && descTmp.trim().length() > 0) {
			desc = descTmp;
		}
		String[] permissionNames = getIntent().getStringArrayExtra(KEY_REQUEST_PERMISSIONS);
		List<CRPermission> list = new ArrayList<>();
		if (permissionNames != null) {
			for (int i = 0; i < permissionNames.length; i++) {
				// Unrecognised names are shown in a toast and logged, then left out, so result can
				// be shorter than the input array.
				if (PermissionUtil.checkPermissionName(permissionNames[i])) {
					list.add(new CRPermission(permissionNames[i]));
				} else {
					ToastUtils.showToast(this, "该权限不存在 " + permissionNames[i]);
					try {
						throw new IllegalArgumentException("该权限不存在 " + permissionNames[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (permissionNames == null || permissionNames.length == 0) {
			setResultAndFinish();
		}

		result = new CRPermission[list.size()];
		for (int i = 0; i < list.size(); i++) {
			result[i] = list.get(i);
		}
		list.clear();

		// Below API 23 nothing is requested: each entry gets code 0 plus a note naming the SDK
		// level, and the activity reports at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			for (CRPermission permission : result) {
				permission.setCode(0).setDescribe("系统(" + Build.VERSION.SDK_INT + ")低于6.0不需要授权");
			}
			setResultAndFinish();
			return;
		}

		//检验是否所有的权限都授予了
		if (checkAllPermissionOk()) {
			setResultAndFinish();
			return;
		}
		toShowRequestPermissions();
	}

	@Override
	public void onBackPressed() {
		setResultAndFinish();
	}

	@Override
	protected void onResume() {
		// Returning from the app settings page lands here, so permissions granted there close the
		// activity without another request.
		super.onResume();

		//所有权限都已授予则直接关闭
		if (checkAllPermissionOk()) {
			setResultAndFinish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results carrying another request code are ignored.
		if (requestCode != request_permission_code) {
			return;
		}

		if (checkAllPermissionOk()) {
			setResultAndFinish();
			return;
		}

		if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
			// result is non-empty here, because the system request is only sent after the length
			// check in toShowRequestPermissions; flag becomes true if any permission still permits
			// a rationale.
			boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, result[0].getPermission());
			for (CRPermission permission : result) {
				flag = flag || ActivityCompat.shouldShowRequestPermissionRationale(this, permission.getPermission());
			}
			// A rationale still being allowed means the user denied without choosing "don't ask
			// again", so the outcome is reported.
			if (flag) { //拒绝授权时（不勾选横杠询问）
				setResultAndFinish();
			} else { //拒绝授权时（勾选横杠询问）

				// showFlag0 was true before the request and no rationale is allowed now, so the
				// user just chose "don't ask again" in the system dialog; that counts as a plain
				// refusal.
				if (showFlag0) {//第一次已经全部不再提示授权框(拒绝)
					LogHelper.e(getClass().getSimpleName(), "第一次已经全部不再提示授权框(拒绝)");
					setResultAndFinish();
				} else {//还要去设置界面授权
					// No rationale either before or after means the system dialog did not appear
					// at all, so only the settings page can still grant.
					LogHelper.e(getClass().getSimpleName(), "还要去设置界面授权");
					tipsDialog = new Tips2Dialog(this);
					tipsDialog.setMessage(desc);
					tipsDialog.setDismissOkFlag(false);
					tipsDialog.setCallback(new Tips2Dialog.ICallback() {
						@Override
						public void onBtnClick1() {
							//去设置页被关闭了
							Game7724Application.app.onCancelRequestPermission(request_permission_code);
							finish();
						}

						@Override
						public void onBtnClick2() {
							// The activity stays open while settings is shown; onResume then
							// re-checks and dismisses the dialog if everything was granted.
							Uri packageURI = Uri.parse("package:" + getPackageName());
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
							startActivity(intent);
						}
					});
					tipsDialog.show();
				}
			}
		} else {
			setResultAndFinish();
		}
	}

	/**
	 * 请求权限
	 */
	private void toShowRequestPermissions() {
		if (result.length <= 0) {
			LogHelper.e("", "result.length <= 0 " + (result.length <= 0));
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			for (CRPermission permission : result) {
				permission.setCode(0).setDescribe("系统版本(" + Build.VERSION.SDK_INT + ")低于6.0不需要授权");
			}
			setResultAndFinish();
			return;
		}

		if (checkAllPermissionOk()) {
			setResultAndFinish();
			return;
		}

		for (CRPermission permission : result) {
			// Refreshes each entry's status right before asking, so any later report holds current
			// codes.
			CRPermission resultTmp = PermissionUtil.getPermissionStatus(this, permission.getPermission());
			permission.setCode(resultTmp.getCode()).setDescribe(resultTmp.getDescribe());
		}

		String[] permissions = new String[result.length];
		for (int i = 0; i < result.length; i++) {
			permissions[i] = result[i].getPermission();
		}

		if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
			// Captured before the request, so onRequestPermissionsResult can compare the rationale
			// state before and after.
			showFlag0 = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
			for (String permission : permissions) {
				showFlag0 = showFlag0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			}
		}
		// The outcome comes back in onRequestPermissionsResult with this same request code.
		ActivityCompat.requestPermissions(this, permissions, request_permission_code);
	}

	/**
	 * 检测权限
	 * 
	 * @return true(所有权限都已经允许)
	 */
	private boolean checkAllPermissionOk() {
		// Returns true only if every entry's refreshed code is 0, for example codes 0,0 give true
		// and 0,-1 give false; an empty result gives false. Each entry's code and description are
		// overwritten as a side effect.
		boolean flag = false;
		if (result.length != 0) {
			boolean first = true;
			for (CRPermission permission : result) {
				CRPermission crPermission = PermissionUtil.getPermissionStatus(this, permission.getPermission());
				permission.setCode(crPermission.getCode()).setDescribe(crPermission.getDescribe());
				if (first) {
					flag = permission.getCode() == 0;
					first = false;
				} else {
					flag = flag && permission.getCode() == 0;
				}
			}
		} else {
			flag = false;
		}
		if (flag) {
			// When all are granted, an open settings prompt is closed and dropped.
			if (tipsDialog != null) {
				tipsDialog.dismiss();
				tipsDialog = null;
			}
		}
		return flag;
	}

	private void setResultAndFinish() {
		// Tells the application-wide listener which request finished, then closes.
		Game7724Application.app.onRequestPermissionListener(request_permission_code);
		finish();
	}
}
