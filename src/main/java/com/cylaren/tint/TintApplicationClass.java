/*
 * Application entry point that starts the Mobile Ads SDK once per process, before activities load
 * ads.
 */
package com.cylaren.tint;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

public class TintApplicationClass extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialize the SDK
		MobileAds.initialize(this);
	}
}
