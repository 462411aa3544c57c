/*
 * Drives a numeric keypad for four-digit password entry as a RecyclerView adapter: each row is one
 * key, and taps edit the static entry views of CreatePasswordActivity (the hidden ETPassword text,
 * four masked slots ETPassword1 to ETPassword4, and the TVPassword header). The flow a tap serves
 * is chosen from shared static flags in Constant, checked in this order: change-password
 * verification, login against the password saved under "Psw" in the "Login" preferences, first
 * entry of a new password, then its confirmation. Position 11 deletes the last digit and position
 * 9 adds none; any other key appends its label. Reaching four digits either navigates, saves the
 * password, or clears the entry and moves the flags to the next step, so the flags and the
 * activity's static views must be set before keys are bound or tapped.
 */
package com.example.idcardwallet.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Activity.CreatePasswordActivity;
import com.example.idcardwallet.Activity.MainActivity;
import com.example.idcardwallet.Activity.SettingActivity;
import com.example.idcardwallet.Activity.securityQuestionActivty;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;

/**
 * Holds no per-tap state of its own apart from count; the current step lives in the Constant flags
 * and the typed digits live in CreatePasswordActivity.ETPassword, so several adapters or
 * activities share that state.
 */
public class keyboardAdapter extends RecyclerView.Adapter<keyboardAdapter.viewholder> {
      /**
       * Serves as the Context for preferences, resources and toasts, and as the launcher for every
       * activity this keypad opens.
       */
      private Activity activity;
      /**
       * Key labels indexed by adapter position; positions 9 and 11 act as special keys only if the
       * array is long enough to reach them.
       */
      private String key[];
      /**
       * Only read, never reassigned in this class, so the check on it in the login branch always
       * passes and a wrong login always reveals TVForget.
       */
      private int count =2;
    /**
     * Keeps both references as given; the key array is read on every bind and every tap, so
     * changing it after construction changes what the keys append.
     */
    public keyboardAdapter(Activity activity, String[] key) {
        this.activity=activity;
        this.key=key;

    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.keyboard_raw,parent,false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, final int position) {
        // The label shown is also the exact text appended to the password, so each non-special
        // label should be a single digit for the four-slot display to stay in step.
        holder.TVKey.setText(key[position]);
        // Colours the two special keys, delete at 11 and the no-digit key at 9, so they stand
        // apart from the digits.
        if (position==9 || position == 11 ){
            holder.TVKey.setTextColor(this.activity.getResources().getColor(R.color.toolbarColor));
        }
        // The literal string "null" is the default and means no password has been saved; pass is
        // captured here, so the click listener sees the saved value as of this bind, not as of the
        // tap.
        final SharedPreferences pref=activity.getSharedPreferences("Login",Context.MODE_PRIVATE);
        final String pass=pref.getString("Psw","null");
        // Chooses the header text only when a password exists; this runs on every row bind, so
        // with twelve keys the same label is written twelve times. isChangePassword is tested
        // last, so its label overrides the forget and login labels.
        if (!pass.equals("null")){
            if (Constant.isForgetScreen){
                CreatePasswordActivity.TVPassword.setText("Enter New Password");
            }else {
                CreatePasswordActivity.TVPassword.setText("Enter Password");
            }
            if (Constant.isChangePassword){
                CreatePasswordActivity.TVPassword.setText("Enter old Password");
            }
        }
        // The listener captures position and pass from this bind; a recycled holder gets a new
        // listener on rebind, so each key's behaviour follows its current position.
        holder.TVKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key 11 removes the last digit; key 9 adds no digit.
                if (Constant.isChangePassword==false){
                    if (!pass.equals("null") && !Constant.isForgetScreen){
                        // Login delete: an empty entry only shows a toast, so the length-based
                        // slot updates and the delete below never run on an empty string.
                        if (position==11){
                            if (CreatePasswordActivity.ETPassword.getText().toString().equals("")){
                                Toast.makeText(activity, "Empty", Toast.LENGTH_LONG).show();
                            }else {
                                // The slot at the current length is cleared and given the
                                // rounded_passwor_box drawable, which marks the slot the next
                                // digit will fill; the slot after it goes back to the plain
                                // drawable. Example: with "123", slot 3 is blanked and highlighted
                                // and slot 4 is reset.
                                if (CreatePasswordActivity.ETPassword.length()==1){
                                    CreatePasswordActivity.ETPassword1.setText("");
                                    CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                    CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                }else if (CreatePasswordActivity.ETPassword.length()==2){
                                    CreatePasswordActivity.ETPassword2.setText("");
                                    CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                    CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                }else if (CreatePasswordActivity.ETPassword.length()==3){
                                    CreatePasswordActivity.ETPassword3.setText("");
                                    CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                    CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                }else if (CreatePasswordActivity.ETPassword.length()==4){
                                    CreatePasswordActivity.ETPassword4.setText("");
                                    CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                }
                                // getText().delete(len-1, len) removes the last character from the
                                // Editable and returns it, and setText stores the result; "123"
                                // becomes "12".
                                CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText().delete(CreatePasswordActivity.ETPassword.length()-1,CreatePasswordActivity.ETPassword.length()));
                            }

                        }
                        else if (position!=9){
                            // Appends by string concatenation of the current text and the key
                            // label: text "12" and label "5" give "125".
                            CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText()+key[position]);

                            // These checks run on the new length and at most one matches; the
                            // matching slot shows "*" and loses the highlight, and the next slot
                            // takes it. With length 3, slot 3 shows "*" and slot 4 gets the box
                            // drawable.
                            if (CreatePasswordActivity.ETPassword.getText().length()==1){
                                CreatePasswordActivity.ETPassword1.setText("*");
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().length()==2){
                                CreatePasswordActivity.ETPassword2.setText("*");
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().length()==3){
                                CreatePasswordActivity.ETPassword3.setText("*");
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            // A fourth digit triggers verification; a length above four matches
                            // none of these checks, so further digits change only the hidden text.
                            if (CreatePasswordActivity.ETPassword.getText().length()==4){
                                CreatePasswordActivity.ETPassword4.setText("*");
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));

                                // Compares with the password captured at bind time.
                                if (pass.equals(CreatePasswordActivity.ETPassword.getText().toString())){
                                    // Clearing both entry flags before leaving keeps the
                                    // create-password branches from catching later taps.
                                    Constant.isSecondScreen=false;
                                    Constant.isFirstScreen=false;
                                    // On success the entry is not cleared and this activity is not
                                    // finished here; MainActivity is simply started on top.
                                    Intent intent=new Intent(activity, MainActivity.class);
                                    activity.startActivity(intent);
                                }else {

                                    // Shows the forget option after a wrong login; with count
                                    // fixed at 2 this happens on every wrong attempt.
                                    if (count==2){
                                        CreatePasswordActivity.TVForget.setVisibility(View.VISIBLE);
                                    }

                                    // Resets the hidden text and all four slots so the next
                                    // attempt starts from an empty entry.
                                    CreatePasswordActivity.TVPassword.setText("Please Enter Correct Password");
                                    CreatePasswordActivity.ETPassword.setText("");
                                    CreatePasswordActivity.ETPassword1.setText("");
                                    CreatePasswordActivity.ETPassword2.setText("");
                                    CreatePasswordActivity.ETPassword3.setText("");
                                    CreatePasswordActivity.ETPassword4.setText("");
                                    // Puts the active-slot highlight back on the first slot; slot
                                    // 4 keeps the plain drawable that the fourth digit gave it.
                                    CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                }
                            }
                        }

                    }else if (Constant.isFirstScreen==true){
                        if (position==11){
                            // Unlike login mode, the slot is updated before the empty check; with
                            // an empty entry none of the length cases match, so only the toast
                            // appears.
                            if (CreatePasswordActivity.ETPassword.length()==1){
                                CreatePasswordActivity.ETPassword1.setText("");
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            }else if (CreatePasswordActivity.ETPassword.length()==2){
                                CreatePasswordActivity.ETPassword2.setText("");
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            }else if (CreatePasswordActivity.ETPassword.length()==3){
                                CreatePasswordActivity.ETPassword3.setText("");
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            }else if (CreatePasswordActivity.ETPassword.length()==4){
                                CreatePasswordActivity.ETPassword4.setText("");
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            // The empty check guards the delete below, since delete(len-1, len) on
                            // an empty Editable would get a start of -1.
                            if (CreatePasswordActivity.ETPassword.getText().toString().equals("")){
                                Toast.makeText(activity, "Empty", Toast.LENGTH_LONG).show();
                            }else {
                                CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText().delete(CreatePasswordActivity.ETPassword.length()-1,CreatePasswordActivity.ETPassword.length()));
                            }

                        }
                        else if (position!=9){
                            CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText()+key[position]);

                            if (CreatePasswordActivity.ETPassword.getText().length()==1){
                                CreatePasswordActivity.ETPassword1.setText("*");
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().length()==2){
                                CreatePasswordActivity.ETPassword2.setText("*");
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().length()==3){
                                CreatePasswordActivity.ETPassword3.setText("*");
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            // Four digits end the first entry and switch the flags so the next tap
                            // goes to the confirmation branch.
                            if (CreatePasswordActivity.ETPassword.getText().length()==4){
                                CreatePasswordActivity.ETPassword4.setText("*");
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                // Prompts for the same four digits again; the slots are cleared
                                // below so the user retypes from empty.
                                CreatePasswordActivity.TVPassword.setText("Re-Enter 4 Digits Password");
                                Constant.isSecondScreen=true;
                                Constant.isFirstScreen=false;
                                // Reads the text before the next line clears it; the confirmation
                                // step compares against this value.
                                Constant.firstPassword=CreatePasswordActivity.ETPassword.getText().toString();
                                CreatePasswordActivity.ETPassword.setText("");
                                CreatePasswordActivity.ETPassword1.setText("");
                                CreatePasswordActivity.ETPassword2.setText("");
                                CreatePasswordActivity.ETPassword3.setText("");
                                CreatePasswordActivity.ETPassword4.setText("");
                                // Only the first slot regains the highlight; the other slots keep
                                // their last drawables.
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                        }

                    }else if (Constant.isSecondScreen==true){
                        if (position==11){
                            if (CreatePasswordActivity.ETPassword.length()==1){
                                CreatePasswordActivity.ETPassword1.setText("");
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            }else if (CreatePasswordActivity.ETPassword.length()==2){
                                CreatePasswordActivity.ETPassword2.setText("");
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            }else if (CreatePasswordActivity.ETPassword.length()==3){
                                CreatePasswordActivity.ETPassword3.setText("");
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            }else if (CreatePasswordActivity.ETPassword.length()==4){
                                CreatePasswordActivity.ETPassword4.setText("");
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().toString().equals("")){
                                Toast.makeText(activity, "Empty", Toast.LENGTH_LONG).show();
                            }else {
                                CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText().delete(CreatePasswordActivity.ETPassword.length()-1,CreatePasswordActivity.ETPassword.length()));
                            }
                        }
                        else if (position!=9){
                            CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText()+key[position]);

                            if (CreatePasswordActivity.ETPassword.getText().length()==1){
                                CreatePasswordActivity.ETPassword1.setText("*");
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().length()==2){
                                CreatePasswordActivity.ETPassword2.setText("*");
                                CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().length()==3){
                                CreatePasswordActivity.ETPassword3.setText("*");
                                CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                            if (CreatePasswordActivity.ETPassword.getText().length()==4){
                                // Written before the comparison, so on a mismatch it is
                                // immediately replaced by the mismatch text below.
                                CreatePasswordActivity.TVPassword.setText("Password Matched");
                                // Compares the retyped digits with Constant.firstPassword from the
                                // first entry.
                                if (Constant.firstPassword.equals(CreatePasswordActivity.ETPassword.getText().toString())){
                                    Constant.isSecondScreen=false;
                                    Constant.isFirstScreen=false;
                                    // Set false just before the test below, so that test depends
                                    // only on whether a password was saved when this row was
                                    // bound.
                                    Constant.isForgetScreen=false;

                                    // With a saved password, the new value replaces it and the app
                                    // returns to MainActivity. With none saved, the flow continues
                                    // to the security question screen instead.
                                    if (Constant.isForgetScreen==false && pass.equals("null")==false){
                                        // commit() writes synchronously, so the new password is
                                        // stored before MainActivity is started below.
                                        SharedPreferences.Editor editor1=activity.getSharedPreferences("Login",Context.MODE_PRIVATE).edit();
                                        editor1.putString("Psw",Constant.firstPassword);
                                        editor1.commit();

                                        SettingActivity.fromSetting=false;
                                        Intent intent=new Intent(activity, MainActivity.class);
                                        // Both static references must be non-null before either is
                                        // finished, so old copies of those screens are closed only
                                        // when both exist; the new MainActivity starts afterwards
                                        // in either case.
                                        if (MainActivity.mainActivity!=null && SettingActivity.settingActivity!=null){
                                            SettingActivity.settingActivity.finish();
                                            MainActivity.mainActivity.finish();
                                        }
                                        activity.startActivity(intent);

                                    }else {
                                        // This branch writes nothing to preferences; the confirmed
                                        // value stays in Constant.firstPassword for the next
                                        // screen. isChangeQuestion is set before startActivity so
                                        // it is already true when that screen starts.
                                        Intent intent=new Intent(activity, securityQuestionActivty.class);
                                        Constant.isChangeQuestion=true;
                                        activity.startActivity(intent);
                                    }
                                    // Clears the hidden text and slots after either navigation, so
                                    // a return to this screen starts empty.
                                    CreatePasswordActivity.ETPassword4.setText("*");
                                    CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                    CreatePasswordActivity.ETPassword.setText("");
                                    CreatePasswordActivity.ETPassword1.setText("");
                                    CreatePasswordActivity.ETPassword2.setText("");
                                    CreatePasswordActivity.ETPassword3.setText("");
                                    CreatePasswordActivity.ETPassword4.setText("");
                                    CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));

                                }else {
                                    // The flags are left unchanged, so the user stays in
                                    // confirmation and the next four digits are compared again
                                    // with the same firstPassword.
                                    CreatePasswordActivity.TVPassword.setText("Password not Match");
                                    CreatePasswordActivity.ETPassword.setText("");
                                    CreatePasswordActivity.ETPassword4.setText("*");
                                    CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                    CreatePasswordActivity.ETPassword1.setText("");
                                    CreatePasswordActivity.ETPassword2.setText("");
                                    CreatePasswordActivity.ETPassword3.setText("");
                                    CreatePasswordActivity.ETPassword4.setText("");
                                    CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                                }
                            }
                        }

                    }

                }else {
                    // Change-password mode: four digits are checked against the saved password
                    // before a new one may be entered.
                    if (position==11){
                        if (CreatePasswordActivity.ETPassword.length()==1){
                            CreatePasswordActivity.ETPassword1.setText("");
                            CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                        }else if (CreatePasswordActivity.ETPassword.length()==2){
                            CreatePasswordActivity.ETPassword2.setText("");
                            CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                        }else if (CreatePasswordActivity.ETPassword.length()==3){
                            CreatePasswordActivity.ETPassword3.setText("");
                            CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                        }else if (CreatePasswordActivity.ETPassword.length()==4){
                            CreatePasswordActivity.ETPassword4.setText("");
                            CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                        }
                        if (CreatePasswordActivity.ETPassword.getText().toString().equals("")){
                            Toast.makeText(activity, "Empty", Toast.LENGTH_LONG).show();
                        }else {
                            CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText().delete(CreatePasswordActivity.ETPassword.length()-1,CreatePasswordActivity.ETPassword.length()));
                        }


                    }
                    else if (position==9){
                        // In this mode key 9 shows a toast instead of being ignored.
                        Toast.makeText(activity, "Wrong Password", Toast.LENGTH_LONG).show();
                    }else {
                        // Appends the label exactly as in the other modes, and the slot updates
                        // that follow work the same way.
                        CreatePasswordActivity.ETPassword.setText(CreatePasswordActivity.ETPassword.getText()+key[position]);

                        if (CreatePasswordActivity.ETPassword.getText().length()==1){
                            CreatePasswordActivity.ETPassword1.setText("*");
                            CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                        }
                        if (CreatePasswordActivity.ETPassword.getText().length()==2){
                            CreatePasswordActivity.ETPassword2.setText("*");
                            CreatePasswordActivity.ETPassword2.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                        }
                        if (CreatePasswordActivity.ETPassword.getText().length()==3){
                            CreatePasswordActivity.ETPassword3.setText("*");
                            CreatePasswordActivity.ETPassword3.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                        }
                        // Four digits trigger verification of the old password.
                        if (CreatePasswordActivity.ETPassword.getText().length()==4){
                            CreatePasswordActivity.ETPassword4.setText("*");
                            CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                            // Re-reads the preferences at tap time instead of using the pass
                            // captured at bind, so the check uses the currently saved value.
                            SharedPreferences pref=activity.getSharedPreferences("Login",Context.MODE_PRIVATE);
                            String loginpass=pref.getString("Psw","null");
                            if (CreatePasswordActivity.ETPassword.getText().toString().equals(loginpass)){
                                // Example of the flag hand-off: isFirstScreen true,
                                // isChangePassword false and isForgetScreen true make the next tap
                                // skip the login branch and enter the first new-password entry,
                                // and then its confirmation saves the value because a password was
                                // already stored.
                                Constant.isFirstScreen=true;
                                CreatePasswordActivity.TVPassword.setText("Enter New Password");
                                Constant.isChangePassword=false;
                                CreatePasswordActivity.ETPassword.setText("");

                                Constant.isForgetScreen=true;
                                CreatePasswordActivity.ETPassword1.setText("");
                                CreatePasswordActivity.ETPassword2.setText("");
                                CreatePasswordActivity.ETPassword3.setText("");
                                CreatePasswordActivity.ETPassword4.setText("");
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }else {
                                // A wrong old password keeps isChangePassword set, so the user
                                // stays in this verification step with an empty entry.
                                Toast.makeText(activity, "Enter Right Password", Toast.LENGTH_LONG).show();
                                CreatePasswordActivity.ETPassword.setText("");
                                CreatePasswordActivity.ETPassword4.setText("*");
                                CreatePasswordActivity.ETPassword4.setBackground(activity.getResources().getDrawable(R.drawable.rounded_password_withoutcorner));
                                CreatePasswordActivity.ETPassword1.setText("");
                                CreatePasswordActivity.ETPassword2.setText("");
                                CreatePasswordActivity.ETPassword3.setText("");
                                CreatePasswordActivity.ETPassword4.setText("");
                                CreatePasswordActivity.ETPassword1.setBackground(activity.getResources().getDrawable(R.drawable.rounded_passwor_box));
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per key label; the special positions 9 and 11 are counted like any other key.
        return key.length;
    }

    /**
     * Caches the key's TextView so binding does not look it up again; the view is both the label
     * and the click target.
     */
    public class viewholder extends RecyclerView.ViewHolder{
        TextView TVKey;
        public viewholder(@NonNull View itemView) {
            super(itemView);
            // Looks up the view with id TVkey in keyboard_raw; the bind step assumes this returns
            // a non-null TextView.
            TVKey=itemView.findViewById(R.id.TVkey);
        }
    }
}
