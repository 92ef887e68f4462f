/*
 * Wraps the private settings preferences file. Each getter collects stored values into a map,
 * keyed by the same names used for storage, and supplies a default for any value never written.
 * save is the only writer of the reading settings.
 */
package com.fenvitra.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the tutorial flag, the splash's screen-size word and the nine reading settings that
 * SettingsActivity saves and the surah player applies.
 */
public class PreferenceStore {

	private final SharedPreferences prefs;

	public PreferenceStore(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public boolean isTutorialShown() {
		return prefs.getBoolean("tutorialShown", false);
	}

	public void setTutorialShown(boolean shown) {
		prefs.edit().putBoolean("tutorialShown", shown).commit();
	}

	public void saveScreenSize(String screenSize) {
		// commit writes before returning, so the next screen opened reads the new word.
		prefs.edit().putString("screenSize", screenSize).commit();
	}

	/** The screen-size word (small, medium or large) that the splash stored. */
	public String getTextSize() {
		// Falls back to medium when the splash has not stored a word yet.
		return prefs.getString("screenSize", "medium");
	}

	public HashMap<String, Boolean> getFlags() {
		HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
		// All three flags default to true, so a fresh install shows translation and
		// transliteration and plays automatically.
		flags.put("translation", prefs.getBoolean("translation", true));
		flags.put("transliteration", prefs.getBoolean("transliteration", true));
		flags.put("autoplay", prefs.getBoolean("autoplay", true));
		return flags;
	}

	/** Empty strings mean no colour was chosen yet. */
	public HashMap<String, String> getColors() {
		HashMap<String, String> colors = new HashMap<String, String>();
		colors.put("fontColor", prefs.getString("fontColor", ""));
		colors.put("backgrndColor", prefs.getString("backgrndColor", ""));
		return colors;
	}

	/** fontIndex -1 and sizes 0 mean nothing was saved yet; faceArabic starts at face 1. */
	public HashMap<String, Integer> getIndexes() {
		HashMap<String, Integer> indexes = new HashMap<String, Integer>();
		indexes.put("fontIndex", prefs.getInt("fontIndex", -1));
		indexes.put("fontArabic", prefs.getInt("fontArabic", 0));
		indexes.put("fontEnglish", prefs.getInt("fontEnglish", 0));
		indexes.put("faceArabic", prefs.getInt("faceArabic", 1));
		return indexes;
	}

	public void save(int fontIndex, int fontArabic, int fontEnglish, String fontColor, String backgrndColor,
			boolean translation, boolean transliteration, int faceArabic, boolean autoplay) {
		// One editor and one commit write all nine values together.
		prefs.edit().putInt("fontIndex", fontIndex).putInt("fontArabic", fontArabic).putInt("fontEnglish", fontEnglish)
				.putString("fontColor", fontColor).putString("backgrndColor", backgrndColor)
				.putBoolean("translation", translation).putBoolean("transliteration", transliteration)
				.putInt("faceArabic", faceArabic).putBoolean("autoplay", autoplay).commit();
	}
}
