/*
 * Decides when to show an app rating dialog and shows it. showIfDue counts launches and records
 * the first launch time in the "apprater" preferences. Once three days have passed, it calls
 * showRatingDialog with the same editor, so the dialog's buttons can commit later changes.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public abstract class AppRater {
	/**
	 * Holds the most recently created dialog so the button listeners can dismiss it.
	 */
	private static Dialog ratingDialog = null;

	public static void showIfDue(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Don't show if the user has already rated.
		if (prefs.getBoolean("dontshowagain", false)) {return;}

		// Increment launch counter.
		final SharedPreferences.Editor editor = prefs.edit();
		// A missing count reads as 0, so the first call stores 1.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch.
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch time has been stored yet, so the first call records now and
		// the dialog cannot appear before three days from then.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Show the rating dialog, if applicable.
		if (launch_count >= 1 &&
		    System.currentTimeMillis() >= date_firstLaunch + 259200000L) { // 3 days later.
			showRatingDialog(context, editor);
		}
		// The dialog doesn't block, so this commit runs before any button is tapped.
		editor.commit();
	}

	public static void showRatingDialog(final Context context, final SharedPreferences.Editor editor) {
		ratingDialog = new Dialog(context);
		ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(LayoutIds.ratingDialogLayout, null);
		TextView rateButton_ = view.findViewById(ViewIds.rateButton);
		TextView laterButton_ = view.findViewById(ViewIds.laterButton);

		ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ratingDialog.setContentView(view);

		RippleEffect.on(rateButton_).color(context.getResources().getColor(ColorIds.highlight)).alpha(0.4f).overlay(true).create();
		RippleEffect.on(laterButton_).color(context.getResources().getColor(ColorIds.highlight)).alpha(0.4f).overlay(true).create();
		laterButton_.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resetting the first launch time to now makes showIfDue wait another three days
				// before asking again.
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
				ratingDialog.dismiss();
			}
		});
		rateButton_.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					ratingDialog.dismiss();
					// Tries the store's market URI first; if no activity handles it, the catch
					// opens the same listing over HTTP.
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				} catch (ActivityNotFoundException exc) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" +
							          context.getPackageName())));
				}
				// Reached only if one of the two launches succeeds; after that, showIfDue returns
				// at once.
				editor.putBoolean("dontshowagain", true);
				editor.commit();
			}
		});
		// Because the dialog is not cancelable, only the two buttons close it.
		ratingDialog.setCancelable(false);
		ratingDialog.show();
	}
}
