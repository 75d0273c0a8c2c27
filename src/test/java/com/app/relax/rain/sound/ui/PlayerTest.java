/*
 * Robolectric tests of the player screen and the service that plays its sound, opened through the
 * test host with an item index. Helpers read private state by reflection: the service's
 * MediaPlayer, whose shadow state shows started, paused or idle, the wave view's animating flag
 * and the bar graph's heights array. Moving the main looper's clock forward drives the sleep timer
 * countdown, and the label it shows is compared allowing one second of lag. Clicks go through a
 * helper that idles the looper first and afterwards hands queued intents to the service, so each
 * tap reaches the playback code.
 */
package com.app.relax.rain.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.TestHost;
import com.app.relax.rain.sound.widget.AudioBarGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Runs the main looper with its clock moved forward by duration, firing each delayed task that
     * falls due in that span, such as every second's countdown tick.
     */
    private static void runFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Reads the private mediaPlayer field of the service the test host holds.
     */
    private static MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getField(TestHost.service.get(), "mediaPlayer");
    }

    private static ShadowMediaPlayer.State state() {
        return shadowOf(mediaPlayer()).getState();
    }

    private static String sleepLabel(PlayerActivity player) {
        return ((TextView) player.findViewById(R.id.sleep_time_tv)).getText().toString();
    }

    /**
     * Turns an hh:mm:ss label into seconds, e.g. 01:29:59 → (1 × 60 + 29) × 60 + 59 = 5399; it
     * expects exactly three numeric parts.
     */
    private static int seconds(String label) {
        String[] parts = label.split(":");
        return (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(parts[2]);
    }

    /**
     * The host moves its clock on by a frame whenever a view asks for one, so a tick can land a few
     * milliseconds after its second; the label rounds the time left down and then shows one second
     * less.
     */
    private static void assertSleepLabel(String expected, PlayerActivity player) {
        String shown = sleepLabel(player);
        // How many seconds the shown label trails the expected one, e.g. expected 01:29:59 and
        // shown 01:29:58 gives 1, which passes.
        int behind = seconds(expected) - seconds(shown);
        assertTrue("expected " + expected + " but was " + shown, behind == 0 || behind == 1);
    }

    private static boolean waveAnimating(PlayerActivity player) {
        return ReflectionHelpers.getField(player.findViewById(R.id.player_wave), "animating");
    }

    /** True when the bar graph draws new heights as time passes. */
    private static boolean barsUpdating(PlayerActivity player) {
        AudioBarGraph bars = player.findViewById(R.id.abg);
        // Compares by reference, so only a new heights array counts as an update; changes written
        // into the old array would not.
        Object before = ReflectionHelpers.getField(bars, "heights");
        runFor(Duration.ofMillis(300));
        return before != ReflectionHelpers.getField(bars, "heights");
    }

    private static int playIconRes(PlayerActivity player) {
        // The shadow records which drawable resource created the image, which tells the play icon
        // from the pause icon.
        return shadowOf(((ImageView) player.findViewById(R.id.pause_play_iv)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a view once the last tap's debounce has passed, then hands the service its intents. */
    private static void click(PlayerActivity player, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(id).performClick();
        TestHost.deliverServiceIntents();
    }

    @Test
    public void opensWithNameAndPictureAnimatesAndLoopsTheItemsAudioAsset() throws Exception {
        // Index 1 opens Distant Thunder; its picture loads later, so the test waits for a drawable
        // before checking the animations.
        PlayerActivity player = TestHost.player(1).get();
        assertEquals("Distant Thunder", ((TextView) player.findViewById(R.id.music_title)).getText().toString());
        ImageView picture = player.findViewById(R.id.player_bg);
        TestHost.runUntil(() -> picture.getDrawable() != null);
        assertTrue(waveAnimating(player));
        assertTrue(barsUpdating(player));

        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertTrue(mediaPlayer().isLooping());
        // The expected source is built from the asset's start offset inside the package, so it
        // matches only when the thunder_0 sound asset was opened.
        long offset = player.getAssets().openFd("sounds/thunder_0.ogg").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(mediaPlayer()).getDataSource());
    }

    @Test
    public void sleepTimerCountsDownTheSavedMinutesEverySecond() {
        // 90 saved minutes start at 01:30:00; after 1 s the label reads 01:29:59, and after 61 s
        // more, 5400 − 62 = 5338 s, it reads 01:28:58.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sleep_time", 90).apply();
        PlayerActivity player = TestHost.player(0).get();
        assertSleepLabel("01:30:00", player);
        runFor(Duration.ofSeconds(1));
        assertSleepLabel("01:29:59", player);
        runFor(Duration.ofSeconds(61));
        assertSleepLabel("01:28:58", player);
    }

    @Test
    public void pauseStopsSoundCountdownAndAnimationsAndPlayResumesWhereItStood() {
        PlayerActivity player = TestHost.player(0).get();
        runFor(Duration.ofSeconds(2));
        // With no sleep_time saved the countdown starts at 20 minutes, so two seconds in it reads
        // 00:19:58.
        assertSleepLabel("00:19:58", player);
        String stood = sleepLabel(player);
        click(player, R.id.pause_play_iv);
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        assertEquals(R.drawable.icon_play, playIconRes(player));
        assertFalse(waveAnimating(player));
        assertFalse(barsUpdating(player));
        // Five seconds while paused leave the label exactly where it stood, so the countdown stops
        // along with the sound.
        runFor(Duration.ofSeconds(5));
        assertEquals(stood, sleepLabel(player));

        click(player, R.id.pause_play_iv);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(R.drawable.icon_pause, playIconRes(player));
        assertTrue(waveAnimating(player));
        assertTrue(barsUpdating(player));
        runFor(Duration.ofSeconds(1));
        // Resuming continues from 00:19:58 instead of restarting, so one more second gives
        // 00:19:57.
        assertSleepLabel("00:19:57", player);
    }

    @Test
    public void whenTimeRunsOutPlaybackPausesAndTheNextPlayStartsANewTimer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sleep_time", 1).apply();
        PlayerActivity player = TestHost.player(0).get();
        // With a one-minute timer, 61 s runs it out: playback pauses, the play icon shows and the
        // wave stops.
        runFor(Duration.ofSeconds(61));
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        assertEquals(R.drawable.icon_play, playIconRes(player));
        assertFalse(waveAnimating(player));

        click(player, R.id.pause_play_iv);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        // Play after the timer ran out starts a fresh timer from the saved minute rather than
        // resuming from zero.
        assertSleepLabel("00:01:00", player);
        runFor(Duration.ofSeconds(1));
        assertSleepLabel("00:00:59", player);
    }

    @Test
    public void sleepLabelDialogSavesTheMinutesAndSendsThemOnlyWhilePlaying() {
        PlayerActivity player = TestHost.player(0).get();
        // The dialog preselects the saved 45.
        PreferenceManager.getDefaultSharedPreferences(player).edit().putInt("sleep_time", 45).apply();
        // OK while playing starts the service with action timer and the saved 45 minutes.
        CustomSleepTimerDialog dialog = openDialog(player);
        dialog.getDialog().findViewById(R.id.dlg_ok).performClick();
        Intent timer = shadowOf(player.getApplication()).getNextStartedService();
        assertEquals("timer", timer.getAction());
        assertEquals(45, timer.getIntExtra("duration", 0));

        click(player, R.id.pause_play_iv);
        // After the pause tap, OK only saves the value: 10 is stored but no service is started.
        PreferenceManager.getDefaultSharedPreferences(player).edit().putInt("sleep_time", 10).apply();
        openDialog(player).getDialog().findViewById(R.id.dlg_ok).performClick();
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(player).getInt("sleep_time", 0));
        assertNull(shadowOf(player.getApplication()).getNextStartedService());
    }

    private static CustomSleepTimerDialog openDialog(PlayerActivity player) {
        // Advances the clock 100 ms and runs due work before tapping the sleep label, which opens
        // the timer dialog.
        runFor(Duration.ofMillis(100));
        player.findViewById(R.id.sleep_time_tv).performClick();
        return TestHost.dialog(player, CustomSleepTimerDialog.class);
    }

    @Test
    public void backStopsListeningStopsTheServiceAndClosesThePlayer() {
        PlayerActivity player = TestHost.player(0).get();
        runFor(Duration.ofSeconds(1));
        click(player, R.id.player_back_iv);
        // Back finishes the activity and leaves the MediaPlayer's shadow in the IDLE state.
        assertTrue(player.isFinishing());
        assertEquals(ShadowMediaPlayer.State.IDLE, state());
        assertNotListening(player);
    }

    @Test
    public void aPlayerDestroyedWithoutBackStopsListening() {
        // Drives the activity through pause, stop and destroy with no back tap, which must also
        // end its listening.
        PlayerActivity player = TestHost.player(0).pause().stop().destroy().get();
        assertNotListening(player);
    }

    private static void assertNotListening(PlayerActivity player) {
        // Records the label, lets three seconds pass, then broadcasts a fake time of 99:99:99 on
        // the local update action; an unchanged label shows the activity neither counts down on
        // its own nor takes the service's time updates.
        String label = sleepLabel(player);
        runFor(Duration.ofSeconds(3));
        LocalBroadcastManager.getInstance(player).sendBroadcast(new Intent("action_update_time").putExtra("time", "99:99:99"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(label, sleepLabel(player));
    }
}
