/*
 * Holds the swatch size dimension resource ID, read from R.dimen.
 */
package app.resources;

public abstract class DrawableIds {
	public static int swatchSize = R.dimen.swatch_size;
}
