/*
 * Keeps photos in a SQLite database with one table per album name in Constants.ALBUM, all created
 * the first time the database is opened. insertToAlbum adds a row unless that album already holds
 * the same path, getAlbumPhotoList reads the rows back in id order, and countPhotosInAlbum counts
 * them. Callers pass the album name, which goes straight into the SQL as the table name, so only
 * names from Constants.ALBUM have tables. The one instance is built on the application context, so
 * an activity passed to getInstance is never held.
 */
package com.obsanix.bts.v.wallpaper.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.util.Constants;

import java.util.ArrayList;

/**
 * The local photo store: one table per album in Constants.ALBUM, rows in the order they were
 * stored. A single instance per process.
 */
public class LocalDataProxy extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "photos.db";
    private static final int DATABASE_VERSION = 1;
    private static LocalDataProxy instance;

    private LocalDataProxy(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads calling at once still share one helper and one open
     * database.
     */
    public static synchronized LocalDataProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataProxy(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A path is stored once per album, so a page read again adds nothing.
        for (String album : Constants.ALBUM) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + album + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT, path TEXT UNIQUE, thumbnail TEXT, created TEXT,"
                    + " likes INTEGER DEFAULT 0, favourite INTEGER DEFAULT 0)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds tables only for albums that are new in Constants.ALBUM. CREATE TABLE IF NOT EXISTS
        // leaves existing tables and their rows untouched.
        onCreate(db);
    }

    /**
     * Opens the database, creating the album tables on first use.
     */
    public void initDatabase() {
        // getWritableDatabase creates the file and runs onCreate when the database does not exist
        // yet. The helper caches the open database, so the handle is not kept here.
        getWritableDatabase();
    }

    public ArrayList<Photo> getAlbumPhotoList(String album) {
        ArrayList<Photo> photoList = new ArrayList<>();
        // Ordering by the autoincrement id gives insertion order. The column order here fixes the
        // indexes 0 to 5 read below.
        Cursor cursor = getReadableDatabase().query(album,
                new String[]{"name", "path", "thumbnail", "created", "likes", "favourite"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // The arguments follow Photo's constructor: album, then name, path, thumbnail,
                // created, likes and favourite.
                photoList.add(new Photo(album, cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getInt(5)));
            }
        } finally {
            cursor.close();
        }
        return photoList;
    }

    public long countPhotosInAlbum(String album) {
        // Runs a COUNT query, so no rows are loaded, and an empty album gives 0.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), album);
    }

    public void insertToAlbum(String album, Photo photo) {
        ContentValues values = new ContentValues();
        values.put("name", photo.getName());
        values.put("path", photo.getPath());
        values.put("thumbnail", photo.getThumbnail());
        values.put("created", photo.getCreated());
        values.put("likes", photo.getLike());
        values.put("favourite", photo.getFavourite());
        // CONFLICT_IGNORE turns a duplicate path into a silent no-op instead of an error. The
        // existing row keeps its id, so its place in getAlbumPhotoList does not move.
        getWritableDatabase().insertWithOnConflict(album, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
