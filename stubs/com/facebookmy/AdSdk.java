/*
 * Stand-in for the ad SDK's entry point, an outside service that is not served. It only keeps the
 * switch AdManager sets; no SDK is started and nothing goes over the network.
 */
package com.facebookmy;

import android.content.Context;

public class AdSdk {
    public static boolean enabled = false;

    public static void init(Context context, String appId) {
        // The real SDK starts its mediation here; the stand-in has nothing to start.
    }
}
