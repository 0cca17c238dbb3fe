/*
 * A stateless static helper that starts the given intent from the given activity; its private
 * constructor keeps it from being instantiated.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.content.Intent;

/**
 * The one place where the app's screens start other screens.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

}
