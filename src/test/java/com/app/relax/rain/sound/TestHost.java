package com.app.relax.rain.sound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.relax.rain.sound.ad.AdManager;
import com.app.relax.rain.sound.service.PlayerService;
import com.app.relax.rain.sound.ui.GalleryActivity;
import com.app.relax.rain.sound.ui.MainActivity;
import com.app.relax.rain.sound.ui.PlayerActivity;
import com.bumptech.glide.Glide;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: a fresh process state, launching what the app asks for, and running
 * the main looper while background work (the splash load, Glide) finishes.
 */
public final class TestHost {
    private TestHost() {
    }

    /** Statics that a new process would start with. */
    public static void freshProcess() {
        Glide.tearDown();
        // A tap's debounce is lifted by a post that a finished run's looper never ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainActivity.sInForeground = false;
        LaunchPrefs.showBanner = false;
        AdManager.getInstance().reset();
    }

    /**
     * Runs the main looper a frame at a time until the condition holds, waiting for background
     * threads in between.
     */
    public static void runUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started by " + from);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app from its launcher entry and waits until the splash screen moves on. */
    public static ActivityController<? extends Activity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> splash;
        try {
            splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        final Activity activity = splash.get();
        runUntil(() -> activity.isFinishing());
        return splash;
    }

    /** Launches the app and opens the home screen it asks for. */
    public static ActivityController<MainActivity> home() {
        freshProcess();
        ActivityController<MainActivity> home = startNext(launch().get());
        RecyclerView grid = home.get().findViewById(R.id.home_rv);
        runUntil(() -> grid.getChildCount() > 0);
        return home;
    }

    /** The shown dialog fragment of the given type, once the transaction that adds it has run. */
    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " is shown");
    }

    /**
     * Scrolls a list to the position and returns its item view once laid out. Pictures that load
     * meanwhile change the rows' heights, so the scroll is asked again until the item shows.
     */
    public static View cell(RecyclerView list, int position) {
        runUntil(() -> {
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.scrollToPosition(position);
                return false;
            }
            return true;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Launches the app and taps the given home grid cell, opening its gallery. */
    public static ActivityController<GalleryActivity> gallery(int cell) {
        return gallery(home().get(), cell);
    }

    /** Taps the given grid cell of a running home screen, opening its gallery. */
    public static ActivityController<GalleryActivity> gallery(MainActivity home, int cell) {
        cell(home.findViewById(R.id.home_rv), cell).performClick();
        ActivityController<GalleryActivity> gallery = startNext(home);
        // Settled: the background and every laid out picture have loaded.
        RecyclerView pager = gallery.get().findViewById(R.id.gallery_vp);
        ImageView background = gallery.get().findViewById(R.id.gallery_bg);
        runUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i).findViewById(R.id.player_pager_iv)).getDrawable() == null) {
                    return false;
                }
            }
            return pager.getChildCount() > 0 && background.getDrawable() != null;
        });
        return gallery;
    }

    /** The app's PlayerService, created as the system creates it when the player first starts it. */
    public static ServiceController<PlayerService> service;

    /**
     * Opens the player from the gallery's play button. The host's MediaPlayer knows each asset it
     * is handed, named by its offset in the APK.
     */
    public static ActivityController<PlayerActivity> player(int cell) {
        return player(gallery(cell).get());
    }

    /** Opens the player from a running gallery's play button. */
    public static ActivityController<PlayerActivity> player(GalleryActivity gallery) {
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        gallery.findViewById(R.id.gallery_play_iv).performClick();
        ActivityController<PlayerActivity> player = startNext(gallery);
        // Robolectric never reports the window visible; its views hear it here, without drawing.
        player.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        service = Robolectric.buildService(PlayerService.class).create();
        deliverServiceIntents();
        return player;
    }

    /** Hands PlayerService the intents the app started it with, then runs the main looper. */
    public static void deliverServiceIntents() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
