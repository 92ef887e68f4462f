package com.fenvitra.globaldata;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.fenvitra.preferences.AnalyticsHelper;

/**
 * Application subclass holding app-wide settings and typefaces as public, unsynchronized fields
 * that any component can read or change.
 */
public class GlobalClass extends Application{
	public boolean soundEnabled =false;
	public boolean hintsEnabled =false;
	public boolean autoPlay =false;
	public boolean nightMode =false;
	public boolean vibrationEnabled =true;
	public int defaultFontSize =40;
	public final String darkColors[] = {
	"#000000","#432D64","#14585A"
	};
	public final String lightColors[] = {
		"#C8EAEB", "#D2E8C5", "#EBCBB6"
		};
	
	 /**
	  * Each size table below has six entries, so any index shared across them must stay within 0
	  * to 5. Per screen size: the Arabic sizes of faces 2 and 3 (small), of face 1 (medium) and
	  * the translation sizes.
	  */
	 public final int[] smallScreenSizesSmall = {28, 30, 33, 36, 38, 40};
	 public final int[] smallScreenSizesMedium = {34, 36, 38, 40, 42, 44};
	 public final int[] smallScreenTranslationSizes = {18, 19, 21, 22, 24, 26};
	 public final int[] mediumScreenSizesSmall = {44, 48, 53, 55, 57, 60};
	 public final int[] mediumScreenSizesMedium = {58, 61, 64, 67, 70, 73};
	 public final int[] mediumScreenTranslationSizes = {27, 29, 31, 33, 35, 40};
	 public final int[] largeScreenSizesSmall = {44, 50, 56, 58, 64, 68};
	 public final int[] largeScreenSizesMedium = {60, 64, 68, 72, 76, 80};
	 public final int[] largeScreenTranslationSizes = {22, 26, 32, 36, 40, 44};

	 /**
	  * Every call creates a new Tracker, so callers wanting a single tracker must keep the one
	  * returned.
	  */
	 public synchronized Tracker getTracker() {
	    return GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
	  }

		/**
		 * Typeface fields stay null until this runs. Primary and secondary both load trado.ttf,
		 * and noorehiraTypeface is loaded from noorehira.ttf.
		 */
		public void loadTypefaces(Context context){
			secondaryTypeface = Typeface.createFromAsset(context.getAssets(),
					"trado.ttf");
			primaryTypeface = Typeface.createFromAsset(context.getAssets(),
					"trado.ttf");
			anjaliTypeface = Typeface.createFromAsset(context.getAssets(),
					"AnjaliOldLipi.ttf");
			noorehiraTypeface = Typeface.createFromAsset(context.getAssets(),
					"noorehira.ttf");
		}
		public AnalyticsHelper trackerCache;
		public boolean showRemoveAdsDialog;
		public String selectedFont;
		public String selectedColorScheme;
		public int selectedLayoutIndex;
		public int selectedSizeIndex;
		public Typeface primaryTypeface;
		public Typeface secondaryTypeface;
		public Typeface anjaliTypeface;
		public Typeface noorehiraTypeface;
}
