/*
 * Holds a literal style ID and the CustomTextView styleable array.
 */
package app.resources;

public abstract class StyleIds {
	public static int mainMenu = 2131558400;
	public static int[] customTextView = R.styleable.CustomTextView;
}
