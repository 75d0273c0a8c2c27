/*
 * Stand-in for the ad SDK's native ad callbacks (an outside service, not served).
 */
package com.facebookmy.audience.ads.nativead;

public interface NativeListener {
    void onLoaded(NativeAd ad);

    void onClicked(NativeAd ad);

    void onError(NativeAd ad, Object error);
}
