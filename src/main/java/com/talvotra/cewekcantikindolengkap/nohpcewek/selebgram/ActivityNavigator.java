/*
 * Static entry point through which Activity000 starts screens; it forwards the intent unchanged to
 * the given activity.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
