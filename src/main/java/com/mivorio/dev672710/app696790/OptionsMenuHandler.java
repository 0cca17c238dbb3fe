/*
 * A static handler that a screen's onOptionsItemSelected can delegate to. It recognises only the
 * about item: it reads the app's version name from PackageManager and shows it in a dialog titled
 * with the app name.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

/**
 * Handles the standard items of R.menu.dashboard_options_menu.
 */
public final class OptionsMenuHandler {

    private OptionsMenuHandler() {
    }

    /**
     * Returns true when the item was handled; false for an item that is not a standard one.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.about) {
            // Every other item, share included, is left to the caller, which must handle it or
            // pass it on.
            return false;
        }
        String versionName;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The dialog still shows when the lookup fails, with an empty version in
            // R.string.version.
            versionName = "";
        }
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.version, versionName))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

}
