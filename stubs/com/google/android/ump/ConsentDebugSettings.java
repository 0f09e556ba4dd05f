// Stand-in for the User Messaging Platform's debug settings (not served by any registry reachable
// here). Builder.addTestDeviceHashedId names a test device. No consent server is asked here, so
// the settings change nothing.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
	public static class Builder {
		public Builder(Context context) {
		}

		/**
		 * The id is ignored; the SDK would treat that device as a test device.
		 */
		public Builder addTestDeviceHashedId(String hashedId) {
			return this;
		}

		public ConsentDebugSettings build() {
			return new ConsentDebugSettings();
		}
	}
}
