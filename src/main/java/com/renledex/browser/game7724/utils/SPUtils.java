/*
 * Static helpers that read and write typed values in a SharedPreferences file named by the caller
 * and opened in private mode. Each getter starts from the caller's default and keeps it when the
 * key is missing or the read throws. For example, reading a stored string with getIntPreference
 * raises ClassCastException, and the default comes back. Each setter and remove opens a fresh
 * editor and commits it synchronously. The listener helpers register on, or unregister from, the
 * file with the same name.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
	public static final String DEFAULT_SP_NAME = "game7724_default";
	/**
	 * Key names for callers to pass; the methods here take the key as a parameter.
	 */
	public final static String WELCOME_LOAD_FIRST = "welcome_load_first";
	public final static String INVITATION_SHARE_UID = "INVITATION_SHARE_UID";
	public final static String FIRST_CLEAR_COOKIES = "first_clear_cookies";
	

	/**
	 * Every other method opens its file through this, so all of them share private mode.
	 */
	public static SharedPreferences getSharedPreferences(Context ctx, String name) {
		return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public static String getStringPreference(Context ctx,String name,String key, String defaultValue) {
		// Seeding the default here is what lets the empty catch return it.
		String value = defaultValue;
		try {
			value = getSharedPreferences(ctx,name).getString(key, defaultValue);
		} catch (Exception error) {

		}
		return value;
	}
	public static void setStringPreference(Context ctx,String name,
			String key, String value) {
		// commit blocks until the write finishes, and its boolean result is dropped.
		getSharedPreferences(ctx,name).edit().putString(key, value)
				.commit();
	}
	
	public static int getIntPreference(Context ctx,String name,String key, int defaultValue){
		int value = defaultValue;
		try {
			// Missing key or failed read leaves the default, for example 0 if the caller passes 0.
			value = getSharedPreferences(ctx,name).getInt(key, defaultValue);
		} catch (Exception error) {
			
		}
		return value;
	}
	public static void setIntPreference(Context ctx,String name,String key, int value){
		getSharedPreferences(ctx,name).edit().putInt(key, value).commit();
	}
	
	public static long getLongPreference(Context ctx,String name,String key,long defaultValue){
		long value = defaultValue;
		try {
			value = getSharedPreferences(ctx,name).getLong(key, defaultValue);
		} catch (Exception error) {
			
		}
		return value;
	}
	/**
	 * Stored with putLong, so it must be read back with getLongPreference; reading it as an int
	 * throws and gives the default.
	 */
	public static void setLongPreference(Context ctx,String name,String key,long value){
		getSharedPreferences(ctx,name).edit().putLong(key, value).commit();
	}
	
	public static boolean getBooleanPreference(Context ctx,String name,String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            value = getSharedPreferences(ctx,name).getBoolean(key, defaultValue);
        } catch (Exception error) {

        }
        return value;
    }

	
	
    public static void setBooleanPreference(Context ctx,String name,String key, boolean value) {
        getSharedPreferences(ctx,name).edit().putBoolean(key, value).commit();
    }
    /**
     * Deletes the key outright, so later getters return whatever default their caller passes.
     */
    public static void remove(Context ctx, String sp, String key){
    	getSharedPreferences(ctx, sp).edit().remove(key).commit();
    }
    
    /**
     * To unregister, pass the same file name and the same listener instance to the method below.
     */
    public static void registerOnSharedPreferenceChangeListener(Context ctx,String name,SharedPreferences.OnSharedPreferenceChangeListener listener){
        getSharedPreferences(ctx,name).registerOnSharedPreferenceChangeListener(listener);
    }
    public static void unregisterOnSharedPreferenceChangeListener(Context ctx,String name,SharedPreferences.OnSharedPreferenceChangeListener listener){
        getSharedPreferences(ctx,name).unregisterOnSharedPreferenceChangeListener(listener);
    }
}
