/*
 * Stores cookies by host name, in a map of maps keyed by name, domain and path, so a new cookie
 * replaces the old one with the same key. Each save rewrites that host's preferences entry with
 * only its persistent, unexpired cookies. The constructor rebuilds the map from those entries, so
 * session cookies last only while the process runs. A request gets every unexpired cookie, from
 * any host's bucket, that OkHttp's own matching accepts for its URL. One shared instance is used,
 * and access to the map goes through synchronized methods.
 */
package com.renledex.browser.newfram.base.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The HTTP clients' cookie jar: keeps the cookies each host sets, per host, in memory and in
 * shared preferences, and sends back the unexpired ones that match a request.
 */
public class CookieManager implements CookieJar {
    private static final String PREFS_NAME = "okhttp_cookies";
    /**
     * Created once by getInstance and shared by every caller afterwards.
     */
    private static CookieManager instance;

    private final SharedPreferences prefs;
    /**
     * Maps a host name to its cookies, keyed by key(cookie). It also holds session cookies, which
     * are never written to preferences.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    private CookieManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only string sets, as saveFromResponse writes them, are read; entries of any other
            // value type are skipped.
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            // The preference key is the host, so a URL is rebuilt from it for Cookie.parse to
            // check domains against. A key that does not form a valid URL is skipped.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            if (url == null) {
                continue;
            }
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (Object value : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(value));
                if (cookie != null) {
                    // Stored strings that no longer parse are dropped.
                    hostCookies.put(key(cookie), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    /**
     * Builds the single instance from the application context on first use; any context passed
     * later is ignored.
     */
    public static synchronized CookieManager getInstance(Context context) {
        if (instance == null) {
            instance = new CookieManager(context);
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        // The first cookie from a host creates that host's bucket.
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        for (Cookie cookie : list) {
            // A cookie with the same name, domain and path overwrites the old one. For example,
            // cookie "sid" for domain d and path "/" gets the key "sid@d/" each time.
            hostCookies.put(key(cookie), cookie);
        }
        Set<String> saved = new HashSet<>();
        for (Cookie cookie : hostCookies.values()) {
            // Keeps only persistent cookies whose expiry is still ahead. Expired cookies leave
            // preferences here, though they stay in memory.
            if (cookie.persistent() && cookie.expiresAt() > System.currentTimeMillis()) {
                saved.add(cookie.toString());
            }
        }
        // Replaces the host's whole set, which keeps preferences in step with the bucket; apply
        // writes in the background.
        prefs.edit().putStringSet(host, saved).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Searches every host's bucket, not just the request's host, and leaves the domain and
        // path checks to Cookie.matches.
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    /** Forgets every cookie (on logout). */
    public synchronized void clear() {
        cookies.clear();
        // Also wipes the preferences file, so no cookie is reloaded in the next process.
        prefs.edit().clear().apply();
    }

    private static String key(Cookie cookie) {
        // Name, domain and path together identify a cookie, so two cookies differing in any one of
        // them are kept side by side.
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
