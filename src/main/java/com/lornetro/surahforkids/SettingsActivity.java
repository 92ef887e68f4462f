/*
 * Lets the user adjust how verse text is shown against a live preview: Arabic face, size step,
 * font and background colours, and the translation, transliteration and autoplay switches.
 * onCreate finds the views, sets up ads and analytics, and calls loadSettings, which reads the
 * stored values and applies them to the preview. Buttons, the seek bar and the face choices change
 * only fields and the preview. Only save or reset writes them through PreferenceStore, and both
 * then finish the activity. Ads are created, paused, resumed and destroyed only while the
 * application's soundEnabled flag is false.
 */
package com.lornetro.surahforkids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ads.helper.AdHelper;
import com.google.android.gms.ads.AdView;
import com.fenvitra.preferences.AnalyticsHelper;
import com.fenvitra.preferences.PreferenceStore;
import com.fenvitra.globaldata.GlobalClass;
import com.lornetro.fenvitra.R;

import java.util.HashMap;

public class SettingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener  {

	PreferenceStore preferences;
	AdHelper adManager;
	Context context = this;

	Typeface typeface;
	SeekBar seekBar;
	TextView arabicText;
	TextView translationText;
	TextView headerText;
	LinearLayout textLayout;
	ImageView translationImage, transliterationImage, autoplayImage;
	
	/**
	 * Colour strings go through Color.parseColor, so each must be in a format it accepts. An empty
	 * stored font colour is replaced in loadSettings.
	 */
	String fontColor, backgroundColor;
	/**
	 * Derived from the size tables at fontIndex rather than set on their own, and saved as they
	 * stand.
	 */
	int arabicSize, translationSize;
	/**
	 * Top padding for the Arabic line under face 2. loadSettings overwrites it according to the
	 * stored text size.
	 */
	int arabicPaddingTop = 15;

	/**
	 * Arabic face: 1, 2 or 3, each with its own typeface, size table and padding.
	 */
	int faceIndex = 1;
	boolean translationOn = true, transliterationOn = true, autoplayOn = true;
	/**
	 * These start as zero-length arrays and are filled by loadSettings. Whenever currentSizes is
	 * assigned, it points at sizesMedium for face 1 or at sizesSmall for faces 2 and 3.
	 */
	int[] currentSizes = new int[0], sizesSmall = new int[0], sizesMedium = new int[0], translationSizes = new int[0];
	/**
	 * Index into the size tables and the seek bar's progress; loadSettings turns a stored -1 into
	 * step 2.
	 */
	int fontIndex = -1;
	
	/**
	 * Both ad views are hidden first. An AdHelper is built for the banner only when ads are not
	 * removed, so otherwise adManager stays null.
	 */
	private void initAds()
	{
		AdView mAdView = (AdView)findViewById(R.id.adView);
		ImageView adImageView = (ImageView) findViewById(R.id.adimg);
		adImageView.setVisibility(View.GONE);
		mAdView.setVisibility(View.GONE);
		//Remove ads
		if(!((GlobalClass)getApplication()).soundEnabled)
		{
			adManager = new AdHelper(context, mAdView);
		}
	}
	
