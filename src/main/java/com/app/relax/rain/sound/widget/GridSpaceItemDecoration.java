package com.app.relax.rain.sound.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    public GridSpaceItemDecoration() {

    }

    /**
     * A position below the value of getSpanCount() counts as the first row. With any other layout manager, no
     * item counts as first.
     */
    private boolean isFirstRow(int pos, RecyclerView parent) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return pos < gridLayoutManager.getSpanCount();
        } else {
            return false;
        }
    }

    private boolean isLastRow(int pos, RecyclerView parent) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final int count = gridLayoutManager.getItemCount();
            final int spanCount = gridLayoutManager.getSpanCount();
            // For example, if getSpanCount() returns 3, a count of 10 leaves 1 over, so positions from 9 up
            // are last. A count of 9 leaves 0, so positions from 6 up are last. getSpanCount() must not be 0,
            // or the modulo throws ArithmeticException.
            final int rem = count % spanCount;
            return pos >= count - (rem == 0 ? spanCount : rem);
        } else {
            return false;
        }
    }

    private int verticalSpace;
    private int horizontalSpace;

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        final int hs = horizontalSpace / 2;
        final int vs = verticalSpace / 2;
        final boolean last = isLastRow(pos, parent);
        final boolean first = isFirstRow(pos, parent);

        // Every item gets half the horizontal space on both sides, outer columns included.
        outRect.left = hs;
        // The top and bottom rows get no outer vertical gap. Outside a GridLayoutManager, both
        // ends get the half gap.
        outRect.top = first ? 0 : vs;
        outRect.right = hs;
        outRect.bottom = last ? 0 : vs;
    }
}
