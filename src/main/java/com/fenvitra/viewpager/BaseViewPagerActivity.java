/*
 * Abstract fragment activity that holds the pager, its adapter and its page indicator as package
 * fields, which a subclass assigns during setup.
 */
package com.fenvitra.viewpager;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.PageIndicator;

import java.util.Random;

public abstract class BaseViewPagerActivity extends FragmentActivity {

    private static final Random random = new Random();
    ViewPager viewPager;
    ImagePagerAdapter adapter;
    PageIndicator indicator;
}
