/*
 * Looks up resource ids by type and name at runtime through Resources.getIdentifier against the
 * app's own package. It also reads the screen size in pixels.
 */
package com.renledex.browser.newfram.utils;

import android.content.Context;

public class ResourceUtils {

	private static final String R = "";


	public static final String STRING = "string";

	public static final String ANIM = "anim";
	
	public static final String ID = "id";

	public static final String  STYLE = "style";

	public static final String LAYOUT = "layout";

	public static final String  DRAWABLE = "drawable";



	/**
	 * Returns 0 both when no resource matches and when the lookup throws, so callers must treat 0
	 * as not found.
	 */
	public static int getResource(Context context, String resourceType, String resourceName) {
		int res = 0;
		try{
			res = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}


	/**
	 * Each typed helper passes its constant as the resource type, e.g. getLayoutResource(ctx,
	 * "main") looks up the layout named "main".
	 */
	public static int getAnimResource(Context context, String resourceName) {
		return getResource(context, ANIM, resourceName);
	}

	public static int getDrawableResource(Context context, String resourceName) {
		return getResource(context, DRAWABLE, resourceName);
	}
	public static int getIdResource(Context context, String resourceName) {
		return getResource(context, ID, resourceName);
	}

	public static int getLayoutResource(Context context, String resourceName) {
		return getResource(context, LAYOUT, resourceName);
	}

	public static int getStyleResource(Context context, String resourceName) {
		return getResource(context, STYLE, resourceName);
	}

	public static int getStringResource(Context context, String resourceName) {
		return getResource(context, STRING, resourceName);
	}

	/**
	 * Width and height come from the current display metrics, so they follow the current
	 * orientation.
	 */
	public static int getWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int geHeight(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
