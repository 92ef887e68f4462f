/*
 * Main menu listing ten surah entries, each opening SurahNowMainActivity with its number, plus
 * buttons for the tutorial, about, more apps, sharing and removing ads. onCreate builds the views
 * and ads, then on first run shows the tutorial and records that. On later runs it calls
 * handleLaunchCount, which may open RemoveAdsActivityDialog. Ad state is shared through
 * GlobalClass: soundEnabled means ads are removed, and trackerCache holds the stored preferences.
 * The lifecycle callbacks and onBackPressed touch adHelper only when soundEnabled is false,
 * matching setupAds, and onActivityResult hides the ad views after a successful purchase.
 */
package com.lornetro.surahforkids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.helper.AdHelper;
import com.google.android.gms.ads.AdView;
import com.fenvitra.globaldata.GlobalClass;
import com.fenvitra.preferences.AnalyticsHelper;
import com.fenvitra.preferences.PreferenceStore;
import com.fenvitra.viewpager.InstructionActivity;
import com.lornetro.fenvitra.R;

/**
 * 
 * Main index activity class
 *
 */

public class IndexActivity extends Activity {


	//****For Admob Ads****

	//Start
	
	// Admob Ad view
	AdView adView;
	//Admob Ad image as button
	ImageView adImage;
	//Button to show Remove Ad activity/popup
	ImageView removeAdsButton;
	
	/**
	 * Created in setupAds only when ads are not removed, and otherwise left null.
	 */
	AdHelper adHelper;
	//End
	
	//Context
	Context context = this;

	
	/**On button clicks events
	 * @param v
	 */
	public void onButtonClick(View v)
	{
		switch(v.getId())
		{
		// Request code 0 marks a dialog the user opened. onActivityResult reacts only to this
		// code, not to code 1 used by handleLaunchCount.
		case R.id.btnRemoveAds:
			
			Intent i = new Intent(context, RemoveAdsActivityDialog.class);

			startActivityForResult(i,0);

			break;
			
		case R.id.btnAbout:
            
			startActivity(new Intent(context, AboutActivity.class));
			
			break;
			
		case R.id.btnTutorial:
            
			startActivity(new Intent(context, InstructionActivity.class));
			
			break;
			
		case R.id.btnMoreApps:
            
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Quran+Reading"));
			
			startActivity(viewIntent);
			
			break;
			
		case R.id.btnShare:
			
			shareApp();
			
			break;
		}
	}

		/**
		 * Called when admob ad image is clicked
		 */
		public void onClickAdImage(View v)
		{

		}
		
	
	/**
	 * Sets up the views
	 */
	private void setupViews()
	{
		// The array size matches the ten views surah1 to surah10, and the loop below dereferences
		// every slot, so each one must be filled.
		TextView[] textViews = new TextView[10];

		Typeface type=Typeface.createFromAsset(context.getAssets(),"chalkboard_bold.ttf");
		// The same Animation object is started on all ten views.
		Animation an=AnimationUtils.loadAnimation(this,R.anim.falling);

		//=========================Header1(Activity Title) Text Setting==============================	
		TextView textView=(TextView)findViewById(R.id.Header_Index);

		Typeface headerType=Typeface.createFromAsset(context.getAssets(),"helvetica.ttf");

		textView.setTypeface(headerType);
		
		removeAdsButton=(ImageView)findViewById(R.id.btnRemoveAds);
		
		textViews[0] = (TextView) findViewById(R.id.surah1);

		textViews[1] = (TextView) findViewById(R.id.surah2);

		textViews[2] = (TextView) findViewById(R.id.surah3);

		textViews[3] = (TextView) findViewById(R.id.surah4);

		textViews[4] = (TextView) findViewById(R.id.surah5);

		textViews[5] = (TextView) findViewById(R.id.surah6);

		textViews[6] = (TextView) findViewById(R.id.surah7);

		textViews[7] = (TextView) findViewById(R.id.surah8);

		textViews[8] = (TextView) findViewById(R.id.surah9);

		textViews[9] = (TextView) findViewById(R.id.surah10);
		
		for(int i=0;i<textViews.length;i++){

			textViews[i].setTypeface(type);
			textViews[i].startAnimation(an);

		}
	}

	/**
	 * Handles configurations of ad banners
	 */
	private void setupAds()	{

		//Getting reference of "Admob AdView" and "ImageView" from Activity
		adView = (AdView) findViewById(R.id.adView);

		adImage = (ImageView) findViewById(R.id.adimg);

		adImage.setVisibility(View.GONE);

		adView.setVisibility(View.GONE);

		//If ads not removed
		if (!((GlobalClass) getApplication()).soundEnabled) {

			// The interstitial is loaded here so that onBackPressed can show it later.
			String adId = getResources().getString(R.string.interstitial_ads_id);

			adHelper = new AdHelper(context, adView);

			adHelper.loadInterstitial(adId, false);

		}
	}
	/**
	 * Checks if "Remove Ads" purchased
	 */

	private boolean isAdsRemoved()
	{

		if(((GlobalClass) getApplication()).trackerCache==null)	{
			((GlobalClass) getApplication()).trackerCache=new AnalyticsHelper(context);

			((GlobalClass) getApplication()).soundEnabled=((GlobalClass) getApplication()).trackerCache.isAdsRemoved();
		}

		return ((GlobalClass) getApplication()).soundEnabled;
	}

		/**
		 * Handles launch count
		 */

