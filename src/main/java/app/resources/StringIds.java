package app.resources;

public abstract class StringIds {
	public static int appName = R.string.app_name;
	/**
	 * Literal IDs, unlike appName, do not follow the R class.
	 */
	public static int pictureSaved = 2131689592;
	public static int wallpaperSet = 2131689596;
}
