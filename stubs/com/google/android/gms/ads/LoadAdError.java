// Stand-in for Google Mobile Ads' LoadAdError: a() cause, b() code, c() domain, d() message,
// g() response info.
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

	public AdError a() {
		return null;
	}

	public int b() {
		return code;
	}

	public String c() {
		return domain;
	}

	public String d() {
		return message;
	}

	public ResponseInfo g() {
		return null;
	}

	@Override
	public String toString() {
		return domain + " " + code + ": " + message;
	}
}
