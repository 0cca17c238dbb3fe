/*
 * Robolectric tests of the Gallery178960 photo index and image loading. Every thumbnail gets an
 * ARGB_8888 bitmap from Glide, and a tap opens the viewer at that photo. ImageCache returns a
 * stored drawable without fetching, and ThumbnailFetcher leaves a rebound view alone. Glide finds
 * GlideConfiguration through the manifest. Glide decodes off the main thread, so the tests poll
 * the main looper until a drawable appears.
 */
package com.mivorio.dev672710.app696790;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * Asset folder of the gallery's photos, relative to assets; ShareTest uses it too.
     */
    static final String FOLDER = "Gallery178960/gallery_696790_672710_178960/";

    /** Runs the main looper until Glide has set a drawable on the view. */
    static BitmapDrawable awaitDrawable(ImageView view) throws InterruptedException {
        // Waits at most 500 rounds of 20 ms, about 10 seconds, then returns whatever the view
        // holds, which may still be null.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            // Idling delivers Glide's main-thread callbacks, and the sleep gives its background
            // decode time to finish.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void gridShowsEachPhotoAndATapOpensIt() throws Exception {
        Gallery178960 activity = Robolectric.buildActivity(Gallery178960.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] files = activity.getResources().getStringArray(R.array.Gallery178960_photo_index_files);
        // Every photo must be laid out as a child for the per-thumbnail checks below.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            BitmapDrawable drawable = awaitDrawable((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail));
            // The file name is the failure message, so a failure names the photo that never
            // loaded.
            assertNotNull(files[i], drawable);
            // GlideConfiguration asks for ARGB_8888, where Glide's default gives JPEGs RGB_565.
            assertEquals(Bitmap.Config.ARGB_8888, drawable.getBitmap().getConfig());
        }

        // Tapping the second thumbnail must start the viewer with index_position 1 and
        // FLAG_ACTIVITY_CLEAR_TOP.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery178960_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void cacheServesASecondRequestAndAFetchSkipsAReboundView() throws Exception {
        // The cache may already hold this path. A hit is taken as it is; a miss waits for the
        // fetcher to fill the view.
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        String path = FOLDER + "green.jpg";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The tag must equal the path for the fetcher to apply the bitmap to this view.
        view.setTag(path);
        BitmapDrawable first = cache.getDrawable(path, new ThumbnailFetcher(view, path));
        if (first == null) {
            first = awaitDrawable(view);
        }
        final int[] fetches = {0};
        // A fetcher whose fetch only counts calls: a hit must return the same drawable without
        // calling it.
        assertSame(first, cache.getDrawable(path, new ThumbnailFetcher(view, path) {
            @Override
            void fetch() {
                fetches[0]++;
            }
        }));
        assertEquals(0, fetches[0]);

        ImageView rebound = new ImageView(RuntimeEnvironment.getApplication());
        rebound.setTag(FOLDER + "blue.jpg");
        // Delivers a bitmap straight to a fetcher whose view is tagged with another path. The
        // fetcher must neither set the drawable nor clear the tag.
        new ThumbnailFetcher(rebound, path).onResourceReady(first.getBitmap(), null);
        assertNull(rebound.getDrawable());
        assertEquals(FOLDER + "blue.jpg", rebound.getTag());
    }

    @Test
    public void glideFindsTheModuleInTheManifest() {
        boolean found = false;
        // ManifestParser reads the modules declared as meta-data in the manifest, the same way
        // Glide finds them at start-up.
        for (GlideModule module : new ManifestParser(RuntimeEnvironment.getApplication()).parse()) {
            found |= module instanceof GlideConfiguration;
        }
        assertTrue(found);
    }

}
