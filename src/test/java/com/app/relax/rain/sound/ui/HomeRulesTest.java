/*
 * Robolectric tests of four home-screen rules. Three check one part built on its own: how the
 * two-column grid adapter interleaves two lists, when the gate that decides whether an ad may show
 * is open, and how the grid spacing decoration splits its gaps. A fourth checks that a dialog's
 * cancel policy alone decides whether back press or an outside touch closes it. The sleep timer
 * test instead drives the real home activity through the test host. The gate test changes the
 * JVM-wide default locale and the saved open time, which the gate reads rather than receives as
 * arguments.
 */
package com.app.relax.rain.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.relax.rain.sound.AdRegionGate;
import com.app.relax.rain.sound.LaunchPrefs;
import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.TestHost;
import com.app.relax.rain.sound.bean.DataBean;
import com.app.relax.rain.sound.widget.CancelableDialog;
import com.app.relax.rain.sound.widget.GridSpaceItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * Builds count beans named prefix plus index, e.g. beans("left", 3) gives left0, left1, left2,
     * so an assertion on a name shows which list and slot a grid cell came from; a count of zero
     * gives an empty list.
     */
    private static List<DataBean> beans(String prefix, int count) {
        List<DataBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DataBean bean = new DataBean();
            bean.name = prefix + i;
            list.add(bean);
        }
        return list;
    }

    @Test
    public void gridInterleavesTheListsAndLeavesTheShorterColumnEmpty() {
        // An empty adapter reports no cells and returns null for position 0 rather than throwing.
        HomeGridAdapter adapter = new HomeGridAdapter(RuntimeEnvironment.getApplication());
        assertEquals(0, adapter.getItemCount());
        assertNull(adapter.getGridItem(0));

        // With 5 left and 3 right items the grid has 2 × max(5, 3) = 10 cells: even positions map
        // to the left list and odd ones to the right, each at index position / 2, so 4 → left2, 5
        // → right2 and 8 → left4.
        adapter.setLeftData(beans("left", 5));
        adapter.setRightData(beans("right", 3));
        assertEquals(10, adapter.getItemCount());
        assertEquals("left2", adapter.getGridItem(4).name);
        assertEquals("right2", adapter.getGridItem(5).name);
        assertEquals("left4", adapter.getGridItem(8).name);
        // Positions 7 and 9 would be right3 and right4, which do not exist, so the shorter
        // column's last cells are empty.
        assertNull(adapter.getGridItem(7));
        assertNull(adapter.getGridItem(9));

        // A null list counts as empty: the right list alone gives 2 × 3 = 6 cells, and every even
        // one of them is null.
        adapter.setLeftData(null);
        assertEquals(6, adapter.getItemCount());
        assertNull(adapter.getGridItem(0));
        assertEquals("right0", adapter.getGridItem(1).name);
    }

    @Test
    public void gateIsClosedForChinaTurkeyAndTheFirstDay() {
        // An open time 25 hours back passes the gate's time rule, so only the locale decides the
        // next three checks.
        long now = System.currentTimeMillis();
        long dayAndHourAgo = now - 25 * 3600 * 1000L;
        LaunchPrefs.setOpenTime(dayAndHourAgo);
        // Locale.setDefault changes the default for the whole JVM, which is how the gate sees each
        // region in turn.
        Locale.setDefault(Locale.CHINA);
        assertFalse(AdRegionGate.getInstance().shouldShowAd());
        Locale.setDefault(new Locale("tr", "TR"));
        assertFalse(AdRegionGate.getInstance().shouldShowAd());
        Locale.setDefault(Locale.US);
        assertTrue(AdRegionGate.getInstance().shouldShowAd());
        // An open time only one hour old closes the gate even with the US locale.
        LaunchPrefs.setOpenTime(now - 3600 * 1000L);
        assertFalse(AdRegionGate.getInstance().shouldShowAd());
    }

    /**
     * Reads the offsets that the grid's only decoration gives the child laid out at position; the
     * child must already exist, which grid() ensures by measuring and laying out, and no
     * RecyclerView.State is passed.
     */
    private static Rect offsets(RecyclerView grid, int position) {
        Rect rect = new Rect();
        View child = grid.getLayoutManager().findViewByPosition(position);
        ((GridSpaceItemDecoration) grid.getItemDecorationAt(0)).getItemOffsets(rect, child, grid, null);
        return rect;
    }

    /**
     * Builds a laid-out RecyclerView of count blank cells with 10 px horizontal and 20 px vertical
     * space, so each side of a gap gets half: 5 px left and right, 10 px top and bottom.
     */
    private static RecyclerView grid(Activity activity, final int count, RecyclerView.LayoutManager layoutManager) {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(layoutManager);
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration();
        decoration.setHorizontalSpace(10);
        decoration.setVerticalSpace(20);
        grid.addItemDecoration(decoration);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // Attaching the view to the activity and then measuring and laying it out at 400 × 800
        // makes the layout manager create the children that offsets() looks up; at 10 px a cell,
        // every test's items fit on screen.
        activity.setContentView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);
        return grid;
    }

    @Test
    public void gridDecorationDropsTheOuterGapOfTheFirstAndLastRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Five items in two columns: the last row holds position 4 alone.
        RecyclerView odd = grid(activity, 5, new GridLayoutManager(activity, 2));
        // Position 1 is in the first row, so its top offset is 0 instead of 10; position 3, in the
        // middle row, keeps 10 on both edges.
        assertEquals(new Rect(5, 0, 5, 10), offsets(odd, 1));
        assertEquals(new Rect(5, 10, 5, 10), offsets(odd, 3));
        assertEquals(new Rect(5, 10, 5, 0), offsets(odd, 4));
        // Six items: positions 4 and 5 are both last.
        RecyclerView even = grid(activity, 6, new GridLayoutManager(activity, 2));
        assertEquals(new Rect(5, 10, 5, 10), offsets(even, 3));
        // With six items position 3 is in the middle row, and position 4 shares the last row with
        // 5, so it loses its bottom gap.
        assertEquals(new Rect(5, 10, 5, 0), offsets(even, 4));
        // Outside a grid, no row counts as first or last.
        RecyclerView list = grid(activity, 3, new LinearLayoutManager(activity));
        // Under a LinearLayoutManager position 0 keeps the full 10 px top offset and still gets 5
        // px on each side.
        assertEquals(new Rect(5, 10, 5, 10), offsets(list, 0));
    }

    @Test
    public void sleepTimerFallsBackToTheFirstOptionWhenTheSavedValueIsNotOffered() {
        // Saves 7 minutes, a value the timer dialog does not offer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("sleep_time", 7).apply();
        MainActivity home = TestHost.home().get();
        ((Toolbar) home.findViewById(R.id.title_bg)).getMenu().performIdentifierAction(R.id.menu_sleep, 0);
        TestHost.dialog(home, CustomSleepTimerDialog.class).getDialog().findViewById(R.id.dlg_ok).performClick();
        // OK without scrolling sends the first offered option, 5 minutes, as the duration extra of
        // the started service intent.
        assertEquals(5, shadowOf(home.getApplication()).getNextStartedService().getIntExtra("duration", 0));
    }

    @Test
    public void cancelPolicyAloneDecidesBackPressAndOutsideTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CancelableDialog dialog = new CancelableDialog(activity, R.style.CreatePlaylistDialog);
        // One-element arrays let the anonymous classes read a flag the test flips later and count
        // callbacks.
        final boolean[] allow = {false};
        final int[] cancelRequests = {0};
        // Both answers come from the same flag, so each phase tests back press and outside touch
        // together.
        dialog.setCancelPolicy(new CancelableDialog.CancelPolicy() {
            @Override
            public boolean isCancelableOnBackPress() {
                return allow[0];
            }

            @Override
            public boolean isCancelableOnTouchOutside() {
                return allow[0];
            }
        });
        dialog.setCancelListener(new CancelableDialog.CancelListener() {
            @Override
            public void onCancelRequested() {
                cancelRequests[0]++;
            }
        });
        dialog.setContentView(new View(activity), new ViewGroup.LayoutParams(100, 100));
        // Idling the main looper lets the show finish before any event is sent.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // While the policy refuses, neither a back press nor a down at (-200, -200), outside the
        // 100 × 100 content, closes the dialog.
        dialog.onBackPressed();
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -200, -200, 0));
        assertTrue(dialog.isShowing());

        allow[0] = true;
        // Only a down outside the window counts: not a move outside, nor a down inside.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -200, -200, 0));
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(dialog.isShowing());
        // Neither the refused events nor the two ignored ones reached the listener.
        assertEquals(0, cancelRequests[0]);

        // setCancelable has no effect; the policy still lets back press cancel.
        dialog.setCancelable(false);
        dialog.onBackPressed();
        // The allowed back press both dismisses the dialog and calls the listener exactly once.
        assertFalse(dialog.isShowing());
        assertEquals(1, cancelRequests[0]);
    }
}
