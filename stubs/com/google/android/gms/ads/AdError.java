// Stand-in for Google Mobile Ads' AdError: the cause of a failed load, of which there is none here.
package com.google.android.gms.ads;

/**
 * Empty here, unlike the library's AdError, which has getCode and getMessage.
 */
public class AdError {
}
