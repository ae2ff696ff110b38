// Stand-in for org.kymjs.kjframe.http.HttpParams (KJFrameForAndroid, not served by Maven Central): the request
// parameters, in the order they were put, as a URL-encoded query (the callers send it through okhttp).
package org.kymjs.kjframe.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        urlParams.put(key, String.valueOf(value));
    }

    /** key=value pairs joined by '&', each part URL-encoded as UTF-8. */
    public StringBuilder getUrlParams() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (query.length() > 0)
                    query.append('&');
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query;
    }

    @Override
    public String toString() {
        return getUrlParams().toString();
    }
}
