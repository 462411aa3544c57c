/*
 * Shows one card's front and rear photos within a card group (Constant.cardName), and lets the
 * user add, rename, update or delete that card in Database. Constant.isUpdate picks the mode. In
 * edit mode the photo views open a camera-or-gallery dialog and the corner button saves. In view
 * mode the stored paths are loaded and the corner button opens an update/delete menu. A picked
 * image goes from onActivityResult through selectImage into a UCrop crop (request 69).
 * handleCropResult and showImage then keep the cropped file's path in the slot chosen by
 * Imagecode. Only file paths and the name are saved, not image bytes.
 */
package com.example.idcardwallet.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;
import com.example.idcardwallet.database.Database;
import com.example.idcardwallet.tradingapp.Ads_Management_Java;
import com.virani.socialshare.ViraniConstant;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UpdateActivity extends AppCompatActivity {

    private static final String TAG = "UpdateActivity";
    private ImageView IVFrontPhoto, IVBackPhoto, IVMore;
    private EditText ETCardName;
    private Database database;
    /**
     * Request code for the gallery pick. The camera uses PICK_Camera_IMAGE (2), and the crop uses
     * the literal 69.
     */
    private int PICK_Gallery_IMAGE = 1;
    /**
     * Paths of the front and rear photo files. Null means no photo: it shows a placeholder image
     * and counts toward the add-at-least-one-image check.
     */
    private String photoName1 = null, photoName2 = null;
    /**
     * False makes the OK tap insert a new row; true makes it update the row for
     * Constant.subCardName. The update menu of this screen sets it, so each new screen starts
     * with an insert.
     */
    public boolean isUpdateDatabase = false;
    /**
     * Which slot the pending image fills: 100 for the front, 200 for the rear. It is set before
     * each pick starts and read again when the pick result and later the crop result arrive, so
     * both steps land in the same slot.
     */
    private int Imagecode;

    private static final int PICK_Camera_IMAGE = 2;
    private TextView TVTitle;
    /**
     * Static handle to the latest instance, assigned in onCreate.
     */
    public static UpdateActivity updateActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        if(ViraniConstant.isConnected(UpdateActivity.this)) {
            Ads_Management_Java.showFullscreen(UpdateActivity.this);
            Ads_Management_Java.showLargeBannerAds(UpdateActivity.this);

        }

        // Created before the view-mode branch below reads rows from it.
        database = new Database(this);
        updateActivity=this;

        IVFrontPhoto = findViewById(R.id.IVFrontPhoto);
        IVBackPhoto = findViewById(R.id.IVBackPhoto);
        ETCardName = findViewById(R.id.ETCardName);
        IVMore = findViewById(R.id.IVMore);
        TVTitle = findViewById(R.id.TVTitle);

        // Edit mode, for a new card or an already chosen update, shows the name field and OK icon,
        // and loads nothing from the database.
        if (Constant.isUpdate) {
            ETCardName.setVisibility(View.VISIBLE);
            IVMore.setImageResource(R.drawable.ic_ok);
            TVTitle.setText(Constant.subCardName);

        } else {

            // Walks every row of the current group and keeps the photo paths of the row whose
            // subcardname equals Constant.subCardName. If several rows match, the last one wins.
            // An empty group leaves both paths null and titles the screen with the group name.
            Cursor cursor = database.retrive(Constant.cardName);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    if (cursor.getString(cursor.getColumnIndex("subcardname")).equals(Constant.subCardName)) {
                        photoName1 = cursor.getString(cursor.getColumnIndex("photoname1"));
                        photoName2 = cursor.getString(cursor.getColumnIndex("photoname2"));

                    }
                } while (cursor.moveToNext());
                TVTitle.setText(Constant.subCardName);
            }else{
                TVTitle.setText(Constant.cardName);
            }
            cursor.close();

            // getBitmap gives null for a null or unreadable path, which clears the view. The null
            // checks below then put placeholders over the slots without a path.
            Bitmap bitmap = getBitmap(photoName1);
            Bitmap bitmap1 = getBitmap(photoName2);

            IVFrontPhoto.setImageBitmap(bitmap);
            IVBackPhoto.setImageBitmap(bitmap1);
            ETCardName.setVisibility(View.INVISIBLE);
            IVMore.setImageResource(R.drawable.ic_menu);


        }
        if (photoName1 == null) {
            IVFrontPhoto.setImageResource(R.drawable.add_front_image);
        }
        if (photoName2 == null) {
            IVBackPhoto.setImageResource(R.drawable.add_rear_image);
        }

        IVMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In edit mode the button saves the card. In view mode it opens the update/delete
                // menu.
                if (Constant.isUpdate) {


                    // An empty name blocks both the insert and the update paths.
                    if (!ETCardName.getText().toString().isEmpty()) {
                        if (isUpdateDatabase == false) {
                            // Insert path: the name must be unique within this cardName and at
                            // least one photo path must be set. The update path below checks a
                            // changed name the same way.
                            if (checkCardNameExist(ETCardName.getText().toString()) == false) {
                                if (photoName1 == null && photoName2 == null) {
                                    Toast.makeText(UpdateActivity.this, "Add at least one Image", Toast.LENGTH_LONG).show();
                                } else {
                                    database.insert(Constant.cardName, ETCardName.getText().toString(), photoName1, photoName2);

                                    // The list screen is restarted rather than resumed. When its
                                    // instance exists, both it and this screen are finished first,
                                    // and then a new list screen is started.
                                    Intent intent = new Intent(UpdateActivity.this, CardListActivity.class);
                                    if(CardListActivity.cardListActivity!=null){
                                        finish();
                                        CardListActivity.cardListActivity.finish();
                                    }
                                    // Cleared once a card has been inserted.
                                    Constant.isNull = false;
                                    startActivity(intent);

                                }
                            } else {
                                Toast.makeText(UpdateActivity.this, "Card Name Already Exists", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A rename to a name already used in this group is refused. Keeping
                            // the same name skips the check. For example, subCardName "Visa" with
                            // "Visa" typed goes straight to Update. Success requires Update to
                            // report exactly 1 changed row.
                            if (!ETCardName.getText().toString().equals(Constant.subCardName) && checkCardNameExist(ETCardName.getText().toString())) {
                                Toast.makeText(UpdateActivity.this, "Card Name Already Exists", Toast.LENGTH_LONG).show();
                            } else if (database.Update(Constant.subCardName, Constant.cardName, ETCardName.getText().toString(), photoName1, photoName2) == 1) {
                                Toast.makeText(UpdateActivity.this, "card Update successfully", Toast.LENGTH_LONG).show();

                                // Reset so that a later save on this instance inserts unless the
                                // update menu is chosen again.
                                isUpdateDatabase = false;
                                Intent intent = new Intent(UpdateActivity.this, CardListActivity.class);
                                if(CardListActivity.cardListActivity!=null){
                                    finish();
                                    CardListActivity.cardListActivity.finish();
                                }
                                startActivity(intent);
                            } else {
                                Toast.makeText(UpdateActivity.this, "card not Update successfully", Toast.LENGTH_LONG).show();

                            }


                        }
                    } else {
                        Toast.makeText(UpdateActivity.this, "add Any one Card Photo", Toast.LENGTH_LONG).show();

                    }


                } else {
                    final Dialog dialog = new Dialog(UpdateActivity.this);
                    dialog.setContentView(R.layout.more_popup);
                    dialog.getWindow().setBackgroundDrawable(null);
                    TextView update = dialog.findViewById(R.id.TVupdate);
                    TextView delete = dialog.findViewById(R.id.TVdelete);
                    update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Switches this screen into edit mode in place. Setting the global
                            // Constant.isUpdate makes onResume and the photo taps act as edit
                            // mode. The name field is prefilled with the current name with the
                            // cursor at its end, and isUpdateDatabase makes OK update rather than
                            // insert.
                            Constant.isUpdate = true;
                            ETCardName.setVisibility(View.VISIBLE);
                            ETCardName.setText(Constant.subCardName);
                            ETCardName.setSelection(Constant.subCardName.length());
                            IVMore.setImageResource(R.drawable.ic_ok);
                            TVTitle.setText(Constant.cardName);

                            isUpdateDatabase = true;
                            dialog.dismiss();

                            // Paths are kept, so only empty slots get placeholders; existing
                            // photos stay until replaced.
                            if (photoName1 == null) {
                                IVFrontPhoto.setImageResource(R.drawable.add_front_image);
                            }
                            if (photoName2 == null) {
                                IVBackPhoto.setImageResource(R.drawable.add_rear_image);
                            }

                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the card name is passed to deleteData, and success requires a
                            // result of exactly 1. A successful delete restarts the list screen
                            // the same way a save does.
                            if (database.deleteData(Constant.subCardName) == 1) {

                                Toast.makeText(UpdateActivity.this, "card delete successfully", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                if(CardListActivity.cardListActivity!=null){
                                    CardListActivity.cardListActivity.finish();
                                    finish();
                                }
                                Intent intent = new Intent(UpdateActivity.this, CardListActivity.class);
                                startActivity(intent);


                            } else {
                                Toast.makeText(UpdateActivity.this, "card not delete successfully", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    dialog.show();
                }
            }
        });

        findViewById(R.id.IVBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        IVFrontPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap asks for the photo source. In view mode it opens
                // ViewCardActivity at position 0 for the front, and only when a front path exists.
                if (Constant.isUpdate) {
                    final Dialog dialog = new Dialog(UpdateActivity.this);
                    dialog.setContentView(R.layout.image_option);
                    dialog.getWindow().setBackgroundDrawable(null);
                    ImageView camera = dialog.findViewById(R.id.IVCamera);
                    ImageView gallary = dialog.findViewById(R.id.IVGallary);
                    camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without camera permission the dialog just closes and no pick starts.
                            if (Constant.isCameraPermissionGranted(UpdateActivity.this)) {
                                // Imagecode must be set before startActivityForResult, because
                                // onActivityResult and showImage read it to pick the front slot.
                                Imagecode = 100;
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, PICK_Camera_IMAGE);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    gallary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constant.isWriteStoragePermissionGranted(UpdateActivity.this)) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_PICK);
                                intent.setType("image/*");

                                Imagecode = 100;
                                // Lets the picker's returned content URI be read by this activity.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(intent, PICK_Gallery_IMAGE);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();

                } else {
                    if (photoName1 != null) {
                        Intent intent = new Intent(UpdateActivity.this, ViewCardActivity.class);
                        intent.putExtra("pos", 0);
                        startActivity(intent);
                    } else {
                        Toast.makeText(UpdateActivity.this, "empty", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        IVBackPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the front photo, using Imagecode 200 and viewer position 1.
                if (Constant.isUpdate) {

                    final Dialog dialog = new Dialog(UpdateActivity.this);
                    dialog.setContentView(R.layout.image_option);
                    dialog.getWindow().setBackgroundDrawable(null);
                    ImageView camera = dialog.findViewById(R.id.IVCamera);
                    ImageView gallary = dialog.findViewById(R.id.IVGallary);
                    camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constant.isCameraPermissionGranted(UpdateActivity.this)) {
                                Imagecode = 200;
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, PICK_Camera_IMAGE);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    gallary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constant.isWriteStoragePermissionGranted(UpdateActivity.this)) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                Imagecode = 200;
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(intent, PICK_Gallery_IMAGE);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();


                } else {
                    if (photoName2 != null) {

                        Intent intent = new Intent(UpdateActivity.this, ViewCardActivity.class);
                        intent.putExtra("pos", 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(UpdateActivity.this, "empty", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }

    /**
     * Turns a file path into a file URI and crops it into a new app-private file. The cropped
     * copy, not the picked original, becomes the stored photo.
     */
    public void selectImage(String realPathFromURI) {
        Uri sourceUri = Uri.fromFile(new File(realPathFromURI));
        File destination = getImageFile();
        Log.d(TAG, "selectImage: " + destination.getPath());
        Uri destinationUri = Uri.fromFile(destination);
        openCropActivity(sourceUri, destinationUri);
    }

    /**
     * Request code 69 is what onActivityResult matches to send the crop output to
     * handleCropResult.
     */
    private void openCropActivity(Uri sourceUri, Uri destinationUri) {
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(0, 0)
                .start(UpdateActivity.this, 69);

    }

    /**
     * Builds a name of the form JPEG_<currentTimeMillis>_.jpg inside the app-private imageDir
     * directory, for example JPEG_12345_.jpg.
     */
    private File getImageFile() {

        String imageFileName = "JPEG_" + System.currentTimeMillis() + "_";
        File storageDir = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
        return new File(storageDir, imageFileName + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The crop is started with request code 69: its RESULT_OK goes to handleCropResult, and
        // UCrop.RESULT_ERROR to handleCropError. Both checks run before, and apart from, the
        // picker branches.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            handleCropResult(data);

        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }


        // A picker result needs RESULT_OK and a data intent, so a cancelled pick leaves both paths
        // unchanged. The crop's request code 69 matches neither 1 nor 2, so the crop result never
        // enters these branches.
        if (resultCode == RESULT_OK && data != null) {

            // Both Imagecode branches do the same work. The slot is chosen later in showImage,
            // after the crop.
            if (requestCode == PICK_Gallery_IMAGE) {

                if (Imagecode == 100) {

                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column, then hands that path to the crop.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    final String picturePath = cursor.getString(columnIndex);
                    selectImage(picturePath);
                    cursor.close();
                } else if (Imagecode == 200) {

                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    final String picturePath = cursor.getString(columnIndex);

                    selectImage(picturePath);
                    cursor.close();
                }


            }

            if (requestCode == PICK_Camera_IMAGE) {

                if (Imagecode == 100) {

                    // The camera intent is given no output URI, so its result is the small bitmap
                    // in the "data" extra. That bitmap is inserted into MediaStore to get a URI,
                    // resolved to a file path and then cropped.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    Uri uri = getImageUri(getApplicationContext(), bm);
                    String realPathFromURI = new File(getRealPathFromURI(uri)).getPath();
                    selectImage(realPathFromURI);

                } else if (Imagecode == 200) {
                    Bitmap bm = (Bitmap) data.getExtras().get("data");

                    Uri uri = getImageUri(getApplicationContext(), bm);
                    String realPathFromURI = new File(getRealPathFromURI(uri)).getPath();
                    selectImage(realPathFromURI);

                }
            }
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore image collection with the title "Title" and
     * parses the returned URI string.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns the DATA column of the first row for the URI. It returns an empty string when there
     * is no content resolver or the query gives a null cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }


    /**
     * Shows the cropped file when UCrop returns an output URI; otherwise it only shows a short
     * toast.
     */
    private void handleCropResult(Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            showImage(resultUri);
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Only logs the error; the photo slots are not touched.
     */
    private void handleCropError(Intent data) {
        final Throwable cropError = UCrop.getError(data);

        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
        } else {
            Log.e(TAG, "handleCropError: " + cropError);

        }
    }


    /**
     * Resolves the cropped URI to a file, stores its path in the slot chosen by Imagecode and
     * decodes the file into the matching view. Any other Imagecode value stores nothing. The path
     * is kept in memory only; the database is written when OK is tapped.
     */
    public void showImage(Uri uri) {

        File Imgfile = new File(FileUtils.getPath(this, uri));

        FileInputStream in = null;
        try {
            in = new FileInputStream(Imgfile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (Imagecode == 100) {
            photoName1 = Imgfile.getPath();

            IVFrontPhoto.setImageBitmap(BitmapFactory.decodeStream(in));
        } else if (Imagecode == 200) {
            photoName2 = Imgfile.getPath();

            IVBackPhoto.setImageBitmap(BitmapFactory.decodeStream(in));

        }
        // The stream is null when opening failed, so it is closed only when it exists.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns true when any row of the current group has exactly this subcardname. The comparison
     * is case-sensitive, so "Visa" and "visa" differ, and names in other groups do not count.
     */
    public boolean checkCardNameExist(String cardname) {
        Cursor cursor = database.retrive(Constant.cardName);
        boolean checkCardName = false;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                if (cursor.getString(cursor.getColumnIndex("subcardname")).equals(cardname)) {
                    checkCardName = true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return checkCardName;
    }


    /**
     * Decodes the file at the path as ARGB_8888. Any exception is caught and gives null, including
     * the NullPointerException that new File(null) throws for a missing path.
     */
    public Bitmap getBitmap(String photoName) {

        try {
            File f = new File(photoName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles request codes 2, 3 and 4 and ignores all others. Each case reads only the first
     * permission's result. On a grant, code 2 only logs, while codes 3 and 4 start a new
     * UpdateActivity in edit mode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            case 2: {
                Log.d(TAG, "External storage2");
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                } else {
                    Toast.makeText(this, "please Give Read from storage permission", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 3: {

                Log.d(TAG, "External storage1");
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                    Intent intent = new Intent(this, UpdateActivity.class);
                    // Set before the start so the new screen opens in edit mode.
                    Constant.isUpdate = true;
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "please Give Read from storage permission", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 4: {
                Log.d(TAG, "Camera");
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                    Intent intent = new Intent(this, UpdateActivity.class);
                    Constant.isUpdate = true;
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "please camera permission", Toast.LENGTH_LONG).show();
                }
                break;
            }


        }
    }

    /**
     * Runs on every return, including after the camera, gallery and crop screens. In view mode it
     * reloads the paths from the database. In edit mode it keeps the in-memory paths, so a cropped
     * photo stays and is redrawn from its path here.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (Constant.isUpdate) {
            ETCardName.setVisibility(View.VISIBLE);
            IVMore.setImageResource(R.drawable.ic_ok);
            TVTitle.setText(Constant.cardName);

        } else {

            Cursor cursor = database.retrive(Constant.cardName);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    if (cursor.getString(cursor.getColumnIndex("subcardname")).equals(Constant.subCardName)) {
                        photoName1 = cursor.getString(cursor.getColumnIndex("photoname1"));
                        photoName2 = cursor.getString(cursor.getColumnIndex("photoname2"));

                    }
                } while (cursor.moveToNext());
                TVTitle.setText(Constant.subCardName);
            }else{
                TVTitle.setText(Constant.cardName);
            }
            cursor.close();

        }

        Bitmap bitmap = getBitmap(photoName1);
        Bitmap bitmap1 = getBitmap(photoName2);

        IVFrontPhoto.setImageBitmap(bitmap);
        IVBackPhoto.setImageBitmap(bitmap1);
        // Applies to both modes, so the title always ends as the group name and replaces the card
        // title set just above.
        TVTitle.setText(Constant.cardName);

        // Placeholders go over any slot whose path is still null after the reload.
        if (photoName1 == null) {
            IVFrontPhoto.setImageResource(R.drawable.add_front_image);
        }
        if (photoName2 == null) {
            IVBackPhoto.setImageResource(R.drawable.add_rear_image);
        }

    }
}
