/*
 * Shows the settings screen: a background gradient built from stored preferences, the installed
 * version name, a banner ad, and tap targets that open the store listing or a share sheet.
 * onCreate binds the views, gives the three links a ripple, paints the background, fills in the
 * version text, hides the more-apps link, loads the ad and only then attaches click handling.
 * onClick tells the links apart by comparing the clicked view with the stored fields, so those
 * fields must be bound before any tap arrives.
 */
package com.cylaren.tint;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.ui.RippleEffect;
import ui.PreferenceStore;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
	private LinearLayout backgroundLayout;

	private TextView versionTxt, rateApp, moreApps, shareApp;

	private AdView mAdView;

	/**
	 * Needs backgroundLayout bound first. The gradient runs from the top color to the bottom
	 * color, and the stored bg_type picks the direction. Types come in pairs that share one
	 * orientation; for example, bg_type 3 gives LEFT_RIGHT and bg_type 5 gives TL_BR.
	 */
	private void applyBackgroundGradient() {
		int topColor = loadTopColor();
		int bottomColor = loadBottomColor();
		int backgroundType = PreferenceStore.getInt(SettingActivity.this, "bg_type", 0);

		GradientDrawable.Orientation orientation = switch (backgroundType) {
			case 0, 1 -> GradientDrawable.Orientation.TOP_BOTTOM;
			case 2, 3 -> GradientDrawable.Orientation.LEFT_RIGHT;
			case 4, 5 -> GradientDrawable.Orientation.TL_BR;
			case 6, 7 -> GradientDrawable.Orientation.TR_BL;
			default -> null;
		};

		GradientDrawable drawable = new GradientDrawable(orientation, new int[]{topColor, bottomColor});
		backgroundLayout.setBackground(drawable);
	}
	/**
	 * Falls back to the color resource when no bottom_color has been stored.
	 */
	private int loadBottomColor() {
		return PreferenceStore.getInt(SettingActivity.this, "bottom_color",
				getResources().getColor(ColorIds.defaultBottom));
	}
	/**
	 * Falls back to the color resource when no top_color has been stored.
	 */
	private int loadTopColor() {
		return PreferenceStore.getInt(SettingActivity.this, "top_color",
				getResources().getColor(ColorIds.defaultTop));
	}

	@Override
	public void onClick(View v) {
		// Identity comparison works because this one listener is shared by every clickable view
		// and each field holds the exact view instance.
		if (v == moreApps) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

			}
		} else if (v == rateApp) {
			// The market: scheme opens only if an installed app handles it. Otherwise
			// startActivity throws ActivityNotFoundException and the web listing built from the
			// same package name is opened instead.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}

		} else if (v == shareApp) {
			// Plain-text ACTION_SEND whose text ends with a store link built from this app's
			// package name, shown through a chooser so the user picks the target app.
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_TEXT,
					"Tint up your home screen the way you like.\n https://play.google.com/store/apps/details?id="
							+ getPackageName());
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.appName) + " - Android App");
			startActivity(Intent.createChooser(share, ""));

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.settings);

		// All views are looked up before the ripple, gradient and version steps below use them.
		backgroundLayout = findViewById(ViewIds.background);

		versionTxt = findViewById(ViewIds.versionText);

		rateApp = findViewById(ViewIds.rateApp);
		shareApp = findViewById(ViewIds.shareApp);
		moreApps = findViewById(ViewIds.moreApps);

		// One highlight color with 40% alpha is shared by the ripples on all three links.
		int iconColor = getResources().getColor(ColorIds.highlight);
		RippleEffect.on(rateApp).color(iconColor).alpha(0.4f).overlay(true).create();
		RippleEffect.on(shareApp).color(iconColor).alpha(0.4f).overlay(true).create();
		RippleEffect.on(moreApps).color(iconColor).alpha(0.4f).overlay(true).create();

		applyBackgroundGradient();

		// Reads this app's own package info with no flags. If the lookup fails, the exception is
		// only printed and the version text keeps its layout value.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

			versionTxt.setText(getString(StringIds.appName) + " " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Hidden from view, but its click listener is still attached below.
		moreApps.setVisibility(View.GONE);

		//for Ads
		mAdView = findViewById(ViewIds.adView);
		// Loads a banner with a default request; the Mobile Ads SDK is started once in the
		// Application class.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Listeners are attached last, after every field that onClick compares against has been
		// assigned.
		rateApp.setOnClickListener(this);
		shareApp.setOnClickListener(this);
		moreApps.setOnClickListener(this);
		versionTxt.setOnClickListener(this);

	}

}
