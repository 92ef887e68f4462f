/*
 * Robolectric tests that drive the splash, index, tutorial, about and settings screens as a user
 * would. Results are read from started intents, shared preferences and the log. The static helpers
 * build activities, follow intents and search ShadowLog, and launch walks from the splash to the
 * index.
 */
package com.lornetro.surahforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvitra.preferences.PreferenceStore;
import com.fenvitra.viewpager.ImagePageFragment;
import com.fenvitra.viewpager.InstructionActivity;
import com.lornetro.fenvitra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	static Activity open(Intent intent) throws Exception {
		// Builds whichever activity the intent names and passes the intent along, so extras such
		// as Number reach it.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	static boolean logged(String tag, String end) {
		// Matches on the end of the message, so any prefix before the logged text does not matter.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.endsWith(end)) return true;
		return false;
	}

	static String started(Activity activity) {
		// Each call consumes the next started intent, so calls must follow the order in which the
		// screen started activities. null means none is left.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	/** Starts the app at the splash and taps it, as a user does. */
	static IndexActivity launch() throws Exception {
		// Cleared so that the next started activity read below is the one that the splash's tap
		// started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		SplashActivity splash = open(SplashActivity.class);
		((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
		return (IndexActivity) open(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "large")
	public void splashStoresTheScreenSizeAndATapOpensTheIndex() {
		SplashActivity splash = open(SplashActivity.class);
		// Under the large qualifier, the splash stores large as the screen-size word.
		assertEquals("large", new PreferenceStore(splash).getTextSize());
		assertTrue(logged("Tracker", "Splash Screen"));
		((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals("com.lornetro.surahforkids.IndexActivity", started(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tutorialOnceThenTheDialogOnTheFirstCountedRunAndEveryFifth() throws Exception {
		// The first run opens the tutorial. Later launches in the same test keep the stored count,
		// so runs 2 and 7 show the dialog: the first counted run, and five runs after it.
		assertEquals("com.fenvitra.viewpager.InstructionActivity", started(launch()));
		for (int run = 2; run <= 8; run++) {
			assertEquals("run " + run, run == 2 || run == 7, "com.lornetro.surahforkids.RemoveAdsActivityDialog".equals(started(launch())));
		}
	}

	@Test
	public void indexButtonsOpenTheirScreensAndBackShowsTheInterstitial() throws Exception {
		IndexActivity index = launch();
		// Consumes the intent that the launch itself started, so the button checks below read
		// their own intents.
		started(index);
		assertTrue(logged("Tracker", "Surah Index Screen"));
		assertEquals(View.VISIBLE, index.findViewById(R.id.adView).getVisibility());
		index.findViewById(R.id.btnRemoveAds).performClick();
		ShadowActivity.IntentForResult dialog = shadowOf(index).getNextStartedActivityForResult();
		assertEquals(RemoveAdsActivityDialog.class.getName(), dialog.intent.getComponent().getClassName());
		// The dialog is opened for a result with request code 0.
		assertEquals(0, dialog.requestCode);
		index.findViewById(R.id.btnAbout).performClick();
		assertEquals("com.lornetro.surahforkids.AboutActivity", started(index));
		index.findViewById(R.id.btnTutorial).performClick();
		assertEquals("com.fenvitra.viewpager.InstructionActivity", started(index));
		index.findViewById(R.id.btnMoreApps).performClick();
		// More Apps opens a store search, Share opens a chooser, and a surah button passes its
		// number as the Number extra.
		assertEquals("market://search?q=pub:Quran+Reading", shadowOf(index).getNextStartedActivity().getDataString());
		index.findViewById(R.id.btnShare).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());
		index.findViewById(R.id.surah3).performClick();
		assertEquals(3, shadowOf(index).getNextStartedActivity().getIntExtra("Number", 0));

		index.onBackPressed();
		// Back logs the interstitial together with the ad unit id string.
		assertTrue(logged("AdHelper", "interstitial shown: " + index.getString(R.string.interstitial_ads_id)));
	}

	@Test
	public void tutorialButtonsAndSwipesFollowThePage() {
		InstructionActivity tutorial = open(InstructionActivity.class);
		// A restore builds each page as the fragment manager does, from its class name and arguments.
		Fragment page = Fragment.instantiate(tutorial, ImagePageFragment.class.getName(),
				((FragmentPagerAdapter) ((ViewPager) tutorial.findViewById(R.id.pager)).getAdapter()).getItem(2).getArguments());
		tutorial.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		tutorial.getSupportFragmentManager().executePendingTransactions();
		// The page's first child is a layout that holds the image view at index 0.
		ViewGroup layout = (ViewGroup) ((ViewGroup) page.getView()).getChildAt(0);
		assertNotNull("a restored page keeps its image", ((ImageView) layout.getChildAt(0)).getDrawable());
		TextView prev = tutorial.findViewById(R.id.textViewPrev), next = tutorial.findViewById(R.id.textViewNext),
				skip = tutorial.findViewById(R.id.textViewSkip);
		assertEquals(View.GONE, prev.getVisibility());
		// Five taps on Next from page 0 reach the page where Skip reads Finish and Next is hidden;
		// Prev undoes both.
		for (int i = 0; i < 5; i++) next.performClick();
		assertEquals("Finish", skip.getText().toString());
		assertEquals(View.GONE, next.getVisibility());
		prev.performClick();
		assertEquals("Skip", skip.getText().toString());
		assertEquals(View.VISIBLE, next.getVisibility());
		((ViewPager) tutorial.findViewById(R.id.pager)).setCurrentItem(0);
		// Moving the pager directly, as a swipe does, updates the buttons as well.
		assertEquals(View.GONE, prev.getVisibility());
		// Skip on page 0 finishes the tutorial.
		skip.performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void aboutShowsItsBanner() {
		AboutActivity about = open(AboutActivity.class);
		assertNotNull(((TextView) about.findViewById(R.id.Header_TextSplash)).getTypeface());
		assertEquals(View.VISIBLE, about.findViewById(R.id.adView).getVisibility());
		assertTrue(logged("Tracker", "About Us Screen"));
	}

	@Test
	public void settingsChangeThePreviewAndSaveAndResetStoreTheNineValues() {
		SettingsActivity settings = open(SettingsActivity.class);
		TextView arabic = settings.findViewById(R.id.tv_arabic), translation = settings.findViewById(R.id.tv_trans);
		View content = settings.findViewById(android.R.id.content);
		// A fresh screen starts at seek position 2 with the Arabic text at 64. Position 4 gives 70
		// for Arabic and 35 for the translation.
		assertEquals(2, ((SeekBar) settings.findViewById(R.id.seek_bar)).getProgress());
		assertEquals(64f, arabic.getTextSize(), 0.1f);
		((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(4);
		assertEquals(70f, arabic.getTextSize(), 0.1f);
		assertEquals(35f, translation.getTextSize(), 0.1f);
		// Tapping these tagged views changes the face, size and colours; the resulting Arabic size
		// and text colour are checked below.
		for (String tag : new String[] { "12", "3", "6", "7", "20" }) content.findViewWithTag(tag).performClick();
		assertEquals(57f, arabic.getTextSize(), 0.1f);
		assertEquals(0xFF14585A, translation.getCurrentTextColor());
		assertTrue(logged("Tracker", "Settings Screen"));
		// Saving stores what the screen shows and then closes it.
		settings.onSaveButtonClick(null);
		assertTrue(settings.isFinishing());

		PreferenceStore store = new PreferenceStore(settings);
		HashMap<String, Integer> indexes = store.getIndexes();
		// The stored indexes are the seek position, the two sizes shown, and face 2 as picked by
		// the taps.
		assertEquals("[4, 57, 35, 2]", "[" + indexes.get("fontIndex") + ", " + indexes.get("fontArabic") + ", "
				+ indexes.get("fontEnglish") + ", " + indexes.get("faceArabic") + "]");
		assertEquals("#14585A #EBCBB6", store.getColors().get("fontColor") + " " + store.getColors().get("backgrndColor"));
		assertEquals("false true false", store.getFlags().get("translation") + " " + store.getFlags().get("transliteration")
				+ " " + store.getFlags().get("autoplay"));

		// A reopened screen starts from the stored seek position.
		settings = open(SettingsActivity.class);
		assertEquals(4, ((SeekBar) settings.findViewById(R.id.seek_bar)).getProgress());
		// Reset stores the starting values at once, without a save: position 2, face 1 with its
		// size 64, black text, and translation and autoplay on.
		settings.onResetButtonClick(null);
		assertEquals(2, (int) store.getIndexes().get("fontIndex"));
		assertEquals(1, (int) store.getIndexes().get("faceArabic"));
		assertEquals("face 1's size", 64, (int) store.getIndexes().get("fontArabic"));
		assertEquals("#000000", store.getColors().get("fontColor"));
		assertTrue(store.getFlags().get("translation") && store.getFlags().get("autoplay"));
	}
}
