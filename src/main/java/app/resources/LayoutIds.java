package app.resources;

/** Set of layout IDs used by the application.
 */
public abstract class LayoutIds {
	public static int main = R.layout.activity_main;
	public static int settings = R.layout.activity_settings;
	public static int pickerDialog = R.layout.content_main;
	public static int spinnerItem = R.layout.content_settings;
	/**
	 * Inflated by AppRater, so it must contain the rate and later buttons.
	 */
	public static int ratingDialogLayout = R.layout.rating_dialog_layout;
}
