package app.resources;

public abstract class ColorIds {
	public static int defaultTop = 2131099708;
	public static int defaultBottom = 2131099709;
	/**
	 * highlight is the ripple color for both rating dialog buttons in AppRater.
	 */
	public static int highlight = R.color.material_deep_teal_200;
	public static int colorIdD = R.color.switch_thumb_normal_material_dark;
}
