package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures; Android 15 lacks it, so WallpaperManager can't load under SDK 35 without it.
 * The tests give it here, empty: no code of the app or of the shadow on SDK 35 calls it.
 */
public final class WallpaperDescription {
}
