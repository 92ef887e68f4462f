/*
 * Forwards the label text of the newly checked radio button to applyChoice, so the activity
 * decides by the visible text rather than by the button id.
 */
package com.lornetro.surahforkids;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final SurahNowMainActivity activity;
	
	CheckedChangeListener(SurahNowMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
		RadioButton groupTickedButton = (RadioButton) activity.findViewById(radioButtonId);
		
		String text = groupTickedButton.getText().toString();
		activity.applyChoice(text);
	}

}
