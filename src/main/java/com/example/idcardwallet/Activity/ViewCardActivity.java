/*
 * Shows the stored photos of one card in a swipeable pager and lets the user share the visible
 * photo or replace either side of the card. notifyChanges finds the database row for
 * Constant.cardName whose subcardname equals Constant.subCardName, decodes its photoname1 and
 * photoname2 files, and rebuilds the pager. Replacing a photo starts a camera or gallery pick.
 * onActivityResult turns the pick into a file path, and selectImage sends that path to UCrop. The
 * crop result comes back through onActivityResult to showImage, which writes the new path into the
 * side chosen earlier. Imagecode, photoName1 and photoName2 are set before the pick and read after
 * the crop, so the calls must happen in that order.
 */
package com.example.idcardwallet.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.idcardwallet.Adapter.ViewPagerAdapter;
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
import java.util.ArrayList;

public class ViewCardActivity extends AppCompatActivity {
    private static final String TAG = "ViewCardActivity";
    /**
     * These request codes tell gallery results apart from camera results in onActivityResult. Crop
     * results use the separate code 69.
     */
    private int PICK_Gallery_IMAGE = 0x01;
    private int PICK_Camera_IMAGE = 0x02;
    /**
     * photoName1 and photoName2 are cached by notifyChanges so that showImage can pass the
     * unchanged side back to UpdatePhoto along with the new one.
     */
    private String photoName1 = null;
    private String photoName2 = null;
    /**
     * imageList and imagepathList are filled together, so pager page i shows the bitmap whose file
     * path is at index i. The share button relies on that.
     */
    ArrayList<Bitmap> imageList;
    private ViewPager VPImage;
    /**
     * pos is the page requested by the caller and may be changed by notifyChanges. oldpos keeps
     * the value as it was at launch.
     */
    private int pos,oldpos;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<String> imagepathList;
    /**
     * 100 sends the new image to photoname1 and 200 sends it to photoname2. Any other value makes
     * showImage skip the update.
     */
    private int Imagecode;
    private TextView TVTitile;
    public static ViewCardActivity viewCardActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_card);
        if (ViraniConstant.isConnected(ViewCardActivity.this)){


            Ads_Management_Java.showFullscreen(ViewCardActivity.this);

            Ads_Management_Java.showLargeBannerAds(ViewCardActivity.this);

        }
        viewCardActivity=ViewCardActivity.this;
        imagepathList=new ArrayList<>();
        imageList = new ArrayList<>();
        // With no "pos" extra, the pager opens on page 0.
        pos = getIntent().getIntExtra("pos",0);
        // The copy must be taken before notifyChanges, because notifyChanges turns pos 0 into 1
        // when the row has no second photo.
        oldpos = pos;
        TVTitile = findViewById(R.id.TVTitile);
        // This call must come before setCurrentItem, because notifyChanges is where VPImage is
        // looked up and given an adapter. That only happens when the query returns at least one
        // row.
        notifyChanges();
        VPImage.setCurrentItem(pos);


        findViewById(R.id.IVBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.IVShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sAux = getResources().getString(R.string.share_text);
                sAux = sAux + "https://play.google.com/store/apps/details?id="+getPackageName();
                // The current pager index doubles as the index into imagepathList, because both
                // lists are built in the same order.
                String  path=imagepathList.get(VPImage.getCurrentItem());

                Uri uri = null;
                try {
                    // insertImage copies the file into the media store and returns a content URI
                    // string for the share stream. If the file is missing, uri stays null and the
                    // intent is still sent.
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(
                            getContentResolver(), path, "Step Up", "Step Up"));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("image/*");
                // Granting read access lets the receiving app open the media store URI.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(sendIntent,"send"));
            }
        });



        findViewById(R.id.IVEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog=new Dialog(ViewCardActivity.this);
                dialog.setContentView(R.layout.image_option);
                dialog.getWindow().setBackgroundDrawable(null);
                ImageView IVCamera=dialog.findViewById(R.id.IVCamera);
                ImageView IVGallary=dialog.findViewById(R.id.IVGallary);

                IVCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constant.isCameraPermissionGranted(ViewCardActivity.this)) {
                            // With two photos, the visible page picks the side: page 0 gives 100
                            // and page 1 gives 200. With one photo, the pager only has page 0, so
                            // the launch page decides instead. For example, opened with pos 1 and
                            // a single photo, oldpos is 1 and the result is 200.
                            if (imagepathList.size()==2){
                                if (VPImage.getCurrentItem()==0)
                                {
                                    Imagecode = 100;
                                } else {
                                    Imagecode = 200;

                                }
                            }
                            else{
                                if (oldpos==0)
                                {
                                    Imagecode = 100;
                                } else {
                                    Imagecode = 200;

                                }
                            }

                            // Without an output URI, the camera returns only a small bitmap in the
                            // "data" extra, which onActivityResult reads.
                            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(takePicture, PICK_Camera_IMAGE);
                            dialog.dismiss();
                        }
                        else {
                            // Without the permission, the dialog just closes and nothing is
                            // started.
                            dialog.dismiss();
                        }
                    }
                });


                IVGallary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constant.isWriteStoragePermissionGranted(ViewCardActivity.this)) {
                            // The gallery path uses the same side selection as the camera path, so
                            // both feed showImage the same way.
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            if (imagepathList.size()==2){
                                if (VPImage.getCurrentItem()==0)
                                {
                                    Imagecode = 100;
                                } else {
                                    Imagecode = 200;

                                }
                            }
                            else{
                                if (oldpos==0)
                                {
                                    Imagecode = 100;
                                } else {
                                    Imagecode = 200;

                                }
                            }

                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, PICK_Gallery_IMAGE);
                            dialog.dismiss();
                        }
                        else {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();


            }
        });

    }

    /**
     * Clears both lists first so that repeated reloads after an update do not append duplicates.
     * Rows for other sub-cards are skipped. photoName1 and photoName2 are only overwritten when
     * their column is not null.
     */
    public void notifyChanges(){
        imageList.clear();
        imagepathList.clear();
        Database db = new Database(ViewCardActivity.this);
        Cursor cursor = db.retrive(Constant.cardName);
        // An empty result skips building the adapter and setting the title.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                String subcardname = cursor.getString(cursor.getColumnIndex("subcardname"));
                if (subcardname.equals(Constant.subCardName)) {
                    if (!cursor.isNull(cursor.getColumnIndex("photoname1"))) {
                        imageList.add(getBitmap(cursor.getString(cursor.getColumnIndex("photoname1"))));
                        imagepathList.add(cursor.getString(cursor.getColumnIndex("photoname1")));
                        photoName1=cursor.getString(cursor.getColumnIndex("photoname1"));
                    }
                    if (!cursor.isNull(cursor.getColumnIndex("photoname2"))) {

                        imageList.add(getBitmap(cursor.getString(cursor.getColumnIndex("photoname2"))));
                        imagepathList.add(cursor.getString(cursor.getColumnIndex("photoname2")));
                        photoName2=cursor.getString(cursor.getColumnIndex("photoname2"));

                    }
                    else{
                    if (pos==0)
                    pos=1;}
                }
            } while (cursor.moveToNext());

            VPImage = findViewById(R.id.VPImage);
            // A new adapter is built on every reload instead of updating the old one, so the pager
            // falls back to its first page.
            pagerAdapter  = new ViewPagerAdapter(this, imageList);
            VPImage.setAdapter(pagerAdapter);
            TVTitile.setText(Constant.subCardName);

        }
        cursor.close();
        db.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the request code given to UCrop in openCropActivity. Its result is routed to
        // handleCropResult before the pick branches run. Those branches ignore it because 69
        // matches neither pick code.
        if (requestCode == 69 && resultCode == RESULT_OK)
        {
            handleCropResult(data);
        }
        // This check ignores the request code, so any result with UCrop's error code is logged.
        if (resultCode == UCrop.RESULT_ERROR)
        {
            handleCropError(data);
        }
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICK_Gallery_IMAGE) {
                Uri selectedImageUri = data.getData();
                // Only the file-path column is requested, because the cropper is given a file URI
                // built from that path.
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String picturePath = cursor.getString(columnIndex);
                selectImage(picturePath);
                cursor.close();
            }
            if (requestCode == PICK_Camera_IMAGE) {
                // The thumbnail is first stored in the media store by getImageUri. Its file path
                // is then looked up, so the crop step always receives a plain file path.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Uri tempUri = getImageUri(getApplicationContext(), photo);
                String picturePath =new File(getRealPathFromURI(tempUri)).getPath();
                selectImage(picturePath);
            }
        }

    }

    /**
     * The source is the picked file. The destination is a fresh file in the app's private image
     * folder, where the cropped result is written.
     */
    public void selectImage( String path ) {
        Uri uri  = Uri.fromFile( new File( path ) );
        final File imageFile = getImageFile();
        Log.d(TAG, "selectImage: "+imageFile.getPath());
        openCropActivity( uri, Uri.fromFile(imageFile) );
    }

    /**
     * The request code 69 passed here is what onActivityResult checks to recognise the crop
     * result.
     */
    private void openCropActivity(Uri sourceUri, Uri destinationUri) {
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(0.0F, 0.0F)
                .start(ViewCardActivity.this, 69);
    }

    private File getImageFile() {
        // The name is unique per millisecond, so a new crop never overwrites a previous card
        // photo.
        String imageFileName = "JPEG_" + System.currentTimeMillis() + "_";
        ContextWrapper contextWrapper = new ContextWrapper( getApplicationContext() );
        File imageDirectory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
        return new File(imageDirectory,imageFileName+".jpg");
    }
    public Uri getImageUri(Context inContext, Bitmap photo) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Stores the bitmap in the media store with a fixed title and parses the returned content
        // URI string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), photo, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Returns an empty string when no resolver or no cursor is available. Otherwise it returns the
     * file-path column of the first row.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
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
     * Success is judged only by whether UCrop supplied an output URI. A missing URI shows a
     * generic toast.
     */
    private void handleCropResult( Intent data ) {
        final Uri resultUri = UCrop.getOutput(data);
        if (null != resultUri)
        {
            showImage( resultUri );

        }
        else {
            Toast.makeText(ViewCardActivity.this, "error", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Converts the crop output URI to a file path. It then rewrites both photo columns: the new
     * path goes on the chosen side and the cached name stays on the other. An UpdatePhoto result
     * of 1 is reported as success, anything else as failure, and the view is reloaded in both
     * cases.
     */
    public void showImage( Uri uri ) {
        Database db = new Database(ViewCardActivity.this);
        File file = new File(FileUtils.getPath(ViewCardActivity.this, uri));

        try {
            // Opening and closing the file only probes that it can be read. An IOException is
            // logged and the update still proceeds.
            new FileInputStream(file).close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Imagecode==100)
        {
            String  path=file.getPath();

            int update=db.UpdatePhoto(Constant.cardName,Constant.cardName,Constant.subCardName,path,photoName2);
            if (update==1)
            {
                Toast.makeText(ViewCardActivity.this, "Update Successfully", Toast.LENGTH_LONG).show();
            }
            else{Toast.makeText(ViewCardActivity.this, "Update UnSuccessfully", Toast.LENGTH_LONG).show();}
            notifyChanges();
        }
        else if (Imagecode==200){

            String  path=file.getPath();

            int update=db.UpdatePhoto(Constant.cardName,Constant.cardName,Constant.subCardName,photoName1,path);
            if (update==1)
            {
                Toast.makeText(ViewCardActivity.this, "Update Successfully", Toast.LENGTH_LONG).show();
            }
            else{Toast.makeText(ViewCardActivity.this, "Update UnSuccessfully", Toast.LENGTH_LONG).show();}
            // The page is saved before the reload and restored after it, because notifyChanges
            // installs a new adapter that starts at the first page.
            int currrntitem=VPImage.getCurrentItem();
            notifyChanges();
            VPImage.setCurrentItem(currrntitem);
        }



    }

    /**
     * Crop failures are only logged and the stored photos stay as they were.
     */
    private void handleCropError(Intent data) {
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
        } else {
            Log.e(TAG, "handleCropError: "+cropError );
        }
    }

    /**
     * Decodes the file at full ARGB_8888 quality. Any exception returns null, and notifyChanges
     * adds that null to imageList as is.
     */
    public Bitmap getBitmap(String path) {
        try {
            File f= new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }
}
