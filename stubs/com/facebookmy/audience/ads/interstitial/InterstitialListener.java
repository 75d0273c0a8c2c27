/*
 * Stand-in for the ad SDK's interstitial callbacks (an outside service, not served).
 */
package com.facebookmy.audience.ads.interstitial;

public interface InterstitialListener {
    void onLoaded(InterstitialAd ad);

    void onError(InterstitialAd ad, Object error);

    void onClicked(InterstitialAd ad);
}
