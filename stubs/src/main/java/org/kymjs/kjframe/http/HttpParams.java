// Stand-in for org.kymjs.kjframe.http.HttpParams (KJFrameForAndroid, not served by Maven Central): the request
// parameters, in the order they were put, as a query (the callers URL-encode the values that need it before put, and
// send it through okhttp).
package org.kymjs.kjframe.http;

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

    /** key=value pairs joined by '&', as they were put (callers such as FeedbackActivity encode their values). */
    public StringBuilder getUrlParams() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (query.length() > 0)
                query.append('&');
            query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return query;
    }

    @Override
    public String toString() {
        return getUrlParams().toString();
    }
}
