package app.ui;

import android.app.Activity;
import android.content.Context;

import p1.a_2;
import p1.c_2;
import p1.d_2;
import p1.e_2;
import p1.f_2;

public class ConsentManager {
	private static ConsentManager instance;
	private final c_2 consentInformation;

	private ConsentManager(Context context) {
		consentInformation = f_2.a(context);
	}

	/**
	 * Lazy singleton without synchronization. The first context passed is the one kept.
	 */
	public static ConsentManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConsentManager(context);
		}
		return instance;
	}

	public boolean canRequestAds() {
		return consentInformation.b();
	}

	public void requestConsentUpdate(Activity activity, final ConsentCallback callback) {
		// The test device ID debug settings are attached to every consent request.
		a_2 debugSettings = new a_2.a_3(activity)
				.a("TEST-DEVICE-HASHED-ID")
				.b();

		d_2 params = new d_2.a_2()
				.b(debugSettings)
				.a();

		// On success the consent form loads; on failure the callback gets the error. Both paths
		// end in onConsentResult.
		consentInformation.c(
				activity,
				params,
				() -> loadConsentForm(activity, callback),
				formError -> notifyConsentError(callback, formError)
				);
	}

	private static void loadConsentForm(Activity activity, final ConsentCallback callback) {
		f_2.b(
				activity,
				consentError -> notifyFormDismissed(callback, consentError)
				);
	}

	private static void notifyFormDismissed(ConsentCallback callback, e_2 formError) {
		callback.onConsentResult(formError);
	}

	private static void notifyConsentError(ConsentCallback callback, e_2 formError) {
		callback.onConsentResult(formError);
	}

	public boolean isPrivacyOptionsRequired() {
		return consentInformation.a() == c_2.c_3.REQUIRED;
	}

	public interface ConsentCallback {
		void onConsentResult(e_2 error);
		}
}
