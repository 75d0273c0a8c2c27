/*
 * Stand-in for the ad SDK's native ad (an outside service, not served). show() puts a plain
 * visible "Ad" view into the container.
 */
package com.facebookmy.audience.ads.nativead;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebookmy.audience.ads.adapter.AbstractAdAdapter;

public class NativeAd extends AbstractAdAdapter {
    private final String placementId;

    public NativeAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void show(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        container.removeAllViews();
        container.addView(view);
    }

    public String getPlacementId() {
        return placementId;
    }
}
