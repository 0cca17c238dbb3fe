/*
 * Intent-resolution checks for setting wallpaper through other apps. canUseChooser asks whether
 * any activity accepts an image through ACTION_ATTACH_DATA, hasFallback asks whether any handles
 * ACTION_SET_WALLPAPER, and showFallback launches the latter.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.content.Intent;

/**
 * Finds the apps that can set a photo as wallpaper.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether some app takes an image through ACTION_ATTACH_DATA.
     */
    public static boolean canUseChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    /**
     * Whether some app picks a wallpaper through ACTION_SET_WALLPAPER.
     */
    public static boolean hasFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(Activity activity) {
        // No resolution check here; with no handler, startActivity throws
        // ActivityNotFoundException, so hasFallback is the guard.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // Queries with no flags through the application's PackageManager, so MivorioApplication
        // must already have been created.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

}
