/*
 * Opens the history_cache.db SQLite file at schema version 4. It creates a historyCache table of
 * keyed content with dates, and a ZixunItemCache table of item ids with a type and date.
 */
package com.pritavo.calculation.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CacheDbHelper extends SQLiteOpenHelper {
    CacheDbHelper(Context ctx) {
        super(ctx, "history_cache.db",null,4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String createHistoryCache= "CREATE TABLE if not exists historyCache(id INTEGER PRIMARY KEY AUTOINCREMENT, IdKey TEXT NOT NULL, content TEXT NOT NULL,date LONG NOT NULL );";
        db.execSQL(createHistoryCache);
        String createItemCache= "CREATE TABLE if not exists ZixunItemCache(id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT NOT NULL, type TEXT NOT NULL,date LONG NOT NULL );";
        db.execSQL(createItemCache);
    }

    /**
     * Left empty so that opening an older-versioned file does nothing, instead of raising the
     * default downgrade exception.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only re-runs onCreate. Because of "if not exists", tables that are already
        // present keep their rows and their columns unchanged.
        onCreate(db);
    }
}