		void handleLaunchCount()
		{

			//If ad has been removed
			if(((GlobalClass) getApplication()).soundEnabled)
				removeAdsButton.setVisibility(View.GONE);


			else
			{
				int launchCount = ((GlobalClass) getApplication()).trackerCache.getLaunchCount();

				// The stored launch counter cycles through 0 to 4. At 0 the dialog flag is set and
				// 1 is stored. Otherwise the count is increased, stored, and the dialog flag is
				// cleared.
				if(launchCount == 0)
				{
					((GlobalClass) getApplication()).showRemoveAdsDialog=true;

					((GlobalClass) getApplication()).trackerCache.setLaunchCount(1);

				}


				else
				{
					((GlobalClass) getApplication()).showRemoveAdsDialog=false;

					launchCount++;

					// The count wraps at 5. For example, a stored 4 becomes 5, wraps to 0, and the
					// next counted launch shows the dialog, so the prompt appears on every fifth
					// counted launch.
					launchCount = launchCount == 5? 0:launchCount;

					((GlobalClass) getApplication()).trackerCache.setLaunchCount(launchCount);

				}

				// showRemoveAdsDialog lives on GlobalClass. Both branches above set it before it
				// is read here.
				if (((GlobalClass) getApplication()).showRemoveAdsDialog) {

					Intent i = new Intent(this, RemoveAdsActivityDialog.class);

					// Request code 1 means onActivityResult, which checks only for code 0, leaves
					// the ad views as they are after this automatic prompt.
					startActivityForResult(i,1);

				}


			}

		}


	/**
	 * Called when Share this app clicked
	 */
	public void shareApp(){

		// Builds a plain-text ACTION_SEND intent and wraps it in a chooser so the user picks the
		// target app.
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Surah Mobi");

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I just found this wonderful Islamic Kids App \" Surah Mobi\" - Download here: https://play.google.com/store/apps/details?id=com.lornetro.fenvitra");

		startActivity(Intent.createChooser(sharingIntent, "Share via"));			
	}

	//Start
    //=======================For Starting New Activity========================
    private void openSurahNumber(int no)
    {
    	// The surah number is passed as the int extra "Number", so the receiving activity must
    	// read the same key.
    	Intent intent = new Intent(context, SurahNowMainActivity.class);
		
		intent.putExtra("Number", no);
		
		startActivity(intent);
    }
    //======================End=========================
	
    /**
     * Open Surah with specified surah number
     * @param v
     */
    public void openSurah(View v)
    {
    	// Maps each of the ten surah views to its number from 1 to 10. A view with any other id
    	// does nothing.
    	switch(v.getId())
    	{
    	case R.id.surah1:
    		
    		openSurahNumber(1);
			
			break;
			
    	case R.id.surah2:
    		
    		openSurahNumber(2);
			
			break;
    		
    	case R.id.surah3:
        	
    		openSurahNumber(3);
			
			break;
    		
    	case R.id.surah4:
        	
    		openSurahNumber(4);
			
			break;
    		
    	case R.id.surah5:
        	
    		openSurahNumber(5);
			
			break;
			
    	case R.id.surah6:
        	
    		openSurahNumber(6);
			
			break;
			
    	case R.id.surah7:
        	
    		openSurahNumber(7);
			
			break;
			
    	case R.id.surah8:
        	
    		openSurahNumber(8);
			
			break;
			
    	case R.id.surah9:
        	
    		openSurahNumber(9);
			
			break;
			
    	case R.id.surah10:
        	
    		openSurahNumber(10);
			
			break;
    	}
    }
    //End
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//Setting content view
		setContentView(R.layout.index);
		
		// PreferenceStore records whether the tutorial has already been shown.
		PreferenceStore prefs=new PreferenceStore(this);		

		setupViews();
		
		setupAds();
		
		// On first run the tutorial is shown and marked as shown, and the launch count is skipped
		// that time. Later runs count launches and may show the remove-ads prompt.
		if (!prefs.isTutorialShown()){
			
			startActivity(new Intent(context,InstructionActivity.class));

			prefs.setTutorialShown(true);
		}

		else
			handleLaunchCount();
		
		sendScreenView();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
						
		boolean removeAds = ((GlobalClass) getApplication()).soundEnabled; 
		
		if(!removeAds)
		{ 
			//Destroying the adHelper
			adHelper.destroy();
		}
	}
	
	@Override
	protected void onPause() {

		super.onPause();
				
		boolean removeAds = ((GlobalClass) getApplication()).soundEnabled; 
		
		if(!removeAds)
		{ 
			adHelper.pause();
		}
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// isAdsRemoved loads the flag from storage if needed. When ads are removed, the remove-ads
		// button is hidden on every resume.
		boolean removeAds = isAdsRemoved();
		
		if(!removeAds)
		{
			adHelper.resume();
		}

		else
		{
			removeAdsButton.setVisibility(View.GONE);
		}
	}

	
	private void sendScreenView() 
	{
		com.google.android.gms.analytics.Tracker t = ((GlobalClass) getApplication()).getTracker(); 
	    t.setScreenName("Surah Index Screen");
	    t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}
	
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		//User purchased ad free version
		if (resultCode == RESULT_OK && requestCode == 0) {
			
			
			// Pausing stops ad activity now. Because unlockAdFree has already set soundEnabled,
			// later onPause, onResume and onDestroy calls skip adHelper entirely.
			if(adHelper!=null)
				adHelper.pause();
			//Disable ad views
			adImage.setVisibility(View.GONE);
			//Disable ad views
			adView.setVisibility(View.GONE);
			//Disable remove ad button
			removeAdsButton.setVisibility(View.GONE);

		}
	}
	
	@Override
	public void onBackPressed() {

		// super.onBackPressed finishes the activity first. The interstitial loaded in setupAds is
		// then shown if ads are not removed.
		super.onBackPressed();

		boolean removeAds = ((GlobalClass) getApplication()).soundEnabled; 

		//Ads showed
		if(!removeAds)
		{ 
			adHelper.showInterstitial();
		}
	}

}
