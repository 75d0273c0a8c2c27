/*
 * Stand-in for the ad SDK's interstitial (an outside service, not served). A real one opens its
 * own screen on show(); this one records that it was shown.
 */
package com.facebookmy.audience.ads.interstitial;

public class InterstitialAd {
    private final String placementId;
    private int shownCount = 0;

    public InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void show() {
        shownCount++;
    }

    public int getShownCount() {
        return shownCount;
    }

    public String getPlacementId() {
        return placementId;
    }
}
