/*
 * Stand-in for the host: Robolectric 4.18.1's shadow of WallpaperManager names this class of
 * Android 16 in its methods, and the Android 15 runtime lacks it, so WallpaperManager could not
 * load. Nothing on Android 15 makes or reads one; it stays empty.
 */
package android.app.wallpaper;

/**
 * Has no members, unlike Android 16's class.
 */
public final class WallpaperDescription {
}
