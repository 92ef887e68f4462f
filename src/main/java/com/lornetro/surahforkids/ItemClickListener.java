/*
 * Starts playback of a tapped list item. In surah mode it rewinds the word and surah positions; in
 * word mode it resets the word counter and swaps the next-word image. It then stops progress
 * updates, marks the choice as user-made and plays the item.
 */
package com.lornetro.surahforkids;

import android.view.View;
import android.widget.AdapterView;

import com.lornetro.fenvitra.R;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final SurahNowMainActivity activity;
	
	ItemClickListener(SurahNowMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		// Clicked in a mode
		if(SurahNowMainActivity.isSurahMode)
		{
			// Update Progress
			activity.wordPosition = 0;
			activity.surahPosition = 0;					
			
			activity.handler.removeCallbacks(activity.progressRunnable);
		}
		else if(SurahNowMainActivity.isWordMode)
		{
			// Only the first item shows the hover image for the next-word button.
			if(position == 0)
			{
				activity.nextWordButton.setImageResource(R.drawable.next_word_hover);
			}
			else
			{
				activity.nextWordButton.setImageResource(R.drawable.back_nextword);
			}
			activity.wordCounter = 0;
		}
		activity.handler.removeCallbacks(activity.progressRunnable);
		activity.userSelected = true;
		activity.playItem(position);
	}

}
