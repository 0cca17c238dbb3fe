/*
 * Two resource-backed screen queries: the shorter display side in pixels, which does not depend on
 * orientation, and a boolean resource that can differ by configuration qualifier.
 */
package com.mivorio.dev672710.app696790;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The display's shorter side in pixels: 1080 on a 1080 x 1920 phone, whichever way it is held.
     */
    public static int getBaseWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isAdaptiveLayout(Context context) {
        // Read from resources on each call, so the value follows the qualifiers of the current
        // configuration.
        return context.getResources().getBoolean(R.bool.adaptive_layout);
    }

}
