/*
 * Drives SurahNowMainActivity under Robolectric with a fake clock, fake media durations and a
 * captured AsyncTask executor, so each step of a recitation runs only when a test asks. Every
 * action ends in play, which drains the captured background work, moves the clock and runs the
 * main looper's due tasks, so asserts see settled state. open must come first in each test, since
 * tap, click and assertAt read the player it sets.
 */
package com.lornetro.surahforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.globaldata.ThresholdTables;
import com.lornetro.fenvitra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SurahPlayerTest {

	/**
	 * AsyncTask work the activity starts is held here, not run, until play runs it in submission
	 * order on the test thread.
	 */
	final List<Runnable> background = new ArrayList<Runnable>();
	ActivityController<SurahNowMainActivity> controller;
	SurahNowMainActivity player;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Context app = RuntimeEnvironment.getApplication();
		for (int n = 0; n < 10; n++) {
			int[] row = ThresholdTables.thresholds[n];
			// Each of the first ten audio resources gets the last entry of its ThresholdTables row
			// as its duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
					+ SurahNowMainActivity.AUDIO[n]), new ShadowMediaPlayer.MediaInfo(row[row.length - 1], 0));
		}
	}

	/** Opens surah number as the index's button does, and lets the load finish. */
	void open(int number) {
		controller = Robolectric.buildActivity(SurahNowMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SurahNowMainActivity.class).putExtra("Number", number)).setup();
		player = controller.get();
		play(0);
	}

	/** Lets ms of recitation pass, then runs the handler's turns one at a time. */
	void play(int ms) {
		while (!background.isEmpty()) background.remove(0).run();
		// The fake clock makes delayed posts due and advances the shadow player's position while
		// it plays.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		// Capping at 20 tasks keeps a handler that reposts itself from looping forever inside one
		// call.
		for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
	}

	void tap(int position) {
		ListView list = player.surahList;
		// performItemClick needs a row view, so the adapter builds a fresh one; position doubles
		// as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		play(0);
	}

	void assertAt(int ms) {
		assertEquals(ms, player.mediaPlayer.getCurrentPosition(), 50);
	}

	void click(View view) {
		view.performClick();
		play(0);
	}

	@Test
	public void surahModeFollowsTheRecitationToTheEnd() {
		open(2);
		assertEquals("Ash-Sharh", ((TextView) player.findViewById(R.id.tv_surah_title)).getText().toString());
		assertEquals(9, player.surahList.getAdapter().getCount());
		assertTrue("autoplay starts the first item", player.mediaPlayer.isPlaying());
		assertEquals(View.GONE, player.loadingView.getVisibility());

		tap(3);
		assertAt(12492);
		// 12492 + 2136 = 14628, expected in item 3's second word; 3528 more gives 18156, 800 ms
		// past 17356, expected in item 4's first word.
		play(14618 - 12492 + 10);
		assertEquals(3, player.surahPosition);
		assertEquals(1, player.wordPosition);
		play(17356 - 14628 + 800);
		assertEquals(4, player.surahPosition);
		assertEquals(0, player.wordPosition);
		play(40000);
		assertEquals(8, player.surahPosition);
		assertEquals("the list follows", 8, player.surahList.getSelectedItemPosition());
		assertFalse(player.mediaPlayer.isPlaying());
		assertTrue("the follower stops at the end", shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void wordModePlaysOneWordPerTap() {
		open(1);
		// isWordMode is static, so it outlives this activity; the test ends by clicking
		// radio_surah.
		player.findViewById(R.id.radio_word).performClick();
		assertTrue(SurahNowMainActivity.isWordMode);
		assertEquals(View.VISIBLE, player.nextWordButton.getVisibility());

		tap(1);
		assertAt(6505);
		// Item 1's first word lasts 900 to 920 ms: still playing at 7405, stopped by 7425, and the
		// next word starts at 7415.
		play(900);
		assertTrue(player.mediaPlayer.isPlaying());
		play(20);
		assertFalse("stops at the end of the word", player.mediaPlayer.isPlaying());

		click(player.nextWordButton);
		assertEquals(1, player.wordCounter);
		assertAt(7415);
		play(3000);
		assertFalse(player.mediaPlayer.isPlaying());
		// Two taps reach words 2 and 3; the next passes the last word to item 2 at 13032 with the
		// counter back at 0.
		click(player.nextWordButton);
		click(player.nextWordButton);
		click(player.nextWordButton);
		assertEquals("after the last word comes the next item", 2, player.surahPosition);
		assertEquals(0, player.wordCounter);
		assertAt(13032);
		player.findViewById(R.id.radio_surah).performClick();
	}

	@Test
	public void neighboursLoadWithinOneToTen() {
		open(10);
		tap(2);
		assertAt(12606);
		// From 10 the next button stays on surah 10; previous then loads Al-Falaq with 6 rows,
		// playing from item 0.
		click(player.findViewById(R.id.btn_next_surah));
		assertEquals(10, player.surahNumber);
		click(player.findViewById(R.id.btn_prev_surah));
		assertEquals("Al-Falaq", ((TextView) player.findViewById(R.id.tv_surah_title)).getText().toString());
		assertEquals(6, player.surahList.getAdapter().getCount());
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(0, player.surahPosition);
	}

	@Test
	public void aCallPausesAndIdleResumesOnlyWhatItPaused() {
		open(5);
		TelephonyManager phone = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
		// Setting the call state tells the activity's listener at once, so the asserts right after
		// see its effect.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(player.mediaPlayer.isPlaying());

		controller.pause();
		// This call comes while the activity is paused, and idle must leave that playback stopped.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse("a recitation the user paused stays paused", player.mediaPlayer.isPlaying());
		controller.destroy();
		assertEquals(null, player.mediaPlayer);
	}

	@Test
	public void savedSettingsChangeTheList() {
		open(8);
		player.findViewById(R.id.btn_settings).performClick();
		Intent settings = shadowOf(player).getNextStartedActivity();
		controller.pause();
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
		// Options are found by view tag; saving before controller.resume lets the player's resume
		// apply them to the list.
		screen.findViewById(android.R.id.content).findViewWithTag("7").performClick();
		screen.findViewById(android.R.id.content).findViewWithTag("2").performClick();
		screen.onSaveButtonClick(null);
		controller.resume();

		View row = player.surahList.getAdapter().getView(1, null, player.surahList);
		assertEquals(View.GONE, row.findViewById(R.id.item_english).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_translit).getVisibility());
		assertEquals(0xFF432D64, ((TextView) row.findViewById(R.id.item_arabic)).getCurrentTextColor());
	}
}
