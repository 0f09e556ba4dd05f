// Stand-in for Google Mobile Ads' ResponseInfo: no ad server answers here, so there is none.
package com.google.android.gms.ads;

/**
 * Empty here, unlike the SDK class, which reports response details.
 */
public class ResponseInfo {
}
