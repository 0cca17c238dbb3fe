/*
 * Exercises the "set as wallpaper" action from the index's context menu and from the viewer's
 * options menu. Each run copies a bundled photo into the public Pictures folder, registers it in
 * MediaStore and starts an ACTION_ATTACH_DATA chooser. assertOffered checks all three effects,
 * while the tests vary whether storage permission is granted, asked for with a rationale, or
 * denied. A last case checks the fallback to WallpaperManager when no activity resolves.
 * Activities come from the helpers of ShareTest and PhotoViewerTest.
 */
package com.mivorio.dev672710.app696790;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Granting permissions and enabling checkActivities go through this Application's shadow, so
     * they must happen before the activities are started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves a file inside Pictures/folder, for example Pictures/Acme Wallpaper/wallpaper.jpg.
     */
    private static File copy(String folder, String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder), name);
    }

    /** The copy holds the photo's bytes, and a chooser offers its MediaStore URI to set it. */
    private static void assertOffered(Activity activity, File copy, int index) throws Exception {
        assertArrayEquals(ShareTest.readAll(activity.getAssets().open(ShareTest.photo(index))),
                ShareTest.readAll(new FileInputStream(copy)));
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // chooser in start order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Insert statements accumulate over the test, so the last one belongs to the copy just
        // made.
        ShadowContentResolver.InsertStatement row = rows.get(rows.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Strips a trailing numeric row id, so a URI ending in /images/media/5 compares equal to
        // the collection URI itself.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(attach.getData().toString().replaceAll("/\\d+$", "")));
    }

    @Test
    public void setsFromTheIndexAndTheViewerWithThePermission() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery178960 index = ShareTest.startIndex();
        assertTrue(index.onContextItemSelected(ShareTest.contextItem(ShareTest.thumbnail(index, 0), 1)));
        assertOffered(index, copy("Acme Wallpaper", "wallpaper.jpg"), 0);
        index.onContextItemSelected(ShareTest.contextItem(ShareTest.thumbnail(index, 1), 1));
        // A second photo set into the same folder is expected as wallpaper1.jpg, so the first copy
        // keeps its name.
        assertOffered(index, copy("Acme Wallpaper", "wallpaper1.jpg"), 1);

        Gallery178960_Content viewer = PhotoViewerTest.start(2).get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        // Photo 2 belongs to a different folder, so its copy starts again at wallpaper.jpg.
        assertOffered(viewer, copy("Dove Wallpaper", "wallpaper.jpg"), 2);
    }

    @Test
    public void asksForThePermissionAndGoesOnOnlyWhenGranted() throws Exception {
        Gallery178960 index = ShareTest.startIndex();
        index.onContextItemSelected(ShareTest.contextItem(ShareTest.thumbnail(index, 1), 1));
        assertArrayEquals(new String[] {PERMISSION}, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity; the following null
        // shows that no chooser was started yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        assertNull(shadowOf(index).getNextStartedActivity());

        // Request code 2 with a denial must neither start the chooser nor write the copy.
        index.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        assertFalse(copy("Acme Wallpaper", "wallpaper.jpg").exists());

        // The same code with a grant resumes the pending action for photo 1, so the chooser
        // appears without selecting the item again.
        index.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertOffered(index, copy("Acme Wallpaper", "wallpaper.jpg"), 1);

        // With a rationale due, the viewer shows a dialog first and only requests permission after
        // its positive button; idle runs the posted click handling.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery178960_Content viewer = PhotoViewerTest.start(0).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        Dialog rationale = ShadowDialog.getLatestDialog();
        ((AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new String[] {PERMISSION}, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void streamsToTheWallpaperManagerWhenNoAppTakesIt() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // Makes startActivity throw when nothing resolves the intent, which is what drives the
        // WallpaperManager fallback.
        shadowOf(app).checkActivities(true);
        Gallery178960 index = ShareTest.startIndex();
        // A wallpaper change before any set from this app shows no toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        index.onContextItemSelected(ShareTest.contextItem(ShareTest.thumbnail(index, 2), 1));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after one set still give exactly one toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

}
