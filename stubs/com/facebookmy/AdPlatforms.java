/*
 * Stand-in for the ad SDK's platform settings (an outside service, not served).
 */
package com.facebookmy;

public class AdPlatforms {
    public static long defaultPlatform = 0;
    public static long preferredPlatform = 0;
}
