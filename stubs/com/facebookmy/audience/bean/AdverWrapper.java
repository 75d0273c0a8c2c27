/*
 * Stand-in for the ad SDK's source entry (an outside service, not served): a platform and the
 * placement id on it.
 */
package com.facebookmy.audience.bean;

public class AdverWrapper {
    public int platform;
    public String otherId;

    public AdverWrapper(int platform, String otherId) {
        this.platform = platform;
        this.otherId = otherId;
    }
}
