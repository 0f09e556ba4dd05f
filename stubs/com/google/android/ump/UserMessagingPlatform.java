// Stand-in for the User Messaging Platform's entry point: getConsentInformation gives the consent
// information, and loadAndShowConsentFormIfRequired shows the consent form if one is required; none
// is here, so it ends with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
	public static ConsentInformation getConsentInformation(Context context) {
		return new ConsentInformation();
	}

	public static void loadAndShowConsentFormIfRequired(Activity activity,
			ConsentForm.OnConsentFormDismissedListener onFormDismissed) {
		// Reports null at once and shows nothing, unlike the SDK, which may show a form.
		onFormDismissed.onConsentFormDismissed(null);
	}
}
