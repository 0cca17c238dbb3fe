/*
 * A page builds its view entirely from its arguments Bundle (path, title, caption, and whether the
 * caption shows), so the FragmentManager can rebuild it after a recreation. The image comes from
 * ImageCache. On a miss, a ThumbnailFetcher gets the ImageView, whose tag is set to the path so
 * that a late load is applied only while the view still shows that path. setCaptionVisible writes
 * the choice into the arguments before touching the live view, which is why the choice outlives
 * the view.
 */
package com.mivorio.dev672710.app696790;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_SHOWN = "captionShown";

    /**
     * Set directly by newInstance and not saved, so after a recreation it is null until
     * onCreateView fills it.
     */
    private ImageCache imageCache;
    /**
     * Non-null only between onCreateView and onDestroyView; every use checks for null.
     */
    private TextView captionView;

    /**
     * Pages should always be built here: only the arguments survive a recreation, and the cache
     * passed in is lost with the instance.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionShown, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_SHOWN, captionShown);
        fragment.setArguments(args);
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // The caption starts in the state the arguments hold, so a page made after a toggle
        // matches the pages that already existed.
        captionView.setVisibility(args.getBoolean(CAPTION_SHOWN) ? View.VISIBLE : View.GONE);

        // A page that the pager restored after a recreation was made without the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        // The tag is set before asking the cache, because a fetch may finish only after this point
        // and ThumbnailFetcher applies the bitmap only while the tag still equals the path.
        photo.setTag(path);
        BitmapDrawable cached = imageCache.getDrawable(path, new ThumbnailFetcher(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // Clearing the tag on a hit means a fetch still pending for this view no longer sets
            // its drawable.
            photo.setTag(null);
        }
        // The photo itself is registered, so the activity's onCreateContextMenu receives the
        // ImageView rather than the whole page.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a toggle while the page has no view only updates the arguments, and the
        // destroyed view is not held.
        captionView = null;
    }

    /**
     * Hides or shows the caption, fading it when animate is true. The choice is kept in the
     * arguments, so a page that is made again keeps it.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // getArguments must be non-null, which holds for pages made through newInstance.
        getArguments().putBoolean(CAPTION_SHOWN, visible);
        if (captionView == null) {
            return;
        }
        // Stops any fade in progress. Its end action does not run after a cancel, so only this
        // call decides the final state.
        ViewCompat.animate(captionView).cancel();
        if (animate) {
            // The view must be visible for either fade to be seen. A fade-in starts at alpha 0; a
            // fade-out starts at full alpha.
            captionView.setVisibility(View.VISIBLE);
            captionView.setAlpha(visible ? 0f : 1f);
            ViewCompat.animate(captionView).alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Reads the stored choice rather than the captured flag, so the end state
                    // always matches the arguments: GONE after fading out, VISIBLE after fading
                    // in.
                    applyCaptionVisibility();
                }
            });
        } else {
            // Resets alpha in case a cancelled fade left it partway.
            captionView.setAlpha(1f);
            applyCaptionVisibility();
        }
    }

    private void applyCaptionVisibility() {
        // The end action may fire after onDestroyView, when there is no view any more.
        if (captionView != null) {
            captionView.setVisibility(getArguments().getBoolean(CAPTION_SHOWN) ? View.VISIBLE : View.GONE);
            // Alpha goes back to 1, so the next fade starts from a known value and a faded-out
            // view shows fully once it is made visible again.
            captionView.setAlpha(1f);
        }
    }

}
