// Stand-in for Google Mobile Ads' AdListener, with the one-letter callbacks that the app overrides:
// G clicked, d closed, h impression, i loaded, m opened.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void G() {
	}

	public void d() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void h() {
	}

	public void i() {
	}

	public void m() {
	}
}
