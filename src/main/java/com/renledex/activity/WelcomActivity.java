/*
 * Shows either a four-page guide on first start or a stored start image, and passes the next step
 * to WelcomeHandler as message 0 or message 1. A preference flag, set once the user taps through
 * the guide, picks which path runs. Every create resets the unread message count and sends three
 * API requests. Their answers arrive in onSuccess and are saved to preferences for later starts.
 * The start image shown here therefore comes from a URL stored by an earlier response.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.browser.Ipaynow.game7724.adapter.WelcomePagerAdapter;
import com.renledex.b.BaseActivity;
import com.renledex.browser.R;
import com.renledex.util.ActivityLauncher;
import com.renledex.util.DeviceUtil;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptions;
import com.renledex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class WelcomActivity extends BaseActivity implements
		Animation.AnimationListener {

	// 欢迎界面引导页
	private ViewPager welcomePager;

	/**
	 * Gets message 0 once the guide pager is set up, and message 1 from the animation end, from
	 * guide taps and from the delayed start-image path.
	 */
	private WelcomeHandler welcomeHandler;
	// 启动时显示的图片
	private ImageView welcomeImage;

	private void loadPackageName() {
		RequestParams params = new RequestParams();
		params.put("r", "ubrowser/api/getpackagename");
		// The base address comes from the api.server system property, with a built-in fallback.
		// The third argument is the tag that onSuccess compares to tell the responses apart.
		HttpUtils.request(System.getProperty("api.server", "http://browser.example/") + "index.php", params,
				"ubrowser/api/getpackagename", this);
	}

	@Override
	public void loadStartImage() {
		RequestParams params = new RequestParams();
		params.put("r", "ubrowser/api/loadimg");
		HttpUtils.request(System.getProperty("api.server", "http://browser.example/") + "index.php", params, "ubrowser/api/loadimg", this);
	}

	public void loadStartUrl() {
		// 获取渠道号
		Object channel = DeviceUtil.getMetaData(this, "UMENG_CHANNEL");
		RequestParams params = new RequestParams();
		params.put("r", "ubrowser/api/getstarturl");
		// String.valueOf turns a missing channel into the text "null" instead of failing.
		params.put("gameId", String.valueOf(channel));
		HttpUtils.request(System.getProperty("api.server", "http://browser.example/") + "index.php", params,
				"ubrowser/api/getstarturl", this);

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		welcomePager.setVisibility(View.GONE);
		// Hiding the pager before sending message 1 also lets onBackPressed act again, since it
		// ignores back while the guide is visible.
		welcomeHandler.sendEmptyMessage(1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onBackPressed() {
		// Back does nothing while the guide pager is showing; the pager field stays null when the
		// start-image path was taken.
		if (welcomePager == null || welcomePager.getVisibility() == View.GONE) {
			ActivityLauncher.handleBackPressed(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcom_item_layout:
		case R.id.welcom_item_layout_btn:
			// Guide taps count only while the start image is hidden, that is on the first-start
			// path, and they mark the guide as seen so later starts skip it.
			if (welcomeImage.getVisibility() != View.VISIBLE) {
				welcomeHandler.sendEmptyMessage(1);
				// 更改标识状态,非第一次启动
				PrefUtils.putBoolean(this, "renledex_default", "welcome_load_first", true);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		welcomeHandler = new WelcomeHandler(this, this);

		welcomeImage = (ImageView) findViewById(R.id.welcome_imageview);
		// 设置显示图片
		DisplayImageOptions options = ImageOptions
				.getOptions(R.drawable.ybui_welcome);
		ImageLoader.getInstance().displayImage(
				PrefUtils.getString(this, "renledex_default",
						"welcome_url", ""), welcomeImage, options);

		// 是否第一次登录
		boolean wlcm = PrefUtils.getBoolean(this, "renledex_default",
				"welcome_load_first", false);
		if (!wlcm) {
			welcomePager = (ViewPager) findViewById(R.id.viewpager);

			List<View> views = new ArrayList<View>();
			// The guide pages are four copies of the same item layout.
			for (int i = 0; i < 4; i++) {
				// 加载预设图片
				View v = getLayoutInflater().inflate(R.layout.welcom_item, null);
				views.add(v);
			}
			WelcomePagerAdapter adapter = new WelcomePagerAdapter(views, this, this);
			welcomePager.setAdapter(adapter);
			welcomeHandler.sendEmptyMessage(0);
		} else {
			/** 显示启动图片 */
			welcomeImage.setVisibility(View.VISIBLE);
			// The start image stays up for 1500 ms before message 1 is sent.
			welcomeHandler.sendEmptyMessageDelayed(1, 1500);
		}

		// 缓存中是否有未读信息
		PrefUtils.putInt(this, "renledex_default",
				"system_msg_num", -1);
		// 加载启动页数据
		loadStartImage();
		// 加载启动地址
		loadStartUrl();
		// 加载返回包含字段配置
		loadPackageName();
		//判断cookie
		String usr = PrefUtils.getString(this,"renledex_default","login_usrid","");
		// With no stored login user id, the cookie store gets uid=0 for the API host.
		// CookieSyncManager is created first because older platforms need it before CookieManager
		// is used.
		if(TextUtils.isEmpty(usr)){
			CookieSyncManager.createInstance(this);
			CookieManager manager = CookieManager.getInstance();
			String urlString = "http://browser.example/";
			String cookieString = "uid=0";
			manager.setCookie(urlString, cookieString);
		}
	}

	@Override
	public void onSuccess(String result, String type) {
		try {
			// A missing key throws JSONException, which is only printed. Writes made before the
			// throw remain, e.g. start_skip_url is stored even when is_one is absent.
			if (type.equals("ubrowser/api/loadimg")) {
				JSONObject result_arr = new JSONObject(result);
				PrefUtils.putString(this, "renledex_default",
						"welcome_url", result_arr.getString("img"));
			} else if (type.equals("ubrowser/api/getstarturl")) {
				// 判断启动地址是否有变更
				JSONObject result_arr = new JSONObject(result);
				String url = result_arr.getString("url");
				// 如url有变化，说明是本次登录时是第一次使用本软件
				if(!TextUtils.isEmpty(url)){
					String oldUrl = PrefUtils.getString(this, "renledex_default", "start_skip_url", "");
					if(!url.equals(oldUrl)){
						PrefUtils.putBoolean(this, "renledex_default", "is_load_first", true);
					}
				}
				PrefUtils.putString(this, "renledex_default", "start_skip_url", url);
				PrefUtils.putInt(this, "renledex_default", "start_is_one", result_arr.getInt("is_one"));
			} else if (type.equals("ubrowser/api/getpackagename")) {
				// The raw response text is stored without parsing.
				PrefUtils.putString(this, "renledex_default", "load_package_name", result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
