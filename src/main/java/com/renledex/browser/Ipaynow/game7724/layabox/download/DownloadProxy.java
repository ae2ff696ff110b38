/*
 * Keeps one named plugin's files in its local plugin directory up to date. On construction it
 * reads the locally recorded version from version.txt, then asks the configured version URL for
 * the latest version, archive size and archive URL. prepare uses checkUpdate to decide whether a
 * download is needed, and either reports success at once or signals a start through the listener.
 * The caller then runs prepareDownload, which fetches the zip, unpacks it flat into the plugin
 * directory and rewrites version.txt. The version map, latestVersion, packUrl and pluginSize are
 * shared state filled by the constructor and read by the later calls.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.download;

import android.content.Context;

import com.renledex.browser.Ipaynow.game7724.layabox.util.FileUtils;
import com.renledex.browser.Ipaynow.game7724.layabox.util.JsConfig;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.common.utils.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 下载代理类
 * 
 */
public class DownloadProxy {
	//上下文
	private Context m_context = null;
	//版本号
	private String latestVersion;
	//下载路径
	private String packUrl;
	//当前版本号
	private String localVersion = "";
	//插件大小
	private int pluginSize;
	//插件名
	private String pluginName;
	//所有插件的版本列表
	Map<String, String> m_plugin_versions = new HashMap<String, String>();
	/**
	 * 获取版本信息
	 */
	private void getPluginVersion() {
		// Runs a blocking GET on the calling thread against the versionUrl configured for this
		// plugin; the client is shut down in finally whether or not the request succeeds.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(JsConfig.getInstance().getJsInfo(pluginName).versionUrl);
		try {
			HttpResponse response = client.execute(get);//发送http请求
			//获取返回状态
			int statusNum = response.getStatusLine().getStatusCode();
			// Any other status skips parsing entirely, so latestVersion and packUrl stay null and
			// pluginSize stays 0.
			if (statusNum == 200) {
				System.out.println("get information " + statusNum);
				//获取消息内容
				String strResult = EntityUtils.toString(response.getEntity());
				// The body must be a JSON object with id, size, zipurl and version; a wrong type
				// or a missing key throws, is caught below, and leaves any field not yet assigned
				// unchanged.
				JSONObject object = (JSONObject) new JSONTokener(strResult).nextValue();
				//解析id
				String id = object.getString("id");
				//解析size
				pluginSize = object.getInt("size");
				//解析下载url
				packUrl = object.getString("zipurl");
				// size and zipurl are kept whatever the id says, but the version is taken only
				// when id matches the plugin name ignoring case; otherwise latestVersion stays
				// null, which checkUpdate treats as no newer version.
				if (id.equalsIgnoreCase(pluginName)) {
					//解析版本号
					latestVersion = object.getString("version");
				}
			} else {
				String	errorInfo = "statusNum: " + statusNum;
			}
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
	/**
	 * 移除已经存在的插件
	 */
	private void removeExistPlugin(){
		//1.获取配置信息
		JsConfig.ConfigInfo cfgInfo = JsConfig.getInstance().getJsInfo(pluginName);
		//2.插件文件列表
		String[] filesList = cfgInfo.fileList;
		//3.获取插件路径
		String dirPath = getPluginPath();
		// Deletes only the files named in the config's fileList, resolved against the plugin
		// directory; other files there are left in place.
		for(int i = 0;i < filesList.length;i++){
			//4.删除已存在的文件
			File f = new File(dirPath + filesList[i]);
			if(f.exists()){
				f.delete();
			}
		}
	}
	/**
	 * 插件是否已经存在
	 * @return
	 */
	private boolean alreadyPluginExist(){
		JsConfig.ConfigInfo cfgInfo = JsConfig.getInstance().getJsInfo(pluginName);
		String[] filesList = cfgInfo.fileList;
		String dirPath = getPluginPath();
		// Returns true only if every listed file exists, so an empty fileList counts as present.
		for(int i = 0;i < filesList.length;i++){
			File f = new File(dirPath + filesList[i]);
			if(!f.exists()){
				return false;
			}
		}
		return true;
	}
	/**
	 * 创建插件文件夹
	 */
	private File createDir(){
		//1.获取file目录
		File dir = FileUtils.getFilesDir(m_context);
		//2.创建一个插件文件夹
		dir = FileUtils.createDir(dir, "plugins");
		return dir;
	}
	/**
	 * 检测是否需要更新
	 * @return
	 */
	public boolean checkUpdate(){
		// Returns false only when localVersion was replaced by a value read from version.txt, the
		// server gave no version or the same one ignoring case, and all listed files exist; e.g.
		// local 1.2, latest 1.2 and files present gives false, while latest 1.3 or one missing
		// file falls through.
		if(localVersion != ""){
			if(latestVersion == null || localVersion.equalsIgnoreCase(latestVersion)){
				if(alreadyPluginExist()){
					return false;//false:不需要更新
				}
			}
		}
		// The only path that reports an update first deletes the listed files, so a partly
		// installed plugin is cleared before download.
		removeExistPlugin();
		return true;
	}
	/**
	 * 获取插件路径
	 * @return
	 */
	public String getPluginPath(){
		return FileUtils.getPluginDir(m_context, pluginName);
	}
	/**
	 * 获取插件总大小
	 * @return
	 */
	public int getPluginSize(){
		return pluginSize;
	}
	/**
	 * 下载插件
	 * @return
	 */
	public boolean downloadPlugin(IDownloadSessionListener l) {
		boolean bRet = true;
		HttpURLConnection conn = null;
		InputStream ins = null;
		OutputStream outs = null;
		ZipFile zipFile = null;
		try {
			//1.连接下载路径
			URL url = new URL(packUrl);
			//2.打开url连接
			conn = (HttpURLConnection) url.openConnection();
			//3.拼接下载文件路径
			String path = getPluginPath() + pluginName + ".zip";
			//4.输入流
			ins = conn.getInputStream();
			//文件
			File file = new File(path);
			
			// Removes an archive left by an earlier run so the new download starts from an empty
			// file.
			if (file.isFile() && file.exists()) {
				file.delete();
				file = new File(path);
			}
			//5.拼接字符串路径
			String pathTmp = getPluginPath() + pluginName + File.separator;
			File fileTmp = new File(pathTmp);
			// mkdirs also creates the parent plugin directory, which createNewFile and the
			// extraction below need to exist.
			if (!fileTmp.exists()) {
				fileTmp.mkdirs();
			}
			file.createNewFile();
			//6.字节缓冲
			byte[] buf = new byte[1024 * 4];
			//7.创建文件
			outs = new FileOutputStream(file);
			int len = 0;
			//8.将下载的数据流写入本地文件
			while ((len = ins.read(buf)) != -1) {
				//通知下载进度
				l.onDownloadProgress(len);
				outs.write(buf, 0, len);
			}
			//9.冲刷
			outs.flush();
			//10.关闭流
			outs.close();
			//11.读取文件文件条目获取系统文件条目
			zipFile = new ZipFile(path);
			// Each file entry is written straight into the plugin directory with its folder path
			// dropped, e.g. res/img/a.png becomes a.png; directory entries are skipped.
			Enumeration<? extends ZipEntry> emu = zipFile.entries();
			while (emu.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) emu.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				InputStream in = zipFile.getInputStream(entry);	
				OutputStream out = null;
				try {
					String name = entry.getName();
					//去除path
					int pos = name.lastIndexOf("/");
					name = name.substring(pos + 1);
					File fl = new File(getPluginPath() + name);
					out = new FileOutputStream(fl);
					byte[] buff = new byte[1024 * 1024];
					int leng = in.read(buff);
					while ((leng) != -1) {
						out.write(buff, 0, leng);
						leng = in.read(buff);
					}
				
					out.close();
					in.close();
				} finally {
					FileUtil.closeQuietly(out);
					FileUtil.closeQuietly(in);
				}
			}
			//12.删除临时下载文件
			File fl = new File(path);
			fl.delete();
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
			return bRet;
		} finally {
			FileUtil.closeQuietly(outs);
			FileUtil.closeQuietly(ins);
			FileUtil.closeQuietly(zipFile);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Success is reported only after every stream and the connection are closed; an exception
		// thrown by the listener is logged and the method still returns true.
		try {
			//13.下载成功，回调
			l.onDownloadSuccessed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
	/**
	 * 准备阶段
	 * @param l
	 */
	public void prepare(IDownloadSessionListener l){
		//1.判断更新
		if(!checkUpdate()){
			//2.不需要更新，回调下载成功
			l.onDownloadSuccessed();
			return;
		}
		//3.文件夹路径
		File f = createDir();
		//4.可用空间
		if(FileUtils.getSdcardFreeSpace(f.getAbsolutePath()) <= pluginSize){
			LogHelper.d("DownloadProxy", "磁盘空间不足！");
			return;
		}
		//5.通知开始下载
		l.onDownloadStart();
	}
	/**
	 * 准备下载
	 */
	public void prepareDownload(IDownloadSessionListener l) {
		// The version record changes only after a successful download, so a failed one leaves
		// version.txt and localVersion as they were.
		if (!downloadPlugin(l)) {
			return;
		}
		setPluginVersion();
		flushVersionInfo();
		localVersion = latestVersion;
	}
	/**
	 * 获取版本信息
	 */
	private void getVersionInfo(){
		//1.创建本地版本文件
		File file = new File(getPluginPath() + "version.txt");
		// A missing file leaves localVersion at its initial value, so checkUpdate will ask for a
		// download.
		if(!file.exists())
			return;
		
		FileInputStream fis = null;		
		try {
			//2.读取文件内容
			fis = new FileInputStream(file);
	        byte[] buffer = new byte[fis.available()];  
	        fis.read(buffer);  
			String st = EncodingUtils.getString(buffer, "UTF-8"); 
			fis.close();
			//3.读取文件
			fis = null;
			if(st == null || st == ""){
				return;
			}
			// The file holds name:version pairs separated by semicolons, e.g.
			// game1:1.0.2;game2:2.0; gives two map entries; a pair that does not split into
			// exactly two parts, such as a:b:c, is ignored.
			String all_versions[] = st.split(";");
			for(int i = 0;i < all_versions.length;i++){
				String one_versions[] = all_versions[i].split(":");
				if(one_versions.length == 2){
					// All pairs are kept so flushVersionInfo writes them back, while only the one
					// matching this plugin name, ignoring case, sets localVersion.
					m_plugin_versions.put(one_versions[0], one_versions[1]);
					if(one_versions[0].equalsIgnoreCase(pluginName)){
						localVersion = one_versions[1];
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 刷新版本信息
	 */
	private void flushVersionInfo(){
		File file = new File(getPluginPath() + "version.txt");
		StringBuilder sb = new StringBuilder();
		// Rebuilds the whole file in the same name:version; form that getVersionInfo parses, in
		// HashMap iteration order.
		for(String str_key : m_plugin_versions.keySet()){
			String value = m_plugin_versions.get(str_key);
			sb.append(str_key);
			sb.append(":");
			sb.append(value);
			sb.append(";");
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(sb.toString().getBytes());
			fos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置插件版本
	 */
	public void setPluginVersion(){
		// Records latestVersion for this plugin in the map; flushVersionInfo must follow to
		// persist it.
		m_plugin_versions.remove(pluginName);
		m_plugin_versions.put(pluginName, latestVersion);
	}
	private boolean m_isDebug = true;
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param pluginName 插件名
	 */
	public DownloadProxy(Context context, String pluginName) {
		m_context = context;
		this.pluginName = pluginName;
		// The local version is read before the network request, and both run synchronously, so
		// constructing this object waits for the HTTP call.
		getVersionInfo();
		getPluginVersion();
	}
}
