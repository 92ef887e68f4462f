/*
 * Resolves the launcher intent from the package manager, builds each screen through Robolectric
 * from the class its intent names, and prints its content tree depth first; the second screen is
 * whatever the splash's root-view click started.
 */
package com.lornetro.surahforkids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lornetro.fenvitra.R;

/**
 * Starts the app in Robolectric as a launcher does, prints the splash, taps it and prints the
 * index. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = show(launch);
		((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
		show(shadowOf(splash).getNextStartedActivity());
	}

	static Activity show(Intent intent) throws Exception {
		// setup runs create, start, postCreate, resume and visible, so the printed tree matches
		// what a user would see.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.findViewById(android.R.id.content));
		return activity;
	}

	static void print(View view) {
		// isShown is false if the view or any ancestor is hidden, so a hidden subtree is skipped
		// whole.
		if (!view.isShown()) return;
		if (view.getId() != View.NO_ID && view.getId() != android.R.id.content)
			System.out.println(view.getResources().getResourceEntryName(view.getId())
					+ (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
		else if (view instanceof TextView)
			System.out.println("(text): " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
