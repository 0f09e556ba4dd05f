/*
 * Exercises MainActivity end to end under Robolectric, reading results from the preview's
 * GradientDrawable, the swatches' ShapeDrawable paints, the stored preferences, toasts, logs and
 * shadow records. start() builds the activity and drains the main looper so posted work, such as
 * the ad stub's failure callback, has run before any assertion. Picker tests open the dialog from
 * a row or swatch, change bars, mode or hex text, then press OK or Cancel and check what was
 * stored and redrawn.
 */
package com.cylaren.tint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylaren.tint.common.ColorPicker;
import com.cylaren.tint.common.CustomTextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import app.ui.ConsentManager;
import com.google.android.ump.FormError;
import ui.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Opaque ARGB defaults expected on a fresh start for the top and bottom of the gradient.
	 */
	private static final int TOP = 0xFFFF7E5F;
	private static final int BOTTOM = 0xFF2C3E91;

	private MainActivity activity;

	private MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		// The paused main looper runs posted tasks only when idled; without this, callbacks posted
		// during setup or a click have not run yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GradientDrawable preview() {
		return (GradientDrawable) activity.findViewById(R.id.preview).getBackground();
	}

	private int swatchColor(int id) {
		return ((ShapeDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getPaint().getColor();
	}

	private int stored(String key) {
		// -1 marks a key that was never written; it is also the int of opaque white.
		return PreferenceStore.getInt(activity, key, -1);
	}

	/**
	 * Clicking a row or swatch opens the picker, and idling lets it show, so the latest dialog is
	 * the picker.
	 */
	private Dialog openPicker(int row) {
		activity.findViewById(row).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Tells the spinner's listener once, as a tap in its list does (setSelection may tell it twice). */
	private static void chooseMode(Dialog picker, int spinnerPosition) {
		Spinner spinner = picker.findViewById(R.id.mode_spinner);
		// The position doubles as the row id, and the listener is called directly, so it fires
		// exactly once.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, spinnerPosition, spinnerPosition);
	}

	private void chooseFromMenu(int itemId) {
		activity.findViewById(R.id.menu_button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's own click listener with the chosen item instead of tapping a rendered
		// menu.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
		idle();
	}

	/** The gradient's first and last pixels may be a step off the given colours. */
	private static void assertColourNear(int expected, int actual) {
		// Compares the four bytes (blue, green, red, then alpha as shift goes 0, 8, 16, 24), each
		// within 3. For example, 0xFFFF7E5F against 0xFFFD7F5F passes.
		for (int shift = 0; shift < 32; shift += 8) {
			assertEquals(expected >>> shift & 0xFF, actual >>> shift & 0xFF, 3);
		}
	}

	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent, in the view's own coordinates; the tests show the picker
		// updates on it alone.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void startShowsTheDefaultGradientAndAsksForWhatItNeeds() {
		start();

		assertArrayEquals(new int[]{TOP, BOTTOM}, preview().getColors());
		assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, preview().getOrientation());
		assertEquals(TOP, swatchColor(R.id.top_swatch));
		assertEquals(BOTTOM, swatchColor(R.id.bottom_swatch));
		// The permission request made on start carries code 101, the same code fed back to
		// onRequestPermissionsResult later.
		assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertNull(ShadowDialog.getLatestDialog());
		// The MobileAds stub calls its listener at once, so this log exists as soon as setup
		// returns.
		assertTrue(ShadowLog.getLogsForTag("Tint").stream().anyMatch(log -> log.msg.equals("onInitializationComplete")));
	}

	@Test
	public void theBannersListenerHearsTheFailedLoad() {
		start();

		assertTrue(ShadowLog.getLogsForTag("Tint").stream().anyMatch(log -> log.msg.equals("onAdFailedToLoad")));
		// Code 2 is the AdView stub's network error, delivered through the main looper that
		// start() idles.
		assertTrue(ShadowLog.getLogsForTag("Tint").stream().anyMatch(log -> log.msg.equals("errorCode 2")));
	}

	@Test
	public void theConsentUpdateEndsInTheCallbackThatLogsErrors() throws Exception {
		start();
		// A non-null sentinel: assertNull then shows the callback ran and was handed null.
		FormError[] result = {new FormError(0, "not called")};
		ConsentManager.getInstance(activity).requestConsentUpdate(activity, error -> result[0] = error);
		assertNull(result[0]);
		assertFalse(ConsentManager.getInstance(activity).isPrivacyOptionsRequired());

		// onUpdateStatus is private, so it is reached by reflection; the log reads "code:
		// message".
		var onUpdateStatus = MainActivity.class.getDeclaredMethod("onUpdateStatus", FormError.class);
		onUpdateStatus.setAccessible(true);
		onUpdateStatus.invoke(activity, new FormError(3, "form unavailable"));
		assertTrue(ShadowLog.getLogsForTag("Tint").stream().anyMatch(log -> log.msg.equals("3: form unavailable")));
	}

	@Test
	public void rgbBarsSetTheColourAndOkStoresIt() {
		start();
		Dialog picker = openPicker(R.id.top_row);
		assertEquals("#FF7E5F", ((TextView) picker.findViewById(R.id.hex_code)).getText().toString());

		((SeekBar) picker.findViewById(R.id.first_seek_bar)).setProgress(0x10);
		// Setting progress fires the bar's listener, which relabels it in decimal, so 0x10 shows
		// as 16.
		assertEquals("R : 16", ((TextView) picker.findViewById(R.id.first_label)).getText().toString());
		picker.findViewById(R.id.picker_ok).performClick();

		assertFalse(picker.isShowing());
		// OK replaces only red: green 0x7E and blue 0x5F stay, giving 0xFF107E5F in the store, the
		// preview and the swatch.
		assertEquals(0xFF107E5F, stored("top_color"));
		assertArrayEquals(new int[]{0xFF107E5F, BOTTOM}, preview().getColors());
		assertEquals(0xFF107E5F, swatchColor(R.id.top_swatch));
	}

	@Test
	public void hsvBarsSetHueSaturationAndValue() {
		start();
		Dialog picker = openPicker(R.id.bottom_row);
		ColorPicker colorPicker = picker.findViewById(R.id.color_picker);
		((SeekBar) picker.findViewById(R.id.first_seek_bar)).setProgress(255);
		((SeekBar) picker.findViewById(R.id.second_seek_bar)).setProgress(0);
		((SeekBar) picker.findViewById(R.id.third_seek_bar)).setProgress(255);
		// The RGB bars were just set to 255, 0, 255 (magenta). Switching to HSV at position 1
		// converts that colour into the new bars.
		chooseMode(picker, 1);
		// Magenta's hue of 300 and full saturation fit the HSV bars unchanged.
		assertEquals(300, ((SeekBar) picker.findViewById(R.id.first_seek_bar)).getProgress());
		assertEquals(0xFFFF00FF, colorPicker.getColor());

		((SeekBar) picker.findViewById(R.id.first_seek_bar)).setProgress(120);
		((SeekBar) picker.findViewById(R.id.second_seek_bar)).setProgress(256);
		((SeekBar) picker.findViewById(R.id.third_seek_bar)).setProgress(128);
		// Progress 256 shows 1.0 and 128 shows exactly 0.5, as progress divided by 256 would give.
		assertEquals("H : 120", ((TextView) picker.findViewById(R.id.first_label)).getText().toString());
		assertEquals("S : 1.0", ((TextView) picker.findViewById(R.id.second_label)).getText().toString());
		assertEquals("V : 0.5", ((TextView) picker.findViewById(R.id.third_label)).getText().toString());
		assertArrayEquals(new float[]{120f, 1f, 0.5f}, colorPicker.getHSVcolor(), 0f);

		picker.findViewById(R.id.picker_ok).performClick();
		// Hue 120 at full saturation and half value is a half-bright green.
		assertEquals(Color.HSVToColor(new float[]{120f, 1f, 0.5f}), stored("bottom_color"));
	}

	@Test
	public void hexApplyTakesSixHexDigitsOnly() {
		start();
		// The swatch opens the same picker as the row.
		Dialog picker = openPicker(R.id.top_swatch);
		ColorPicker colorPicker = picker.findViewById(R.id.color_picker);
		// Position 2 is hex mode: the hex panel shows and the sliders hide.
		chooseMode(picker, 2);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.hex_panel).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.slider_panel).getVisibility());
		EditText hexInput = picker.findViewById(R.id.hex_input);

		// "12345" is one digit short and "GG00FF" is not hex; both leave the colour at TOP.
		for (String ignored : new String[]{"12345", "GG00FF"}) {
			hexInput.setText(ignored);
			picker.findViewById(R.id.hex_apply).performClick();
			assertEquals(TOP, colorPicker.getColor());
		}
		// Spaces between digits are accepted, and the colour comes out opaque: 0xFF0080FF.
		hexInput.setText("00 80 FF");
		picker.findViewById(R.id.hex_apply).performClick();
		assertEquals(0xFF0080FF, colorPicker.getColor());

		picker.findViewById(R.id.picker_ok).performClick();
		assertEquals(0xFF0080FF, stored("top_color"));
	}

	@Test
	public void theDiscAndTheValueRingTakeTouchesAndCancelKeepsTheColour() {
		start();
		Dialog picker = openPicker(R.id.top_row);
		ColorPicker colorPicker = picker.findViewById(R.id.color_picker);
		int size = colorPicker.getWidth();
		// A positive width shows the dialog was laid out, so the touch coordinates fall on the
		// picker.
		assertTrue(size > 0);

		// The centre of the disc has no saturation; the middle of the right ring is value 0.5.
		touch(colorPicker, size / 2f, size / 2f);
		assertEquals(0f, colorPicker.getHSVcolor()[1], 0f);
		touch(colorPicker, size * 0.89f, size / 2f);
		assertEquals(0.5f, colorPicker.getHSVcolor()[2], 0.01f);
		// The hex label shows only the RGB part, as six upper-case digits with alpha masked off.
		assertEquals(String.format("#%06X", 0xFFFFFF & colorPicker.getColor()),
				((TextView) picker.findViewById(R.id.hex_code)).getText().toString());

		picker.findViewById(R.id.picker_cancel).performClick();
		assertFalse(picker.isShowing());
		// Cancel writes nothing, so top_color is still unset and the preview keeps the defaults.
		assertEquals(-1, stored("top_color"));
		assertArrayEquals(new int[]{TOP, BOTTOM}, preview().getColors());
	}

	@Test
	public void aResizedPickerDrawsOnlyTheNewRings() {
		start();
		ColorPicker colorPicker = openPicker(R.id.top_row).findViewById(R.id.color_picker);
		int size = colorPicker.getWidth() / 2;
		// Laying out at half size directly, before drawing, makes the picker draw for the new
		// bounds.
		colorPicker.layout(0, 0, size, size);
		Bitmap drawn = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		colorPicker.draw(new Canvas(drawn));

		// This pixel lies on the old, larger hue ring and outside the new one.
		assertEquals(0, Color.alpha(drawn.getPixel(size / 5, size * 47 / 50)));
	}

	@Test
	public void swapFlipsTheTypeAndTheColours() {
		start();
		// One swap sets bg_type from 0 to 1 and exchanges the stored colours; a second returns
		// type 0 and the original order.
		activity.findViewById(R.id.swap_button).performClick();

		assertEquals(1, stored("bg_type"));
		assertEquals(BOTTOM, stored("top_color"));
		assertEquals(TOP, stored("bottom_color"));
		assertArrayEquals(new int[]{BOTTOM, TOP}, preview().getColors());
		assertEquals(BOTTOM, swatchColor(R.id.top_swatch));

		activity.findViewById(R.id.swap_button).performClick();
		assertEquals(0, stored("bg_type"));
		assertArrayEquals(new int[]{TOP, BOTTOM}, preview().getColors());
		assertEquals(TOP, swatchColor(R.id.top_swatch));
	}

	@Test
	public void eachGradientTypeFromTheMenuRedraws() {
		start();
		int[] items = {R.id.menu_horizontal, R.id.menu_diagonal_right, R.id.menu_diagonal_left, R.id.menu_vertical};
		// Each item's stored type paired with its orientation; vertical comes last and returns to
		// the default type 0.
		int[] types = {2, 4, 6, 0};
		GradientDrawable.Orientation[] orientations = {GradientDrawable.Orientation.LEFT_RIGHT,
				GradientDrawable.Orientation.TL_BR, GradientDrawable.Orientation.TR_BL,
				GradientDrawable.Orientation.TOP_BOTTOM};
		for (int i = 0; i < items.length; i++) {
			chooseFromMenu(items[i]);
			assertEquals(types[i], stored("bg_type"));
			assertEquals(orientations[i], preview().getOrientation());
		}
	}

	/** Keeps a copy of the wallpaper, as the system does: the app recycles its drawing cache right after. */
	@Implements(WallpaperManager.class)
	public static class ShadowCopyingWallpaperManager extends ShadowWallpaperManager {
		@Implementation
		@Override
		protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
			return super.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false), visibleCropHint, allowBackup, which);
		}
	}

	@Test
	@Config(shadows = ShadowCopyingWallpaperManager.class)
	public void setAsWallpaperHandsOverThePreview() {
		start();
		activity.findViewById(R.id.set_wallpaper).performClick();

		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The wallpaper is as tall as the preview, and since the gradient runs top to bottom, its
		// first and last rows are near TOP and BOTTOM.
		assertEquals(activity.findViewById(R.id.preview).getHeight(), wallpaper.getHeight());
		assertColourNear(TOP, wallpaper.getPixel(0, 0));
		assertColourNear(BOTTOM, wallpaper.getPixel(0, wallpaper.getHeight() - 1));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savePictureWritesAPngAndAMediaStoreRow() throws Exception {
		start();
		chooseFromMenu(R.id.menu_save_picture);

		// Exactly one file must be under Tint, named Tint_ plus digits and .png.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Tint").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Tint_\\d+\\.png"));
		byte[] png = Files.readAllBytes(saved[0].toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertColourNear(TOP, picture.getPixel(0, 0));
		assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
		// The MediaStore insert records the saved file's path in its DATA column.
		ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals(saved[0].getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
	}

	@Test
	public void aFailedSaveSaysSo() throws Exception {
		start();
		// A plain file where the folder should be makes the picture impossible to write.
		new File(Environment.getExternalStorageDirectory(), "Tint").createNewFile();
		chooseFromMenu(R.id.menu_save_picture);

		assertEquals("Picture not saved", ShadowToast.getTextOfLatestToast());
		// After the failure the preview's drawing cache is off again, and no MediaStore row was
		// inserted.
		assertFalse(activity.findViewById(R.id.preview).isDrawingCacheEnabled());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
	}

	@Test
	public void aRefusedPermissionClosesTheActivity() {
		start();
		String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.SET_WALLPAPER};
		shadowOf(activity.getApplication()).grantPermissions(permissions);
		// new int[3] is all zeros, that is PERMISSION_GRANTED for each, so the activity keeps
		// running.
		activity.onRequestPermissionsResult(101, permissions, new int[3]);
		assertFalse(activity.isFinishing());

		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.SET_WALLPAPER);
		// Denying SET_WALLPAPER, the third permission, shows this toast and finishes the activity;
		// the text is checked as the app spells it.
		activity.onRequestPermissionsResult(101, permissions, new int[]{0, 0, PackageManager.PERMISSION_DENIED});
		assertEquals("Please allow require permissions", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void textViewsShowTheAssetFont() {
		start();
		CustomTextView label = activity.findViewById(R.id.set_wallpaper);

		// The asset font is monospaced: narrow and wide letters take the same room.
		assertEquals(label.getPaint().measureText("iiii"), label.getPaint().measureText("WWWW"), 0.01f);
	}
}
