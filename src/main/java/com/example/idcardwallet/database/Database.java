/*
 * SQLite store with two tables. idWalletCard holds sub-card entries, each with a card name, a
 * sub-card name and two photo-name strings. card holds a card name with an image string. Inserts,
 * lookups, deletes and updates each open a handle through the helper. Methods returning a Cursor
 * leave closing it to the caller.
 */
package com.example.idcardwallet.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class Database  extends SQLiteOpenHelper {
    /**
     * The database file and the first table share the same name string.
     */
    private static String DATABASE_NAME="idWalletCard";
    private static String TABLE_NAME="idWalletCard";
    private static String TABLE_NAME2="card";

    public Database(@Nullable Context context) {
        // Schema version 1; raising it makes the framework call onUpgrade on existing installs.
        super(context, DATABASE_NAME,null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id is constrained; no uniqueness is declared on cardname or subcardname, so
        // duplicate names can be stored.
        db.execSQL("create table "+TABLE_NAME+"(id integer  primary key autoincrement,cardname text,subcardname text,photoname1 text,photoname2 text);");
        db.execSQL("create table "+TABLE_NAME2+"(id integer  primary key autoincrement,cardname text,image text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them, so all stored rows are lost.
        db.execSQL("DROP TABLE IF EXISTS idWalletCard");
        db.execSQL("DROP TABLE IF EXISTS card");
        onCreate(db);
    }

    public void insert(String cardname,String subcardname,String PhotoName1,String PhotoName2){
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("cardname",cardname);
        contentValues.put("subcardname",subcardname);
        contentValues.put("photoname1",PhotoName1);
        contentValues.put("photoname2",PhotoName2);
        // SQLiteDatabase.insert returns the new row id or -1 on failure; that result is discarded
        // here.
        database.insert(TABLE_NAME,null,contentValues);
    }

    public void insertcard(String cardname,String image){
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("cardname",cardname);
        contentValues.put("image",image);
        database.insert(TABLE_NAME2,null,contentValues);
    }

    public Cursor retrive(String cardname){
        SQLiteDatabase database=this.getReadableDatabase();
        // The name is bound to the ? placeholder. String.valueOf turns a null name into the text
        // "null", which is then matched literally.
        Cursor cursor=database.rawQuery("Select * from "+TABLE_NAME+" where cardname = ?;",new String[]{String.valueOf(cardname)});
        return cursor;
    }

    public boolean retriveexistcard(String cardname){
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery("Select cardname from "+TABLE_NAME2+" where cardname = ?;",new String[]{String.valueOf(cardname)});
        // True when at least one card row has this name; the cursor is closed here because only
        // the count is needed.
        boolean check=cursor.getCount()>0;
        cursor.close();
        return check;
    }

    public Cursor retriveCard(String cardname){
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery("Select * from "+TABLE_NAME2+" where cardname = ?;",new String[]{String.valueOf(cardname)});
        return cursor;
    }

    public Cursor retriveAllCard(){
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery("Select * from "+TABLE_NAME2,null);
        return cursor;
    }

    public Integer deleteData(String subcardName){
        SQLiteDatabase database=this.getWritableDatabase();
        // Returns the number of rows removed, and matches on sub-card name alone, so rows under
        // any card name are affected.
        return  database.delete(TABLE_NAME,"subcardname = ?",new String[]{subcardName});

    }

    public Integer deleteCardData(String cardName){
        SQLiteDatabase database=this.getWritableDatabase();
        return database.delete(TABLE_NAME2,"cardname = ?",new String[]{cardName});
    }

    public int Update(String Oldsubcardname,String cardname,String subcardname,String photoname1, String photoname2){
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("cardname",cardname);
        contentValues.put("subcardname",subcardname);
        contentValues.put("photoname1",photoname1);
        contentValues.put("photoname2",photoname2);
        // Rows are matched on the new cardname plus the old subcardname. For example,
        // Update("A","X","B",p1,p2) rewrites rows with cardname X and subcardname A to subcardname
        // B, and returns the count changed.
        return  database.update(TABLE_NAME,contentValues,"cardname = ? AND subcardname = ?",new String[]{cardname,Oldsubcardname});
    }

    public int UpdatePhoto(String OldPhotoname1,String cardname,String subcardname,String photoname1, String photoname2){
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("cardname",cardname);
        contentValues.put("subcardname",subcardname);
        contentValues.put("photoname1",photoname1);
        contentValues.put("photoname2",photoname2);
        // Rows are matched on the cardname and subcardname passed in, so only rows already having
        // both names get the new photo names; the count of updated rows is returned.
        return  database.update(TABLE_NAME,contentValues,"cardname = ? AND subcardname = ?",new String[]{cardname,subcardname});
    }
}
