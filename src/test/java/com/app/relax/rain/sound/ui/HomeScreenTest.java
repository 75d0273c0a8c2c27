/*
 * Robolectric tests that drive the real home activity through the test host and check what its
 * taps and menu items start: the gallery for a grid cell, the sleep timer dialog and its service
 * intent, a share chooser, and a store link for rating. Results are read from Robolectric's queues
 * of started activities and services, and from the default shared preferences where the app keeps
 * launch and timer settings. Many steps idle the main looper so that posted work, such as a dialog
 * dismissal or a scroll, has finished before the assertions run.
 */
package com.app.relax.rain.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.relax.rain.sound.App;
import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.TestHost;
import com.app.relax.rain.sound.bean.DataListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The app's default shared preferences, where the tested code keeps open_count, open_time and
     * sleep_time.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the sleep timer dialog from the toolbar's sleep item and returns the dialog fragment
     * the test host finds.
     */
    private static CustomSleepTimerDialog openSleepTimer(MainActivity home) {
        ((Toolbar) home.findViewById(R.id.title_bg)).getMenu().performIdentifierAction(R.id.menu_sleep, 0);
        return TestHost.dialog(home, CustomSleepTimerDialog.class);
    }

    @Test
    public void tappingAFilledCellOpensGalleryWithThatColumnAndIndex() {
        MainActivity home = TestHost.home().get();
        App app = (App) home.getApplication();
        RecyclerView grid = home.findViewById(R.id.home_rv);
        // Cell 3 is odd, so it lies in the right column, which holds the thunder list, at index 3
        // / 2 = 1.
        TestHost.cell(grid, 3).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets the whole thunder list plus the tapped index, not just the single item.
        DataListBean list = gallery.getParcelableExtra("PlayData");
        assertEquals(app.getThunderData().data.get(1).name, list.data.get(1).name);
        assertEquals(app.getThunderData().data.size(), list.data.size());
        assertEquals(1, gallery.getIntExtra("PlayIndex", -1));

        // The thunder column is shorter: its last cell is empty and ignores a tap.
        TestHost.cell(grid, 7).performClick();
        // getNextStartedActivity removes what it returns, so null here means the tap on cell 7,
        // thunder index 3, started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachCreationCountsALaunchAndTheFirstSavesTheOpenTime() {
        // Taken before creation, so the saved open time must fall between this and the moment of
        // the check.
        long before = System.currentTimeMillis();
        ActivityController<MainActivity> home = TestHost.home();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1L, prefs().getLong("open_count", 0));
        long openTime = prefs().getLong("open_time", 0);
        assertTrue(openTime >= before && openTime <= System.currentTimeMillis());

        // Recreating the activity counts a second launch but keeps the first open time.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2L, prefs().getLong("open_count", 0));
        assertEquals(openTime, prefs().getLong("open_time", 0));
    }

    @Test
    public void sleepTimerOkSendsAndSavesTheCentredMinutesAndCancelOnlyCloses() {
        // The saved 30 is overridden below by scrolling, so the value sent comes from the centred
        // list item, not from the preference.
        prefs().edit().putInt("sleep_time", 30).apply();
        MainActivity home = TestHost.home().get();
        CustomSleepTimerDialog dialog = openSleepTimer(home);
        RecyclerView list = dialog.getDialog().findViewById(R.id.custom_time_rv);
        assertEquals(9, list.getAdapter().getItemCount());

        // Scrolled to 60, which the snap helper centres.
        list.smoothScrollToPosition(5);
        // Two seconds of idle time let the smooth scroll and the snap settle, so the centred item
        // is the one OK reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.getDialog().findViewById(R.id.dlg_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK starts the service with action timer and 60 minutes, saves 60 and removes the dialog
        // fragment.
        Intent timer = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals("timer", timer.getAction());
        assertEquals(60, timer.getIntExtra("duration", 0));
        assertEquals(60, prefs().getInt("sleep_time", 0));
        assertFalse(dialog.isAdded());

        dialog = openSleepTimer(home);
        dialog.getDialog().findViewById(R.id.dlg_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // Cancel closes the dialog without starting the service or changing the saved value.
        assertNull(shadowOf(home.getApplication()).getNextStartedService());
        assertEquals(60, prefs().getInt("sleep_time", 0));
    }

    @Test
    public void sleepTimerIsCancelledByBackPressAndByATouchOutside() {
        MainActivity home = TestHost.home().get();
        CustomSleepTimerDialog dialog = openSleepTimer(home);
        Dialog window = dialog.getDialog();
        // A back key down and up pair, as a device sends it, cancels the dialog and removes its
        // fragment.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        assertFalse(dialog.isAdded());

        dialog = openSleepTimer(home);
        window = dialog.getDialog();
        // A down at (-200, -200) lands outside the dialog window and also closes it, again
        // starting no service.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -200, -200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        assertNull(shadowOf(home.getApplication()).getNextStartedService());
    }

    @Test
    public void shareOpensAChooserForTheShareText() {
        MainActivity home = TestHost.home().get();
        ((Toolbar) home.findViewById(R.id.title_bg)).getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and its text holds the web
        // store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateShowsOnlyWhenTheGateAllowsAndFallsBackToTheWebStore() {
        // With the US locale, only the time since the first open is left to decide whether the
        // rate item shows.
        Locale.setDefault(Locale.US);
        MainActivity home = TestHost.home().get();
        Toolbar toolbar = home.findViewById(R.id.title_bg);
        // The first open was just now, so the gate is closed.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_rate).isVisible());

        // Moving the first open 25 hours back opens the gate; invalidateOptionsMenu and an idle
        // rebuild the menu so the item's visibility is read again.
        prefs().edit().putLong("open_time", System.currentTimeMillis() - 25 * 3600 * 1000L).apply();
        home.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().findItem(R.id.menu_rate).isVisible());
        // The first attempt opens the market: link for the app's own package.
        toolbar.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals(Uri.parse("market://details?id=com.app.relax.rain.sound"),
                shadowOf(home).getNextStartedActivity().getData());

        // Nothing handles market: links, so the web store page opens.
        shadowOf(home.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric fail a start whose intent no activity resolves,
        // as a device does; a browser is registered only for the web URL, so the market intent
        // fails and the rate item falls back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.app.relax.rain.sound"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        toolbar.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }
}
