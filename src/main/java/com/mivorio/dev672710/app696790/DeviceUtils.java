/*
 * Reports whether wallpaper setting is off on this device, using the application instance so that
 * no activity is needed.
 */
package com.mivorio.dev672710.app696790;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True when the device has no wallpaper or does not let this app set one.
     */
    public static boolean isWallpaperUnsupported() {
        // Needs MivorioApplication.onCreate to have run, because the instance is read from its
        // static field.
        WallpaperManager wm = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Each check runs only from the API level that added it. Below M the result is false; on M
        // only isWallpaperSupported counts; from N both count.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wm.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wm.isSetWallpaperAllowed());
    }

}
