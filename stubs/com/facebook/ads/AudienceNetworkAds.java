package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network ads SDK: ads are not rebuilt here, so initialising does
 * nothing.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
