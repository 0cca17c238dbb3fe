/*
 * Shows the gallery's asset photos one per page in a swipeable pager, and lets the user toggle
 * captions, share the current photo, or set it as wallpaper from the options or context menu. The
 * adapter builds a PhotoViewerFragment for each position from three parallel string arrays, and it
 * keeps weak references so caption changes reach live pages without creating new ones.
 * captionsShown is the shared caption state: it is saved and restored with the instance state and
 * is read when new pages are created. The wallpaper path runs from a storage-permission check to
 * applyWallpaper. That either streams the asset straight to WallpaperManager or copies it to
 * public Pictures, finds or registers it in MediaStore, and opens a "set as" chooser. The
 * wallpaper-changed receiver is registered in onCreate and unregistered in onDestroy, and it shows
 * a success toast only after a direct set.
 */
package com.mivorio.dev672710.app696790;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery178960_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    private int permissionRequestCode;
    private int pendingIndex = -1;
    /**
     * Always true here, so onCreate always honours an index_position extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Decided once, when the activity object is constructed, and used to hide the wallpaper menu
     * entries and to guard applyWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true only just before a direct WallpaperManager.setStream call. It is cleared when
     * that call fails, or by the receiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in order, so this copies captionsEnabled, which is already true.
     * onCreate then overwrites it.
     */
    private boolean captionsShown = this.captionsEnabled;
    /**
     * Assigned in onCreate and handed to every page fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    @Override
    protected final boolean isAdEnabled() {
        return Gallery178960_Content.adHelper.isAdEnabled(this, "none");
    }

    @Override
    protected final int getThemeStyle() {
        // Swaps each unpinned detail theme for its pinned counterpart. For example,
        // UnpinnedNoImage becomes PinnedNoImage, and any other style passes through unchanged.
        int style = super.getThemeStyle();
        return style == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage : style == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : style;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int indexParam;
        super.onCreate(savedInstanceState);
        // Runs before the saved caption state is read and before any view lookups.
        initActivity();
        if (savedInstanceState != null) {
            // Defaults to showing captions when the bundle lacks the key.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsEnabled;
        }
        // Must be set before setAdapter, because getItem passes this cache into each fragment it
        // builds.
        this.imageCache = ImageCache.getInstance(this);
        // Registered before any wallpaper can be applied, so the direct-set success toast is never
        // missed.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // The margin is 16 dp, e.g. 32 px at density 2.0.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        this.pager.setPageMargin(pixels);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // An extra of -1, or none at all, leaves the pager on page 0. Otherwise the pager jumps to
        // that page without a scroll animation.
        if (this.useIntentIndex && (indexParam = getIntent().getIntExtra("index_position", -1)) != -1) {
            this.pager.setCurrentItem(indexParam, false);
        }
        AdManager.showContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void onAdLayoutChanged() {
        super.onAdLayoutChanged();
        LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
        AdManager.showContentAd(this, contentLayout);
    }

    /**
     * Returns a chooser wrapping an image/jpeg ACTION_SEND, or null when sharing is off or the
     * index has no photo. The stream URI is the provider authority followed by the asset path from
     * getPhotoPath.
     */
    private Intent createShareIntent(int position) {
        String path;
        Intent shareIntent = null;
        if (this.shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            path = getPhotoPath(position);
            if (path != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app696790.provider.FileAssetProvider/" + path));
            } else {
                shareIntent = null;
            }
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns "" for an index outside the files array or for an empty entry, and callers test for
     * that "". Otherwise it prefixes the gallery's asset folder. With three files, index 2 gives a
     * path and index 3 gives "".
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photos = getResources().getStringArray(R.array.Gallery178960_photo_files);
        if (index >= 0 && index < photos.length && !"".equals(photos[index])) {
            photoPath = "Gallery178960/gallery_696790_672710_178960/" + photos[index];
        }
        return photoPath;
    }

    /**
     * Updates only indexes within getCount, so callers may pass position + 1 on the last page.
     */
    private void updateFragment(int index, boolean showCaption, boolean animateCaption) {
        if (index >= 0 && index < this.pagerAdapter.getCount()) {
            // instantiateItem returns the existing page fragment or creates one via getItem, and
            // it also records the weak reference used by the caption toggle.
            PhotoViewerFragment fragmentToUpdate = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, index);
            if (fragmentToUpdate != null) {
                fragmentToUpdate.setCaptionVisible(showCaption, animateCaption);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Refreshes the page at position and the next one without animation. When position is the
     * last page, updateFragment ignores the out-of-range index.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, this.captionsShown, false);
        updateFragment(position + 1, this.captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's touchTarget before the newly selected page is refreshed.
        this.pager.touchTarget = null;
        updateFragment(position, this.captionsShown, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the full menu, then removes the entries for features that are turned off.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // SHOW_AS_ACTION_ALWAYS keeps share in the app bar with its icon.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int currentItem;
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared state first so the updates below, and any pages created later,
                // use the new value.
                this.captionsShown = !this.captionsShown;
                currentItem = this.pager.getCurrentItem();
                // Only the visible page animates its caption change, and the loop below updates
                // the others instantly.
                updateFragment(currentItem, this.captionsShown, true);
                // Walks every position but touches only fragments still held by a weak reference.
                // Unlike updateFragment, this never creates a page.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // The key autoboxes to Integer, like the keys the adapter stores. A missing or
                    // cleared reference means the page has no live fragment, and it is skipped.
                    WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    // The current page is skipped because it was already updated with animation
                    // above.
                    if (i != currentItem && photoFragment != null) {
                        photoFragment.setCaptionVisible(this.captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setWallpaperWithPermission() {
        // Stored so the rationale dialog requests with the same code 2 that
        // onRequestPermissionsResult checks.
        this.permissionRequestCode = 2;
        // Already granted, so the wallpaper is applied to the current page immediately.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            applyWallpaper(this.pager.getCurrentItem());
            return;
        }
        // The rationale dialog requests the permission only on the positive button. Cancel leaves
        // the permission ungranted without making a request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String message = getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery178960_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery178960_Content.this.permissionRequestCode);
                            break;
                    }
                }
            };
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
            return;
        }
        // When no rationale is due, the request goes straight out with code 2, and the result
        // arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant it applies the wallpaper to whatever page is current when the result arrives.
        // A denial or empty result just returns, and other codes go to the superclass.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(this.pager.getCurrentItem());
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // Entries are told apart by group id (1 for wallpaper, 3 for share), and every item id
            // is 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent shareIntent;
        int currentPage = this.pager.getCurrentItem();
        if (currentPage != -1) {
            // Dispatches on group id. Group 2 is consumed with no action, and unknown groups fall
            // through to the superclass.
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (this.shareEnabled && (shareIntent = createShareIntent(currentPage)) != null) {
                        startActivity(shareIntent);
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Sets the wallpaper for the photo at index by one of two routes. Before Gingerbread, when the
     * helper cannot use a chooser, the asset is streamed directly; otherwise the photo is copied
     * out and offered through a chooser.
     */
    private void applyWallpaper(int index) {
        String photoPath;
        if (!this.wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.canUseChooser()) {
            photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    // Marked pending before the set, so the receiver's broadcast turns into a
                    // success toast.
                    this.wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(photoPath);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(inputStream);
                    // Closed only after setStream returns normally.
                    inputStream.close();
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (!this.wallpaperEnabled) {
            return;
        } else {
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // Copies the asset under a "wallpaper" name, so the chooser gets a real file that
                // MediaStore can index.
                Uri copiedImageUri = copyPhotoToPictures(index, true);
                if (copiedImageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                // The copy's URI uses the file scheme, so getPath yields the filesystem path used
                // for the MediaStore lookup.
                File photoFile = new File(copiedImageUri.getPath());
                String absolutePath = photoFile.getAbsolutePath();
                // Looks up an existing MediaStore row whose _data column equals the copy's
                // absolute path.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{absolutePath}, null);
                Uri contentUri = null;
                if (cursor != null && cursor.moveToFirst()) {
                    // An existing row gives a content URI built from its id; for example, id 42
                    // gives EXTERNAL_CONTENT_URI with "/42" appended.
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (photoFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, absolutePath);
                    contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (contentUri != null) {
                    // ACTION_ATTACH_DATA with an image type asks apps that can use the image, such
                    // as wallpaper setters, to handle it.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the receiving app open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException notFound) {
                        // With no app to take the image, it uses WallpaperHelper's fallback if
                        // there is one, and otherwise streams the asset to WallpaperManager as in
                        // the pre-Gingerbread branch.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            // No app accepts the image, so set the wallpaper directly
                            try {
                                photoPath = getPhotoPath(index);
                                if (photoPath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(photoPath);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        manager.setStream(inputStream);
                                        inputStream.close();
                                    } catch (IOException ioException) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the asset at index into a fixed album folder under the public Pictures directory. It
     * returns the copy's file URI, or null when the index has no photo or the copy throws
     * IOException.
     */
    private Uri copyPhotoToPictures(int index, boolean wallpaper) {
        File dstFile = null;
        String fileExtension;
        String prefix;
        String photoPath = getPhotoPath(index);
        File albumDir;
        Uri fileUri = null;
        if (photoPath != "") {
            Uri parsedUri = Uri.parse(photoPath);
            if (parsedUri != null) {
                String fileName = parsedUri.getLastPathSegment();
                // The extension keeps its dot, for example ".png" from "sunset.png". A name with
                // no dot gets "".
                String originalExtension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                // For a wallpaper, the name becomes "wallpaper" plus the asset's
                // extension; for example, "sunset.png" gives "wallpaper.png".
                if (wallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileExtension = ".jpg";
                        prefix = "wallpaper";
                    } else {
                        fileExtension = originalExtension;
                        prefix = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileExtension = ".jpg";
                    prefix = "image";
                } else {
                    fileExtension = originalExtension;
                    prefix = fileName;
                }
                // The public-directory API exists from Froyo on. Older builds assemble the same
                // Pictures path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dove Wallpaper");
                } else {
                    albumDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dove Wallpaper");
                }
                if (!albumDir.exists()) {
                    albumDir.mkdirs();
                }
                String dstPath = albumDir.getAbsolutePath();
                if (dstPath != null) {
                    // Gives a file URI string for a name that does not yet exist in the folder.
                    dstPath = uniqueFilePath(dstPath, prefix, fileExtension);
                }
                if (dstPath != null) {
                    fileUri = Uri.parse(dstPath);
                    if (fileUri != null) {
                        dstFile = new File(fileUri.getPath());
                    }
                }
                if (dstFile != null) {
                    try {
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(assetFileDescriptor, dstFile);
                        // Asks the media scanner to index the new file so it shows up in
                        // MediaStore and gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    private static String uniqueFilePath(String directory, String baseFilename, String fileExtension) {
        int suffix = 0;
        String filename = baseFilename + fileExtension;
        File outFile = new File(directory, filename);
        while (outFile.exists()) {
            suffix++;
            filename = baseFilename + suffix + fileExtension;
            outFile = new File(directory, filename);
        }
        return "file://" + directory + File.separator + filename;
    }

    /**
     * Streams the asset into dstFile in 8 KB chunks until read returns -1. Both streams are closed
     * in the finally block, and any IOException is logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor fileDescriptor, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(fileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
        } catch (final IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (final IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        if (inState != null) {
            // Restored before super, so any page rebuilt during restoration sees the saved caption
            // state.
            this.captionsShown = inState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(inState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery178960_activity_title);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * The page count is the length of the photo files array. Each position gets a fresh
     * PhotoViewerFragment, and fragmentRefs tracks live pages by position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keep this map from holding fragments alive. Entries are cleared but
         * never removed, so a cleared reference means no live page.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final int getCount() {
            Resources resources = Gallery178960_Content.this.getResources();
            String[] photoFiles = resources.getStringArray(R.array.Gallery178960_photo_files);
            // Re-read from resources on every call, so count and content always come from the same
            // array.
            return photoFiles.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = Gallery178960_Content.this.getResources();
            String assetFolder = "Gallery178960/gallery_696790_672710_178960/";
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery178960_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery178960_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery178960_photo_captions);
                // The three arrays are parallel. Titles and captions must be at least as long as
                // files, or indexing by position throws.
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String photoFileName = photoFiles[position];
                    String photoTitle = photoTitles[position];
                    String photoCaption = photoCaptions[position];
                    String photoPath = assetFolder + photoFileName;
                    // New pages start with the caption state current at creation time, so pages
                    // built after a toggle already match.
                    fragment = PhotoViewerFragment.newInstance(photoPath, photoTitle, photoCaption, Gallery178960_Content.this.captionsShown, Gallery178960_Content.this.imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the weak reference so the caption toggle skips this destroyed page.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> prevRef = this.fragmentRefs.get(position);
            if (prevRef != null) {
                prevRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the already attached fragment for this position, or one built
            // by getItem.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragmentPage = (PhotoViewerFragment) obj;
                // Any older reference for this position is cleared before the new one replaces it.
                WeakReference<Fragment> prevRef = this.fragmentRefs.get(position);
                if (prevRef != null) {
                    prevRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragmentPage));
            }
            return obj;
        }
    }

    /**
     * Fires on every wallpaper change. Only a change that follows a direct set, flagged by
     * wallpaperPending, produces the toast, and the flag is reset so it shows once.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery178960_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery178960_Content.this.wallpaperPending = false;
            }
        }
    }
}
