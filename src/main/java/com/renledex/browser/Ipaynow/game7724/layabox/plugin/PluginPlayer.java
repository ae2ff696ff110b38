/*
 * Drives the loading of one plugin game. LoadGamePlugin builds the plugin info and a
 * DownloadProxy, whose callbacks into this listener show the loading view, run the download on a
 * worker thread and turn byte counts into percent progress. On success it loads the plugin's entry
 * class from its jar with a DexClassLoader and passes the plugin to the PluginProxy as message
 * 100, or an install failure as 102, then hides the loading view on the UI thread. m_isDownloading
 * keeps out a second LoadGamePlugin call while one is running.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renledex.browser.Ipaynow.game7724.layabox.download.DownloadProxy;
import com.renledex.browser.Ipaynow.game7724.layabox.download.IDownloadSessionListener;
import com.renledex.browser.Ipaynow.game7724.layabox.ilayaplugin.IPlugin;
import com.renledex.browser.Ipaynow.game7724.layabox.util.FileUtils;
import com.renledex.browser.Ipaynow.game7724.layabox.util.ILayaShowModule;
import com.renledex.browser.Ipaynow.game7724.layabox.util.JsConfig;
import com.renledex.browser.common.utils.LogHelper;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件播放器。控制游戏的启动、播放、退出
 *
 */
