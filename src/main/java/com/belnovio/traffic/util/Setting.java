/*
 * Saves and reads one text value per bus line name in a private preferences file named
 * busStations, always through the application context.
 */
package com.belnovio.traffic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting {

	private static final String busStations = "busStations";

	public static void setBusStation(Context context, String busLineName, String value) {
		SharedPreferences prefer = context.getApplicationContext().getSharedPreferences(busStations,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString(busLineName, value);
		// commit writes the value synchronously before the method returns.
		editor.commit();
	}

	public static String getBusStation(Context context, String busLineName) {
		SharedPreferences prefer = context.getApplicationContext().getSharedPreferences(busStations,
				Context.MODE_PRIVATE);
		// Returns null when nothing has been saved under that line name.
		return prefer.getString(busLineName, null);
	}

}
