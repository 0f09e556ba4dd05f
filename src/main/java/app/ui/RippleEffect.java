/*
 * Builds a RippleDrawable for one view through a fluent builder. on() wraps the view, color, alpha
 * and overlay only set fields and return the same builder, and create() applies the result.
 * Nothing on the view changes until create() runs.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/**
 * Gives a view a touch ripple in one colour: over its content (the foreground) when overlay is
 * set, else behind it, around its current background.
 */
public class RippleEffect {
	private final View view;
	private int color;
	private float alpha = 1f;
	private boolean overlay;

	private RippleEffect(View view) {
		this.view = view;
	}

	public static RippleEffect on(View view) {
		return new RippleEffect(view);
	}

	public RippleEffect color(int color) {
		this.color = color;
		return this;
	}

	public RippleEffect alpha(float alpha) {
		this.alpha = alpha;
		return this;
	}

	public RippleEffect overlay(boolean overlay) {
		this.overlay = overlay;
		return this;
	}

	public void create() {
		ColorStateList rippleColor = ColorStateList.valueOf(
				Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
		if (overlay) {
			// The mask keeps the ripple inside the view's bounds.
			view.setForeground(new RippleDrawable(rippleColor, null, new ColorDrawable(Color.WHITE)));
		} else {
			// The current background becomes the ripple's content layer, so it still draws under
			// the ripple.
			view.setBackground(new RippleDrawable(rippleColor, view.getBackground(), null));
		}
	}
}
