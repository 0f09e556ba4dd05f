package app.resources;

public abstract class StringIds {
	public static int stringIdA = R.string.app_name;
	/**
	 * Literal IDs, unlike stringIdA, do not follow the R class.
	 */
	public static int stringIdB = 2131689592;
	public static int stringIdC = 2131689596;
}
