/*
 * Shows the settings screen. On a first pass while Constant.isRatedDialogOpen is false, it may
 * offer the rate dialog. When a network is connected it shows full-screen and banner ads. It
 * routes its two rows to the password screen in change-password mode or to the security-question
 * screen. Change-password mode is handed to CreatePasswordActivity through static flags on
 * Constant and its static views, not through intent extras, so those must be set before
 * startActivity runs.
 */
package com.example.idcardwallet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;
import com.example.idcardwallet.tradingapp.Ads_Management_Java;
import com.example.idcardwallet.tradingapp.AppUtils;
import com.virani.socialshare.ViraniConstant;

public class SettingActivity extends BaseActivity {
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static SettingActivity settingActivity;
    /**
     * Set to true just before the change-password screen is started from here; nothing in this
     * file sets it back to false.
     */
    public static boolean fromSetting=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingActivity=this;

        if (!Constant.isRatedDialogOpen) {
            // Offline the app data is never loaded and the list stays null. get(0) needs a loaded
            // list to hold at least one entry. The dialog shows only when show_rate's value is 1
            // and the stored showrate preference is still 0.
            if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.get(0).getFlags() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() != null) {
                if (AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue()==1) {
                    if (viraniPrefUtils.getInt(AppUtils.showrate, 0) == 0) {
                        rateDialog();
                    }
                }
            }

            // Setting the flag even when no dialog was shown means the rate check is skipped on
            // later visits while the flag stays true.
            Constant.isRatedDialogOpen=true;
        }

        if(ViraniConstant.isConnected(SettingActivity.this)) {
            Ads_Management_Java.showFullscreen(SettingActivity.this);
            Ads_Management_Java.showLargeBannerAds(SettingActivity.this);

        }

        findViewById(R.id.IVBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the password screen into change-password mode. The prompt text changes and
                // the three screen flags are cleared. The shared field's current text is copied
                // into Constant.firstPassword, and that copy must happen before the field is
                // emptied.
                Constant.isChangePassword=true;
                CreatePasswordActivity.TVPassword.setText("Enter Current 4 Digits Password");
                Constant.isSecondScreen=false;
                Constant.isFirstScreen=false;
                Constant.isForgetScreen=false;
                Constant.firstPassword=CreatePasswordActivity.ETPassword.getText().toString();
                CreatePasswordActivity.ETPassword.setText("");
                Intent intent=new Intent(SettingActivity.this,CreatePasswordActivity.class);
                // When IdCardActivity's instance is still referenced, both it and this screen are
                // finished, so backing out of the password screen does not return here. Otherwise
                // this screen stays on the back stack.
                if(IdCardActivity.idCardActivity!=null) {
                    IdCardActivity.idCardActivity.finish();
                    finish();
                }
                fromSetting=true;
                    startActivity(intent);


            }

        });
        findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the forget flag before opening the security-question screen, which reads
                // the shared Constant flags.
                Constant.isForgetScreen=false;
                    Intent intent=new Intent(SettingActivity.this,securityQuestionActivty.class);
                    startActivity(intent);


            }
        });

    }

}
