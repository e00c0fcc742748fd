/*
 * Keeps one process-wide instance that owns the writable cache database, and saves, queries and
 * prunes ZixunItemCache rows by item id, type and date. getInstance must run before any other
 * method, because it creates the helper from the application context and opens the static database
 * the other methods use. Later calls reopen the database only if its reference is null.
 */
package com.pritavo.calculation.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ItemCacheManager {
    private static CacheDbHelper dbHelper = null;
    private static SQLiteDatabase database = null;
    private static ItemCacheManager instance = null;
    private Context appContext;

    private ItemCacheManager(Context context) {
        appContext = context;
        ItemCacheManager.dbHelper = new CacheDbHelper(appContext);
    }

    public static ItemCacheManager getInstance(Context context) {
        if (ItemCacheManager.instance != null) {
            if (database == null)
                database = dbHelper.getWritableDatabase();
        } else {
            instance = new ItemCacheManager(context.getApplicationContext());
            database = dbHelper.getWritableDatabase();
        }
        return instance;
    }


    /**
     * item_id matches exactly; LIKE without wildcards matches the type's text, except that % or _
     * inside it act as patterns. The caller must close the returned cursor.
     */
    public synchronized Cursor queryItems(String item_id, String type) {
        return database.query("ZixunItemCache", ItemCacheColumns.columns,
                "item_id = ? and type LIKE ? ", new String[]{item_id, type},
                null, null, null);

    }

    public void deleteExpired(long date, String type) {
        // Removes rows dated strictly before the cutoff whose type matches. For example, a cutoff
        // of 1000 removes rows dated 999 but keeps a row dated exactly 1000.
        database.delete("ZixunItemCache", "date < ? and type LIKE ? ", new String[]{date + "", type});
    }

    public synchronized void saveItem(String item_id, String type, long date) {

        ContentValues values = new ContentValues();
        values.put("item_id", item_id);
        values.put("type", type);
        values.put("date", date);


        // Updates first, matching on item_id alone, so each saved id keeps one row even if its
        // type changes. A row is inserted only when no existing row matched.
        int updateCount = database.update(
                "ZixunItemCache", values, "item_id = ? ",
                new String[]{item_id});

        if (updateCount <= 0) {
            database.insert("ZixunItemCache", null, values);

        }

    }



}
