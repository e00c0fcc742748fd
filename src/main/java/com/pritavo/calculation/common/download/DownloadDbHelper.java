/*
 * Opens DownloadMarket.db at schema version 3. It holds one DownloadCache table with a row per
 * downloaded file: URL, package, name, ids, times, callbacks and local path.
 */
package com.pritavo.calculation.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {

   DownloadDbHelper(Context context) {
      super(context, "DownloadMarket.db", null, 3);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      String sql = "create table DownloadCache(id integer primary key autoincrement, net_url text , pkg text ,name text ,apk_id long default 0,ad_rtp text ,down_time long default 0,install_time long default 0,install_callbacks text ,file_path text );";
      db.execSQL(sql);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Any version change drops the table with all its rows before recreating it, so cached rows
      // do not survive an upgrade.
      String sql = "DROP TABLE IF EXISTS DownloadCache";
      db.execSQL(sql);
      this.onCreate(db);
   }
}
