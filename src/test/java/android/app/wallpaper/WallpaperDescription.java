/*
 * Host-side stand-in, not part of the app: Robolectric 4.18.1's wallpaper shadow names this
 * Android 16 class, and WallpaperManager cannot start on SDK 35 without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
