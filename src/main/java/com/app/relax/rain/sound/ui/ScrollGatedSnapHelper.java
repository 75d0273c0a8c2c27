package com.app.relax.rain.sound.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;

/**
 * Records whether the list has moved since it last came to rest, and gates onFling on that.
 */
public class ScrollGatedSnapHelper extends PagerSnapHelper {
    private boolean hasScrolled = false ;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Resetting at idle means every fling after a stop needs fresh movement before it
            // passes the gate.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolled) {
                hasScrolled = false ;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView also reports (0, 0) after a layout pass, which must not count as
            // movement.
            if (dx == 0 && dy == 0)
                return;

            hasScrolled = true ;
        }
    };

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    // Flings only snap once the list has actually scrolled
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // The && short-circuits, so super.onFling is not called at all while hasScrolled is false.
        return hasScrolled && super.onFling(velocityX, velocityY);
    }

}
