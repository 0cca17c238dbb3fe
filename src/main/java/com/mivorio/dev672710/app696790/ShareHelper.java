/*
 * Builds, but does not start, a chooser wrapping a plain-text ACTION_SEND whose text is the
 * share_app_text string.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.content.Intent;

public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * A chooser for sharing a text that names the app.
     */
    public static Intent buildShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text));
        // A chooser shows even when a default app is set for ACTION_SEND; share_using is its
        // title.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

}
