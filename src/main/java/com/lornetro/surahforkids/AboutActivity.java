/*
 * Shows the about screen full-screen with a header font, reports a screen view to the analytics
 * tracker, and ties an AdHelper to the activity lifecycle unless the application-wide soundEnabled
 * flag is set. setupAds in onCreate hides both ad views and creates adHelper only when
 * soundEnabled is false. onPause and onDestroy read the same flag to decide whether there is an
 * adHelper to pause or destroy. onResume goes through isAdsRemoved, which may first load the flag
 * from a new AnalyticsHelper kept on GlobalClass.
 */
package com.lornetro.surahforkids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.helper.AdHelper;
import com.google.android.gms.ads.AdView;
import com.fenvitra.globaldata.GlobalClass;
import com.fenvitra.preferences.AnalyticsHelper;
import com.lornetro.fenvitra.R;

public class AboutActivity extends Activity{

	//For Admob Ads
	AdHelper adHelper;

	
	Context context = this;
	
	private void sendScreenView() 
	{
		com.google.android.gms.analytics.Tracker t = ((GlobalClass) getApplication()).getTracker(); 

	    t.setScreenName("About Us Screen");

	    t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}
	/**
	 * Handles configurations of ad banners
	 */
	private void setupAds()	{

		// soundEnabled holds the ads-removed state loaded by isAdsRemoved. When it is true no
		// AdHelper is created, so every later use of adHelper is guarded by the same flag.
		boolean removeAds = ((GlobalClass) getApplication()).soundEnabled; 

		AdView adView = (AdView) findViewById(R.id.adView);

		ImageView adImage = (ImageView) findViewById(R.id.adimg); 

		adImage.setVisibility(View.GONE);

		adView.setVisibility(View.GONE);

		if (!removeAds)
		{
			adHelper = new AdHelper(context, adView);

		}
	}
	/**
	 * Checks if "Remove Ads" purchased
	 */

	private boolean isAdsRemoved()
	{

		// Loads the stored ads-removed value only once per process. The first caller creates
		// trackerCache and copies isAdsRemoved() into soundEnabled. Later calls reuse the flag,
		// including a value set by RemoveAdsActivityDialog.unlockAdFree.
		if(((GlobalClass) getApplication()).trackerCache==null)	{
			((GlobalClass) getApplication()).trackerCache=new AnalyticsHelper(context);

			((GlobalClass) getApplication()).soundEnabled=((GlobalClass) getApplication()).trackerCache.isAdsRemoved();
		}

		return ((GlobalClass) getApplication()).soundEnabled;
	}
	
	public void onClickAdImage(View v)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or the platform throws, which is
		// why the window setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.about);
		
		setupAds();
		
		sendScreenView();
		//=========================Header1(Activity Title) Text Setting==============================	
		TextView textView=(TextView)findViewById(R.id.Header_TextSplash);

		// The header text uses a typeface loaded from the app's assets.
		Typeface type=Typeface.createFromAsset(context.getAssets(),"helvetica.ttf");

		textView.setTypeface(type);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		boolean removeAds = ((GlobalClass) getApplication()).soundEnabled; 

		if(!removeAds)	{ 
			adHelper.destroy();

		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		boolean removeAds = ((GlobalClass) getApplication()).soundEnabled; 

		if(!removeAds) {
			adHelper.pause();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Unlike onPause and onDestroy, this goes through isAdsRemoved, so the flag is read from
		// storage if no activity has loaded it yet.
		boolean removeAds = isAdsRemoved();
		
		if(!removeAds)
		{
			adHelper.resume();
		}
	}

}