	/**
	 * Reports a screen view named Settings Screen through the application's shared tracker.
	 */
	private void trackScreenView() {
		com.google.android.gms.analytics.Tracker t = ((GlobalClass) getApplication()).getTracker();
		t.setScreenName("Settings Screen");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Builds the AnalyticsHelper once, caches its ads-removed answer in soundEnabled and returns
	 * that flag; true means no ad calls are made.
	 */
	private boolean ensureSettingsLoaded() {
		if (((GlobalClass) getApplication()).trackerCache == null) {
			((GlobalClass) getApplication()).trackerCache = new AnalyticsHelper(context);
			((GlobalClass) getApplication()).soundEnabled = ((GlobalClass) getApplication()).trackerCache.isAdsRemoved();
		}
		return ((GlobalClass)getApplication()).soundEnabled;
	}

	/**
	 * Must run after the views are looked up in onCreate, since it writes straight into them. The
	 * stored Arabic and translation sizes are read but then replaced by table lookups. As a result
	 * only fontIndex, faceIndex and the screen-size word decide the final sizes.
	 */
	public void loadSettings()
	{
		((GlobalClass) getApplication()).loadTypefaces(this);

		String textSize = preferences.getTextSize();
		HashMap<String, Boolean> flags = preferences.getFlags();
		HashMap<String, String> colors = preferences.getColors();
		HashMap<String, Integer> indexes = preferences.getIndexes();
		
		// Because of unboxing, each flag and index key must be present in the returned maps, or a
		// NullPointerException is thrown.
		translationOn = flags.get("translation");
		transliterationOn = flags.get("transliteration");
		autoplayOn = flags.get("autoplay");
		
		fontColor = colors.get("fontColor");
		backgroundColor = colors.get("backgrndColor");
		
		fontIndex = indexes.get("fontIndex");
		arabicSize = indexes.get("fontArabic");	
		translationSize = indexes.get("fontEnglish");
		faceIndex = indexes.get("faceArabic");
		
		// With no stored step, it falls back to step 2, the same middle step that reset uses.
		if(fontIndex == -1)
		{
			fontIndex = 2;
		}
		
		// The screen-size word picks the three tables and the padding. Any other word leaves the
		// tables zero-length, and the lookups below then throw.
		if(textSize.equals("small"))
		{
			arabicPaddingTop = 40;
			sizesSmall = ((GlobalClass)getApplication()).smallScreenSizesSmall;
			sizesMedium = ((GlobalClass)getApplication()).smallScreenSizesMedium;
			translationSizes = ((GlobalClass)getApplication()).smallScreenTranslationSizes;
		}
		else if(textSize.equals("medium"))
		{
			arabicPaddingTop = 50;
			sizesSmall = ((GlobalClass)getApplication()).mediumScreenSizesSmall;
			sizesMedium = ((GlobalClass)getApplication()).mediumScreenSizesMedium;
			translationSizes = ((GlobalClass)getApplication()).mediumScreenTranslationSizes;
		}
		else if(textSize.equals("large"))
		{
			arabicPaddingTop = 30;
			sizesSmall = ((GlobalClass)getApplication()).largeScreenSizesSmall;
			sizesMedium = ((GlobalClass)getApplication()).largeScreenSizesMedium;
			translationSizes = ((GlobalClass)getApplication()).largeScreenTranslationSizes;
		}
		
		// Face 1 uses the medium table with no padding; faces 2 and 3 use the small table, and
		// only face 2 gets top padding.
		if(faceIndex == 1)
		{
			currentSizes = sizesMedium;
			arabicText.setPadding(0, 0, 0, 0);
			arabicText.setTypeface(((GlobalClass)getApplication()).secondaryTypeface);
		}
		else if(faceIndex == 2)
		{
			currentSizes = sizesSmall;
			arabicText.setPadding(0, arabicPaddingTop, 0, 0);
			arabicText.setTypeface(((GlobalClass)getApplication()).anjaliTypeface);
		}
		else if(faceIndex == 3)
		{
			currentSizes = sizesSmall;
			arabicText.setPadding(0, 0, 0, 0);
			arabicText.setTypeface(((GlobalClass)getApplication()).noorehiraTypeface);
		}	
		
		// Example: word medium, face 2 and step 2 give arabicSize = mediumScreenSizesSmall[2],
		// translationSize = mediumScreenTranslationSizes[2], and 50 pixels of top padding.
		arabicSize = currentSizes[fontIndex];
		translationSize = translationSizes[fontIndex];
		
		// Now set the sizes
		arabicText.setTextSize(arabicSize);
		translationText.setTextSize(translationSize);
		seekBar.setProgress(fontIndex);
		
		// For colors
		if(fontColor.equals(""))
		{
			// An empty stored colour defaults to the first dark colour, and that default is what a
			// later save writes.
			fontColor = ((GlobalClass)getApplication()).darkColors[0];
			arabicText.setTextColor(Color.parseColor(fontColor));
			translationText.setTextColor(Color.parseColor(fontColor));
		}
		else
		{
			arabicText.setTextColor(Color.parseColor(fontColor));
			translationText.setTextColor(Color.parseColor(fontColor));
		}
		
		// An empty value or the first light colour shows background_1. A value matching none of
		// the three leaves the layout's background as inflated.
		if(backgroundColor.equals(((GlobalClass)getApplication()).lightColors[0]) || backgroundColor.equals(""))
		{
			textLayout.setBackgroundResource(R.drawable.background_1);
		}
		else if(backgroundColor.equals(((GlobalClass)getApplication()).lightColors[1]))
		{
			textLayout.setBackgroundResource(R.drawable.background_2);
		}
		else if(backgroundColor.equals(((GlobalClass)getApplication()).lightColors[2]))
		{
			textLayout.setBackgroundResource(R.drawable.background_3);
		}
		
		if(translationOn)
		{
			translationImage.setImageResource(R.drawable.check_stngs);
		}
		else
		{
			translationImage.setImageResource(R.drawable.uncheck_stngs);
		}
		
		if(transliterationOn)
		{
			transliterationImage.setImageResource(R.drawable.check_stngs);
		}
		else
		{
			transliterationImage.setImageResource(R.drawable.uncheck_stngs);
		}
		
		if(autoplayOn)
		{
			autoplayImage.setImageResource(R.drawable.check_stngs);
		}
		else
		{
			autoplayImage.setImageResource(R.drawable.uncheck_stngs);
		}
	}
	
	/**
	 * The view's tag selects the action: 1-3 set font colours, 4-6 set backgrounds, 7 and 8 toggle
	 * translation and transliteration, 11-13 pick the Arabic face, and 20 toggles autoplay. Other
	 * numbers do nothing, and a non-numeric tag makes parseInt throw. Changes stay in fields until
	 * saved.
	 */
	public void onButtonClick(View view)
    {
        String tag = view.getTag().toString();
        int tagValue = Integer.parseInt(tag);
        
        switch(tagValue) {  
                case 1:  
                    // first font color button clicked
                	fontColor = ((GlobalClass)getApplication()).darkColors[0];
                	
                	arabicText.setTextColor(Color.parseColor(fontColor));
        			translationText.setTextColor(Color.parseColor(fontColor));
                break;  
                case 2:  
                	// second font color button clicked
                	fontColor = ((GlobalClass)getApplication()).darkColors[1];
                	
                	arabicText.setTextColor(Color.parseColor(fontColor));
        			translationText.setTextColor(Color.parseColor(fontColor));
                break;  
                case 3:  
                	// third font color button clicked
                	fontColor = ((GlobalClass)getApplication()).darkColors[2];
                	
                	arabicText.setTextColor(Color.parseColor(fontColor));
        			translationText.setTextColor(Color.parseColor(fontColor));
                break; 
                case 4:  
                    // button Light Blue Clicked
                	backgroundColor = ((GlobalClass)getApplication()).lightColors[0];
                	textLayout.setBackgroundResource(R.drawable.background_1);
                break;  
                case 5:  
                	// button Light Green Clicked
                	backgroundColor = ((GlobalClass)getApplication()).lightColors[1];
                	textLayout.setBackgroundResource(R.drawable.background_2);
                break;  
                case 6:  
                	// button Light Brown Clicked
                	backgroundColor = ((GlobalClass)getApplication()).lightColors[2];
                	textLayout.setBackgroundResource(R.drawable.background_3);
                break;
                case 7:
                	// button Translation Clicked
                	if(translationOn)
                	{
                		// Removing Translation
                		translationOn = false;
                		translationImage.setImageResource(R.drawable.uncheck_stngs);
                	}
                	else
                	{
                		// Adding Translation
                		translationOn = true;
                		translationImage.setImageResource(R.drawable.check_stngs);
                	}
                break;
                case 8:
                	// button Transliteration Clicked
                	if(transliterationOn)
                	{
                		// Removing Transliteration
                		transliterationOn = false;
                		transliterationImage.setImageResource(R.drawable.uncheck_stngs);
                	}
                	else
                	{
                		// Adding Transliteration
                		transliterationOn = true;
                		transliterationImage.setImageResource(R.drawable.check_stngs);
                	}
                break;
                // The face buttons keep the current step but switch table, so the same step can
                // give a different Arabic size. The translation size does not change.
                case 11:
                	faceIndex = 1;
                	
                	currentSizes = sizesMedium;
					arabicSize = currentSizes[fontIndex];
					arabicText.setTextSize(arabicSize);
					arabicText.setPadding(0, 0, 0, 0);
					arabicText.setTypeface(((GlobalClass)getApplication()).secondaryTypeface);
                break;
                case 12:
                	faceIndex = 2;
                	
                	currentSizes = sizesSmall;
					arabicSize = currentSizes[fontIndex];
					arabicText.setTextSize(arabicSize);
					arabicText.setPadding(0, arabicPaddingTop, 0, 0);
					arabicText.setTypeface(((GlobalClass)getApplication()).anjaliTypeface);
                break;
                case 13:
                	faceIndex = 3;
                	
                	currentSizes = sizesSmall;
					arabicSize = currentSizes[fontIndex];
					arabicText.setTextSize(arabicSize);
					arabicText.setPadding(0, 0, 0, 0);
					arabicText.setTypeface(((GlobalClass)getApplication()).noorehiraTypeface);
                break;
                case 20:
                	// button Auto Play Clicked
                	if(autoplayOn)
                	{
                		// Removing Auto Play
                		autoplayOn = false;
                		autoplayImage.setImageResource(R.drawable.uncheck_stngs);
                	}
                	else
                	{
                		// Adding Auto Play
                		autoplayOn = true;
                		autoplayImage.setImageResource(R.drawable.check_stngs);
                	}
                break; 
        }
    }
	
	public void onClickAdImage(View v)
	{
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_settings);   
	    preferences = new PreferenceStore(this);
	    
	    seekBar = (SeekBar) findViewById(R.id.seek_bar);
	    seekBar.setOnSeekBarChangeListener(this);
	    
	    arabicText = (TextView) findViewById(R.id.tv_arabic);
	    translationText = (TextView) findViewById(R.id.tv_trans);	    
	    textLayout = (LinearLayout) findViewById(R.id.tv_layout);
	    
	    headerText = (TextView) findViewById(R.id.tv_header_settings);
	    typeface = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
	    headerText.setTypeface(typeface);
	    
	    translationImage = (ImageView) findViewById(R.id.img_translation);	   
	    transliterationImage = (ImageView) findViewById(R.id.img_transliteration);	  
	    autoplayImage = (ImageView) findViewById(R.id.img_autoplay);	
	    
	    // Views are found before initAds and loadSettings, which write into them.
	    initAds();
	    trackScreenView();
	    
	    loadSettings();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ads
		if(!((GlobalClass) getApplication()).soundEnabled)
		{
			// Matches the condition in initAds that created adManager.
			adManager.destroy();
		}
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ads
		if(!((GlobalClass)getApplication()).soundEnabled)
		{
			adManager.pause();
		}
	}
	
