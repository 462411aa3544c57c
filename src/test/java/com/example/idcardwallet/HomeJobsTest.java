/*
 * Drives the home screen through its clicks and back button and checks the intents it starts,
 * reading each one from Robolectric's queue of started activities. It also switches the emulated
 * network off and on to see whether home loads app data into AppUtils.appManageArrayList, and
 * edits that list to steer what back does.
 */
package com.example.idcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.example.idcardwallet.Activity.IdCardActivity;
import com.example.idcardwallet.Activity.MainActivity;
import com.example.idcardwallet.Activity.SettingActivity;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.tradingapp.AppManageData;
import com.example.idcardwallet.tradingapp.AppUtils;
import com.example.idcardwallet.tradingapp.TradingAppActivity;

import org.junit.Test;

import java.util.Collections;

/** Jobs 16, 18 and 19: rate, share and more apps, back from home, the ad calls. */
public class HomeJobsTest extends AppTestSupport {
    /**
     * Store page prefix; the app's own package or a listed package is appended to it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void rateShareAndMoreAppsOpenTheirPages() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.LLRate).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // before the next click.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE + "com.example.idcardwallet", rate.getDataString());

        home.findViewById(R.id.LLshare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent arrives wrapped in a chooser, so it is taken from the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text and the store link are joined with no separator between them.
        assertEquals(home.getString(R.string.share_text) + STORE_PAGE + "com.example.idcardwallet", share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.LLMore).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Constant.moreAppUrl, more.getDataString());
    }

    @Test
    public void backFromHomeClosesTheAppWithTheShippedData() {
        MainActivity home = start(MainActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // With the data as shipped, back finishes home and opens nothing else.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backFromHomeShowsTrendingAppsWhenListed() {
        MainActivity home = start(MainActivity.class);
        // Putting one package in the first entry's list makes back open the trending list instead
        // of closing.
        AppUtils.appManageArrayList.set(0, new AppManageData(
                Collections.singletonList("com.example.other"), null));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        TradingAppActivity trending = startNext(home, TradingAppActivity.class);
        ListView apps = trending.findViewById(R.id.LVTrendingApps);
        // Clicking the first row should open the store page for that row's package.
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        assertEquals(STORE_PAGE + "com.example.other", shadowOf(trending).getNextStartedActivity().getDataString());
        trending.findViewById(R.id.TVExit).performClick();
        assertTrue(trending.isFinishing());
    }

    @Test
    public void homeLoadsAppDataAndAdsOnlyWhenOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored later in this test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // No active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = start(MainActivity.class);
        // Offline, home loads no app data and the list stays null; settings and the card grid must
        // still open.
        assertNull(AppUtils.appManageArrayList);
        offline.findViewById(R.id.IVSetting).performClick();
        assertFalse(startNext(offline, SettingActivity.class).isFinishing());
        Constant.isRatedDialogOpen = false; // as in a process that opens the grid first
        offline.findViewById(R.id.IVMyCard).performClick();
        assertFalse(startNext(offline, IdCardActivity.class).isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        start(MainActivity.class);
        assertNotNull(AppUtils.appManageArrayList);
        // Online, the loaded data is expected to carry a show_rate flag of 1.
        assertEquals(1, AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue());
    }
}
