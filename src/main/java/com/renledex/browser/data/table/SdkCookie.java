/*
 * Stores cookie text for a URL and a package name, both as a row of sdk_cookies and as JSON.
 * BaseTable's reflection handles the three string columns, and the getters trim and turn null into
 * an empty string. toObj accepts JSON only when both the package name and the URL come out
 * non-blank.
 */
package com.renledex.browser.data.table;

import com.renledex.browser.data.annotation.ColumnInject;
import com.renledex.browser.data.annotation.TableInject;

import org.json.JSONObject;

@TableInject(name = SdkCookie.TABLE_NAME)
public final class SdkCookie extends BaseTable {
    public static final String TABLE_NAME = "sdk_cookies";

    /**
     * Keys shared by the table columns and by the JSON written in toJsonStr and read in toObj.
     */
    public static final class Columns {
        public static final String URL = "url";
        public static final String PACKAGE_NAME = "package_name";//包名
        public static final String COOKIES = "cookies";
    }

    @ColumnInject(name = Columns.URL)
    private String url;
    @ColumnInject(name = Columns.PACKAGE_NAME)
    private String packageName;
    @ColumnInject(name = Columns.COOKIES)
    private String cookies;

    public String getUrl() {
        return trim(url);
    }

    public SdkCookie setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPackageName() {
        return trim(packageName);
    }

    public SdkCookie setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getCookies() {
        return trim(cookies);
    }

    public SdkCookie setCookies(String cookies) {
        this.cookies = cookies;
        return this;
    }

    /**
     * Writes the raw, untrimmed fields. JSONObject.put with a null value leaves that key out of
     * the result.
     */
    @Override
    public String toJsonStr() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(Columns.PACKAGE_NAME, packageName);
            jo.put(Columns.URL, url);
            jo.put(Columns.COOKIES, cookies);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Overwrites the fields from JSON and returns this. It returns null on a parse failure or when
     * the package name or URL is blank, but in the blank case the fields have already been
     * changed. Only the cookies value is trimmed on the way in.
     */
    @Override
    public SdkCookie toObj(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);
            packageName = jo.optString(Columns.PACKAGE_NAME, "");
            url = jo.optString(Columns.URL, "");
            cookies = trim(jo.optString(Columns.COOKIES, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return packageName == null || packageName.trim().isEmpty() || url == null || url.trim().isEmpty() ? null : this;
    }

    @Override
    public String toString() {
        return "SdkCookie{" +
                "url='" + url + '\'' +
                ", packageName='" + packageName + '\'' +
                ", cookies='" + cookies + '\'' +
                '}';
    }
}
