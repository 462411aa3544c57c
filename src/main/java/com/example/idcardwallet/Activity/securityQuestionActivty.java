/*
 * One screen both sets and checks the security question and answer kept in the "Login"
 * SharedPreferences. Constant.isForgetScreen picks the mode. In forget mode, the saved question
 * index preselects the spinner, and Next compares the selected question and typed answer with the
 * stored pair, opening CreatePasswordActivity on a match. Otherwise, Next saves the question,
 * answer and index, plus the password when Constant.isChangeQuestion is set. Question and position
 * are only updated by the spinner listener.
 */
package com.example.idcardwallet.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;
import com.example.idcardwallet.tradingapp.Ads_Management_Java;
import com.virani.socialshare.ViraniConstant;

import java.util.ArrayList;
import java.util.Arrays;

public class securityQuestionActivty extends AppCompatActivity {
    private Spinner SpinnerQuestion;
    /**
     * The order of this list defines the index saved under "pos" and restored in forget mode, so
     * reordering it would change which question a saved index refers to.
     */
    private ArrayList<String> QuestionList;
    private String Question;
    private EditText ETAnswer;
    private int position;
    /**
     * A static handle used to finish this screen from the click listeners. onDestroy clears it.
     */
    public static securityQuestionActivty SecurityQuestionActivty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question_activty);
        if (ViraniConstant.isConnected(securityQuestionActivty.this)){


            Ads_Management_Java.showFullscreen(securityQuestionActivty.this);

            Ads_Management_Java.showLargeBannerAds(securityQuestionActivty.this);

        }

        SecurityQuestionActivty = securityQuestionActivty.this;
        QuestionList = new ArrayList<>();

        SpinnerQuestion = findViewById(R.id.SpinnerQuestion);
        ETAnswer = findViewById(R.id.ETAnswer);

        QuestionList.addAll(Arrays.asList("What Was Your ChildWood Nickname?",
                "What is the name of your favorite friend?",
                "What is your favorite movie?",
                "What is your favorite book?",
                "What Was Your favorite food?",
                "What is your the ChildWood sports hero?",
                "in What Town Was Your First job?",
                "What Was Your favorite idol?"));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(securityQuestionActivty.this,
                R.layout.support_simple_spinner_dropdown_item, QuestionList);
        SpinnerQuestion.setAdapter(adapter);
        // Forget mode preselects the saved question, or the first one when no index was stored.
        if (Constant.isForgetScreen) {
            SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
            int position = pref.getInt("pos", 0);
            SpinnerQuestion.setSelection(position);
        }
        // The listener keeps Question and position in step with the spinner and shows the question
        // as the answer hint. Question stays null until a selection is reported.
        SpinnerQuestion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ETAnswer.setHint(parent.getItemAtPosition(position).toString());
                Question = parent.getItemAtPosition(position).toString();
                securityQuestionActivty.this.position=parent.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findViewById(R.id.IVNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isForgetScreen)
                {
                    SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
                    // When nothing was saved, both values default to the text "null".
                    String strQusetion = pref.getString("Question", "null");
                    String strAnswer = pref.getString("Answer", "null");
                    // Both the question and the answer must match exactly, including letter case.
                    if (strQusetion.equals(Question) && strAnswer.equals(ETAnswer.getText().toString()))
                    {
                        Constant.isFirstScreen=true;
                        // The prompt is written into CreatePasswordActivity's static TextView
                        // before that screen is started.
                        CreatePasswordActivity.TVPassword.setText("Enter 4 Digits Password");
                        Intent intent=new Intent(securityQuestionActivty.this,CreatePasswordActivity.class);
                        startActivity(intent);
                        SecurityQuestionActivty.finish();
                    }
                    else{
                        Toast.makeText(securityQuestionActivty.this,"Enter Right Answer",Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    // Only emptiness is checked. Any non-empty answer is accepted and saved.
                    if (ETAnswer.getText().toString().isEmpty())
                    {
                        ETAnswer.setError("Enter Answer");
                    }
                    else {

                        SharedPreferences pref =  getSharedPreferences("Login", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // In the change-question flow, Constant.firstPassword is saved under "Psw"
                        // in the same commit.
                        if (Constant.isChangeQuestion) {
                            editor.putString("Psw", Constant.firstPassword);
                        }
                        editor.putString("Question", Question);
                        editor.putString("Answer", ETAnswer.getText().toString());
                        editor.putInt("pos", position);
                        // commit writes synchronously, so the values are stored before any
                        // navigation happens.
                        editor.commit();
                        if (Constant.isChangeQuestion) {
                            Intent intent = new Intent(securityQuestionActivty.this, MainActivity.class);
                            SecurityQuestionActivty.finish();
                            startActivity(intent);
                            // Resetting the flag makes later visits use the plain save path.
                            Constant.isChangeQuestion=false;


                        }
                        else{
                            // The initial set-up returns through onBackPressed, which also
                            // finishes CreatePasswordActivity and sets isFirstScreen.
                            onBackPressed();
                        }
                    }
                }
            }
        });

        findViewById(R.id.IVBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
      // Both leaving paths close the password screen if its static reference is still set, and
      // then mark the next password screen as a first-entry screen.
      if (CreatePasswordActivity.createPasswordActivity!=null)
      {
          CreatePasswordActivity.createPasswordActivity.finish();
      }
        Constant.isFirstScreen=true;
        super.onBackPressed();
    }

    /** The static handle is dropped once this screen is gone, so it does not keep it alive. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SecurityQuestionActivty == this) {
            SecurityQuestionActivty = null;
        }
    }
}
