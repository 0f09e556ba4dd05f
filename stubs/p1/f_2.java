// Stand-in for the consent SDK's entry point: a(context) gives the consent information, b(activity,
// listener) shows the consent form if one is required; none is here, so it ends with no error.
package p1;

import android.app.Activity;
import android.content.Context;

public class f_2 {
	public static c_2 a(Context context) {
		return new c_2();
	}

	public static void b(Activity activity, c_2.a_3 onFormDismissed) {
		onFormDismissed.a(null);
	}
}
