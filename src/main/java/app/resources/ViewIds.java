/*
 * Holds view and menu item IDs as public static ints for other classes to look up; AppRater, for
 * example, finds its two dialog buttons through rateButton and laterButton. Some values are fixed
 * literals and others come from R.id. The fields are not final, so any class can reassign them.
 */
package app.resources;

/** Set of view IDs used by the application.
 */
public abstract class ViewIds {
	/**
	 * Literal IDs keep these exact values even if the generated R class renumbers its resources.
	 */
	public static int secondSeekBar = 2131296465;
	public static int thirdSeekBar = 2131296466;
	public static int viewIdUpperC = 2131296469;
	public static int viewIdUpperD = 2131296470;
	public static int viewIdUpperE = 2131296471;
	public static int viewIdUpperF = 2131296472;
	public static int firstLabel = 2131296509;
	public static int secondLabel = 2131296510;
	public static int thirdLabel = 2131296511;
	public static int hexCode = 2131296531;
	public static int modeSpinner = 2131296532;

	/**
	 * This second group of literals sits in a lower numeric range than the group above; field
	 * order here does not follow value order.
	 */
	public static int menuDiagonalRight = 2131296305;
	public static int menuDiagonalLeft = 2131296306;
	public static int menuHorizontal = 2131296308;
	public static int menuSavePicture = 2131296315;
	public static int menuSettings = 2131296316;
	public static int menuVertical = 2131296318;
	public static int mainAdView = 2131296321;
	public static int viewIdH = 2131296322;
	public static int hexApply = 2131296339;
	public static int pickerCancel = 2131296340;
	public static int pickerOk = 2131296341;
	public static int colorPicker = 2131296352;
	public static int preview = 2131296354;
	/**
	 * These read R.id at class initialization, so they always match the IDs in the built
	 * resources.
	 */
	public static int laterButton = R.id.button_later_rate;
	public static int rateButton = R.id.button_rate_now;
	public static int background = R.id.settings_background;
	public static int versionText = R.id.version_text;
	public static int rateApp = R.id.rate_app;
	public static int shareApp = R.id.share_app;
	public static int moreApps = R.id.more_apps;
	public static int adView = R.id.settings_ad_view;
	/**
	 * Literals again from here to the end of the class.
	 */
	public static int hexInput = 2131296373;
	public static int hexPanel = 2131296409;
	public static int sliderPanel = 2131296410;
	public static int setWallpaper = 2131296411;
	public static int bottomSwatch = 2131296412;
	public static int swapButton = 2131296413;
	public static int topSwatch = 2131296414;
	public static int menuButton = 2131296416;
	public static int bottomRow = 2131296417;
	public static int topRow = 2131296418;
	public static int firstSeekBar = 2131296464;
}
