/*
 * Stand-in for the ad SDK's ad adapter (an outside service, not served): a loaded ad that can put
 * itself into a container.
 */
package com.facebookmy.audience.ads.adapter;

import android.view.ViewGroup;

public abstract class AbstractAdAdapter {
    public abstract void show(ViewGroup container);
}
