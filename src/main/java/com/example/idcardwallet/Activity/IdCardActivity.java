/*
 * Shows every card category stored in Database as a three-column grid of names and icons, and lets
 * the user add new categories. On first launch, which is recognised by the isStore value in the
 * "database" preferences, it seeds twelve default categories and stores each icon as a Base64 PNG
 * string. Every launch then reads all rows back and decodes each icon into a Bitmap. The lists
 * textcard and imagecard stay index-aligned and are handed to the adapter, so adding a category
 * refills them in place. A rating prompt can appear at most once per process, and ads show when
 * online.
 */
package com.example.idcardwallet.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Adapter.cardAdapter;
import com.example.idcardwallet.Adapter.spinnerAdapter;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;
import com.example.idcardwallet.database.Database;
import com.example.idcardwallet.tradingapp.Ads_Management_Java;
import com.example.idcardwallet.tradingapp.AppUtils;
import com.virani.socialshare.ViraniConstant;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class IdCardActivity extends BaseActivity {
    public static IdCardActivity idCardActivity;
    private RecyclerView RVCard;
    private Database database;
    private ArrayList<String> textcard;
    private ArrayList<Bitmap> imagecard;
    private cardAdapter CardAdapter;


    /**
     * This value is written under isStore after seeding; any stored value other than the default
     * "null" skips seeding.
     */
    private String msg = "yes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);

        // The flag is set whether or not the prompt appeared, so later creations of this screen
        // skip the check.
        if (!Constant.isRatedDialogOpen) {
            // appManageArrayList stays null offline; once loaded it has at least one entry. The
            // prompt shows only when the show_rate value is 1 and the stored showrate count is 0.
            if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.get(0).getFlags() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue() == 1) {
                int total = viraniPrefUtils.getInt(AppUtils.showrate, 0);
                if (total == 0) {

                    rateDialog();
                }
            }
            Constant.isRatedDialogOpen = true;


        }

        if (ViraniConstant.isConnected(this)) {
            Ads_Management_Java.showFullscreen(this);
            Ads_Management_Java.showLargeBannerAds(this);

        }
        idCardActivity = this;
        database = new Database(this);
        textcard = new ArrayList<>();
        imagecard = new ArrayList<>();

        // A missing isStore key returns the string "null", which is how a first launch is
        // recognised.
        SharedPreferences prefs = getSharedPreferences("database", MODE_PRIVATE);
        String status = prefs.getString("isStore", "null");
        // The two arrays are index-aligned: cardName[i] is seeded with the icon cardImage[i], so
        // both must keep twelve entries in the same order. The add dialog's spinner also indexes
        // cardImage.
        String[] cardName = {"Driving License", "Passport", "RC Book", "Debit Card", "Crebit Card", "Business Card", "Shopping Card", "Office id Card", "Transport Card", "Insurance Card", "Adhar Card", "Voting Card"};
        int cardImage[] = {R.drawable.driving_card, R.drawable.passport, R.drawable.rc_book, R.drawable.debit_card, R.drawable.credit_card, R.drawable.busines_card, R.drawable.shopping_card, R.drawable.office_id_card
                , R.drawable.transport_card, R.drawable.insurance_card, R.drawable.aadhar_card, R.drawable.voting_card};

        // Seed the default card categories only once, on first launch
        if (status.equals("null") && !status.equals(msg)) {
            // The flag is committed before the inserts, so if seeding stops partway it is not run
            // again on the next launch.
            SharedPreferences.Editor editor = getSharedPreferences("database", MODE_PRIVATE).edit();
            editor.putString("isStore", msg);
            editor.commit();
            for (int i = 0; i < cardName.length; i++) {
                // A category that already exists under this name is left alone, so seeding never
                // duplicates a row.
                Cursor card = database.retriveCard(cardName[i]);
                if (card.getCount() == 0) {
                    // Context.getDrawable(int) needs API 21, so on older devices no defaults are
                    // inserted even though the flag is already set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Bitmap bitmap = ((BitmapDrawable) getDrawable(cardImage[i])).getBitmap();
                        database.insertcard(cardName[i], encodeTobase64(bitmap));
                    }
                }
                card.close();
            }
        }
        // Reads every stored category in cursor order, so textcard[i] and imagecard[i] always come
        // from the same row.
        Cursor cursor = database.retriveAllCard();

        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            do {

                textcard.add(cursor.getString(cursor.getColumnIndex("cardname")));
                // decodeBase64 can return null; that null is added as it is, which keeps both
                // lists the same length.
                imagecard.add(decodeBase64(cursor.getString(cursor.getColumnIndex("image"))));
            } while (cursor.moveToNext());

        }
        cursor.close();
        // Finishes a password screen that is still held statically, so Back from here cannot lead
        // to it.
        if (CreatePasswordActivity.createPasswordActivity != null) {
            CreatePasswordActivity.createPasswordActivity.finish();
        }

        // Add flow: an empty name shows an error and a name already in the database shows a toast.
        // Otherwise the row is inserted with the icon chosen in the spinner and the grid is
        // reloaded. In both non-empty cases the dialog closes.
        findViewById(R.id.IVAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(IdCardActivity.this);

                dialog.setContentView(R.layout.add_card);
                dialog.setCanceledOnTouchOutside(false);
                EditText ETGetCategory = dialog.findViewById(R.id.ETGetCategory);
                Spinner SpinnerIcon = dialog.findViewById(R.id.SpinnerIcon);
                ImageView btnAdd = dialog.findViewById(R.id.BTNAdd);
                SpinnerIcon.setAdapter(new spinnerAdapter(IdCardActivity.this, cardImage));


                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ETGetCategory.getText().toString().isEmpty()) {
                            ETGetCategory.setError("Enter Category name");

                        } else {

                            if (database.retriveexistcard(ETGetCategory.getText().toString())) {
                                Toast.makeText(IdCardActivity.this, "Card is Already Exists", Toast.LENGTH_LONG).show();

                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // The spinner position indexes cardImage, the same array given
                                    // to spinnerAdapter, so position 2 stores the rc_book icon.
                                    Bitmap bitmap = ((BitmapDrawable) getDrawable(cardImage[SpinnerIcon.getSelectedItemPosition()])).getBitmap();
                                    database.insertcard(ETGetCategory.getText().toString(), encodeTobase64(bitmap));
                                    dialog.dismiss();

                                    Cursor cursor = database.retriveAllCard();
                                    cursor.moveToFirst();

                                    if (cursor.getCount() != 0) {
                                        // The lists are refilled in place: textcard and imagecard
                                        // are the references given to the adapter at creation, and
                                        // notifyDataSetChanged below redraws the grid from them.
                                        textcard.clear();
                                        imagecard.clear();
                                        do {
                                            textcard.add(cursor.getString(cursor.getColumnIndex("cardname")));
                                            imagecard.add(decodeBase64(cursor.getString(cursor.getColumnIndex("image"))));
                                        } while (cursor.moveToNext());

                                    }
                                    cursor.close();
                                    CardAdapter.notifyDataSetChanged();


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
        findViewById(R.id.IVBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RVCard = findViewById(R.id.RVCard);
        // Three columns, so the twelve defaults fill four rows.
        @SuppressLint("WrongConstant") GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RVCard.setLayoutManager(manager);

        CardAdapter = new cardAdapter(this, textcard, imagecard);
        RVCard.setAdapter(CardAdapter);
        CardAdapter.notifyDataSetChanged();
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. The Base64.DEFAULT output may
     * contain line breaks, and decoding with the same flag accepts them. The whole encoded string
     * is also logged.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Base64.DEFAULT matches encodeTobase64. decodeByteArray returns null when the bytes are not a
     * decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }


    /**
     * Before leaving, this finishes the password and security-question screens if their static
     * references are still set, so Back cannot land on them.
     */
    @Override
    public void onBackPressed() {
        if (CreatePasswordActivity.createPasswordActivity != null) {
            CreatePasswordActivity.createPasswordActivity.finish();

        }
        if (securityQuestionActivty.SecurityQuestionActivty != null) {
            securityQuestionActivty.SecurityQuestionActivty.finish();

        }
        super.onBackPressed();
    }
}
