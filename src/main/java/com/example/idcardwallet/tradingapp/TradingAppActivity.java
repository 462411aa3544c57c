/*
 * Lists the package names of the first loaded app data entry. Tapping a row opens that package's
 * store page through ViraniConstant.rateApp, and the exit text closes the task through the
 * inherited exitApp.
 */
package com.example.idcardwallet.tradingapp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.idcardwallet.R;
import com.virani.socialshare.ViraniConstant;

import java.util.List;

/**
 * Shown on leaving home while the app data lists trending apps: each opens its store page, and
 * exit closes the app.
 */
public class TradingAppActivity extends AdsApiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_app);
        // Needs getAppManageData to have run successfully first, so the list is non-null and holds
        // at least one entry.
        final List<String> trendingApps = AppUtils.appManageArrayList.get(0).getTrending_Apps();
        ListView LVTrendingApps = findViewById(R.id.LVTrendingApps);
        LVTrendingApps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trendingApps));
        LVTrendingApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so each row opens its own
                // package.
                ViraniConstant.rateApp(TradingAppActivity.this, trendingApps.get(position));
            }
        });
        findViewById(R.id.TVExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
    }
}
