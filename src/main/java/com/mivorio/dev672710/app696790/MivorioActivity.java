/*
 * Base activity in which isDetailActivity drives three things: the theme chosen in onCreate, the
 * Up arrow shown by initActivity, and the finish on Up in onOptionsItemSelected. The remaining
 * hooks return defaults that a subclass may override.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. A subclass sets its content in setContentLayout and calls
 * initActivity from onCreate; the other hooks have plain defaults.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Says whether ads are on for a mode; they are off for "none".
     */
    public static class AdHelper {
        public boolean isAdEnabled(Activity activity, String mode) {
            // Any mode other than exactly "none", null included, counts as enabled.
            return !"none".equals(mode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the layout before the title and action bar are touched. The action bar may be null, for
     * example under a theme without one, and then only the title is set.
     */
    protected void initActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar ab = getSupportActionBar();
        if (ab != null && isDetailActivity()) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button of a detail screen returns to the previous screen.
        if (item.getItemId() == android.R.id.home && isDetailActivity()) {
            finish();
            return true;
        }
        // Other items, and Up on a screen that is not a detail screen, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    protected abstract void setContentLayout();

    protected int getThemeStyle() {
        // Called before super.onCreate, so an override of this or of isDetailActivity must not
        // depend on views or on anything that onCreate sets up.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    public String[] getActivityClassNames() {
        // Entries are class names relative to the package. ConfigHelper and
        // MivorioRecyclerActivity prefix them with getPackageName() and a dot.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitle() {
        // String.valueOf turns a null title into the text "null" instead of failing.
        return String.valueOf(getTitle());
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isAdEnabled() {
        return true;
    }

    /**
     * Called when the space for ads changes; a screen shows its content ad again.
     */
    public void onAdLayoutChanged() {
    }

    protected boolean isNavigationEnabled() {
        return true;
    }

    protected String getScreenName() {
        // Defaults to the title, so overriding getActivityTitle changes the screen name as well.
        return getActivityTitle();
    }

    protected String getActivityType() {
        return "";
    }

}
