/*
 * Robolectric tests of the card screens in the "Passport" category: adding a card through the
 * gallery and crop screens, refusing bad input, viewing, renaming, deleting, and the full-screen
 * pager. Before each test the storage and camera permissions are granted, FakeMediaStore is
 * registered as the MediaStore provider and Constant.cardName is set. pick drives one photo choice
 * from start to end: it clicks the photo view, chooses camera or gallery in the dialog, feeds back
 * the picker result, runs the real UCrop screen with the intent it was given, then returns that
 * screen's result. With native graphics, photos are real PNG files whose width can be checked.
 */
package com.example.idcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.idcardwallet.Activity.CardListActivity;
import com.example.idcardwallet.Activity.UpdateActivity;
import com.example.idcardwallet.Activity.ViewCardActivity;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.database.Database;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Jobs 11 to 15: add, view, edit and delete a card, and its full-screen photos. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardJobsTest extends AppTestSupport {
    /**
     * Turns cache files into content Uris that the gallery result can carry.
     */
    private FakeMediaStore media;
    /**
     * Reads and seeds rows directly, without going through the screens.
     */
    private Database database;

    @Before
    public void passportCategory() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        database = new Database(app);
        // Selects the category that CardListActivity and UpdateActivity work on.
        Constant.cardName = "Passport";
    }

    private File photo(String name, int width) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each photo is width by 20 pixels, so its width shows which file was stored.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int width(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /** Opens the photo dialog, takes the camera or the gallery and answers as that app would. */
    private void pick(Activity screen, int photoView, int option, Intent answer) {
        screen.findViewById(photoView).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // Checks that the choice started the matching picker: ACTION_IMAGE_CAPTURE for the camera,
        // ACTION_PICK for the gallery.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(option == R.id.IVCamera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, picker.getAction());
        // receiveResult delivers to the screen's onActivityResult with the request code of that
        // picker intent.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, answer);
        // The screen then starts the crop screen, whose own result is passed back below.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    private void pickFromGallery(Activity screen, int photoView, File photo) {
        // media.add registers the file and returns its content Uri as the picked data.
        pick(screen, photoView, R.id.IVGallary, new Intent().setData(media.add(photo)));
    }

    private static void save(UpdateActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.ETCardName)).setText(name);
        // On the add and edit screen this view saves; on a card opened for viewing it opens the
        // menu, as menu() uses it.
        screen.findViewById(R.id.IVMore).performClick();
    }

    private static RecyclerView rows(CardListActivity list) {
        return list.findViewById(R.id.RVCardList);
    }

    private static UpdateActivity openFirstCard() {
        CardListActivity list = start(CardListActivity.class);
        // Tapping a row sets the chosen card and starts UpdateActivity for it.
        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        return startNext(list, UpdateActivity.class);
    }

    private static UpdateActivity openAddScreen() {
        CardListActivity list = start(CardListActivity.class);
        list.findViewById(R.id.IVAdd).performClick();
        return startNext(list, UpdateActivity.class);
    }

    private static void menu(UpdateActivity card, int item) {
        card.findViewById(R.id.IVMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    private Cursor row(String name) {
        // Returns the cursor placed on the first row with that name, or null when no row matches.
        Cursor cursor = database.retrive("Passport");
        while (cursor.moveToNext()) {
            if (name.equals(cursor.getString(cursor.getColumnIndex("subcardname")))) {
                return cursor;
            }
        }
        return null;
    }

    private String frontOf(String name) {
        Cursor row = row(name);
        return row.getString(row.getColumnIndex("photoname1"));
    }

    @Test
    public void addCardWithGalleryPhotoThroughTheCropScreen() throws IOException {
        CardListActivity empty = start(CardListActivity.class);
        // A category with no cards sends its list straight to the add screen, so that intent is
        // followed.
        UpdateActivity add = startNext(empty, UpdateActivity.class);
        pickFromGallery(add, R.id.IVFrontPhoto, photo("front.png", 30));
        save(add, "My passport");

        Cursor row = row("My passport");
        String front = row.getString(row.getColumnIndex("photoname1"));
        // The saved photo is a copy in the app's "imageDir" folder, and width 30 shows it is the
        // picked file after cropping.
        assertTrue(front.startsWith(app.getDir("imageDir", 0).getPath()));
        assertEquals(30, width(front));
        // A side that was never picked is stored as null.
        assertTrue(row.isNull(row.getColumnIndex("photoname2")));
        // After saving, the add screen starts the card list again.
        CardListActivity list = startNext(add, CardListActivity.class);
        assertEquals("My passport", ((TextView) rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.TVCardName)).getText().toString());
    }

    @Test
    public void addCardRefusesEmptyNameMissingPhotoAndDuplicateName() throws IOException {
        // The existing "Old" card is the name the duplicate check must find.
        database.insert("Passport", "Old", photo("old.png", 10).getPath(), null);
        UpdateActivity add = openAddScreen();
        // The refusals come in order: empty name, then no photo, then a name already in use.
        save(add, "");
        assertEquals("add Any one Card Photo", toast());
        save(add, "New");
        assertEquals("Add at least one Image", toast());
        // This file was never written, so the pick yields no photo and the save is still refused.
        pickFromGallery(add, R.id.IVFrontPhoto, new File(app.getCacheDir(), "unreadable.png"));
        save(add, "New");
        assertEquals("Add at least one Image", toast());
        pickFromGallery(add, R.id.IVBackPhoto, photo("back.png", 30));
        save(add, "Old");
        assertEquals("Card Name Already Exists", toast());
        // None of the refused saves inserted a row.
        assertEquals(1, database.retrive("Passport").getCount());
    }

    @Test
    public void viewCardShowsItsPhotosAndOpensTheTappedSide() throws IOException {
        database.insert("Passport", "Mine", photo("front.png", 30).getPath(), null);
        UpdateActivity card = openFirstCard();
        // Opening a row stores its name in Constant.subCardName.
        assertEquals("Mine", Constant.subCardName);
        Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.IVFrontPhoto)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        ImageView back = card.findViewById(R.id.IVBackPhoto);
        // A missing side shows the add_rear_image placeholder.
        assertEquals(R.drawable.add_rear_image, shadowOf(back.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertEquals("empty", toast());
        // Tapping an empty side only shows a toast and starts no screen.
        assertNull(shadowOf(card).getNextStartedActivity());
        card.findViewById(R.id.IVFrontPhoto).performClick();
        // The front side is page 0 of the pager.
        assertEquals(0, next(card, ViewCardActivity.class).getIntExtra("pos", -1));
    }

    @Test
    public void editRenamesTheCardAndKeepsItsPhoto() throws IOException {
        String front = photo("front.png", 30).getPath();
        database.insert("Passport", "Mine", front, null);
        UpdateActivity card = openFirstCard();
        // The update item switches the screen to editing with the current name filled in.
        menu(card, R.id.TVupdate);
        assertEquals("Mine", ((EditText) card.findViewById(R.id.ETCardName)).getText().toString());
        save(card, "Mine 2");
        assertEquals("card Update successfully", toast());
        assertNull(row("Mine"));
        // The rename moves the row to the new name and keeps its photo path.
        assertEquals(front, frontOf("Mine 2"));
        CardListActivity list = startNext(card, CardListActivity.class);
        assertEquals("Mine 2", ((TextView) rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.TVCardName)).getText().toString());
    }

    @Test
    public void deleteRemovesTheCard() throws IOException {
        database.insert("Passport", "Mine", photo("front.png", 30).getPath(), null);
        database.insert("Passport", "Other", photo("other.png", 30).getPath(), null);
        UpdateActivity card = openFirstCard();
        menu(card, R.id.TVdelete);
        assertEquals("card delete successfully", toast());
        assertNull(row("Mine"));
        CardListActivity list = startNext(card, CardListActivity.class);
        // Only the opened card is deleted; "Other" is still listed.
        assertEquals(1, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void addAfterAnAbandonedEditInsertsANewCard() throws IOException {
        String front = photo("front.png", 30).getPath();
        database.insert("Passport", "Mine", front, null);
        // Edit mode is entered but never saved, which leaves the edit state set.
        menu(openFirstCard(), R.id.TVupdate);
        // Back without saving, then add from the list.
        UpdateActivity add = openAddScreen();
        pickFromGallery(add, R.id.IVFrontPhoto, photo("new.png", 40));
        save(add, "Other");
        // The later add must insert a new card rather than update the abandoned one.
        assertNotEquals("card Update successfully", toast());
        assertEquals(front, frontOf("Mine"));
        assertNotNull(row("Other"));
    }

    @Test
    public void fullScreenPagerSharesAndReplacesTheShownSide() throws IOException {
        String front = photo("front.png", 30).getPath();
        database.insert("Passport", "Mine", front, photo("back.png", 40).getPath());
        UpdateActivity card = openFirstCard();
        card.findViewById(R.id.IVBackPhoto).performClick();
        // Tapping the back side opens the pager on page 1.
        ViewCardActivity pager = startNext(card, ViewCardActivity.class);
        ViewPager pages = pager.findViewById(R.id.VPImage);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        pager.findViewById(R.id.IVShare).performClick();
        // Sharing goes through a chooser, and the send intent is carried in EXTRA_INTENT.
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is share_text followed by the store link with the app's package name.
        assertEquals(pager.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.example.idcardwallet",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The camera answers with a bitmap under "data"; its width of 50 tells it apart from both
        // stored photos.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888));
        // Editing from the pager replaces the side on show, here the back on page 1.
        pick(pager, R.id.IVEdit, R.id.IVCamera, shot);
        assertEquals("Update Successfully", toast());
        Cursor row = row("Mine");
        assertEquals(front, row.getString(row.getColumnIndex("photoname1")));
        // The front path is unchanged, and the back now points to a new 50-wide file.
        assertEquals(50, width(row.getString(row.getColumnIndex("photoname2"))));
    }
}
