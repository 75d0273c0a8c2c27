/*
 * Opens the home screen the way a real launch would and walks every grid cell. Even positions show
 * the rain list and odd positions show the thunder list, each at index position / 2. Where the
 * shorter list runs out, the cell's name is hidden. A table of names and picture sizes is printed
 * along the way. A second launch while home is running must finish its splash at once and start
 * MainActivity again.
 */
package com.app.relax.rain.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.relax.rain.sound.bean.DataBean;
import com.app.relax.rain.sound.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: the launcher entry, through App and SplashActivity, opens the home screen. Its output
 * is what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeGridWithBothListsAndTheirPictures() {
        MainActivity home = TestHost.home().get();
        App app = (App) home.getApplication();
        RecyclerView grid = home.findViewById(R.id.home_rv);
        System.out.println("Home screen \"" + home.getSupportActionBar().getTitle() + "\": rain | thunder");
        List<DataBean> rain = app.getRainData().data;
        List<DataBean> thunder = app.getThunderData().data;
        // The grid interleaves the two lists, so it has twice as many cells as the longer list.
        // For example, 5 rain and 3 thunder items give 10 cells, and positions 7 and 9 stay empty.
        assertEquals(2 * Math.max(rain.size(), thunder.size()), grid.getAdapter().getItemCount());
        StringBuilder row = new StringBuilder();
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            final int p = position;
            // Scrolls the cell into view first, because only laid-out positions have a view holder
            // to inspect.
            TestHost.cell(grid, p);
            // Waits until the cell is either hidden, so no picture is due, or its picture has
            // loaded, because Glide sets drawables asynchronously.
            TestHost.runUntil(() -> grid.findViewHolderForAdapterPosition(p) != null
                    && (cellName(grid, p).getVisibility() != View.VISIBLE || cellPicture(grid, p) != null));
            // The column is chosen by parity: even positions read rain and odd positions read
            // thunder.
            List<DataBean> column = p % 2 == 0 ? rain : thunder;
            TextView name = cellName(grid, p);
            // If p / 2 is past the end of the shorter column, the else branch handles the empty
            // slot.
            if (p / 2 < column.size()) {
                assertEquals(column.get(p / 2).name, name.getText().toString());
                Drawable picture = cellPicture(grid, p);
                assertNotNull(picture);
                // Pads each cell to 30 characters so the rain and thunder columns line up in the
                // printout.
                row.append(String.format("%-30s", name.getText() + " (" + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + ")"));
            } else {
                assertEquals(View.GONE, name.getVisibility());
                row.append(String.format("%-30s", "(empty)"));
            }
            // An even cell opens a row and an odd cell closes it, so each printed line pairs one
            // rain and one thunder entry.
            if (p % 2 == 0) {
                row.append("| ");
            } else {
                System.out.println("  " + row.toString().trim());
                row.setLength(0);
            }
        }

        // A second launch while the home screen runs goes straight to it.
        Activity secondSplash = TestHost.launch().get();
        // The splash finishes without waiting, because the home screen is already running.
        assertTrue(secondSplash.isFinishing());
        assertEquals(MainActivity.class, TestHost.startNext(secondSplash).get().getClass());
    }

    /**
     * Callers must first make the position laid out; otherwise findViewHolderForAdapterPosition
     * returns null and the chained call throws.
     */
    private static TextView cellName(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_tv);
    }

    private static Drawable cellPicture(RecyclerView grid, int position) {
        ImageView iv = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_iv);
        // Stays null until Glide has set the picture; runUntil at 98 polls exactly this.
        return iv.getDrawable();
    }
}
