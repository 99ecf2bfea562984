/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the ad
 * layout empty, so the screens run without it.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    private AdManager() {
    }

    /** Would load a banner ad into adLayout; the stand-in shows none. */
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
