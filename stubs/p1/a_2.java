// Stand-in for the consent SDK's debug settings (not served by any registry reachable here).
// a_3 is its builder: a(id) names a test device, b() builds. No consent server is asked here, so
// the settings change nothing.
package p1;

import android.content.Context;

public class a_2 {
	public static class a_3 {
		public a_3(Context context) {
		}

		public a_3 a(String hashedId) {
			return this;
		}

		public a_2 b() {
			return new a_2();
		}
	}
}
