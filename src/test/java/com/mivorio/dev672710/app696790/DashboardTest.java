/*
 * Robolectric tests of the home dashboard: the grid of screens and a tap on one, the share and
 * about menu items, and how ColumnGridLayoutManager picks its column count from the width. Each
 * activity is built to the resumed state and the main looper is idled, so pending layout and
 * posted work have run before the checks.
 */
package com.mivorio.dev672710.app696790;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * setup runs create through resume and makes the window visible. Idling the looper then lets
     * the RecyclerView lay out its rows.
     */
    private HomeDashboardActivity start() {
        HomeDashboardActivity activity = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void gridListsTheScreensAndATapOpensOne() {
        HomeDashboardActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertTrue(grid.getLayoutManager() instanceof ColumnGridLayoutManager);
        // getChildCount counts only laid-out rows, so every listed screen has to fit on the test
        // screen.
        assertEquals(activity.getResources().getStringArray(R.array.activity_000_classes).length, grid.getChildCount());
        TextView entry = (TextView) grid.getChildAt(0);
        // The first entry is labelled from the manifest, so that activity's label must be
        // Gallery178960_activity_title.
        assertEquals(activity.getString(R.string.Gallery178960_activity_title), entry.getText().toString());

        entry.performClick();
        // getNextStartedActivity returns the recorded intent instead of launching it. Its class
        // name shows that the relative name was qualified correctly.
        assertEquals(Gallery178960.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuSharesTheAppAndShowsAbout() {
        HomeDashboardActivity activity = start();
        // The activity handles share itself and starts a chooser; the shared text must contain the
        // app name.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.about)));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The about dialog's message must include the version name, expected here to contain 1.0.
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().contains("1.0"));
        // Any item other than about returns false from the helper and is left to the activity.
        assertFalse(OptionsMenuHandler.handleOptionsItem(activity, new RoboMenuItem(R.id.captions)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void columnCountFollowsTheWidth() {
        Context context = RuntimeEnvironment.getApplication();
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 2);
        RecyclerView view = new RecyclerView(context);
        // The manager is pointed through its package-visible recyclerRef at a bare RecyclerView
        // that has no activity or window.
        manager.recyclerRef = new WeakReference<>(view);
        // Before layout the view has zero width, and the result equals the requested 2.
        assertEquals(2, manager.computeSpanCount(2));

        // Laid out 1600 px wide against a 1080 px base width, the view must get 3 columns for a
        // requested 2.
        view.layout(0, 0, 1600, 100);
        assertEquals(1080, ScreenUtils.getBaseWidth(context));
        assertEquals(3, manager.computeSpanCount(2));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi")
    public void columnCountStaysWhenTheGridIsAttachedAgain() {
        RecyclerView grid = start().findViewById(R.id.recycler);
        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(4, manager.getSpanCount());

        ViewGroup parent = (ViewGroup) grid.getParent();
        // Detaching and re-adding the grid, then idling, must leave the span count unchanged
        // rather than recomputed from a fresh state.
        parent.removeView(grid);
        parent.addView(grid, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(4, manager.getSpanCount());
    }

}
