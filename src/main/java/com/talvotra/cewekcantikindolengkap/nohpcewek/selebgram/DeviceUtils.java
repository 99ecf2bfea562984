/*
 * Tells tablets from phones by the screen-size bits of the system configuration, so no Context is
 * needed.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** True on a large or extra-large screen. */
    public static boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants rise from small to extra-large, so >= LARGE takes both large and
        // extra-large.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
