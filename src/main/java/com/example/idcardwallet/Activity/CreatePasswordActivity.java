/*
 * Collects a four-digit password through an on-screen keypad built from a twelve-key grid. The
 * digit boxes, the labels and the activity itself are public static fields, so other classes can
 * reach or finish this screen; IdCardActivity and MainActivity finish it through
 * createPasswordActivity. Back navigation depends on the shared flags in Constant and on
 * SettingActivity.fromSetting. It resets the flow, steps back from the second entry to the first,
 * or leaves the screen.
 */
package com.example.idcardwallet.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Adapter.keyboardAdapter;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;

public class CreatePasswordActivity extends BaseActivity {
    /**
     * These fields are static, so they point at the views of the most recently created instance
     * until another onCreate replaces them.
     */
    public static EditText ETPassword, ETPassword1, ETPassword2, ETPassword3, ETPassword4;
    public static TextView TVPassword, TVForget;
    public static CreatePasswordActivity createPasswordActivity;
    private RecyclerView RVKeyboard;
    private keyboardAdapter keyboardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);

        createPasswordActivity = this;
        ETPassword = findViewById(R.id.ETPassword);
        ETPassword1 = findViewById(R.id.ETPassword1);
        ETPassword2 = findViewById(R.id.ETPassword2);
        ETPassword3 = findViewById(R.id.ETPassword3);
        ETPassword4 = findViewById(R.id.ETPassword4);
        TVPassword = findViewById(R.id.TVPassword);
        TVForget = findViewById(R.id.TVForget);
        // Twelve labels in a 3-column grid make four rows: 1-2-3, 4-5-6, 7-8-9, then OK, 0, Clear.
        // The adapter receives the labels in this order, so reordering the array moves the keys.
        String keyData[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "OK", "0", "Clear"};
        RVKeyboard = findViewById(R.id.RVKeyboard);
        @SuppressLint("WrongConstant") GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RVKeyboard.setLayoutManager(manager);
        keyboardAdapter = new keyboardAdapter(this, keyData);
        RVKeyboard.setAdapter(keyboardAdapter);
        keyboardAdapter.notifyDataSetChanged();
        TVForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the forgotten-password path before opening securityQuestionActivty; finish
                // removes this screen so that Back from there cannot return to it.
                Constant.isForgetScreen = true;
                Intent intent = new Intent(CreatePasswordActivity.this, securityQuestionActivty.class);
                startActivity(intent);
                finish();
            }
        });


    }


    @Override
    public void onBackPressed() {
        // When this screen was opened from settings, every flow flag is cleared so the next visit
        // starts fresh, and the screen finishes. Execution then carries on below, where
        // isSecondScreen is now false, so the else branch runs as well.
        if (SettingActivity.fromSetting) {
            Constant.isSecondScreen = false;
            Constant.isFirstScreen = false;
            Constant.isForgetScreen = false;
            Constant.isChangePassword = false;
            SettingActivity.fromSetting = false;
            Constant.isChangePassword = false;
            finish();
            super.onBackPressed();
        }
        // On the confirm step, Back returns to the first entry step instead of leaving. The prompt
        // is reset, all the boxes are emptied and the first box gets the rounded_passwor_box
        // background again.
        if (Constant.isSecondScreen) {
            Constant.isSecondScreen = false;
            Constant.isFirstScreen = true;
            TVPassword.setText("Enter 4 Digits Password");
            ETPassword.setText("");
            ETPassword4.setText("*");
            ETPassword4.setBackground(getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
            ETPassword1.setText("");
            ETPassword2.setText("");
            ETPassword3.setText("");
            ETPassword4.setText("");
            ETPassword1.setBackground(getResources().getDrawable(R.drawable.rounded_passwor_box));

        } else {
            super.onBackPressed();
        }
    }
}
