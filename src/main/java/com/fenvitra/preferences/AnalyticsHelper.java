/*
 * Both values live in the private app_state file, apart from the reading settings. When never
 * written, they read as false and 0.
 */
package com.fenvitra.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ads-removed flag and the launch count that decides when the remove-ads dialog shows.
 */
public class AnalyticsHelper {

	private final SharedPreferences prefs;

	public AnalyticsHelper(Context context) {
		prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
	}

	public boolean isAdsRemoved() {
		return prefs.getBoolean("adsRemoved", false);
	}

	public void setAdsRemoved(boolean removed) {
		// commit writes synchronously, so the value is stored before this call returns.
		prefs.edit().putBoolean("adsRemoved", removed).commit();
	}

	public int getLaunchCount() {
		return prefs.getInt("launchCount", 0);
	}

	public void setLaunchCount(int count) {
		prefs.edit().putInt("launchCount", count).commit();
	}
}
