/*
 * Shows the six instruction pages full screen with Next, Previous and Skip or Finish buttons.
 * Button clicks move the pager through updateNavigation, while swipes reach PageChangeListener,
 * which sets the same button states from the selected page. pageIndex counts only button clicks,
 * and swipes leave it unchanged.
 */
package com.fenvitra.viewpager;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornetro.fenvitra.R;
import com.viewpagerindicator.CirclePageIndicator;

public class InstructionActivity extends BaseViewPagerActivity {
	int pageIndex = 0;
	Context context = this;
	TextView nextButton;
	TextView prevButton;
	TextView skipButton;
	TextView headerText;
	Typeface headerTypeface;
	
	/**
	 * Window features must be requested before content is set, so this comes before
	 * setContentView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
    	// Remove the title bar and go full screen
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(
	            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorial_viewpager);

        adapter = new ImagePagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // The listener goes to the indicator because setViewPager made the indicator the pager's
        // listener, and it passes page changes on.
        indicator.setOnPageChangeListener(new PageChangeListener(this));
        
        nextButton = (TextView) findViewById(R.id.textViewNext); 
        prevButton = (TextView) findViewById(R.id.textViewPrev); 
        skipButton = (TextView) findViewById(R.id.textViewSkip); 
        headerText = (TextView) findViewById(R.id.Header_TextView); 
        headerTypeface = Typeface.createFromAsset(
				context.getAssets(), "helvetica.ttf");
		headerText.setTypeface(headerTypeface);
        
        // Page 0 has no earlier page, so Previous starts hidden.
        prevButton.setVisibility(View.GONE);
		
    }
	
	/**
	 * Expects the caller to have moved pageIndex already, sets the buttons from it, then returns
	 * the current item plus nextOrPrev. Example: on item 4, openNext sets pageIndex to 5, shows
	 * Finish, hides Next and returns 5.
	 */
	private int updateNavigation(int nextOrPrev) {
		if (pageIndex == 5) {
			skipButton.setText("Finish");
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		} else if (pageIndex == 0) {
			prevButton.setVisibility(View.GONE);			
		} else{
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			skipButton.setText("Skip");
		}
		return viewPager.getCurrentItem() + nextOrPrev;
	}

	public void openNext(View view){
		pageIndex++;
		viewPager.setCurrentItem(updateNavigation(1), true);
	}
	
	public void openPrev(View view){
		pageIndex--;
		viewPager.setCurrentItem(updateNavigation(-1), true);
	}
	
	public void openSkip(View view){
		finish();
	}
	
}
