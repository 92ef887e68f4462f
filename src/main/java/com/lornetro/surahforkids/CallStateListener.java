/*
 * Pauses the activity's media player when a call rings or is answered, and resumes it once the
 * line goes idle, but only if the call did the pausing. The shared pausedByCall flag carries that
 * fact between the separate callbacks. The handler's progressRunnable is removed on ring or answer
 * and reposted on resume, so progress updates follow playback. Nothing happens while the activity
 * has no player.
 */
package com.lornetro.surahforkids;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	final SurahNowMainActivity activity;
	
	CallStateListener(SurahNowMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onCallStateChanged(final int state, final String incomingNumber)  
	{
    	// Check how the play state
    	if(activity.mediaPlayer != null)
    	{
    		// Check the call and pause/resume the media player accordingly
    		if (state == TelephonyManager.CALL_STATE_RINGING) 
        	{
    			// Update Progress
    			activity.handler.removeCallbacks(activity.progressRunnable);  
    			// Pause music
        		if(activity.mediaPlayer.isPlaying())
                {
                	// Set only when playback was actually running, so a player the user had
                	// already paused stays paused after the call.
                	activity.pausedByCall = true;
                	activity.mediaPlayer.pause();    
                } 
        	} 
    		else if (state == TelephonyManager.CALL_STATE_IDLE) 
        	{		
    			// Resume music
    			if(activity.pausedByCall)
        		{
        			if(activity.mediaPlayer != null)
        			{
        				activity.pausedByCall = false;
        				// Removing before posting keeps a single copy of the runnable queued.
        				activity.handler.removeCallbacks(activity.progressRunnable);        				
        				activity.handler.postDelayed(activity.progressRunnable, 0);
        				activity.mediaPlayer.start();  
        			}
        		} 
        	} 
    		else if (state == TelephonyManager.CALL_STATE_OFFHOOK) 
        	{
    			// Update Progress
    			activity.handler.removeCallbacks(activity.progressRunnable);      			
    			// Pause music
        		if(activity.mediaPlayer.isPlaying())
                {
                	activity.pausedByCall = true;
                	activity.mediaPlayer.pause();    
                } 
        	} 
    	}
    
        super.onCallStateChanged(state, incomingNumber);
    }
}
