package com.example.idcardwallet.tradingapp;

import android.app.Activity;

/**
 * Stand-in for the app's ad display, which needs the ad SDKs: ads are not rebuilt here, so no ad
 * is shown.
 */
public class Ads_Management_Java {
    public static void showFullscreen(Activity activity) {
    }

    public static void showGoogleBannerAds(Activity activity) {
    }

    public static void showLargeBannerAds(Activity activity) {
    }
}
