/*
 * Loads plugin descriptions from a JSON asset into a static map keyed by plugin name, and looks
 * them up by that name. Each top-level key names a plugin whose object supplies versionUrl,
 * initjar, reflectClass, loadingInfo and a semicolon-separated fileList.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsConfig {
	public static  class ConfigInfo {
		public String pluginName;
		public String versionUrl;
		public String initJar;
		public String reflectClass;
		public String loadingInfo;
		public String[] fileList;
	}

	/**
	 * Static, so entries persist across loads and every caller shares them.
	 */
	private static Map<String,ConfigInfo> s_mapConfig = new HashMap<String, ConfigInfo>();
	private static JsConfig _config = null;
	public static JsConfig getInstance() {
		if (_config == null) {
			_config = new JsConfig();
		}

		return _config;
	}

	/**
	 * A key already in the map is skipped, so the first load of a plugin wins. A JSON error stops
	 * the loop but keeps the entries added before it; an I/O error while reading leaves the map
	 * unchanged.
	 */
	public void LoadConfigJs(Context context, String configFile){
		InputStream is = null;
		try {
			AssetManager am = context.getAssets();
			is = am.open(configFile);
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			String result = EncodingUtils.getString(buffer, "UTF-8");
			try{
				JSONObject jsonObject = new JSONObject(result);
				Iterator iterator = jsonObject.keys();
				while (iterator.hasNext()){
					String key = (String)iterator.next();
					jsonObject.getString(key);
					JSONObject jsObj = jsonObject.getJSONObject(key);
					if(s_mapConfig.get(key) != null)
						continue;
					ConfigInfo jsInfo = new ConfigInfo();
					jsInfo.pluginName = key;
					jsInfo.versionUrl = jsObj.getString("versionUrl");
					jsInfo.initJar = jsObj.getString("initjar");
					jsInfo.reflectClass = jsObj.getString("reflectClass");
					jsInfo.loadingInfo = jsObj.getString("loadingInfo");
					// "a.js;b.js" becomes {"a.js", "b.js"}.
					jsInfo.fileList = jsObj.getString("fileList").split(";");
					s_mapConfig.put(key,jsInfo);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeQuietly(is);
		}
	}

	public ConfigInfo getJsInfo(String jsName){
		// Null for names that were never loaded.
		return s_mapConfig.get(jsName);
	}
}
