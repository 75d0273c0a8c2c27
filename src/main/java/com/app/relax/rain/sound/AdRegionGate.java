/*
 * Decides from the default locale and the stored first-open time whether an ad may be shown, and
 * one lazily created instance serves all callers.
 */
package com.app.relax.rain.sound;

import android.text.format.DateUtils;

import java.util.Date;
import java.util.Locale;

// 限制开关
public class AdRegionGate {
    
    /**
     * Volatile so the double-checked creation publishes a fully built object to other threads.
     */
    private static volatile AdRegionGate instance;

    public static AdRegionGate getInstance(){
        if(instance == null){
            synchronized (AdRegionGate.class) {
                if (instance == null) {
                    instance = new AdRegionGate();
                }
            }
        }
        return instance;
    }

    private AdRegionGate(){
    }

    /**
     * Returns false for the zh_CN and tr_TR locales and within 24 hours of the first open, true
     * otherwise.
     */
    public boolean shouldShowAd(){
        if (!Locale.getDefault().toString().equals("zh_CN")) {
            if (Locale.getDefault().toString().equals("tr_TR")) {
                return false;
            }
            // With no stored open time, getOpenTime returns 0, so the difference is the whole
            // epoch time and this check passes.
            if (new Date().getTime() - LaunchPrefs.getOpenTime() < DateUtils.DAY_IN_MILLIS) {
                return false;
            }
            return true;
        }
        return false;
    }


}
