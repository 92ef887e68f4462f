/*
 * Gives the instruction pager one new ImagePageFragment per page, each showing one of six
 * drawables chosen by position.
 */
package com.fenvitra.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lornetro.fenvitra.R;

class ImagePagerAdapter extends FragmentPagerAdapter {

   protected int[] pageImages = new int[6];

   protected static final int[] logoIds =
       new int[] { R.drawable.logo_lornetro,R.drawable.logo_lornetro,R.drawable.logo_lornetro,R.drawable.logo_lornetro,R.drawable.logo_lornetro,R.drawable.logo_lornetro };
   
   //Number of elements
   private int pageCount = pageImages.length;
    
   Context context;
   
   public ImagePagerAdapter(Context context,FragmentManager fm) {
       super(fm);
       this.context = context;
       // Field initializers run before this body, so pageCount is already six from the initial
       // array, and a longer list here would add no pages.
       pageImages = buildPageImages();
   }

   private int[] buildPageImages() {
   return new int[] { R.drawable.pager_1,R.drawable.pager_2, R.drawable.pager_3, R.drawable.pager_4, R.drawable.pager_5,R.drawable.pager_6};
}

@Override
   public Fragment getItem(int position) {
       // Positions run from 0 to 5 by getCount, which matches the six drawables.
       return new ImagePageFragment(pageImages[position]);
   }

   @Override
   public int getCount() {
       return pageCount;
   }
}
