/*
 * Stand-in for the ad SDK's loader, an outside service that is not served. It answers on the main
 * looper without any network: a source with a placement id loads, a source whose id is empty fails
 * as an unfilled one would.
 */
package com.facebookmy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebookmy.audience.ads.interstitial.InterstitialAd;
import com.facebookmy.audience.ads.interstitial.InterstitialListener;
import com.facebookmy.audience.ads.nativead.NativeAd;
import com.facebookmy.audience.ads.nativead.NativeListener;

public class AdLoader {
    private static AdLoader instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    private static boolean hasId(String id) {
        return id != null && !id.isEmpty();
    }

    public void loadInterstitial(Context context, int platform, final String id, final InterstitialListener listener) {
        final InterstitialAd ad = new InterstitialAd(id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (hasId(id)) {
                    listener.onLoaded(ad);
                } else {
                    listener.onError(ad, "no fill: empty placement id");
                }
            }
        });
    }

    public void loadNative(Context context, int platform, final String id, final NativeListener listener) {
        final NativeAd ad = new NativeAd(id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (hasId(id)) {
                    listener.onLoaded(ad);
                } else {
                    listener.onError(ad, "no fill: empty placement id");
                }
            }
        });
    }

    /**
     * Drops the answers not yet delivered.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
