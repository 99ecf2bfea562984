package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * How the wallpaper is set: through the "set as" chooser, and, when no app takes that, through
 * the system wallpaper picker where the device has one.
 */
public final class WallpaperHelper {

    private static PackageManager packageManager;

    private WallpaperHelper() {
    }

    static void init(Context context) {
        packageManager = context.getApplicationContext().getPackageManager();
    }

    /** The "set as" chooser is used on every platform version. */
    public static boolean isChooserPreferred() {
        return true;
    }

    /** True when an app on the device takes {@link Intent#ACTION_SET_WALLPAPER}. */
    public static boolean hasFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(packageManager) != null;
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
