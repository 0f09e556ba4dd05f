/*
 * Holds one resource ID, pickerModes, as a fixed literal integer.
 */
package app.resources;

public abstract class MiscIds {
	public static int pickerModes = 2130903040;
}
