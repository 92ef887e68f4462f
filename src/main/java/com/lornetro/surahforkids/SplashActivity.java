/*
 * Shows the splash screen. onCreate picks a layout from the display's pixel size, then setupViews
 * starts the cloud and blinking animations. setupViews also stores, as-is, a screen-size word read
 * from a text view in that layout, so the layout choice decides the stored word. The activity also
 * records a screen view and loads the ads-removed status into the application object. Tapping
 * leads to IndexActivity through OpenIndex, which finishes the splash.
 */
package com.lornetro.surahforkids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.preferences.AnalyticsHelper;
import com.fenvitra.preferences.PreferenceStore;
import com.fenvitra.globaldata.GlobalClass;
import com.lornetro.fenvitra.R;

public class SplashActivity extends Activity {
	private void trackScreenView() {
		// Get tracker.
		com.google.android.gms.analytics.Tracker t = ((GlobalClass) getApplication()).getTracker();
		t.setScreenName("Splash Screen");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}
	private void setupViews() 
	{
		// Get the screen-size word
		PreferenceStore preferences = new PreferenceStore(this);
		TextView tvTap = (TextView) findViewById(R.id.tvTapSplash);
		TextView tvScreenSize = (TextView) findViewById(R.id.textViewScreenSize);
		ImageView imgCloudLarge = (ImageView) findViewById( R.id.img_cloud_large);
		ImageView imgCloudSmall = (ImageView) findViewById( R.id.img_cloud_small);
		ImageView imgUpdate = (ImageView) findViewById( R.id.img_update);
		imgUpdate.setVisibility(View.GONE);
	    // Cloud Animation
		
		TranslateAnimation animationRight = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT, -0.1f,
	            Animation.RELATIVE_TO_PARENT, 0.1f,
	            Animation.RELATIVE_TO_PARENT, 0.0f,
	            Animation.RELATIVE_TO_PARENT, 0.0f);
		// The large cloud slides from 10% left to 10% right of the parent's width over 5 seconds
		// and back, without end. REVERSE makes each repeat run backwards instead of jumping to the
		// start.
		animationRight.setDuration(5000);
		animationRight.setRepeatCount(Animation.INFINITE);
		animationRight.setRepeatMode(Animation.REVERSE);
		animationRight.setInterpolator(new LinearInterpolator());
		imgCloudLarge.setAnimation(animationRight);	
		
		TranslateAnimation animationLeft = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT, 0.1f,
	            Animation.RELATIVE_TO_PARENT, -0.1f,
	            Animation.RELATIVE_TO_PARENT, 0.0f,
	            Animation.RELATIVE_TO_PARENT, 0.0f);
		// The small cloud follows the same path in the opposite direction with the same timing.
		animationLeft.setDuration(5000);
		animationLeft.setRepeatCount(Animation.INFINITE);
		animationLeft.setRepeatMode(Animation.REVERSE);
		animationLeft.setInterpolator(new LinearInterpolator());
		imgCloudSmall.setAnimation(animationLeft);		
		
		//Blinking tap to start
		Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.blink_anim);
		tvTap.startAnimation(animation);
		String screenSize = tvScreenSize.getText().toString();
		preferences.saveScreenSize(screenSize);
	}
	
	public void OpenIndex(View view) 
	{
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing back from the index does
		// not return here.
		finish();
	}
	
	public boolean ensureSettingsLoaded()
	{
		// The helper is created only once per application object. Later calls return the cached
		// soundEnabled value, which holds the ads-removed status.
		if (((GlobalClass) getApplication()).trackerCache == null) 
		{
			((GlobalClass) getApplication()).trackerCache = new AnalyticsHelper(this);
			((GlobalClass) getApplication()).soundEnabled = ((GlobalClass) getApplication()).trackerCache.isAdsRemoved();
		}
		return ((GlobalClass) getApplication()).soundEnabled;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    // Get Width Height pixels
	  	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 	
	    int heightPixels = metrics.heightPixels;
	    int widthPixels = metrics.widthPixels;
			
		// Example: 540x960, 720x1280 and 1080x1920 use splash_s3. 1440x2560 fails the height test
		// and 480x800 fails all three, so both get the default splash.
		if( (widthPixels == 540 && heightPixels == 960) || (widthPixels >= 1080 && heightPixels <= 1920) || (widthPixels == 720 && heightPixels == 1280) )
		    setContentView(R.layout.splash_s3);
	    else
			setContentView(R.layout.splash);
		
		// Runs after setContentView because its view lookups need the inflated layout.
		setupViews();
		
		trackScreenView();		
		ensureSettingsLoaded();
	}
}