public class PluginPlayer implements IDownloadSessionListener{
	private Context m_context = null;// 游戏上下文，一般是activity
	private PluginProxy m_proxy = null;// 游戏控制器
	private String m_JarPath;// Jar包路径
	private String m_SoPath;// 动态库路径
	private PluginProgressDialog m_loadingDialog = null;// 游戏启动页
	private DownloadProxy m_downloadProxy = null;// 游戏下载器
	static private Map<String, DexClassLoader> mClassLoaderCache = new HashMap<String, DexClassLoader>();//类加载缓存
	private PluginInfo m_pluginInfo = null;//插件信息
	private boolean isLoadingViewShow = false;//加载界面是否显示
	private Handler mHandlerOnUi = null;//handler
	private ILayaShowModule m_webChromeClient;//显示模块接口
	private boolean isDownloadingGamePluginFailed = false;//是否下载游戏插件失败
	private int hasDownloadSize = 0;//已经下载的尺寸
	private boolean m_isDownloading = false;//是否正在下载
	//获取DexClassLoader
	private DexClassLoader getDexClassLoader(Context context, String pluginName) {
		// The cache is static and keyed by jar path, so all players reuse one loader per jar; the
		// plugin's own directory is the optimized dex output directory.
		DexClassLoader classLoader = mClassLoaderCache.get(pluginName);
		if (classLoader == null) {
			LogHelper.d("PluginManager", "getDexClassLoader---pluginName:" + pluginName);
			classLoader = new DexClassLoader(pluginName, FileUtils.getPluginDir(m_context, m_pluginInfo.getName()), null, getClass().getClassLoader());
			mClassLoaderCache.put(pluginName, classLoader);
		}
		return classLoader;
	}
	//运行在ui线程
	private void runOnUiThread(Runnable task) {
		// The handler is created lazily on the main looper, so posts from any thread run on the UI
		// thread.
		if (mHandlerOnUi == null) {
			mHandlerOnUi = new Handler(Looper.getMainLooper());
		}
		mHandlerOnUi.post(task);
	}
	//设置插件大小
	private void setGamePluginSize(PluginInfo pluginInfo, int size) {
		LogHelper.d("PluginManager", "PluginManager.setGamePluginSize total size：" + size);
		pluginInfo.setSize(size);
	}
	//显示加载界面
	private void showLoadingView() {
		// The flag is set at once rather than in the posted task, so a hiddenLoadingView call made
		// before that task runs still proceeds.
		isLoadingViewShow = true;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showLoadingViewImpl();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showLoadingViewImpl();
				}
			});
		}
	}
	//显示加载界面实现
	public void showLoadingViewImpl(){
		m_webChromeClient.onShowLoadingView();
		// The download runs on a new thread after a 500 ms pause, keeping the blocking network and
		// file work off the UI thread; its callbacks arrive on that worker thread.
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
				prepareDownload();
			}
		};
		new Thread(task).start();
		
	}
	//准备下载
	public void prepareDownload(){
		m_downloadProxy.prepareDownload(this);
	}
	//隐藏加载界面
	public void hiddenLoadingView() {
		if (m_webChromeClient == null || !isLoadingViewShow) {
			return;
		}
		
		if (Looper.myLooper() == Looper.getMainLooper()) {
			hiddenLoadingViewImpl();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hiddenLoadingViewImpl();
				}
			});
		}
	}
	//隐藏加载界面实现
	private void hiddenLoadingViewImpl() {
		isLoadingViewShow = false;
		m_webChromeClient.onHideLoadingView();
	}

	//安装游戏插件
	public IPlugin installGamePlugin(String pluginName) {
		try {
			IPlugin plugin = null;
			DexClassLoader classLoader;
			
			JsConfig.ConfigInfo cfgInfo = JsConfig.getInstance().getJsInfo(m_pluginInfo.getName());
			classLoader = getDexClassLoader(m_context, pluginName);
			LogHelper.d("PluginManager", "PluginManager.installPlugin plugin:" + pluginName + " reflect class = " + cfgInfo.reflectClass);
			// The class named by the config's reflectClass needs a public constructor taking a
			// Context; any failure, including a class that is not an IPlugin, is logged and
			// returns null.
			Class clsInit = classLoader.loadClass(cfgInfo.reflectClass);
			Constructor ct = clsInit.getConstructor(Context.class);
			Object arg0[] = {m_context};
			LogHelper.e("", "====aler "+ m_context);
			plugin = (IPlugin) ct.newInstance(m_context);
			return plugin;
		} catch (Exception e) {
			LogHelper.d("PluginManager", "Exception:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	
	//开始下载
	@Override
	public void onDownloadStart() {
		if (!isLoadingViewShow) {
			showLoadingView();
		}
	}
	//下载进度
	@Override
	public void onDownloadProgress(int downloadSize) {
		float progress; 
		hasDownloadSize += downloadSize;
		// Cumulative bytes over the configured size, e.g. 102400 of 204800 gives 50; overshoot is
		// clamped to 100, and a size of 0 gives infinity, which is also clamped to 100.
		progress = hasDownloadSize * 100.0f / m_pluginInfo.getSize();
		if(progress > 100)progress = 100f;
		
		if (m_webChromeClient != null) {
			m_webChromeClient.onLoadingProgress((int) progress);
		}
	}
	//下载成功
	@Override
	public void onDownloadSuccessed() {
		onPrepareFinished(0, 0);
	}
	//准备完成
	@Override
	public void onPrepareFinished(int errorType, int errorCode) {
		LogHelper.d("PluginManager", "PluginManager.onPrepareFinished status=" + errorType + "errorCode=" + errorCode);
		m_isDownloading = false;
		IPlugin plugin;
		// Only errorCode decides failure and errorType is just logged; onDownloadSuccessed passes
		// 0 for both.
		if (errorCode != 0) {
			isDownloadingGamePluginFailed = true;
			hiddenLoadingView();
			return;
		}

		// Jar and library paths both point at the plugin directory where the archive was unpacked.
		setJarSoPath(FileUtils.getPluginDir(m_context, m_pluginInfo.getName()));
		
		plugin = installGamePlugin(m_JarPath + m_pluginInfo.getinitJarName());
		
		if (plugin == null) {
			LogHelper.d("PluginManager", "installPlugin failed");
			String jarFilePath = m_JarPath + m_pluginInfo.getinitJarName();
			// Drops the cached loader for this jar so a later attempt builds a new one.
			mClassLoaderCache.remove(jarFilePath);
			// 102：插件安装失败
			m_proxy.dispatchMessage(102, null);
			hiddenLoadingView();
			return;
		}
		
		// 100：启动游戏
		m_proxy.dispatchMessage(100, plugin);
		
		hiddenLoadingView();
	}
	
	
	// 设置Jar路径
	public void setJarSoPath(String path) {
		m_JarPath = path;
		m_SoPath = m_JarPath;
	}

	//启动游戏插件
	public void LoadGamePlugin(String pluginName) {
		LogHelper.d("PluginManager", "PluginManager.LoadPlugin engine name：" + pluginName);
		if(m_isDownloading) return;

		hasDownloadSize = 0;
		m_pluginInfo = new PluginInfo(pluginName);
		
		// The constructor makes the version request synchronously, so the size read next is the
		// server's value, or 0 if the request failed.
		m_downloadProxy = new DownloadProxy(m_context, pluginName);
		int size = m_downloadProxy.getPluginSize();
		setGamePluginSize(m_pluginInfo,size);
		m_isDownloading = true;
		// Either reports success at once when no update is needed, or starts the loading view and
		// the download through onDownloadStart.
		m_downloadProxy.prepare(this);
	}

	public PluginPlayer(Context context, PluginProxy proxy, ILayaShowModule _webChromeClient) {
		m_context = context;
		m_proxy = proxy;
		m_webChromeClient = _webChromeClient;
	}

	public String getSoPath() {
		return m_SoPath;
	}
}
