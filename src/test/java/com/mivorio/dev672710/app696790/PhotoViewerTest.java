/*
 * Robolectric tests of the Gallery178960_Content photo viewer. It opens at the index_position
 * extra, or at 0 without one, and each page shows its title and caption. The captions item toggles
 * the caption on every live page, and the choice survives a recreation. The screen uses the pinned
 * detail style.
 */
package com.mivorio.dev672710.app696790;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * An index of -1 means no extra at all, which tests the default.
     */
    static ActivityController<Gallery178960_Content> start(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery178960_Content.class);
        if (index != -1) {
            intent.putExtra("index_position", index);
        }
        ActivityController<Gallery178960_Content> controller = Robolectric.buildActivity(Gallery178960_Content.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery178960_Content activity, int index) {
        // Reaches the page through the adapter's fragmentRefs weak references, so the page must
        // still be alive and have a view.
        Fragment fragment = activity.pagerAdapter.fragmentRefs.get(index).get();
        return fragment.getView();
    }

    private static int captionVisibility(Gallery178960_Content activity, int index) {
        return page(activity, index).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensAtTheGivenPhoto() {
        Gallery178960_Content activity = start(2).get();
        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(activity, 2);
        // Index 2 must land on the page titled Blue, showing the third entry of
        // Gallery178960_photo_captions.
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery178960_photo_captions)[2],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());

        // A start without the extra opens at the first photo.
        assertEquals(0, start(-1).get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveARecreation() {
        ActivityController<Gallery178960_Content> controller = start(1);
        Gallery178960_Content activity = controller.get();
        // One toggle must leave the caption GONE on all three pages, including the pages beside
        // the current one.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        shadowOf(getMainLooper()).idle();
        // Pages 0 to 2 are all checked: the viewer opened at 1, and a ViewPager keeps one page on
        // each side alive by default.
        for (int i = 0; i < 3; i++) {
            assertEquals("page " + i, View.GONE, captionVisibility(activity, i));
        }

        // recreate destroys and rebuilds the activity. Pages rebuilt from saved state must read
        // the hidden choice from their arguments.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        activity = controller.get();
        for (int i = 0; i < 3; i++) {
            assertEquals("recreated page " + i, View.GONE, captionVisibility(activity, i));
        }

        // A second toggle must bring every caption back.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            assertEquals("page " + i, View.VISIBLE, captionVisibility(activity, i));
        }
    }

    @Test
    public void detailStyleIsPinned() {
        Gallery178960_Content activity = start(0).get();
        // The viewer overrides getThemeStyle; MivorioActivity's own default for a detail screen is
        // the unpinned style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeStyle());
    }

}
