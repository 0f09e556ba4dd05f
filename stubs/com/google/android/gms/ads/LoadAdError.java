// Stand-in for Google Mobile Ads' LoadAdError: why a banner did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	private final int code;
	private final String domain;
	private final String message;

	LoadAdError(int code, String domain, String message) {
		this.code = code;
		this.domain = domain;
		this.message = message;
	}

	public AdError getCause() {
		return null;
	}

	public int getCode() {
		return code;
	}

	public String getDomain() {
		return domain;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Always null here, unlike the library, where a load can carry ResponseInfo.
	 */
	public ResponseInfo getResponseInfo() {
		return null;
	}

	@Override
	public String toString() {
		return domain + " " + code + ": " + message;
	}
}
