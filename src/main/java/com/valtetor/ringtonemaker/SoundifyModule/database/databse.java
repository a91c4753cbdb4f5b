/*
 * Stores the list of downloaded songs in SQLite. The helper creates one downloads table at schema
 * version 1. insert adds one row of the song's text fields, and getAll reads the rows back in the
 * order they were inserted.
 */
package com.valtetor.ringtonemaker.SoundifyModule.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded songs.
 */
public class databse extends SQLiteOpenHelper {
    public static final String TABLE = "downloads";

    public databse(Context context) {
        // The database file name and schema version 1. Raising the version makes the framework
        // call onUpgrade on existing installs.
        super(context, "ringtonemaker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id autoincrements, so getAll's ordering by id gives insertion order. The other columns
        // are free text and may be null.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, artwork TEXT, collection TEXT, preview TEXT, artist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String name, String artworkUrl, String collectionName, String previewUrl, String artistName) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("artwork", artworkUrl);
        values.put("collection", collectionName);
        values.put("preview", previewUrl);
        values.put("artist", artistName);
        // As with SQLiteDatabase.insert, this returns the new row id, or -1 when the row is
        // rejected.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every download, oldest first: name, artwork, collection, preview, artist.
     */
    public Cursor getAll() {
        return getReadableDatabase().query(TABLE, new String[]{"name", "artwork", "collection", "preview", "artist"}, null, null, null, null, "id");
    }
}
