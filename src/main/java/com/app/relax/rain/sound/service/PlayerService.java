/*
 * Runs a start-only service that plays one packaged asset on a looping MediaPlayer and keeps an
 * optional sleep timer. Callers use the static helpers, each of which sends an intent whose action
 * string onStartCommand passes to a private playback method. The prepared flag records whether
 * asynchronous preparation has finished, so resuming does not start a player that is still
 * preparing. Each timer tick broadcasts the time left as HH:MM:SS through LocalBroadcastManager.
 * When the timer ends it pauses playback and broadcasts a separate times-up intent.
 */
package com.app.relax.rain.sound.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.Locale;

public class PlayerService extends Service implements MediaPlayer.OnPreparedListener, CountdownTimer.TimerCallback {
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private LocalBroadcastManager broadcastManager;
    private CountdownTimer timer;
    private Intent updateTimeIntent;
    private Intent timesUpIntent;

    private void startSleepTimer(int minutes) {
        // Drops the pending ticks of any earlier countdown before the new duration replaces it.
        timer.cancel();
        // The 60L factor makes the product long before it can overflow an int, so 30 minutes
        // becomes 1,800,000 ms; zero or negative minutes make start() finish at once, which pauses
        // playback.
        long millis = minutes * 60L * 1000L;
        timer.setMillisInFuture(millis);
        timer.start();
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("stop");
        context.startService(intent);
    }

    public static void sendTimer(Context context, int duration) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("timer");
        intent.putExtra("duration", duration);
        context.startService(intent);
    }

    public static void playMusic(Context context, String path) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.putExtra("path", path);
        intent.setAction("play_music");
        context.startService(intent);
    }

    /**
     * Expects the player in its idle state, which onStartCommand ensures by calling stopPlayback
     * first; on an IOException it returns with the player still idle and prepared false.
     */
    private void playAsset(String path) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        AssetManager assets = getAssets();
        boolean errorOccurred = false;
        try {
            AssetFileDescriptor assetFileDescriptor = assets.openFd(path);
            // openFd points into the packaged file, so the start offset and length pick out this
            // asset's bytes.
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The player keeps its own copy of the descriptor.
            assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            errorOccurred = true;
        }
        if (errorOccurred) {
            return;
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(this);
        // Preparation completes later in onPrepared, which starts playback.
        mediaPlayer.prepareAsync();
    }

    private void pausePlayback() {
        // The countdown freezes together with the sound and keeps its remaining time for
        // resumePlayback.
        timer.pause();
        // Only a player that is actually playing gets paused; other states are left alone.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void resume(Context context) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("play");
        context.startService(intent);
    }

    private void resumePlayback() {
        // A timer that ran out or was never set stays off; start() would finish it at once.
        if (timer.hasTimeLeft()) {
            timer.start();
        }
        // Before onPrepared has run, the player is not ready; onPrepared starts it on its own once
        // preparation ends.
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public static void pause(Context context) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("pause");
        context.startService(intent);
    }

    private void stopPlayback() {
        timer.cancel();
        prepared = false;
        mediaPlayer.stop();
        // reset() returns the player to idle so playAsset can set a new data source.
        mediaPlayer.reset();
    }

    @Override
    public void onTimerFinished() {
        pausePlayback();
        broadcastManager.sendBroadcast(timesUpIntent);
    }

    @Override
    public void onTimerTick(long leftDuration) {
        // Example: 3,725,400 ms gives 1 hour, 2 minutes from the 125,400 ms remainder and 5
        // seconds, shown as 01:02:05.
        long hour = leftDuration / (1000 * 60 * 60);
        long minute = (leftDuration % (1000 * 60 * 60)) / (1000 * 60);
        long second = (leftDuration % (1000 * 60)) / 1000;

        String durationString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        // The same intent is reused, so each tick overwrites the previous time extra.
        updateTimeIntent.putExtra("time", durationString);
        broadcastManager.sendBroadcast(updateTimeIntent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        timer = new CountdownTimer(this);
        // Ticks then arrive about once a second.
        timer.setCountDownInterval(1000);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        updateTimeIntent = new Intent("action_update_time");
        timesUpIntent = new Intent("action_times_up");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prepared = false;
        mediaPlayer.stop();
        mediaPlayer.release();
        // Cancelled so no later tick or finish reaches the released player.
        timer.cancel();
        mediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
        prepared = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates this sticky service after killing it.
        if (intent != null) {
            String action = intent.getAction();
            if ("play".equals(action)) {
                resumePlayback();
            } else if ("stop".equals(action)) {
                stopPlayback();
            } else if ("play_music".equals(action)) {
                // Stopping first returns the player to idle, which setting a new data source
                // requires.
                stopPlayback();
                String path = intent.getStringExtra("path");
                playAsset(path);
            } else if ("pause".equals(action)) {
                pausePlayback();
            } else if ("timer".equals(action)) {
                // In minutes; a missing extra counts as 1.
                int duration = intent.getIntExtra("duration", 1);
                startSleepTimer(duration);
            }
        }
        // Asks the system to recreate the service if it is killed, which is where the null intent
        // handled above comes from.
        return START_STICKY;
    }
}
