/*
 * Plays one surah's recitation and highlights the text as it plays. onCreate wires the views, mode
 * buttons and call listener, then starts LoadSurahTask. loadData reads the text, both timing
 * tables and a new MediaPlayer, and populateViews hands the items to the adapter. playItem seeks,
 * starts the player and queues progressRunnable, whose advanceWord moves surahPosition and
 * wordPosition with the player until stopProgress. SurahAdapter redraws the highlight from those
 * fields, and onResume rereads the settings through updateTexts.
 */
package com.lornetro.surahforkids;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvitra.globaldata.GlobalClass;
import com.fenvitra.globaldata.ThresholdTables;
import com.fenvitra.preferences.PreferenceStore;
import com.lornetro.fenvitra.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The surah player. It lists the surah's items (the Bismillah first, then the verses), recites
 * the surah and follows the recitation item by item and word by word through ThresholdTables.
 * Surah mode plays on from the tapped item; word mode plays one word at a time.
 */
public class SurahNowMainActivity extends Activity {

	/**
	 * Indexed by surahNumber - 1, so loadSurah accepts only the numbers 1 to this array's length,
	 * here 10.
	 */
	static final int[] AUDIO = { R.raw.surah1, R.raw.surah2, R.raw.surah3, R.raw.surah4, R.raw.surah5,
			R.raw.surah6, R.raw.surah7, R.raw.surah8, R.raw.surah9, R.raw.surah10 };
	static final int HIGHLIGHT = Color.parseColor("#FFF59D");

	/**
	 * These are static, so every instance shares the mode. applyChoice sets both together, which
	 * leaves exactly one of them true.
	 */
	static boolean isSurahMode = true;
	static boolean isWordMode = false;

	Handler handler = new Handler();
	MediaPlayer mediaPlayer;
	ActivityRefreshRunnable progressRunnable = new ActivityRefreshRunnable(this);
	/**
	 * When userSelected is set before playItem, it stops the scroll; playItem then clears it.
	 */
	boolean pausedByCall, userSelected, firstLoad = true;
	int surahNumber;
	/** The playing item, its word in surah mode, and its word in word mode. */
	int surahPosition, wordPosition, wordCounter;
	/** Where each item starts, and where each word of each item starts, in milliseconds. */
	int[] itemStarts;
	/**
	 * A row holds one start per word plus a final end time, so a row of n entries has n - 1 words.
	 * advanceWord and openNextWord both rely on this.
	 */
	int[][] wordStarts;
	/** Each item as its Arabic, transliteration and translation. */
	List<String[]> items = new ArrayList<String[]>(), loadedItems;

	TextView titleView, loadingText;
	ListView surahList;
	ImageView nextWordButton;
	View buttonLeft, buttonRight, loadingView;
	BaseAdapter adapter;
	TelephonyManager telephonyManager;
	CallStateListener callStateListener;

	// The stored settings, as updateTexts applies them
	boolean showTranslation, showTransliteration, autoplay;
	int arabicSize, translationSize, fontColor;
	Typeface arabicFace;

	private void sendScreenView() {
		com.google.android.gms.analytics.Tracker t = ((GlobalClass) getApplication()).getTracker();
		t.setScreenName("Surah Screen");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surah_now_main);

		surahNumber = getIntent().getIntExtra("Number", 1);
		titleView = (TextView) findViewById(R.id.tv_surah_title);
		surahList = (ListView) findViewById(R.id.surah_list);
		nextWordButton = (ImageView) findViewById(R.id.btn_next_word);
		buttonLeft = findViewById(R.id.btn_prev_surah);
		buttonRight = findViewById(R.id.btn_next_surah);
		loadingView = findViewById(R.id.loading_view);
		loadingText = (TextView) findViewById(R.id.loading_text);

