/*
 * Tests SettingActivity under Robolectric: how it is opened from MainActivity's two menus, what it
 * draws from the stored preferences, and the intents its Rate and Share rows start. Each test
 * builds a fresh activity with open(), so preferences written just before open() are the ones its
 * startup reads. The manage-space check reads the activity name from the manifest's application
 * info rather than naming it.
 */
package com.cylaren.tint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import ui.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void bothMenusOpenSettings() {
		// The same item is reached two ways: through the popup menu's listener and through the
		// shadow's click on the options menu.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings));
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsTheStoredGradientTheVersionAndNoMoreApps() {
		// Odd types 3 and 7 give the same orientations that types 2 and 6 give in
		// MainActivityTest, and the colours here come out in stored order.
		int[] types = {0, 3, 4, 7};
		GradientDrawable.Orientation[] orientations = {GradientDrawable.Orientation.TOP_BOTTOM,
				GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TL_BR,
				GradientDrawable.Orientation.TR_BL};
		// bottom_color is never written, so the default 0xFF2C3E91 appears as the second colour.
		PreferenceStore.putInt(RuntimeEnvironment.getApplication(), "top_color", 0xFF112233);
		for (int i = 0; i < types.length; i++) {
			PreferenceStore.putInt(RuntimeEnvironment.getApplication(), "bg_type", types[i]);
			SettingActivity settings = open();
			GradientDrawable background = (GradientDrawable) settings.findViewById(R.id.settings_background).getBackground();
			assertEquals(orientations[i], background.getOrientation());
			assertArrayEquals(new int[]{0xFF112233, 0xFF2C3E91}, background.getColors());
		}

		SettingActivity settings = open();
		assertEquals("Tint 1.0", ((TextView) settings.findViewById(R.id.version_text)).getText().toString());
		// The more_apps row is hidden entirely.
		assertEquals(TextView.GONE, settings.findViewById(R.id.more_apps).getVisibility());
	}

	@Test
	public void rateOpensTheStoreOrElseTheWebPage() {
		SettingActivity settings = open();
		settings.findViewById(R.id.rate_app).performClick();
		assertEquals(Uri.parse("market://details?id=com.cylaren.tint"), shadowOf(settings).getNextStartedActivity().getData());

		// With no store app, market: links resolve to nothing; a browser takes the web link.
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.cylaren.tint");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// With activity checking on, the market: intent resolves to nothing and fails, so only the
		// browser registered for the web link can take it.
		shadowOf(settings.getApplication()).checkActivities(true);
		settings.findViewById(R.id.rate_app).performClick();
		assertEquals(web, shadowOf(settings).getNextStartedActivity().getData());
	}

	@Test
	public void shareOffersTheStoreLinkThroughAChooser() {
		SettingActivity settings = open();
		settings.findViewById(R.id.share_app).performClick();

		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT. Its text ends with the https
		// store link, while Rate's fallback uses http.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.cylaren.tint"));
	}

	@Test
	public void theManageSpaceActivityClosesAtOnce() throws Exception {
		String name = RuntimeEnvironment.getApplication().getApplicationInfo().manageSpaceActivityName;
		// asSubclass checks that the named class really is a ManageActivity before it is built.
		assertEquals(ManageActivity.class.getName(), name);
		// The activity finishes during its own setup.
		assertTrue(Robolectric.buildActivity(Class.forName(name).asSubclass(ManageActivity.class)).setup().get().isFinishing());
	}
}
