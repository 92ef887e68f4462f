/*
 * Advances the activity one word, then reposts itself with zero delay, so it repeats until removed
 * from the handler.
 */
package com.lornetro.surahforkids;

class ActivityRefreshRunnable implements Runnable {

	final SurahNowMainActivity activity;
	
	ActivityRefreshRunnable(SurahNowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
			activity.advanceWord();
		    activity.handler.postDelayed(this, 0);			
	}
}
