/*
 * Static helpers over one private SharedPreferences file named "tint". Every read and write opens
 * it by name from the given context, so screens share values without holding a reference.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The colours and the gradient type, kept in one preferences file that every screen reads.
 */
public abstract class PreferenceStore {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("tint", Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return preferences(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		// apply() updates memory at once and writes to disk later.
		preferences(context).edit().putInt(key, value).apply();
	}
}
