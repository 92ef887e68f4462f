// Stand-in for the analytics tracker: logs each hit it is sent, under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	final String trackingId;
	String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Only logs; the real tracker dispatches hits to Analytics.
	 */
	public void send(Map<String, String> hit) {
		Log.i("Tracker", trackingId + " " + hit.get("&t") + ": " + screenName);
	}
}
