/*
 * Global ad switch checked by every AdManager load method; it returns false, so loads proceed.
 */
package com.app.relax.rain.sound.ad;

public class AdSwitch {
    public static boolean isAdsDisabled(){
        return false;
    }
}
