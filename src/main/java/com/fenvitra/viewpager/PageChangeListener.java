/*
 * Sets InstructionActivity's buttons whenever the selected page changes, including by swipe. The
 * last page, 5, shows Finish and hides Next, page 0 hides Previous, and middle pages show both and
 * restore Skip.
 */
package com.fenvitra.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final InstructionActivity activity;
	
    PageChangeListener(InstructionActivity activity) {
		this.activity = activity;
	}
    
	public void onPageSelected(int position) {
		if (position == 5) {
			activity.skipButton.setText("Finish");
			activity.prevButton.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.GONE);
		} else if (position == 0) {
			activity.prevButton.setVisibility(View.GONE);			
		} else{
			activity.prevButton.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.VISIBLE);
			activity.skipButton.setText("Skip");
		}
	}

	/**
	 * Scroll progress and scroll state changes are not used.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

}
