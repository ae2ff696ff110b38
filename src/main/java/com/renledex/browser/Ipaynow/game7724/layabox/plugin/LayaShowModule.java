/*
 * Implements the display callbacks for plugin games on the host Activity. It swaps the Activity's
 * content view between a custom loading view and the game view, applies orientation and
 * fullscreen, and passes start and finish on to the plugin listener. The loading view is used both
 * as an ILoadingView and as a View, so it must be a View subclass.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.plugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface.ILoadingView;
import com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface.IPluginListener;
import com.renledex.browser.Ipaynow.game7724.layabox.util.ILayaShowModule;

//显示模块
public class LayaShowModule implements ILayaShowModule {
	//项目界面
	private Activity m_mainActivity = null;
	//自定义加载view接口
	private ILoadingView m_loadingView = null;
	//插件
	private PluginProxy m_pluginProxy = null;
	//进度条
	private ProgressBar m_proGressBar;
	//监听
	private IPluginListener mLis = null;
	// 游戏主界面
	private View m_gameView = null;
	/**
	设置加载开始加载结束的监听*/
	public LayaShowModule(Activity _activity, ILoadingView _loadingView, IPluginListener _ILis) {
		m_mainActivity = _activity;
		m_loadingView = _loadingView;
		this.mLis = _ILis;
	}
	/**
	 * 设置activity
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		m_mainActivity = activity;
	}
	
	/**
	 * 设置自定义加载界面view
	 * @param gameLoadingView
	 */
	public void setLoadingView(ILoadingView gameLoadingView) {
		m_loadingView = gameLoadingView;
	}
	
	@Override
	public void onShowPluginView(View pluginView, int orientation, boolean fullScreen) {
		
		m_mainActivity.setContentView(pluginView);
		
		// 设置横竖屏
		if (m_mainActivity.getRequestedOrientation() != orientation) {
			m_mainActivity.setRequestedOrientation(orientation);
		}
		// 设置全屏
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(m_mainActivity);
		// The change is decided against the fullscreen value in default SharedPreferences, which
		// is only read here: stored false with fullScreen true sets FLAG_FULLSCREEN, stored true
		// with false clears it, and equal values change nothing.
		boolean currentFull = prefs.getBoolean("fullscreen", false);
		if (!currentFull && fullScreen) {
			m_mainActivity
					.getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if(currentFull && !fullScreen ){
			quitFullScreen();
		}
		
		// Plugin_Start is called only after the content view and window flags are set.
		mLis.Plugin_Start();
	}
	/**
	 * 退出全屏
	 */
	public void quitFullScreen() {
		final WindowManager.LayoutParams attrs = m_mainActivity.getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		m_mainActivity.getWindow().setAttributes(attrs);
		m_mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	
	
	@Override
	public void onHidePluginView() {
		mLis.Plugin_Finish();
	}
	
	
	
	@Override
	public void onShowLoadingView() {
		// With no custom loading view, the show, hide and progress callbacks do nothing.
		if (m_loadingView == null) {
			return;
		}
		
		((View) m_loadingView).setVisibility(View.VISIBLE);
		m_mainActivity.setContentView((View) m_loadingView);
		m_loadingView.LoadingStart();
	}

	@Override
	public void onHideLoadingView() {
		if (m_loadingView == null) {
			return;
		}
		// LoadingFinish runs before the view is hidden; the view only turns GONE and stays in the
		// content view.
		m_loadingView.LoadingFinish();
		((View) m_loadingView).setVisibility(View.GONE);
	}

	@Override
	public void onLoadingProgress(int progress) {
		if (m_loadingView == null) {
			return;
		}
		m_loadingView.LoadingProgress(progress);
	}
}