		// The adapter must exist before applyChoice, because its resetPlayback redraws the list.
		// mediaPlayer is still null at that point, which resetPlayback allows for.
		adapter = new SurahAdapter();
		surahList.setAdapter(adapter);
		surahList.setOnItemClickListener(new ItemClickListener(this));
		applyChoice(getString(R.string.mode_surah));
		((RadioGroup) findViewById(R.id.radio_mode)).setOnCheckedChangeListener(new CheckedChangeListener(this));

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		callStateListener = new CallStateListener(this);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		loadSurahDetails();
		sendScreenView();
		new LoadSurahTask(this).execute();
	}

	/** Runs in the background: reads the surah's items and timings and prepares its recitation. */
	void loadData() throws IOException {
		List<String[]> loaded = new ArrayList<String[]>();
		// Each line of the asset becomes one item, split on | into the three fields that the
		// adapter reads as item[0], item[1] and item[2].
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(getAssets().open("surah" + surahNumber + ".txt"), "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) loaded.add(line.split("\\|"));
		reader.close();
		// The data goes into loadedItems, not items, so the list the adapter reads changes only
		// when populateViews swaps it in.
		loadedItems = loaded;
		itemStarts = ThresholdTables.thresholds[surahNumber - 1];
		wordStarts = ThresholdTables.getThresholds(surahNumber);
		// The previous surah's player is released before its replacement is created.
		if (mediaPlayer != null) mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(this, AUDIO[surahNumber - 1]);
	}

	void populateViews() {
		items = loadedItems;
		adapter.notifyDataSetChanged();
		// Plays from the first item when both firstLoad and the stored autoplay flag are true.
		if (firstLoad && autoplay) playItem(0);
	}

	void loadSurahDetails() {
		titleView.setText(getResources().getStringArray(R.array.surah_names)[surahNumber - 1]);
	}

	/** Applies the settings that SettingsActivity stored. */
	void updateTexts() {
		GlobalClass global = (GlobalClass) getApplication();
		// The typefaces are loaded into the application object when absent and are reused
		// afterwards.
		if (global.secondaryTypeface == null) global.loadTypefaces(this);
		PreferenceStore preferences = new PreferenceStore(this);
		HashMap<String, Boolean> flags = preferences.getFlags();
		HashMap<String, String> colors = preferences.getColors();
		HashMap<String, Integer> indexes = preferences.getIndexes();

		showTranslation = flags.get("translation");
		showTransliteration = flags.get("transliteration");
		autoplay = flags.get("autoplay");
		arabicSize = indexes.get("fontArabic");
		translationSize = indexes.get("fontEnglish");
		int face = indexes.get("faceArabic");
		// Example: faceArabic 2 picks anjaliTypeface and 3 picks noorehiraTypeface; the default 1,
		// or any other value, picks secondaryTypeface.
		arabicFace = face == 2 ? global.anjaliTypeface : face == 3 ? global.noorehiraTypeface : global.secondaryTypeface;
		String color = colors.get("fontColor");
		// An empty stored colour, meaning none was chosen, falls back to the first dark colour.
		fontColor = Color.parseColor(color.equals("") ? global.darkColors[0] : color);
		String background = colors.get("backgrndColor");
		// Only the second and third light colours get their own backgrounds; an empty or unknown
		// value gets background_1.
		surahList.setBackgroundResource(background.equals(global.lightColors[1]) ? R.drawable.background_2
				: background.equals(global.lightColors[2]) ? R.drawable.background_3 : R.drawable.background_1);
		// The list is redrawn so that rows already on screen take the new sizes, face and colours.
		adapter.notifyDataSetChanged();
	}

	/** Takes the label of the checked mode button. */
	void applyChoice(String choice) {
		// Playback stops and every position returns to 0 before the mode flips, so the new mode
		// starts from the first item's first word.
		resetPlayback();
		isSurahMode = choice.equals(getString(R.string.mode_surah));
		isWordMode = !isSurahMode;
		nextWordButton.setVisibility(isWordMode ? View.VISIBLE : View.GONE);
	}

	/** Recites from the item, or in word mode its word wordCounter alone, and follows it. */
	void playItem(int position) {
		surahPosition = position;
		// Example: in word mode, a row of {5000, 5600, 6200} with wordCounter 1 seeks to 5600;
		// surah mode seeks to the item's start.
		mediaPlayer.seekTo(isWordMode ? wordStarts[position][wordCounter] : itemStarts[position]);
		mediaPlayer.start();
		adapter.notifyDataSetChanged();
		// A tapped item is on screen already; any other is scrolled to.
		if (!userSelected) handler.post(new SelectionRunnable(this, position));
		userSelected = false;
		// Removing first leaves at most one progressRunnable queued, even when playItem is called
		// while one is already running.
		handler.removeCallbacks(progressRunnable);
		handler.postDelayed(progressRunnable, 0);
	}

	/** Follows the player's position: run by progressRunnable on each handler turn. */
	void advanceWord() {
		int position = mediaPlayer.getCurrentPosition();
		if (isWordMode) {
			// A single word ends at the next entry of its row. Example: row {5000, 5600, 6200}
			// with wordCounter 1 stops at 6200.
			if (position >= wordStarts[surahPosition][wordCounter + 1]) stopProgress();
			return;
		}
		int item = surahPosition, word = wordPosition;
		// Every item whose start the player has passed is skipped, which also covers a seek.
		// surahPosition never goes past the last row.
		while (surahPosition < wordStarts.length - 1 && position >= itemStarts[surahPosition + 1]) {
			surahPosition++;
			wordPosition = 0;
		}
		int[] words = wordStarts[surahPosition];
		while (wordPosition < words.length - 2 && position >= words[wordPosition + 1]) wordPosition++;
		// The list scrolls only when the item changes, and redraws only when the item or the word
		// changes.
		if (item != surahPosition) handler.post(new SelectionRunnable(this, surahPosition));
		if (item != surahPosition || word != wordPosition) adapter.notifyDataSetChanged();
		// Playback stops once the position reaches the last entry of itemStarts, or when the
		// player has stopped on its own.
		if (position >= itemStarts[itemStarts.length - 1] || !mediaPlayer.isPlaying()) stopProgress();
	}

	/**
	 * Pauses the recitation. Called from progressRunnable, which re-posts itself after advanceWord
	 * returns, so its removal is queued behind that.
	 */
	void stopProgress() {
		if (mediaPlayer.isPlaying()) mediaPlayer.pause();
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.removeCallbacks(progressRunnable);
			}
		});
	}

	void resetPlayback() {
		handler.removeCallbacks(progressRunnable);
		pausedByCall = false;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
		// All three positions return to 0, so the redraw moves the highlight to the first item's
		// first word.
		surahPosition = 0;
		wordPosition = 0;
		wordCounter = 0;
		adapter.notifyDataSetChanged();
	}

	/** Plays the next word of the item, or the next item's first word. */
	public void openNextWord(View view) {
		// Does nothing until loadData has set the timings.
		if (wordStarts == null) return;
		// Example: a row of 4 entries has words 0 to 2. wordCounter 1 moves to 2, and from 2 the
		// next item's word 0 plays. After the last item's last word, nothing happens.
		if (wordCounter + 2 < wordStarts[surahPosition].length) {
			wordCounter++;
		} else if (surahPosition + 1 < wordStarts.length) {
			surahPosition++;
			wordCounter = 0;
		} else {
			return;
		}
		playItem(surahPosition);
	}

	public void openPrevSurah(View view) {
		loadSurah(surahNumber - 1);
	}

	public void openNextSurah(View view) {
		loadSurah(surahNumber + 1);
	}

	void loadSurah(int number) {
		// The arrows stop at the first and the last surah.
		if (number < 1 || number > AUDIO.length) return;
		surahNumber = number;
		// Playback is reset before the background load replaces the timings and the player.
		resetPlayback();
		loadingView.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		new LoadSurahTask(this).execute();
	}

	public void openSettings(View view) {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTexts();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume does not restart playback, so following resumes only with another playItem.
		handler.removeCallbacks(progressRunnable);
		if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered so that call-state changes no longer reach this activity.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		handler.removeCallbacks(progressRunnable);
		if (mediaPlayer != null) mediaPlayer.release();
		// Set to null so that the null checks in resetPlayback and onPause still hold after the
		// release.
		mediaPlayer = null;
	}

	/** Shows each item; the playing one and its word are highlighted. */
	class SurahAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Rows are recycled, so the text, visibility, colour and background are set again for
			// every position.
			if (row == null) row = getLayoutInflater().inflate(R.layout.surah_item, parent, false);
			String[] item = items.get(position);
			TextView arabic = (TextView) row.findViewById(R.id.item_arabic);
			TextView transliteration = (TextView) row.findViewById(R.id.item_translit);
			TextView translation = (TextView) row.findViewById(R.id.item_english);

			SpannableString text = new SpannableString(item[0]);
			if (position == surahPosition) {
				// A word's offset is the sum of the earlier words plus one space each. Example:
				// item 'ab cde fg' with word 2 gives start 2+1+3+1 = 7 and highlights characters 7
				// to 9.
				String[] words = item[0].split(" ");
				// Word mode highlights the single word being played, and surah mode the word that
				// advanceWord reached.
				int word = isWordMode ? wordCounter : wordPosition, start = 0;
				for (int w = 0; w < word && w < words.length; w++) start += words[w].length() + 1;
				if (word < words.length) text.setSpan(new BackgroundColorSpan(HIGHLIGHT), start, start + words[word].length(), 0);
			}
			arabic.setText(text);
			arabic.setTypeface(arabicFace);
			transliteration.setText(item[1]);
			translation.setText(item[2]);
			transliteration.setVisibility(showTransliteration ? View.VISIBLE : View.GONE);
			translation.setVisibility(showTranslation ? View.VISIBLE : View.GONE);
			for (TextView view : new TextView[] { arabic, transliteration, translation }) view.setTextColor(fontColor);
			// Sizes of 0, as stored before any save, leave the layout's own sizes in place.
			if (arabicSize > 0) arabic.setTextSize(arabicSize);
			if (translationSize > 0) {
				transliteration.setTextSize(translationSize);
				translation.setTextSize(translationSize);
			}
			row.setBackgroundColor(position == surahPosition ? Color.parseColor("#FFFDE7") : Color.TRANSPARENT);
			return row;
		}
	}
}
