/*
 * Counts a duration down on the main looper and reports the milliseconds left to a TimerCallback
 * about once per interval, then once more when time runs out. start() sets an end time from the
 * stored remaining time and posts the first message at once. Each handled message ticks and then
 * schedules the next one until the end time passes. pause() drops pending messages but keeps the
 * time left at the last tick, so a later start() resumes from it. cancel() also sets a flag that
 * halts any message already waiting to be handled.
 */
package com.app.relax.rain.sound.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class CountdownTimer {
    private long millisInFuture;
    private long countDownInterval;

    /**
     * Absolute end point on the elapsedRealtime clock, which keeps counting through deep sleep and
     * ignores wall-clock changes.
     */
    private long stopTimeInFuture;
    private boolean cancelled = false;

    private TimerCallback callback;

    CountdownTimer(TimerCallback callback) {
        this.callback = callback;
    }

    private void onTick(long millisLeft) {
        this.callback.onTimerTick(millisLeft);
        // Stored after the callback, so a pause resumes from the value last reported.
        this.millisInFuture = millisLeft;
    }

    private void onFinish() {
        // A finished countdown has no time left, so a later resume can't restart its last tick.
        this.millisInFuture = 0;
        this.callback.onTimerFinished();
    }

    final synchronized void cancel() {
        this.cancelled = true;
        this.handler.removeCallbacksAndMessages(null);
    }

    void setMillisInFuture(long millis) {
        this.millisInFuture = millis;
    }

    boolean hasTimeLeft() {
        return this.millisInFuture > 0;
    }

    final synchronized void start() {
        this.cancelled = false;
        if (this.millisInFuture <= 0) {
            onFinish();
            return;
        }
        // Example: 30 minutes left at elapsedRealtime 10,000 gives an end time of 1,810,000.
        this.stopTimeInFuture = SystemClock.elapsedRealtime() + this.millisInFuture;
        this.handler.sendMessage(this.handler.obtainMessage(MSG));
    }

    void setCountDownInterval(long interval) {
        this.countDownInterval = interval;
    }


    private static final int MSG = 1;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                // cancel() may run on another thread while this message waits for the lock; the
                // flag keeps it from ticking or rescheduling afterwards.
                if (CountdownTimer.this.cancelled) {
                    return;
                }

                final long millisLeft = CountdownTimer.this.stopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    CountdownTimer.this.onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    CountdownTimer.this.onTick(millisLeft);
                    long delay;
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    // Example with a 1000 ms interval and a 20 ms tick: 4,500 ms left schedules
                    // the next message in 980 ms, while 600 ms left schedules it in 580 ms, when
                    // the end time has passed and onFinish runs.
                    if (millisLeft < CountdownTimer.this.countDownInterval) {
                        // just delay until done
                        delay = millisLeft - lastTickDuration;

                        // onTick took longer than the time left, fire at once
                        if (delay < 0) delay = 0;
                    } else {
                        // With a 1000 ms interval and a 2,300 ms tick this starts at -1,300, and
                        // the loop below lifts it to 700, keeping ticks on the interval grid.
                        delay = CountdownTimer.this.countDownInterval - lastTickDuration;

                        // skip the intervals missed while onTick ran
                        while (delay < 0) delay += CountdownTimer.this.countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
                return;
            }
        }
    };


    /**
     * Leaves cancelled false and the stored remaining time unchanged, so start() can resume the
     * countdown.
     */
    final synchronized void pause() {
        this.handler.removeCallbacksAndMessages(null);


    }

    interface TimerCallback {
        void onTimerFinished();

        void onTimerTick(long millis);
    }
}
