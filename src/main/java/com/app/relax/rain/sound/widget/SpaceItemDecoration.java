/*
 * Adds the same horizontal padding on both sides of each item, so neighboring items end up about
 * space apart.
 */
package com.app.relax.rain.sound.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration() {

    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd remainder: a space of 9 gives 4 + 4 = 8 px between items.
        outRect.left = space / 2;
        outRect.right = space / 2;
    }
}
