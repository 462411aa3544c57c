/*
 * Home screen: its buttons open the card grid and settings, rate or share the app, list more apps,
 * and add a card category through the same dialog as IdCardActivity. When online it first loads
 * the app-management data and initialises the Google and Audience Network ad SDKs, then shows a
 * full-screen ad and a banner ad. Back opens TradingAppActivity when that data lists trending apps
 * and exits the app otherwise.
 */
package com.example.idcardwallet.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.idcardwallet.Adapter.spinnerAdapter;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;
import com.example.idcardwallet.database.Database;
import com.example.idcardwallet.tradingapp.Ads_Management_Java;
import com.example.idcardwallet.tradingapp.AppUtils;
import com.example.idcardwallet.tradingapp.TradingAppActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.virani.socialshare.ViraniConstant;

public class MainActivity extends BaseActivity {
    /**
     * Static handle to the latest instance, returned by getMainActivity.
     */
    public static MainActivity mainActivity;
    ImageView imageView;
    Database database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only when online: the management data is requested and both ad SDKs are initialised
        // before the fullscreen and banner calls that follow.
        if (ViraniConstant.isConnected(this)) {
            getAppManageData();
            MobileAds.initialize(this);
            AudienceNetworkAds.initialize(this);
            Ads_Management_Java.showFullscreen(this);
            Ads_Management_Java.showGoogleBannerAds(this);

        }

        mainActivity = this;
        database = new Database(this);
        // Finishes a password screen that is still held statically, so Back from home cannot
        // return to it.
        if (CreatePasswordActivity.createPasswordActivity!=null){
            CreatePasswordActivity.createPasswordActivity.finish();
        }
        findViewById(R.id.IVMyCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, IdCardActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.IVSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.LLRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate, share and more-apps buttons pass this package name or Constant.moreAppUrl
                // to the ViraniConstant helpers.
                ViraniConstant.rateApp(MainActivity.this, getPackageName());
            }
        });
        findViewById(R.id.LLshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViraniConstant.shareApp(MainActivity.this, getPackageName(), getResources().getString(R.string.share_text));
            }
        });
        findViewById(R.id.LLMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViraniConstant.moreApp(MainActivity.this, Constant.moreAppUrl);
            }
        });
        // Runs the same checks as the dialog in IdCardActivity, but a touch outside cancels it and
        // nothing is reloaded after the insert, because this screen shows no list.
        findViewById(R.id.IVAddCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(MainActivity.this);
                // Kept in the same order as the icons in IdCardActivity, so a spinner position
                // means the same icon on both screens.
                int cardImage[] = {R.drawable.driving_card, R.drawable.passport, R.drawable.rc_book, R.drawable.debit_card, R.drawable.credit_card, R.drawable.busines_card, R.drawable.shopping_card, R.drawable.office_id_card
                        , R.drawable.transport_card, R.drawable.insurance_card, R.drawable.aadhar_card, R.drawable.voting_card};

                dialog.setContentView(R.layout.add_card);
                dialog.setCanceledOnTouchOutside(true);
                EditText ETGetCategory = dialog.findViewById(R.id.ETGetCategory);
                Spinner SpinnerIcon = dialog.findViewById(R.id.SpinnerIcon);
                ImageView btnAdd = dialog.findViewById(R.id.BTNAdd);
                SpinnerIcon.setAdapter(new spinnerAdapter(MainActivity.this, cardImage));


                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ETGetCategory.getText().toString().isEmpty()) {
                            ETGetCategory.setError("Enter Category name");

                        } else {

                            if (database.retriveexistcard(ETGetCategory.getText().toString())) {
                                Toast.makeText(MainActivity.this, "Card is Already Exists", Toast.LENGTH_LONG).show();

                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Bitmap bitmap = ((BitmapDrawable) getDrawable(cardImage[SpinnerIcon.getSelectedItemPosition()])).getBitmap();
                                    // Encoded with IdCardActivity.encodeTobase64 so that
                                    // IdCardActivity.decodeBase64 can read the icon back when the
                                    // grid loads.
                                    database.insertcard(ETGetCategory.getText().toString(), IdCardActivity.encodeTobase64(bitmap));
                                    dialog.dismiss();

                                }
                            }
                            dialog.dismiss();
                        }

                    }
                });
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        });
    }

    /**
     * Returns null until the first onCreate has run.
     */
    public static MainActivity getMainActivity() {
        return mainActivity;
    }
    @Override
    public void onBackPressed() {
        // The null check must come first; get(0) then relies on the loaded list having at least
        // one entry. TradingAppActivity opens only when the trending list is non-empty.
        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.get(0).getTrending_Apps() != null && AppUtils.appManageArrayList.get(0).getTrending_Apps().size() > 0) {
            startActivity(new Intent(MainActivity.this, TradingAppActivity.class));
        } else {
            exitApp();
        }
    }

}
