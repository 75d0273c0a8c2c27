/*
 * Static accessors over the default shared preferences for an open counter and a first-open
 * timestamp, plus an in-memory banner flag.
 */
package com.app.relax.rain.sound;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LaunchPrefs {
    /**
     * Each accessor gets the preferences through App.getInstance(), so App.onCreate must have run
     * first; missing keys read as 0, and the setters use apply, which writes asynchronously.
     */
    public static long getOpenCount() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return sp.getLong("open_count", 0L);
    }

    public static void setOpenCount(long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        sp.edit().putLong("open_count", value).apply();
    }

    public static long getOpenTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return sp.getLong("open_time", 0L);
    }

    public static void setOpenTime(long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        sp.edit().putLong("open_time", value).apply();
    }


    public static boolean showBanner = false;
}
