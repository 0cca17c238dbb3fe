/*
 * Stand-in for the ad service, which is not part of this project and is not rebuilt here: it
 * shows no ad and leaves the screens as they are.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    private AdManager() {
    }

    /**
     * The ad service would fill layout with a content ad; the stand-in leaves it empty.
     */
    public static void showContentAd(Activity activity, LinearLayout layout) {
    }

    /**
     * The ad service would load fresh ads; the stand-in has none.
     */
    public static void refresh() {
    }

}
