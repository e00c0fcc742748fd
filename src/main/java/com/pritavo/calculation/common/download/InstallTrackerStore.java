/*
 * A process-wide singleton over the DownloadCache SQLite table. insertRecord appends a row, and
 * the getters read one column from the newest row (highest id) whose name or pkg matches, through
 * queryLatest. saveReportTime stamps install_time on every row of a package. Writes and the lookup
 * are synchronized on the instance. The helper is built on the application context, so the
 * singleton does not hold on to an Activity.
 */
package com.pritavo.calculation.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Rows of the table DownloadCache: one per downloaded package, with the time it was fetched, the
 * time its install was reported and the URLs to call on install.
 */
public class InstallTrackerStore {

	private static InstallTrackerStore instance;
	private DownloadDbHelper dbHelper;

	private InstallTrackerStore(Context context) {
		dbHelper = new DownloadDbHelper(context.getApplicationContext());
	}

	public static synchronized InstallTrackerStore getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used. Later context arguments are ignored.
			instance = new InstallTrackerStore(context);
		}
		return instance;
	}

	public synchronized void insertRecord(String netUrl, String pkg, String name, long apkId, String adRtp,
			long downTime, long installTime, String installCallbacks, String filePath) {
		ContentValues values = new ContentValues();
		values.put("net_url", netUrl);
		values.put("pkg", pkg);
		values.put("name", name);
		values.put("apk_id", apkId);
		values.put("ad_rtp", adRtp);
		values.put("down_time", downTime);
		values.put("install_time", installTime);
		values.put("install_callbacks", installCallbacks);
		values.put("file_path", filePath);
		// Each call adds a new row, even for a name already stored. Readers then pick the newest
		// one.
		dbHelper.getWritableDatabase().insert("DownloadCache", null, values);
	}

	public long getDownloadTime(String name) {
		String value = queryLatest("down_time", "name", name);
		// Gives 0 when there is no row or the column is null. Long.parseLong throws if the column
		// holds non-numeric text.
		return value == null ? 0 : Long.parseLong(value);
	}

	public String getSavePath(String name) {
		String value = queryLatest("file_path", "name", name);
		return value == null ? "" : value;
	}

	public long getReportTime(String pkg) {
		String value = queryLatest("install_time", "pkg", pkg);
		return value == null ? 0 : Long.parseLong(value);
	}

	public ArrayList<String> getTrackUrls(String pkg) {
		String json = queryLatest("install_callbacks", "pkg", pkg);
		// Returns null when there is no row or the column is empty. Otherwise the column is read
		// as a JSON string array such as ["u1","u2"]. Malformed JSON also yields null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, new StringListToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized void saveReportTime(String pkg, long time) {
		ContentValues values = new ContentValues();
		values.put("install_time", time);
		// Updates every row with this package, not just the newest, so getReportTime sees the time
		// whichever row is latest.
		dbHelper.getWritableDatabase().update("DownloadCache", values, "pkg=?", new String[]{pkg});
	}

	/** The column of the newest row whose key column equals value, or null. */
	private synchronized String queryLatest(String column, String keyColumn, String value) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("DownloadCache", new String[]{column}, keyColumn + "=?",
				new String[]{value == null ? "" : value}, null, null, "id desc", "1");
		try {
			// A null column is reported as null, the same as no match.
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}
