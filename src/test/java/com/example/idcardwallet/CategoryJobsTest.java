/*
 * Robolectric tests of the category grid reached from home: twelve categories seeded on first
 * open, adding a category from the grid or from home, deleting by long press only after Yes,
 * opening an empty or filled category, asking for the storage permission, and the rate prompt
 * shown on entering settings. Helpers open the grid through the home button, read its adapter and
 * cells, count stored categories through Database and fill the add dialog.
 */
package com.example.idcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Activity.CardListActivity;
import com.example.idcardwallet.Activity.IdCardActivity;
import com.example.idcardwallet.Activity.MainActivity;
import com.example.idcardwallet.Activity.SettingActivity;
import com.example.idcardwallet.Activity.UpdateActivity;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.database.Database;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 to 10 and 17: the category grid, adding, deleting and opening a category, the rate prompt. */
public class CategoryJobsTest extends AppTestSupport {

    /**
     * Follows the intent the home button started, so the grid gets the same extras.
     */
    private static IdCardActivity grid(MainActivity home) {
        home.findViewById(R.id.IVMyCard).performClick();
        return startNext(home, IdCardActivity.class);
    }

    private static RecyclerView.Adapter<?> cells(IdCardActivity grid) {
        return ((RecyclerView) grid.findViewById(R.id.RVCard)).getAdapter();
    }

    private static RecyclerView.ViewHolder cell(IdCardActivity grid, int position) {
        return ((RecyclerView) grid.findViewById(R.id.RVCard)).findViewHolderForAdapterPosition(position);
    }

    private static int categories(Database database) {
        Cursor cursor = database.retriveAllCard();
        int count = cursor.getCount();
        // Closed here, so each count does not leave an open cursor behind.
        cursor.close();
        return count;
    }

    /** Fills the add-category dialog that is showing and presses its add button. */
    private static void addCategory(String name, int iconPos) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ETGetCategory)).setText(name);
        ((Spinner) dialog.findViewById(R.id.SpinnerIcon)).setSelection(iconPos);
        dialog.findViewById(R.id.BTNAdd).performClick();
    }

    @Test
    public void gridSeedsTwelveCategoriesOnceThenListsWhatIsStored() {
        MainActivity home = start(MainActivity.class);
        IdCardActivity grid = grid(home);
        Database database = new Database(app);
        // Twelve rows are stored and the same twelve are shown.
        assertEquals(12, categories(database));
        assertEquals(12, cells(grid).getItemCount());
        assertEquals("Driving License", ((TextView) cell(grid, 0).itemView.findViewById(R.id.TVCardName)).getText().toString());
        Cursor passport = database.retriveCard("Passport");
        passport.moveToFirst();
        // Icons are stored as Base64 text, and decodeBase64 turns the stored Passport icon back
        // into a bitmap.
        assertNotNull(IdCardActivity.decodeBase64(passport.getString(passport.getColumnIndex("image"))));
        passport.close();

        database.deleteCardData("Passport");
        // A grid opened after a database delete shows 11, so the grid lists what is stored instead
        // of reseeding.
        assertEquals(11, cells(grid(home)).getItemCount());
        assertEquals(11, categories(database));
    }

    @Test
    public void addCategoryFromGridAndFromHome() {
        MainActivity home = start(MainActivity.class);
        IdCardActivity grid = grid(home);
        Database database = new Database(app);
        grid.findViewById(R.id.IVAdd).performClick();
        addCategory("", 0);
        // An empty name sets an error on the field and adds nothing.
        assertEquals("Enter Category name", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ETGetCategory)).getError().toString());
        addCategory("Passport", 0);
        // A name already stored is refused with a toast, and the count stays at 12.
        assertEquals("Card is Already Exists", toast());
        assertEquals(12, categories(database));

        grid.findViewById(R.id.IVAdd).performClick();
        addCategory("Library Card", 4);
        assertEquals(13, cells(grid).getItemCount());
        Cursor added = database.retriveCard("Library Card");
        added.moveToFirst();
        String creditIcon = IdCardActivity.encodeTobase64(((BitmapDrawable) app.getDrawable(R.drawable.credit_card)).getBitmap());
        // Compared through the same encoder, so equal text means the stored icon is the
        // credit_card drawable.
        assertEquals(creditIcon, added.getString(added.getColumnIndex("image")));
        added.close();

        // Home opens the same add dialog as the grid.
        home.findViewById(R.id.IVAddCard).performClick();
        addCategory("Gym Card", 0);
        assertTrue(database.retriveexistcard("Gym Card"));
        // After a successful add the dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void longPressDeletesCategoryOnlyAfterYes() {
        IdCardActivity grid = grid(start(MainActivity.class));
        Database database = new Database(app);
        // performLongClick returns true only when the long press was handled.
        assertTrue("long press is consumed", cell(grid, 1).itemView.performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No keeps the category.
        assertTrue(database.retriveexistcard("Passport"));

        cell(grid, 1).itemView.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(database.retriveexistcard("Passport"));
        assertEquals(11, cells(grid).getItemCount());
        // The long press deletes without also opening the category.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void openCategoryRedirectsWhenEmptyAndListsCardsOtherwise() {
        // Reading storage is needed before an empty category can send the user to the add screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        new Database(app).insert("Passport", "My passport", "/nowhere/front.jpg", null);
        IdCardActivity grid = grid(start(MainActivity.class));

        // Position 11 is "Voting Card", which has no cards.
        cell(grid, 11).itemView.performClick();
        assertEquals("Voting Card", Constant.cardName);
        CardListActivity empty = startNext(grid, CardListActivity.class);
        next(empty, UpdateActivity.class);
        assertTrue(Constant.isUpdate);
        // The empty list starts the add screen in update mode and finishes itself.
        assertTrue(empty.isFinishing());

        // Back from the add screen without saving, then a category with cards.
        cell(grid, 1).itemView.performClick();
        CardListActivity list = startNext(grid, CardListActivity.class);
        // A category with cards keeps its list open and titles it with the category name.
        assertFalse(list.isFinishing());
        assertEquals("Passport", ((TextView) list.findViewById(R.id.TVTitle)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.RVCardList);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("My passport", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.TVCardName)).getText().toString());
    }

    @Test
    public void emptyCategoryWithoutStoragePermissionAsksForIt() {
        Constant.cardName = "Voting Card";
        CardListActivity list = start(CardListActivity.class);
        // Without the permission the list shows a toast and asks for it.
        assertEquals("please Give Read from storage permission", toast());
        // Request code 3 is the one Constant uses for reading storage.
        assertEquals(3, shadowOf(list).getLastRequestedPermission().requestCode);
        // Robolectric shows the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(list).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once granted, a result with request code 3 carries on to the add screen.
        list.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        next(list, UpdateActivity.class);
        assertTrue(Constant.isUpdate);
    }

    @Test
    public void ratePromptShowsOnceAndNotAgainAfterRating() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.IVSetting).performClick();
        SettingActivity settings = startNext(home, SettingActivity.class);
        // Entering settings shows the rate prompt while no rating is stored.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.example.idcardwallet"));
        // Rating opened the store page for the app's package and stored 1 under "showrate" in
        // "AppPrefs".
        assertEquals(1, app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("showrate", 0));

        int shown = ShadowDialog.getShownDialogs().size();
        // Resetting this flag acts as a fresh launch of the app.
        Constant.isRatedDialogOpen = false; // the app is opened again
        grid(home);
        // No new dialog is shown once the rating is stored.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
