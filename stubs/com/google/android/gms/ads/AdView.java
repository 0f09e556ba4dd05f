// Stand-in for Google Mobile Ads' AdView: a plain view where the banner would be. No ad network is
// reachable here, so every load fails with a network error.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Reports the failure on the main looper, so a listener set right after this call hears it. */
	public void loadAd(AdRequest request) {
		// Never requests anything and always reports error 2, unlike the library, which loads a
		// banner over the network.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener != null) {
				adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR,
						"com.google.android.gms.ads", "No ad network is reachable"));
			}
		});
	}
}
