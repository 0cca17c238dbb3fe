/*
 * Pads every grid cell equally on all four sides, so neighbouring cells sit one full spacing apart
 * and the outer cells sit half a spacing from the list edge.
 */
package com.mivorio.dev672710.app696790;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the given number of dp between the cells of a grid: half of it on each side of a cell.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingItemDecoration(Context context, float dp) {
        // Converts dp to pixels once, then halves and rounds: 8 dp at density 3 is 24 px, giving
        // 12 px per side.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same inset, whatever its position or span.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }

}
