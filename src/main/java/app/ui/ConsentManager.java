/*
 * Wraps the User Messaging Platform consent state. requestConsentUpdate first refreshes the
 * consent information. On success it loads and shows the consent form if one is required; on
 * failure it reports the error. The callback receives the outcome from whichever path runs, and
 * canRequestAds and isPrivacyOptionsRequired read the stored state.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {
	/**
	 * Created by the first getInstance call with that call's context; later calls return it and
	 * ignore their context.
	 */
	private static ConsentManager instance;
	private final ConsentInformation consentInformation;

	private ConsentManager(Context context) {
		consentInformation = UserMessagingPlatform.getConsentInformation(context);
	}

	public static ConsentManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConsentManager(context);
		}
		return instance;
	}

	public boolean canRequestAds() {
		return consentInformation.canRequestAds();
	}

	public void requestConsentUpdate(Activity activity, final ConsentCallback callback) {
		// Adds a hashed test device id to the request's debug settings.
		ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
				.addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
				.build();

		ConsentRequestParameters params = new ConsentRequestParameters.Builder()
				.setConsentDebugSettings(debugSettings)
				.build();

		consentInformation.requestConsentInfoUpdate(
				activity,
				params,
				() -> loadConsentForm(activity, callback),
				formError -> notifyConsentError(callback, formError)
				);
	}

	private static void loadConsentForm(Activity activity, final ConsentCallback callback) {
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(
				activity,
				consentError -> notifyFormDismissed(callback, consentError)
				);
	}

	private static void notifyFormDismissed(ConsentCallback callback, FormError formError) {
		// Passes the form listener's error unchanged, the same way a failed info update is passed.
		callback.onConsentResult(formError);
	}

	private static void notifyConsentError(ConsentCallback callback, FormError formError) {
		callback.onConsentResult(formError);
	}

	public boolean isPrivacyOptionsRequired() {
		// True only for the REQUIRED status; every other status gives false.
		return consentInformation.getPrivacyOptionsRequirementStatus()
				== ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
	}

	public interface ConsentCallback {
		void onConsentResult(FormError error);
		}
}
