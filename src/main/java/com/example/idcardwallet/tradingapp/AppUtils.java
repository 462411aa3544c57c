package com.example.idcardwallet.tradingapp;

import java.util.ArrayList;

/**
 * The app data loaded by AdsApiActivity.getAppManageData, and the preference key of the rate
 * prompt. appManageArrayList stays null until the data is loaded.
 */
public class AppUtils {
    public static ArrayList<AppManageData> appManageArrayList;
    public static final String showrate = "showrate";
}
