/*
 * Shared base for the app's screens; it adds nothing of its own and only passes onCreate through
 * to AdsApiActivity.
 */
package com.example.idcardwallet.Activity;

import android.os.Bundle;

import com.example.idcardwallet.tradingapp.AdsApiActivity;

public class BaseActivity extends AdsApiActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
