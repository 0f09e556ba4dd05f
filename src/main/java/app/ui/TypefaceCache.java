/*
 * Loads a typeface from the context's assets by file name, stores it in a static Hashtable keyed
 * by that name, and returns it; any exception yields null.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public abstract class TypefaceCache {
	private static Hashtable typefaceCache = new Hashtable();

	public static Typeface getTypeface(String name, Context context) {
		Typeface typeface = (Typeface) typefaceCache.get(name);

		try {
			Typeface typefaceCreated = Typeface.createFromAsset(context.getAssets(), name);
			typefaceCache.put(name, typefaceCreated);
			return typefaceCreated;
		} catch(Exception exc) {
			return null;
		}
	}
}
