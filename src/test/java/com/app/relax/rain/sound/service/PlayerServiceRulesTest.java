/*
 * Exercises PlayerService and CountdownTimer directly, without any screen. Timer ticks are
 * formatted as HH:MM:SS and sent as local broadcasts. Commands go through onStartCommand as action
 * strings with an optional "path" extra. The MediaPlayer is read from the service's private field
 * to check its state. A mapping from asset descriptors to named sources, plus a fixed 60 s
 * duration, lets Robolectric's MediaPlayer prepare the app's sounds.
 */
package com.app.relax.rain.sound.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceRulesTest {

    @Test
    public void ticksAreBroadcastAsHoursMinutesSeconds() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        final List<String> times = new ArrayList<>();
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                times.add(intent.getStringExtra("time"));
            }
        }, new IntentFilter("action_update_time"));
        // 3723000 ms is 1 h 2 min 3 s, giving "01:02:03". 59999 ms is truncated to 59 s, and
        // 36000000 ms is exactly 10 h.
        for (long millis : new long[] {3723000, 59999, 36000000}) {
            service.onTimerTick(millis);
            // Local broadcasts are delivered through the main looper, so it is idled after each
            // tick.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("01:02:03", "00:00:59", "10:00:00"), times);
    }

    @Test
    public void countdownResumesFromItsLastTickAndFinishesAtOnceForZero() {
        final List<Long> ticks = new ArrayList<>();
        final int[] finished = {0};
        CountdownTimer timer = new CountdownTimer(new CountdownTimer.TimerCallback() {
            @Override
            public void onTimerFinished() {
                finished[0]++;
            }

            @Override
            public void onTimerTick(long millis) {
                ticks.add(millis);
            }
        });
        // Uses a 3 s countdown with 1 s ticks. start() ticks 3000 at once and 2000 at 1000 ms, so
        // two ticks have arrived by 1500 ms.
        timer.setCountDownInterval(1000);
        timer.setMillisInFuture(3000);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(List.of(3000L, 2000L), ticks);
        // While paused, 10 s of looper time brings no tick.
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, ticks.size());

        // Resuming restarts from the last ticked value, 2000, giving ticks of 2000 and 1000. It
        // finishes 2 s in, inside the 2500 ms idled.
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(List.of(3000L, 2000L, 2000L, 1000L), ticks);
        assertEquals(1, finished[0]);

        // A zero countdown finishes inside start() itself, with no tick and no looper time needed.
        timer.setMillisInFuture(0);
        timer.start();
        assertEquals(2, finished[0]);
        assertEquals(4, ticks.size());
    }

    private static PlayerService serviceWithKnownMedia() {
        // Names each asset descriptor by its offset and gives every source 60000 ms, so the shadow
        // player can prepare and start any sound.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        return Robolectric.buildService(PlayerService.class).create().get();
    }

    private static MediaPlayer player(PlayerService service) {
        // The player lives in a private field named "mediaPlayer", so reflection is the only way
        // to reach its shadow.
        return ReflectionHelpers.getField(service, "mediaPlayer");
    }

    private static void command(PlayerService service, String action, String path) {
        // The path extra is null for commands that take none; the looper is idled so anything the
        // command posted runs before the caller checks.
        service.onStartCommand(new Intent(action).putExtra("path", path), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewSourceResetsThePlayerAndStopClearsThePreparedState() throws Exception {
        PlayerService service = serviceWithKnownMedia();
        command(service, "play_music", "sounds/rain_0.ogg");
        command(service, "play_music", "sounds/rain_1.ogg");
        // The second play_music replaces the first source and leaves the player started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(service)).getState());
        // The expected source is built from rain_1's offset in the APK, the same name the
        // descriptor mapping gives it.
        long offset = service.getAssets().openFd("sounds/rain_1.ogg").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(player(service)).getDataSource());

        // After stop, a bare play does not start again; the player stays IDLE because no source is
        // prepared.
        command(service, "stop", null);
        command(service, "play", null);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player(service)).getState());
    }

    @Test
    public void aResumeWithNoTimeLeftKeepsPlayingWithoutATimesUp() {
        PlayerService service = serviceWithKnownMedia();
        final int[] timesUp = {0};
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                timesUp[0]++;
            }
        }, new IntentFilter("action_times_up"));
        // Pausing and then playing resumes the sound without any times-up broadcast.
        command(service, "play_music", "sounds/rain_0.ogg");
        command(service, "pause", null);
        command(service, "play", null);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(service)).getState());
        assertEquals(0, timesUp[0]);

        // A timer with duration 1 sends exactly one times-up within 61 s.
        service.onStartCommand(new Intent("timer").putExtra("duration", 1), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, timesUp[0]);
        // Playing after the time is up keeps the sound going for 5 more seconds, with no second
        // times-up.
        command(service, "play", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(service)).getState());
        assertEquals(1, timesUp[0]);
    }
}
