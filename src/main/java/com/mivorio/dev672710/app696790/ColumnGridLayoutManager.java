/*
 * Grid layout manager that, while attached to a RecyclerView, replaces the suggested span count
 * with one whose column width best matches the adaptive base width. The suggestion is kept in
 * spanCount, and computed counts go only to the superclass. Attaching triggers a recompute, and if
 * the view has no width yet, a one-shot layout listener repeats it after layout. Detaching clears
 * the view reference, so later recomputes return the suggestion unchanged.
 */
package com.mivorio.dev672710.app696790;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak so the manager does not keep a detached view reachable; it starts empty, so
     * computeSpanCount returns the suggestion before attach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    /**
     * The count given to the constructor or to setSpanCount, the suggestion for every recompute.
     * Computed counts are applied through super.setSpanCount so that they never become it.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        recyclerRef = new WeakReference<>(recyclerView);
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerRef = new WeakReference<>(null);
    }

    // picks the column count, starting at the suggested one, whose column width is closest to the base width split into the suggested count
    protected final int computeSpanCount(int suggestedSpanCount) {
        RecyclerView rv = recyclerRef.get();
        if (rv == null) {
            return suggestedSpanCount;
        }
        // A zero width means layout has not happened yet; the listener recomputes after layout,
        // and the suggestion is used meanwhile.
        if (rv.getWidth() == 0) {
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanRestoreListener(rv));
            return suggestedSpanCount;
        }

        Context c = rv.getContext();
        if (ScreenUtils.isAdaptiveLayout(c)) {
            int targetColumnWidth = ScreenUtils.getBaseWidth(c) / suggestedSpanCount;
            int minDiff = Integer.MAX_VALUE;
            int previousDiff = Integer.MAX_VALUE;
            int spanCount = suggestedSpanCount;
            int width = rv.getWidth();
            // Tries at most nine counts, from the suggestion upward, and stops once the difference
            // grows. Example: base width 1080 and suggestion 2 give a target of 540; with a view
            // width of 1600, 2 columns give 800 (diff 260) and 3 give 533 (diff 7). 4 give 400
            // (diff 140, larger than 7), so the loop stops and returns 3.
            for (int i = 0; i < 9; i++) {
                int columnCount = suggestedSpanCount + i;
                int columnWidth = width / columnCount;
                int diff = Math.abs(columnWidth - targetColumnWidth);
                if (diff < minDiff) {
                    minDiff = diff;
                    spanCount = columnCount;
                } else if (diff > previousDiff) {
                    break;
                }
                previousDiff = diff;
            }
            return spanCount;
        }
        return suggestedSpanCount;
    }

    protected final class SpanRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanRestoreListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removes itself first so each registration recomputes only once; below Jelly Bean
            // only the older method name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }

    }

}
