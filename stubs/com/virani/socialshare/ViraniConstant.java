/*
 * Checks for an active network and starts intents: rating views a package's store page, and
 * sharing sends text followed by that page's address.
 */
package com.virani.socialshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Stand-in for the social-share library's helpers: a small working replacement, written from the
 * app's calls, for the connection check and the store, share and link intents.
 */
public class ViraniConstant {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void rateApp(Activity activity, String packageName) {
        moreApp(activity, STORE_URL + packageName);
    }

    public static void shareApp(Activity activity, String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + STORE_URL + packageName);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void moreApp(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
