// Stand-in for the ad helper: shows the banner placeholder and logs the interstitial; no network.
package com.ads.helper;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class AdHelper {

	static final String TAG = "AdHelper";
	final AdView adView;
	String interstitialId;

	/** Loads the banner: the placeholder shows at once. */
	public AdHelper(Context context, AdView adView) {
		this.adView = adView;
		adView.setVisibility(View.VISIBLE);
		Log.i(TAG, "banner loaded");
	}

	public void loadInterstitial(String adId, boolean showWhenLoaded) {
		interstitialId = adId;
		Log.i(TAG, "interstitial loaded: " + adId);
	}

	public void showInterstitial() {
		if (interstitialId != null) Log.i(TAG, "interstitial shown: " + interstitialId);
	}

	public void pause() {
		Log.i(TAG, "paused");
	}

	public void resume() {
		Log.i(TAG, "resumed");
	}

	public void destroy() {
		adView.setVisibility(View.GONE);
		Log.i(TAG, "destroyed");
	}
}
