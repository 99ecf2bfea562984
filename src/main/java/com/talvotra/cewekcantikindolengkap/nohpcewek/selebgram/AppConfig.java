package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.content.Context;

/** Settings of the app, kept in its resources. */
public final class AppConfig {

    private AppConfig() {
    }

    public static int getThemeIndex(Context context) {
        return context.getResources().getInteger(R.integer.theme_index);
    }
}
