/*
 * Converts dp to pixels and reads the screen size through a stored application context. init must
 * run before any other method, since each one uses that context and throws NullPointerException
 * while it is null.
 */
package com.app.relax.rain.sound.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context rather than the one passed in avoids holding an activity
        // in a static field.
        appContext = context.getApplicationContext();
    }

    public static float dpToPx(float dp) {
        // At density 2.0, 16 dp gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, appContext.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
