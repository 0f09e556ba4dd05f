package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import g0.c_2;

/**
 * Each interpolator is created once at class load and shared by every caller.
 */
public abstract class Interpolators {
	public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
	public static final TimeInterpolator fastOutSlowInInterpolator = new g0.b_2();
	public static final TimeInterpolator fastOutLinearInInterpolator = new g0.a_2();
	public static final TimeInterpolator linearOutSlowInInterpolator = new c_2();
	public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
