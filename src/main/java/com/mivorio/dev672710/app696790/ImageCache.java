/*
 * A process-wide LRU cache of decoded asset bitmaps. A reader calls getDrawable with a
 * ThumbnailFetcher. On a miss, the fetcher loads the asset and later calls put, so the cache fills
 * asynchronously and a later request for the same path gets the stored drawable.
 */
package com.mivorio.dev672710.app696790;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * The app's one cache of photos, keyed by asset path and bounded by their size in bytes.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        // An eighth of the memory the app may use.
        cache = new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Entries are weighed by their bitmap's byte count, so eviction limits the pixel
                // memory held, not the number of entries.
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Creates the one instance lazily; synchronized so that two threads cannot each create one.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * The cached drawable for the path, or null after setting the fetcher going; the fetcher
     * puts what it loads here.
     */
    public BitmapDrawable getDrawable(String path, ThumbnailFetcher fetcher) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // A miss returns null at once, and the caller shows nothing until the fetcher's
            // callback sets the view. fetch is called on every miss, even if an earlier load for
            // the path is still pending.
            fetcher.fetch();
        }
        return drawable;
    }

    /**
     * Package-private and filled by ThumbnailFetcher when a load completes. A put for a path
     * already present replaces the old drawable.
     */
    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }

}
