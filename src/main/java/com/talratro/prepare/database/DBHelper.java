package com.talratro.prepare.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLite store of sticker images. A row is an image under a unique name, with the category it
 * belongs to (which may be null). Every query opens the database itself, so callers may use it
 * with or without open(); close() is SQLiteOpenHelper's, and the next query opens it again.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "stickers.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "images";
    private static final String NAME = "name";
    private static final String CATEGORY = "category";
    private static final String IMAGE = "image";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME + " TEXT UNIQUE NOT NULL, " + CATEGORY + " TEXT, " + IMAGE + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void open() {
        getWritableDatabase();
    }

    /**
     * Throws when the name is already stored.
     */
    public void insertImage(byte[] pic, String imgname, String orgname) {
        ContentValues values = new ContentValues();
        values.put(NAME, imgname);
        values.put(CATEGORY, orgname);
        values.put(IMAGE, pic);
        getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    /**
     * Returns name when an image of that name is stored, else "".
     */
    public String Exist(String name) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{NAME}, NAME + " = ?",
                new String[]{name}, null, null, null, "1");
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found ? name : "";
    }

    /**
     * Returns category when it holds at least one image, else "".
     */
    public String isExist(String category) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{NAME}, CATEGORY + " = ?",
                new String[]{category}, null, null, null, "1");
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found ? category : "";
    }

    /**
     * Names of the category's images, in insertion order.
     */
    public ArrayList<String> getcatnames(String category) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{NAME}, CATEGORY + " = ?",
                new String[]{category}, null, null, "_id");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    /**
     * The stored bytes of the named image, or null when there is none.
     */
    public byte[] retreiveImageFromDB1(String name) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{IMAGE}, NAME + " = ?",
                new String[]{name}, null, null, null, "1");
        byte[] image = cursor.moveToFirst() ? cursor.getBlob(0) : null;
        cursor.close();
        return image;
    }

    /**
     * Distinct categories in the order their first image was inserted. Images stored without a
     * category (null) belong to none and are not listed.
     */
    public ArrayList<String> retriveCategoryNmae() {
        ArrayList<String> categories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + CATEGORY + " FROM " + TABLE
                + " WHERE " + CATEGORY + " IS NOT NULL GROUP BY " + CATEGORY + " ORDER BY MIN(_id)", null);
        while (cursor.moveToNext()) {
            categories.add(cursor.getString(0));
        }
        cursor.close();
        return categories;
    }
}
