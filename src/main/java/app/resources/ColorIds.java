package app.resources;

public abstract class ColorIds {
	public static int colorIdA = 2131099708;
	public static int colorIdB = 2131099709;
	/**
	 * colorIdC is the ripple color for both rating dialog buttons in AppRater.
	 */
	public static int colorIdC = R.color.material_deep_teal_200;
	public static int colorIdD = R.color.switch_thumb_normal_material_dark;
}
