// Stand-in for the User Messaging Platform's consent information. No consent form is required here,
// so an update succeeds at once, ads may be requested and no privacy options are required.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
	public enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

	/** Told that the consent information is up to date. */
	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	/** Told of the error that stopped the update. */
	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError error);
	}

	ConsentInformation() {
	}

	public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
		return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
	}

	public boolean canRequestAds() {
		return true;
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		// Calls onSuccess at once on the caller's thread and never calls onFailure, unlike the
		// SDK, which answers asynchronously.
		onSuccess.onConsentInfoUpdateSuccess();
	}
}
