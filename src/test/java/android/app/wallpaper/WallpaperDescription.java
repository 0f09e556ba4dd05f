// Test-only placeholder. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
// its method signatures; under SDK 35 it is missing, and WallpaperManager cannot load without it.
package android.app.wallpaper;

/**
 * Has no members; only its name needs to resolve for the shadow to load.
 */
public class WallpaperDescription {
}
