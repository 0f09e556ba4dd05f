// Stand-in for Google Mobile Ads' MobileAds (not served by any registry reachable here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	/**
	 * Does nothing here, unlike the library's call, which starts initialising the SDK.
	 */
	public static void initialize(Context context) {
	}

	/** There are no ad adapters to start, so initialisation completes at once. */
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		listener.onInitializationComplete(new InitializationStatus() {});
	}
}
