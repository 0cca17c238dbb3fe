/*
 * A Glide target for one asset. fetch starts the load through the application context.
 * onResourceReady, on the main thread, wraps the bitmap, stores it in ImageCache under the same
 * path, and applies it only if the ImageView's tag still equals the path.
 */
package com.mivorio.dev672710.app696790;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads one asset through Glide, puts it in the ImageCache and sets it on the view, unless the
 * view has been bound to another path meanwhile (its tag no longer equals the path).
 */
public class ThumbnailFetcher extends SimpleTarget<Bitmap> {

    private final ImageView view;
    private final String path;

    public ThumbnailFetcher(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void fetch() {
        Glide.with(view.getContext().getApplicationContext()).load("file:///android_asset/" + path).asBitmap().into(this);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        // Cached whether or not the view still wants it, so a view bound to this path later gets a
        // hit.
        ImageCache.getInstance(view.getContext()).put(path, drawable);
        // A view rebound to another path has a different tag and is left alone. A null tag, as on
        // a view already served from the cache, is skipped too.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, so a later fetch for the same path does
            // not set it again.
            view.setTag(null);
        }
    }

}
