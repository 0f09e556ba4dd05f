// Stand-in for the User Messaging Platform's consent form: only its dismissed listener is used.
package com.google.android.ump;

public class ConsentForm {
	/** Told of an error, or of null when the form step ended without one. */
	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError error);
	}
}
