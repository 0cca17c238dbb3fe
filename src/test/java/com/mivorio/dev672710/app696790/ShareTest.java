/*
 * Robolectric tests of photo sharing. The index's thumbnail context menu, the viewer's share item
 * and the viewer photo's context menu must all start a chooser around an image/jpeg ACTION_SEND
 * whose stream is a content URI for the asset. The provider behind those URIs must serve the
 * asset's bytes, type, display name and size, and throw FileNotFoundException for an unknown path.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Content URI prefix of the asset provider; the asset path, relative to assets, follows it.
     */
    static final String PROVIDER = "content://com.mivorio.dev672710.app696790.provider.FileAssetProvider/";

    static Gallery178960 startIndex() {
        Gallery178960 activity = Robolectric.buildActivity(Gallery178960.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static View thumbnail(Gallery178960 activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(index);
    }

    /** Long-presses the view: builds its context menu and returns the item of that group. */
    static MenuItem contextItem(View view, int group) {
        // An internal platform menu class, reachable because Robolectric runs the real framework
        // classes.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // Runs the view's context-menu creation, which reaches the activity registered for that
        // view.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by group, not by id. The first item in the group is returned, and
            // a missing group fails the test.
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    static String photo(int index) {
        // Full asset path of an entry of Gallery178960_photo_files: photo(0) is FOLDER plus
        // "red.jpg", as the provider test's display name shows.
        return PhotoIndexTest.FOLDER + RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Gallery178960_photo_files)[index];
    }

    private static void assertSharesPhoto(Activity activity, int index) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream extra must be the provider URI for exactly that photo's asset path.
        assertEquals(Uri.parse(PROVIDER + photo(index)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesFromTheIndexAndTheViewer() {
        Gallery178960 index = startIndex();
        // Group 3 on the third thumbnail is the share item; the index must handle it and share
        // photo 2.
        assertTrue(index.onContextItemSelected(contextItem(thumbnail(index, 2), 3)));
        assertSharesPhoto(index, 2);

        // The viewer opened at 1 must share photo 1 both from its menu and from the photo's
        // long-press menu.
        Gallery178960_Content viewer = PhotoViewerTest.start(1).get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertSharesPhoto(viewer, 1);
        View photo = viewer.pagerAdapter.fragmentRefs.get(1).get().getView().findViewById(R.id.photo);
        assertTrue(viewer.onContextItemSelected(contextItem(photo, 3)));
        assertSharesPhoto(viewer, 1);
    }

    @Test
    public void providerServesTheAssets() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + photo(0));
        byte[] expected = readAll(RuntimeEnvironment.getApplication().getAssets().open(photo(0)));
        // The bytes read through the provider must equal the asset's bytes exactly.
        assertArrayEquals(expected, readAll(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));

        // A query with a null projection must still return one row with display name, size and
        // MIME type columns.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the last path segment, red.jpg for photo 0.
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }

        Uri missing = Uri.parse(PROVIDER + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message must be unable_to_open_file formatted with the missing URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        // try-with-resources closes the stream even if reading fails. readAllBytes needs Java 9 or
        // later on the test JVM.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

}
