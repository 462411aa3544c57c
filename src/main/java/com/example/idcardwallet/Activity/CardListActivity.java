/*
 * Lists the entries saved under the current category, Constant.cardName, by reading their
 * subcardname values from Database into a one-column grid. An empty category sends the user
 * straight to UpdateActivity to add a first entry, and it sets Constant.isNull so that onResume
 * closes this screen while that flag stays set. A non-empty category shows ads when online. The
 * add button opens UpdateActivity with Constant.isUpdate set, and so does a granted permission
 * result under request code 3.
 */
package com.example.idcardwallet.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Adapter.CardListAdapter;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;
import com.example.idcardwallet.database.Database;
import com.example.idcardwallet.tradingapp.Ads_Management_Java;
import com.virani.socialshare.ViraniConstant;

import java.util.ArrayList;

public class CardListActivity extends AppCompatActivity {
    private static final String TAG = CardListActivity.class.getSimpleName();
    /**
     * Static handles to the latest instance and its adapter, so code outside this class can reach
     * the list; each onCreate overwrites them.
     */
    public static CardListAdapter cardListAdapter;
    public static CardListActivity cardListActivity;
    private RecyclerView RVCardList;
    private Database database;
    private TextView TVTitle;
    /**
     * Holds the subcardname of each saved entry in cursor order; the adapter is built from this
     * list.
     */
    private ArrayList<String> cardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        database = new Database(this);
        cardListActivity = this;
        cardList = new ArrayList<>();
        // Rows for the category whose name is also shown as the title; each row supplies one
        // subcardname.
        Cursor cursor = database.retrive(Constant.cardName);
        // The count check is needed because the do-while reads the first row before testing
        // moveToNext, and getString on an empty cursor throws.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                Log.d(TAG, "onCreate: " + cursor.getString(cursor.getColumnIndex("subcardname")));
                cardList.add(cursor.getString(cursor.getColumnIndex("subcardname")));
            } while (cursor.moveToNext());

        }
        cursor.close();

        // When nothing is saved yet, the editor opens instead of an empty list, but only if read
        // permission is already granted; otherwise the list stays empty and a toast asks for the
        // permission.
        if (cardList.size() == 0) {

            if (Constant.isReadStoragePermissionGranted(CardListActivity.this)) {
                // Read by onResume: while it stays true, coming back to this screen leaves it at
                // once.
                Constant.isNull = true;
                Intent intent = new Intent(this, UpdateActivity.class);
                Constant.isUpdate = true;
                startActivity(intent);
            } else {
                Toast.makeText(this, "please Give Read from storage permission", Toast.LENGTH_LONG).show();
            }
        } else {
            // Cleared here so that a flag left over from an earlier empty category does not make
            // onResume close this screen.
            Constant.isNull = false;
            if (ViraniConstant.isConnected(this)) {
                Ads_Management_Java.showFullscreen(this);
                Ads_Management_Java.showLargeBannerAds(this);
            }
        }

        TVTitle = findViewById(R.id.TVTitle);
        TVTitle.setText(Constant.cardName);
        findViewById(R.id.IVAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isReadStoragePermissionGranted(CardListActivity.this)) {
                    Intent intent = new Intent(CardListActivity.this, UpdateActivity.class);
                    Constant.isUpdate = true;
                    startActivity(intent);
                } else {
                    Toast.makeText(CardListActivity.this, "please Give Read from storage permission", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.IVBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RVCardList = findViewById(R.id.RVCardList);
        // One column, vertical and not reversed, so the grid behaves as a plain list.
        @SuppressLint("WrongConstant") GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        RVCardList.setLayoutManager(manager);
        cardListAdapter = new CardListAdapter(this, cardList);
        RVCardList.setAdapter(cardListAdapter);
        cardListAdapter.notifyDataSetChanged();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including when the editor started from onCreate
        // finishes.
        if (Constant.isNull) {
            onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 2 and 3 are handled. A grant under 2 is only logged, while a grant
        // under 3 also opens the editor. A denial or an empty result array under either code shows
        // the permission toast.
        switch (requestCode) {
            case 2:
                Log.d(TAG, "External storage2");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);

                } else {
                    Toast.makeText(CardListActivity.this, "please Give Read from storage permission", Toast.LENGTH_LONG).show();
                }
                break;


            case 3:
                Log.d(TAG, "External storage1");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                    Intent intent = new Intent(CardListActivity.this, UpdateActivity.class);
                    Constant.isUpdate = true;
                    startActivity(intent);

                } else {
                    Toast.makeText(CardListActivity.this, "please Give Read from storage permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
