/*
 * Describes one outgoing HTTP request: its charset, content type, target URL, method, parameters
 * and headers. These are built up through chained setters that return this. Every setter and adder
 * ignores a null or blank argument, so the defaults stay in place: utf-8, form-urlencoded, POST
 * and the api.server base URL. Parameters and headers live in two separate hash maps with no
 * ordering, and the iterator accessors walk those maps directly.
 */
package com.renledex.game7724.hezi.business.entity;

import com.renledex.game7724.hezi.business.HttpMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RequestBody {
    /**
     * 字符集
     */
    private String charset = "utf-8";
    /**
     * Together with the url and method fields below, these defaults stay until a setter receives a
     * usable value; the url default reads api.server once at construction, so a later property
     * change only reaches new instances and later setUrl calls.
     */
    private ContentType contentType = ContentType.X_WWW_FORM_URLENCODED;
    // 请求的URL地址
    private String url = System.getProperty("api.server", "https://www.gamebox.example/");
    //请求方法 POST or GET etc
    private HttpMethod method = HttpMethod.POST;
    /**
     * Values are boxed String, Integer, Long or Float from the addParam overloads; a repeated key
     * replaces the earlier value.
     */
    private Map<String, Object> params = new HashMap<>();
    private HashMap<String, String> headerMap = new HashMap<>();

    public String getCharset() {
        return charset;
    }

    /**
     * 设置字符集
     *
     * @param charset
     * @return
     */
    public RequestBody setCharset(String charset) {
        if (charset == null || charset.trim().isEmpty()) {
            return this;
        }
        this.charset = charset;
        return this;
    }

    /**
     * copies charset, content type, url, method and all params; headers are not copied
     *
     * @return
     */
    public RequestBody copy() {
        RequestBody body = new RequestBody();
        body.setCharset(this.getCharset())
                .setContentType(this.getContentType())
                .setUrl(this.getUrl())
                .setMethod(this.getMethod());
        // Params go through addParamObj, so the copy gets its own map while holding the same value
        // objects.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.addParamObj(entry.getKey(), entry.getValue());
        }
        return body;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public RequestBody setContentType(ContentType contentType) {
        if (contentType == null) {
            return this;
        }
        this.contentType = contentType;
        return this;
    }

    /**
     * 请求的URL地址
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    public RequestBody setUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            url = System.getProperty("api.server", "https://www.gamebox.example/");
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = System.getProperty("api.server", "https://www.gamebox.example/") + url;
        }
        this.url = url;
        return this;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public RequestBody setMethod(HttpMethod method) {
        if (method == null) {
            return this;
        }
        this.method = method;
        return this;
    }

    public RequestBody addHeader(String key, String value) {
        if (key == null || key.trim().isEmpty()) {
            return this;
        }
        headerMap.put(key, value);
        return this;
    }

    public String removeHeader(String key) {
        if (key == null || key.trim().isEmpty()) {
            // A blank key yields an empty string, while an absent key yields null from the map, so
            // callers must handle both.
            return "";
        }
        return headerMap.remove(key);
    }

    public String getHeader(String key) {
        if (key == null || key.trim().isEmpty()) {
            return "";
        }
        return headerMap.get(key);
    }

    public RequestBody clearHeaders() {
        headerMap.clear();
        return this;
    }

    public RequestBody addParam(String key, String value) {
        return addParamObj(key, value);
    }

    public RequestBody addParam(String key, int value) {
        return addParamObj(key, value);
    }

    public RequestBody addParam(String key, long value) {
        return addParamObj(key, value);
    }

    public RequestBody addParam(String key, float value) {
        return addParamObj(key, value);
    }

    /**
     * Shared by every addParam overload; a null value is stored as is.
     */
    private RequestBody addParamObj(String key, Object value) {
        if (key == null || key.trim().isEmpty()) {
            return this;
        }
        params.put(key, value);
        return this;
    }

    public RequestBody removeParam(String key) {
        if (key == null || key.trim().isEmpty()) {
            return this;
        }
        params.remove(key);
        return this;
    }

    public RequestBody clearParams() {
        params.clear();
        return this;
    }

    public Iterator<String> paramKeys() {
        return params.keySet().iterator();
    }

    /**
     * Both iterators follow HashMap order rather than insertion order, and changing params during
     * iteration throws ConcurrentModificationException.
     */
    public Iterator<Object> paramvalues() {
        return params.values().iterator();
    }

    public Iterator<String> headerKeys() {
        return headerMap.keySet().iterator();
    }

    public boolean hasParam(String key) {
        // A null or blank key is never stored, so for those keys this always returns false.
        return params.containsKey(key);
    }

    public Object getValue(String key) {
        if (key == null || key.trim().isEmpty()) {
            return "";
        }
        return params.get(key);
    }
}
