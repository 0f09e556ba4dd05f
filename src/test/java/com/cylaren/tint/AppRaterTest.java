/*
 * Drives the rating dialog through MainActivity launches, controlling when it appears by writing
 * date_firstlaunch into the apprater preferences before each launch. Dialogs from every launch in
 * one test accumulate in ShadowDialog, so the count of shown dialogs tells whether a later launch
 * showed a new one.
 */
package com.cylaren.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 86400000L;

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

	private MainActivity launchFirstStartedDaysAgo(long days) {
		// commit() writes synchronously, so the date is in place before the activity reads it. For
		// example, days 3 stores now minus 259,200,000 ms.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void theDialogWaitsThreeDaysAndRateEndsIt() {
		// Two days is under the threshold, so no dialog exists at all.
		launchFirstStartedDaysAgo(2);
		assertNull(ShadowDialog.getLatestDialog());

		MainActivity main = launchFirstStartedDaysAgo(3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button_rate_now).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Uri.parse("market://details?id=com.cylaren.tint"), shadowOf(main).getNextStartedActivity().getData());
		assertTrue(prefs.getBoolean("dontshowagain", false));

		// After dontshowagain is set, even four days on adds no dialog, so the total stays at the
		// one shown earlier.
		launchFirstStartedDaysAgo(4);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void laterWaitsThreeMoreDaysAndAStoreLessRateEndsIt() {
		launchFirstStartedDaysAgo(3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_later_rate).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("dontshowagain", false));
		// Later starts the three days again, so the next launch shows nothing.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// With no store app, Rate opens the web page and the dialog is not shown again.
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.cylaren.tint");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Rewriting the date to three days ago overrides the restart stored by Later, so this
		// launch shows the dialog again.
		MainActivity main = launchFirstStartedDaysAgo(3);
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// With activity checking on, starting an intent that nothing resolves fails. The market:
		// link therefore fails, and only the web intent registered above can start.
		shadowOf(main.getApplication()).checkActivities(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_rate_now).performClick();
		assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
		assertTrue(prefs.getBoolean("dontshowagain", false));
	}
}