	/**
	 * Progress is used directly as an index, so the seek bar's range must stay within the lengths
	 * of currentSizes and translationSizes. It also fires for programmatic setProgress calls when
	 * the value changes.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		fontIndex = progress;	
		
		arabicSize = currentSizes[fontIndex];
		translationSize = translationSizes[fontIndex];
		// Now set the sizes
		arabicText.setTextSize(arabicSize);
		translationText.setTextSize(translationSize);
	}
	
	/**
	 * Face 1 is restored with its own table, so arabicSize comes from sizesMedium.
	 */
	public void onResetButtonClick(View view)
    {
		// Defaults are written straight to preferences without touching the preview, because the
		// activity finishes right after.
		fontIndex = 2;
		faceIndex = 1;
		currentSizes = sizesMedium;
		
		arabicSize = currentSizes[fontIndex];
		translationSize = translationSizes[fontIndex];
		fontColor = ((GlobalClass)getApplication()).darkColors[0];
    	backgroundColor = ((GlobalClass)getApplication()).lightColors[0];
    	
		translationOn = true;
		transliterationOn = true;
		autoplayOn = true;
		
    	preferences.save(fontIndex, arabicSize, translationSize, fontColor, backgroundColor, translationOn, transliterationOn, faceIndex, autoplayOn);
    	finish();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// ensureSettingsLoaded fills soundEnabled if the analytics helper has not been created
		// yet. adManager exists only if initAds saw the same flag as false during onCreate.
		if(!ensureSettingsLoaded())
		{
			// Ads
			adManager.resume();
		}
	}
	
	public void onSaveButtonClick(View view)
    {
    	// Persists the current field values, including the sizes derived from the tables, and
    	// closes the screen.
    	preferences.save(fontIndex, arabicSize, translationSize, fontColor, backgroundColor, translationOn, transliterationOn, faceIndex, autoplayOn);
    	finish();
    }
	
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
