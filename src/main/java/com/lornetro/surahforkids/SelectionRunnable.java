/*
 * Scrolls the activity's surah list to a fixed position when run, so the selection can be posted
 * to run later.
 */
package com.lornetro.surahforkids;

class SelectionRunnable implements Runnable {

	private final int position;
	final SurahNowMainActivity activity;
	
	SelectionRunnable(final SurahNowMainActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void run() {
		activity.surahList.setSelection(position);
	}

}
