/*
 * Stands in for the media store content provider: each registered file gets a gallery Uri whose id
 * is its index in one list, and query and openFile turn that id back into the file. Inserts
 * register new cache file names the same way, while update and delete change nothing.
 */
package com.example.idcardwallet;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's media store in the tests: it serves gallery rows with their file path and keeps
 * the images the app inserts (camera shots, shared photos) as files.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * The index in this list is the id at the end of each Uri handed out; nothing removes entries,
     * so ids stay valid.
     */
    private final List<File> files = new ArrayList<>();

    /** A gallery row for this file. */
    public Uri add(File file) {
        files.add(file);
        // The id is the new file's index, e.g. the first file added gets an id of 0.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // Projection, selection and sort order are ignored: any query returns one row holding only
        // the file path. An id that was never handed out makes get throw
        // IndexOutOfBoundsException.
        cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri)).getPath()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The name uses the count before adding, so the third insert names media2.jpg with id 2;
        // the file itself is not created here.
        return add(new File(getContext().getCacheDir(), "media" + files.size() + ".jpg"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row updated without storing the values.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
