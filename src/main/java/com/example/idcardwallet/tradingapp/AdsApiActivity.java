/*
 * Base activity for the online screens. onCreate opens the "AppPrefs" preferences, so subclasses
 * must call super.onCreate before rateDialog, whose Rate button writes through them.
 * getAppManageData reads the bundled JSON, collects trending_apps as strings and an optional
 * flags.show_rate.value, then publishes a one-entry list in AppUtils.appManageArrayList for other
 * screens to read. exitApp closes the task.
 */
package com.example.idcardwallet.tradingapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.idcardwallet.R;
import com.virani.socialshare.ViraniConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Parent of the app's online screens: it loads the app data, asks for a rating and closes the app.
 */
public class AdsApiActivity extends AppCompatActivity {
    private static final String TAG = AdsApiActivity.class.getSimpleName();
    /**
     * Null until onCreate runs.
     */
    protected SharedPreferences viraniPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rate flag is kept in this preferences file under AppUtils.showrate.
        viraniPrefUtils = getSharedPreferences("AppPrefs", MODE_PRIVATE);
    }

    /**
     * Fills AppUtils.appManageArrayList from the app data shipped in res/raw/app_data.json, which
     * stands in for the cross-promotion server's answer.
     */
    public void getAppManageData() {
        try (InputStream in = getResources().openRawResource(R.raw.app_data);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // "\\A" matches only at the start of input, so next() returns the whole resource as
            // one token.
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            List<String> trendingApps = new ArrayList<>();
            // optJSONArray gives null when the key is missing or not an array; the loop condition
            // then leaves the list empty.
            JSONArray apps = json.optJSONArray("trending_apps");
            for (int i = 0; apps != null && i < apps.length(); i++) {
                trendingApps.add(apps.getString(i));
            }
            // flags stays null without a "flags" object, and the show_rate flag is null without
            // "show_rate"; getInt throws JSONException when "value" is missing or not a number.
            AppManageData.Flags flags = null;
            JSONObject flagsJson = json.optJSONObject("flags");
            if (flagsJson != null) {
                JSONObject showRate = flagsJson.optJSONObject("show_rate");
                flags = new AppManageData.Flags(showRate == null ? null : new AppManageData.Flag(showRate.getInt("value")));
            }
            ArrayList<AppManageData> data = new ArrayList<>();
            data.add(new AppManageData(trendingApps, flags));
            // The shared list is replaced only after the whole parse succeeds, so an error keeps
            // the previous value (null on the first call).
            AppUtils.appManageArrayList = data;
        } catch (IOException | JSONException e) {
            // Errors are only logged, and callers then read whatever list was already there.
            Log.e(TAG, "getAppManageData: ", e);
        }
    }

    /**
     * Asks for a rating. Rating opens the store page and stores showrate so the prompt is not shown
     * again.
     */
    public void rateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 1 is stored before the store page opens; apply() writes in the
                        // background.
                        viraniPrefUtils.edit().putInt(AppUtils.showrate, 1).apply();
                        ViraniConstant.rateApp(AdsApiActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Later stores nothing, so the prompt may be shown again.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Closes every screen of the app's task.
     */
    public void exitApp() {
        // Finishes this activity and the ones below it in the task that share its affinity.
        finishAffinity();
    }
}
