package app.resources;

/** Set of view IDs used by the application.
 */
public abstract class ViewIds {
	/**
	 * Literal IDs stay fixed, so they go stale if the resource table is regenerated.
	 */
	public static int viewIdUpperA = 2131296465;
	public static int viewIdUpperB = 2131296466;
	public static int viewIdUpperC = 2131296469;
	public static int viewIdUpperD = 2131296470;
	public static int viewIdUpperE = 2131296471;
	public static int viewIdUpperF = 2131296472;
	public static int viewIdUpperG = 2131296509;
	public static int viewIdUpperH = 2131296510;
	public static int viewIdUpperI = 2131296511;
	public static int viewIdUpperJ = 2131296531;
	public static int viewIdUpperK = 2131296532;

	public static int viewIdA = 2131296305;
	public static int viewIdB = 2131296306;
	public static int viewIdC = 2131296308;
	public static int viewIdD = 2131296315;
	public static int viewIdE = 2131296316;
	public static int viewIdF = 2131296318;
	public static int viewIdG = 2131296321;
	public static int viewIdH = 2131296322;
	public static int viewIdI = 2131296339;
	public static int viewIdJ = 2131296340;
	public static int viewIdK = 2131296341;
	public static int viewIdL = 2131296352;
	public static int viewIdM = 2131296354;
	/**
	 * AppRater looks up these two IDs in the rating dialog layout. Both must exist there, since
	 * their click listeners are set without a null check.
	 */
	public static int laterButton = R.id.button_later_rate;
	public static int rateButton = R.id.button_rate_now;
	public static int background = R.id.settings_background;
	public static int versionText = R.id.version_text;
	public static int rateApp = R.id.rate_app;
	public static int shareApp = R.id.share_app;
	public static int moreApps = R.id.more_apps;
	public static int adView = R.id.settings_ad_view;
	public static int viewIdP = 2131296373;
	public static int viewIdQ = 2131296409;
	public static int viewIdR = 2131296410;
	public static int viewIdS = 2131296411;
	public static int viewIdT = 2131296412;
	public static int viewIdU = 2131296413;
	public static int viewIdV = 2131296414;
	public static int viewIdW = 2131296416;
	public static int viewIdX = 2131296417;
	public static int viewIdY = 2131296418;
	public static int viewIdZ = 2131296464;
}
