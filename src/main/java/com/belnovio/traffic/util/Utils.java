/*
 * Small screen and text helpers: screen size in pixels, rounding dip values to pixels, and joining
 * or splitting station names with a pipe.
 */
package com.belnovio.traffic.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class Utils {

	private static final String TAG = Utils.class.getSimpleName();

	private static float screenDensity = 0.0f;

	/**
	 * The context must be an Activity, or the cast fails; index 0 holds the width and index 1 the
	 * height, both in pixels.
	 */
	public static int[] getScreenInfo(Context context) {
		int[] screenInfo = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenInfo[0] = dm.widthPixels;
		screenInfo[1] = dm.heightPixels;
		return screenInfo;
	}

	public static int convertDIP2PX(Context context, float value) {
		// Density is cached once it has been read as 1.0 or more; a lower density is read again on
		// every call.
		if (screenDensity < 1.0f)
			screenDensity = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 away from zero before the cast truncates: value 50 at density 1.5 gives 75.5
		// and returns 75; value -3.3 at density 2 gives -7.1 and returns -7.
		return (int) (value * screenDensity + ((value >= 0) ? 0.5f : -0.5f));

	}

	public static String convertLineRoute2String(String[] stations) {
		String busStations = "";
		int len = stations.length;
		for (int i = 0; i < len; i++) {
			// Each name is trimmed and joined with a pipe, so {" A", "B "} becomes "A|B", and an
			// empty array gives an empty string.
			busStations += stations[i].trim();
			if (i != len - 1) {
				busStations += "|";
			}
		}
		Log.d(TAG, "#############: " + busStations);
		return busStations;
	}

	public static String[] convertString2LineRoute(String busStations) {
		// The pipe is escaped because split takes a regex; trailing empty pieces are dropped.
		return busStations.split("\\|");
	}

}
