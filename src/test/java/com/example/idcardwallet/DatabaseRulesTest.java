/*
 * Checks the card table and the category table through Database directly: rows are found by
 * category and updated and deleted by their own name, and names match exactly, letter case
 * included. The second test also builds UpdateActivity so that its name check runs against rows
 * saved under two categories.
 */
package com.example.idcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.example.idcardwallet.Activity.UpdateActivity;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.database.Database;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The storage rules the card and category jobs rest on. */
public class DatabaseRulesTest extends AppTestSupport {

    /**
     * Asserts the cursor holds exactly one row, reads the named column from it and closes the
     * cursor, so a lookup that matches zero rows or two rows fails here.
     */
    private static String only(Cursor cursor, String column) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndex(column));
        cursor.close();
        return value;
    }

    @Test
    public void cardRowsAreReadUpdatedAndDeletedWithinTheirCategory() {
        Database database = new Database(app);
        database.insert("Passport", "Mine", "/f1", null);
        database.insert("Visa", "Mine", "/v1", "/v2");
        assertEquals("/f1", only(database.retrive("Passport"), "photoname1"));

        // Renames Passport's "Mine" to "Mine 2" and sets its back photo; one row changes, and the
        // Visa row, also named "Mine", keeps its name.
        assertEquals(1, database.Update("Mine", "Passport", "Mine 2", "/f1", "/b1"));
        assertEquals("/b1", only(database.retrive("Passport"), "photoname2"));
        assertEquals("Mine", only(database.retrive("Visa"), "subcardname"));
        // After the rename the old name no longer matches, so no row is updated.
        assertEquals(0, database.Update("Mine", "Passport", "Mine 3", null, null));

        assertEquals(1, database.UpdatePhoto("Passport", "Passport", "Mine 2", "/f2", "/b1"));
        assertEquals("/f2", only(database.retrive("Passport"), "photoname1"));
        assertEquals("/v1", only(database.retrive("Visa"), "photoname1"));

        // Deletes by card name; a second delete of the same name finds nothing and returns 0.
        assertEquals(1, (int) database.deleteData("Mine 2"));
        assertEquals(0, database.retrive("Passport").getCount());
        assertEquals(0, (int) database.deleteData("Mine 2"));
    }

    @Test
    public void namesMustBeUniqueExactlyWithinTheirScope() {
        Database database = new Database(app);
        database.insertcard("Gym Card", "icon");
        assertTrue(database.retriveexistcard("Gym Card"));
        // Lower case does not match "Gym Card", so the lookup is case-sensitive.
        assertFalse(database.retriveexistcard("gym card"));
        assertEquals(1, (int) database.deleteCardData("Gym Card"));
        assertFalse(database.retriveexistcard("Gym Card"));

        database.insert("Passport", "Mine", "/f1", null);
        database.insert("Visa", "Other", "/v1", null);
        // Set before the activity is built; with Passport chosen, "Other", saved under Visa, is
        // expected not to clash.
        Constant.cardName = "Passport";
        Constant.isUpdate = true;
        UpdateActivity add = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertTrue(add.checkCardNameExist("Mine"));
        assertFalse(add.checkCardNameExist("mine"));
        assertFalse(add.checkCardNameExist("Other"));
    }
}
