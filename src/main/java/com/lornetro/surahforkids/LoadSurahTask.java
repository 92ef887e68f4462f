/*
 * Loads surah data off the main thread, then refreshes the activity's views and makes the left and
 * right buttons clickable again. The first run only notifies the adapter; later runs reset
 * playback, play item 0 and reload the details and texts.
 */
package com.lornetro.surahforkids;

import android.os.AsyncTask;
import android.view.View;

class LoadSurahTask extends AsyncTask<String, Long, String> {

	final SurahNowMainActivity activity;
	
	LoadSurahTask(SurahNowMainActivity activity) {
		this.activity = activity;
	}
	
	protected String doInBackgroundTask(String... s) 
	{
		try 
		{
			activity.buttonLeft.setClickable(false);
			activity.buttonRight.setClickable(false);
			
			activity.loadData();
		}
		catch(Exception e)
		{
			// A load failure is printed and swallowed, so the post-execute step still runs and the
			// buttons are re-enabled.
			e.printStackTrace();
		}
		return "";
	}

	protected void onPostExecuteTask(String str)
	{
		activity.populateViews();
		
		if(activity.firstLoad)
		{
			activity.firstLoad = false;
			activity.adapter.notifyDataSetChanged();			
		}
		else
		{		
			activity.resetPlayback();
			activity.playItem(0);		
			
			activity.loadSurahDetails();
			activity.updateTexts();
		}
		
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		
		activity.buttonLeft.setClickable(true);
		activity.buttonRight.setClickable(true);
	}

	@Override 
	protected String doInBackground(String... s) 
	{  
		return doInBackgroundTask(s);		
	} 
	
	@Override
	protected void onPostExecute(String s) 
	{
		onPostExecuteTask(s);
	}
}
