/*
 * Static ad unit identifiers read by App and AdManager: one app id, plus a pair per placement
 * (splash, main, exit) with one entry for each of two platforms.
 */
package com.app.relax.rain.sound.ad;

public class AdIds {
    public static String admobAppId = "YOUR_ADMOB_APP_ID";

    public static String splashFbId = "YOUR_FB_SPLASH_PLACEMENT_ID";
    public static String splashAdmobId = "YOUR_ADMOB_SPLASH_UNIT_ID";

    public static String mainFbId = "YOUR_FB_MAIN_PLACEMENT_ID";
    public static String mainAdmobId = "YOUR_ADMOB_MAIN_UNIT_ID";

    public static String exitFbId = "YOUR_FB_EXIT_PLACEMENT_ID";
    public static String exitAdmobId = "YOUR_ADMOB_EXIT_UNIT_ID";
}
