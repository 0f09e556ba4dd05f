// Stand-in for the consent SDK's consent information. No consent form is required here, so an
// update succeeds at once, ads may be requested and no privacy options are required.
// a() privacy options status, b() can request ads, c() request a consent update.
package p1;

import android.app.Activity;

public class c_2 {
	public enum c_3 { NOT_REQUIRED, REQUIRED }

	/** Told that the consent information is up to date. */
	public interface b_3 {
		void a();
	}

	/** Told of an error, or of null when the step ended without one. */
	public interface a_3 {
		void a(e_2 error);
	}

	c_2() {
	}

	public c_3 a() {
		return c_3.NOT_REQUIRED;
	}

	public boolean b() {
		return true;
	}

	public void c(Activity activity, d_2 params, b_3 onSuccess, a_3 onFailure) {
		onSuccess.a();
	}
}
