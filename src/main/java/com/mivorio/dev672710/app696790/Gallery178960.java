/*
 * Shows a scrollable grid, or a list, of photo thumbnails taken from bundled assets; tapping a
 * photo opens a separate content screen, and a long press offers set-as-wallpaper and share.
 * onCreate sizes square columns from the display and builds PhotoAdapter, whose view holders send
 * taps to openContent and build a context menu. In that menu the item id is the adapter position
 * and the group id picks the action. The wallpaper action may first ask for storage permission,
 * keeping the position in pendingItemId until onRequestPermissionsResult resumes it. setWallpaper
 * then either streams the asset straight to WallpaperManager or copies it into the public Pictures
 * folder and offers a chooser. wallpaperPending is shared with the broadcast receiver, so the
 * success toast appears only for changes this screen started.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as the ItemClickListener for its own adapter, so PhotoViewHolder taps arrive back in
 * openContent.
 */
public class Gallery178960 extends MivorioActivity implements ItemClickListener {

    /**
     * Static so the static nested PhotoViewHolder can read it. It decides whether a context menu
     * is attached at all and whether the share entry is added.
     */
    private static boolean shareEnabled = true;

    /**
     * Worked out once, when the class loads. It gates the wallpaper menu entry, the group 1 case
     * in onContextItemSelected and setWallpaper itself.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();

    /**
     * Both values are set in onCreate. columnWidth becomes the side length of each square
     * thumbnail.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    // 0 = list, 1 = grid
    private int layoutType = 1;

    /**
     * This field is set in onCreate.
     */
    int configIndex = -1;
    private int lastIndex = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to true just before an asset is streamed to WallpaperManager and cleared on IOException
     * or by the receiver. The toast therefore shows once per change this activity started, not for
     * wallpaper changes made elsewhere.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED is system-wide, so without this check any wallpaper change
            // would report success here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    protected boolean isAdEnabled() {
        return adHelper.isAdEnabled(this, "none");
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery178960_activity_title);
    }

    @Override
    protected String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks or the unregister throws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // The lookup runs only while the field still holds its -1 default.
        if (configIndex == -1) {
            configIndex = ConfigHelper.getConfigIndex(this);
        }

        initActivity();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Compute dimensions for images on this device
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The shorter display side divided by three sets the target width. For example,
            // 1080x1920 gives min(360, 640) = 360, then 1080 / 360 = 3 columns with no remainder.
            // 1920x1080 gives min(640, 360) = 360, then 1920 / 360 = 5.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;

            // If a partial column remains, add it (this new column will also be partially filled)
            if (columnCount < ((double) display.getWidth()) / columnWidth) {
                columnCount++;
            }
            // Re-compute column width to be exactly equal column widths
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // layoutType 0 or any unknown value gives a single-column list, and 1 gives a grid
            // with columnCount spans.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the final columnWidth as its item size, so this must come after the
            // column computation.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is only added in grid mode.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdManager.showContentAd(this, layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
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
    public void onAdLayoutChanged() {
        super.onAdLayoutChanged();

        // The content ad is placed again whenever the base class reports an ad layout change,
        // using the same container as onCreate.
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdManager.showContentAd(this, layout);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position set in onCreateContextMenu. NO_POSITION is handed to
        // the superclass instead of acting on an item.
        int pageIndex = item.getItemId();
        if (pageIndex == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group ids come from onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is
        // accepted and does nothing.
        switch (item.getGroupId()) {
            // If the "wallpaper" option was selected from the context menu...
            case 1:
                if (wallpaperEnabled) {
                    // Request the WRITE_EXTERNAL_STORAGE permission
                    permissionRequestCode = 2;
                    pendingItemId = pageIndex;
                    if (ContextCompat.checkSelfPermission(Gallery178960.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an app specific description before triggering the actual request?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery178960.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery178960.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create();
                            dialog.show();
                        } else {
                            // Request permission
                            ActivityCompat.requestPermissions(Gallery178960.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }
                    } else {
                        // If permission is already granted, the wallpaper is set right away with
                        // the stored position.
                        setWallpaper(pendingItemId);
                    }
                }
                // The selection counts as handled even when wallpaper support is off.
                return true;
            case 2:
                return true;
            case 3:
                Intent shareIntent = null;
                // getPhotoPath returns an empty string for a blank entry in the array. In that
                // case no chooser is built and nothing starts.
                if (shareEnabled) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String filePath = getPhotoPath(pageIndex);
                    if (filePath != "") {
                        // The stream extra is a content URI on the app's own file provider with
                        // the asset-relative path appended, so receiving apps read the asset
                        // through that provider.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app696790.provider.FileAssetProvider/" + filePath));
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    int permissionRequestCode;
    private int pendingItemId;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                // Only the first result is checked, because exactly one permission is requested. A
                // denial leaves the wallpaper unchanged and shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads a different string array from the one PhotoAdapter shows, so the two arrays must line
     * up by position. An index past the end of the array throws ArrayIndexOutOfBoundsException. A
     * file name such as "a.jpg" gives the folder prefix followed by "a.jpg"; a blank entry gives
     * "".
     */
    private String getPhotoPath(int index) {
        Resources resources = getResources();
        String[] files = resources.getStringArray(R.array.Gallery178960_photo_files);

        return (!"".equals(files[index])) ? "Gallery178960/gallery_696790_672710_178960/" + files[index] : "";
    }

    private void setWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }

        // Direct streaming is used only below Gingerbread when WallpaperHelper reports no chooser.
        // Every other device goes through the copy-and-chooser path.
        boolean setWallpaperOnly = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.canUseChooser());
        if (setWallpaperOnly) {
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // Try to stream asset to wallpaper manager
                try {
                    // Set before setStream so that the broadcast the change triggers finds the
                    // flag already raised.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(assetPath);
                    WallpaperManager wm = WallpaperManager.getInstance(this);
                    wm.setStream(inputStream);
                    inputStream.close();
                }
                catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // The chooser needs a file other apps can reach, so the asset is first copied into
                // public storage. A null result means the copy failed.
                Uri fileUri = copyPhotoToPictures(index, wallpaperEnabled);
                if (fileUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File file = new File(fileUri.getPath());
                Uri imageContentUri = null;
                String absPath = file.getAbsolutePath();

                // Looks for an existing MediaStore row whose DATA column matches the copy's path,
                // and reuses its _ID to build a content URI.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                        new String[]{ absPath }, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                }
                else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, absPath);
                    imageContentUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // The cursor is closed whichever branch ran above.
                if (cursor != null) {
                    cursor.close();
                }

                if (imageContentUri != null) {
                    // ATTACH_DATA with an image type asks the user which app should use the
                    // picture, for example as wallpaper. The grant flags let that app open the
                    // MediaStore URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageContentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // If no app handles the ATTACH_DATA intent, use the fallback when available
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        }
                        // Else try to stream this asset to the wallpaper manager
                        else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wm.setStream(inputStream);
                                        inputStream.close();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Ignore a NullPointerException from the wallpaper manager.
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri copyPhotoToPictures(int index, boolean wallpaper) {
        String assetPath = getPhotoPath(index);
        File file = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot: "beach.jpg" gives ".jpg", and "beach" gives "".
                String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                // A wallpaper copy is always named "wallpaper"
                if (wallpaper) {
                    // Both branches rename the copy to "wallpaper". The else branch also forces
                    // ".jpg", because an empty name has no extension to keep.
                    if (fileName != null && !"".equals(fileName)) {
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                String albumName;
                File albumDir;
                // Save the file to the wallpaper folder in Pictures
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    albumName = File.separator + "Acme Wallpaper";
                    albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
                }
                // If on Android 2.1 or lower, use the old storage path
                else {
                    albumName = File.separator + "Pictures" + File.separator + "Acme Wallpaper";
                    albumDir = new File(Environment.getExternalStorageDirectory() + albumName);
                }
                // The album folder is created on first use.
                if (!albumDir.exists()) {
                    albumDir.mkdirs();
                }
                String copyPath = albumDir.getAbsolutePath();

                if (copyPath != null) {
                    // Gives a name that does not yet exist, so earlier copies are never
                    // overwritten.
                    copyPath = uniqueFilePath(copyPath, fileName, extension);
                }

                Uri fileUri = null;
                if (copyPath != null) {
                    fileUri = Uri.parse(copyPath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the package. If it
                        // is not, it throws an IOException, which ends here and makes the method
                        // return null.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file so that galleries and
                        // MediaStore can see it.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(scanIntent);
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

    private static String uniqueFilePath(String path, String baseName, String baseExt) {
        String fileName = baseName + baseExt;
        File test = new File(path, fileName);
        int attempts = 0;
        while (test.exists()) {
            attempts++;
            fileName = baseName + attempts + baseExt;
            test = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1. Both streams are closed in the
     * finally block, and any IOException from reading, writing or closing is printed and rethrown
     * to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor inputFd, final File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        byte[] buffer = new byte[8192];
        try {
            in = new BufferedInputStream(inputFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    PhotoAdapter adapter;

    /**
     * Loads the content activity by class name and passes the tapped position as "index_position".
     * CLEAR_TOP reuses an instance already in the back stack. If the class cannot be found, the
     * tap does nothing.
     */
    @Override
    public void openContent(int index) {
        // Open the photo index in content view
        String contentClassName = "com.mivorio.dev672710.app696790.Gallery178960_Content";
        Class<?> contentClass;
        try {
            contentClass = Class.forName(contentClassName);
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Static, so it holds no reference to the activity beyond the Context calls made in its
     * constructor. The item count is the length of its file-name array, read once when the adapter
     * is built.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ItemClickListener listener;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] files;
        int filesArrayId = R.array.Gallery178960_photo_index_files;
        private int itemSize;

        public PhotoAdapter(Context context, int columnWidth, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            files = resources.getStringArray(filesArrayId);
            itemSize = columnWidth;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return files.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Every holder is given the same itemSize, so all thumbnails are equal squares of the
            // column width.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, itemSize, listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int itemSize, ItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu listener is attached only if at least one of the two actions is
                // enabled, so no empty menu can appear.
                if (wallpaperEnabled || shareEnabled) { view.setOnCreateContextMenuListener(this); }
                this.thumbnail = view.findViewById(R.id.thumbnail);

                if (this.thumbnail != null) {
                    // Fixed square layout params make the image view as wide and as tall as one
                    // column.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition can return NO_POSITION, which is -1, while the item is
                    // being removed or rebound. That value is passed on to openContent unchanged.
                    int itemIndex = getAdapterPosition();
                    this.listener.openContent(itemIndex);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int index = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The position goes into the item id and the action into the group id.
                    // onContextItemSelected reads them back in that same arrangement.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) view;
            if (holder != null && holder.thumbnail != null) {
                // Uses the same folder prefix as getPhotoPath, but takes the name from this
                // adapter's own array.
                String photoPath = "Gallery178960/gallery_696790_672710_178960/" + files[position];

                ThumbnailFetcher fetcher = new ThumbnailFetcher(holder.thumbnail, photoPath);
                // The tag marks which path this reused view is waiting for. It is cleared at once
                // when the cache already holds the drawable. On a cache miss getDrawable returns
                // null, so nothing is set here and the tag stays in place alongside the fetcher
                // handed to the cache.
                holder.thumbnail.setTag(photoPath);
                BitmapDrawable cachedImage = imageCache.getDrawable(photoPath, fetcher);
                if (cachedImage != null) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }
    }
}
