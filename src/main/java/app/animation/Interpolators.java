/*
 * Holds one shared instance each of five standard Android TimeInterpolator curves as public static
 * constants, so animations can reuse them without building new interpolators.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Abstract, so it can't be instantiated directly; every member is static.
 */
public abstract class Interpolators {
	public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
	public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
	public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
	public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
	public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
