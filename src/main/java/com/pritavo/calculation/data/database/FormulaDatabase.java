/*
 * Stores formula sets, saved calculation folders, coefficients, per-formula usage counters, upload
 * records and heat info in one SQLite database behind a process-wide singleton. getInstance must
 * run first, because it opens the shared writable connection that every other method reads through
 * the static database field. Reads map cursor columns by position, following the order of the
 * *Columns arrays passed as the projection, and Gson turns the stored JSON text back into beans.
 * Formula set reads also merge heat data by calling getFormulaInfo for each row. recordUsage keeps
 * a running total in a reserved row with formula_set_id -100, alongside one row per formula set.
 */
package com.pritavo.calculation.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritavo.calculation.common.util.FormulaCalculator;
import com.pritavo.calculation.data.bean.CoefficientBean;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.FormulaRecordOperationBean;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.bean.PersonalFormulaUsageBean;
import com.pritavo.calculation.data.bean.UploadNoteBean;
import com.pritavo.calculation.data.bean.syn.FormulaInfoDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Observable;

public class FormulaDatabase extends Observable {

    private static final String DATABASE_NAME = "EngineerCalculation.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which only creates tables that don't
     * exist yet, so columns added to a table that already exists would not appear in it.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String FormulaTable = "FormulaSet";
    private static final String FolderTable = "Folder";
    private static final String CoefficientTable = "Coefficient";
    private static final String UploadImageTable = "UploadImage";
    private static final String FormulaInfoTable = "FormulaInfo";
    private static final String PersonalFormulaTable = "PersonalFormulaInfo";

    private Context context;
    private static FormulaDatabase instance = null;
    /**
     * Static, so every caller shares one connection; getInstance sets it and every query and write
     * method uses it directly.
     */
    private static SQLiteDatabase database = null;
    private static DatabaseHelper dbHelper = null;

    /**
     * Only getInstance calls this, and it also replaces the static helper.
     */
    private FormulaDatabase(Context c) {
        context = c;
        dbHelper = new DatabaseHelper(c);
    }

    /**
     * Creates the singleton on the first call from the application context, so it holds no
     * reference to the caller's Activity or Service. Later calls open the writable connection
     * again only if the static field is null.
     */
    public static FormulaDatabase getInstance(Context context) {

        if (instance != null) {
            if (database == null)
                database = dbHelper.getWritableDatabase();
        } else {
            instance = new FormulaDatabase(context.getApplicationContext());
            database = dbHelper.getWritableDatabase();
        }
        return instance;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        private DatabaseHelper(Context c) {
            super(c, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // database_id is the local row key, while id is the formula set's own id, which
            // lookups, updates and deletes match on; data holds a JSON array of formulas.
            db.execSQL("create table if not exists " + FormulaTable + " (database_id integer primary key autoincrement, " +
                    "id integer, name text, desc text, sub_desc text, cover text, collect integer default 0, collect_syn integer default 0, " +
                    "usage_count integer default 0, category text, type integer default 0, " +
                    "multi_calc integer default 0, data text );");

            // data holds the folder's JSON list of recorded operations; time is stored as a long
            // and drives most sort orders in getFolderPage.
            db.execSQL("create table if not exists " + FolderTable + " (id integer primary key autoincrement, " +
                    "title text, time long default 0, formula_set_id integer, " +
                    "formula_id integer, formula_set_name text, isFlag integer default 0, data text );");

            // sid holds the coefficient bean's id and is the key saveCoefficient upserts on;
            // third_index holds the range text that findCoefficient matches values against.
            db.execSQL("create table if not exists " + CoefficientTable + " (id integer primary key autoincrement, " +
                    "sid integer, key text, third_index text, desc text, data text );");

            db.execSQL("create table if not exists " + UploadImageTable + " (id integer primary key autoincrement, "
                    + "imagepath text,flag integer, neturl text,size text,media_id text);");

            // One heat row per formula set is expected, since saveFormulaInfo updates by
            // formula_set_id before it inserts.
            db.execSQL("create table if not exists " + FormulaInfoTable + " (database_id integer primary key autoincrement," +
                    " formula_set_id integer, heat integer default 0, heat_desc text );");

            // Besides one row per formula set, recordUsage keeps a total row here with
            // formula_set_id -100.
            db.execSQL("create table if not exists " + PersonalFormulaTable + " (db_id integer primary key autoincrement," +
                    " formula_set_id integer, formula_name text, usage_count integer default 0, last_use_time long );");


        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Re-running the create statements adds only the tables missing from the old file;
            // existing tables and their data stay as they were.
            onCreate(db);
        }

        /**
         * An empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so a
         * file with a higher version opens unchanged instead of failing.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Returns one page of 20 formula sets ordered by id, with pages counted from 1: pageIndex 3
     * gives the limit "40,20", which is rows 41 to 60. An empty list means the page has no rows.
     */
    public ArrayList<FormulaSetBean> getFormulaSetPage(int pageIndex) {
        ArrayList<FormulaSetBean> list = new ArrayList<>();
        Cursor cursor = database.query(FormulaTable, FormulaSetColumns.COLUMNS, null, null, null, null, "id", (pageIndex - 1) * 20 + "," + 20);
        if (cursor != null) {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic ArrayList<FormulaBean> type, which erasure
            // would otherwise drop, so Gson builds FormulaBean elements.
            Type listType = new FormulaPageTypeToken().getType();
            while (cursor.moveToNext()) {
                FormulaSetBean itemBean = new FormulaSetBean();
                // Cursor indexes follow FormulaSetColumns.COLUMNS, the projection passed to query;
                // collect_syn at index 11 is fetched but not copied into the bean.
                itemBean.database_id = cursor.getInt(0);
                itemBean.id = cursor.getInt(1);
                itemBean.name = cursor.getString(2);
                itemBean.desc = cursor.getString(3);
                itemBean.sub_desc = cursor.getString(4);
                itemBean.cover = cursor.getString(5);
                itemBean.collect = cursor.getInt(6);
                itemBean.usage_count = cursor.getInt(7);
                itemBean.category = cursor.getString(8);
                itemBean.type = cursor.getInt(9);
                itemBean.multi_calc = cursor.getInt(12);
                // data holds the formula list as the JSON that saveFormulaSet wrote.
                String json = cursor.getString(10);
                itemBean.data = gson.fromJson(json, listType);
                // Heat comes from the FormulaInfo table through one extra query per row, matched
                // on the set's id; when no row is found, heat keeps the bean's default.
                FormulaInfoDataBean info = getFormulaInfo(itemBean.id);
                if (info != null) {
                    itemBean.heat = info.heat;
                    itemBean.heat_desc = info.heat_desc;
                }
                list.add(itemBean);
            }
            cursor.close();
        }

        return list;
    }

    private class FormulaPageTypeToken extends TypeToken<ArrayList<FormulaBean>> {
    }

    /**
     * Returns every formula set whose collect_syn is 1, with no paging and in the order SQLite
     * returns them, mapped the same way as getFormulaSetPage.
     */
    public ArrayList<FormulaSetBean> getSyncedFormulaSets() {
        ArrayList<FormulaSetBean> list = new ArrayList<>();

        Cursor cursor = database.query(FormulaTable, FormulaSetColumns.COLUMNS, "collect_syn = ?", new String[]{"1"}, null, null, null, null);

        if (cursor != null) {
            Gson gson = new Gson();
            Type listType = new SyncedListTypeToken().getType();

            while (cursor.moveToNext()) {
                FormulaSetBean itemBean = new FormulaSetBean();
                itemBean.database_id = cursor.getInt(0);
                itemBean.id = cursor.getInt(1);
                itemBean.name = cursor.getString(2);
                itemBean.desc = cursor.getString(3);
                itemBean.sub_desc = cursor.getString(4);
                itemBean.cover = cursor.getString(5);
                itemBean.collect = cursor.getInt(6);
                itemBean.usage_count = cursor.getInt(7);
                itemBean.category = cursor.getString(8);
                itemBean.type = cursor.getInt(9);
                itemBean.multi_calc = cursor.getInt(12);
                String json = cursor.getString(10);
                itemBean.data = gson.fromJson(json, listType);
                FormulaInfoDataBean info = getFormulaInfo(itemBean.id);
                if (info != null) {
                    itemBean.heat = info.heat;
                    itemBean.heat_desc = info.heat_desc;
                }
                list.add(itemBean);
            }
            cursor.close();
        }

        return list;
    }

    private class SyncedListTypeToken extends TypeToken<ArrayList<FormulaBean>> {
    }

    /**
     * Same mapping as getFormulaSetPage, limited to rows whose collect is 1; pages hold 20 rows
     * and pageIndex starts at 1.
     */
    public ArrayList<FormulaSetBean> getCollectedFormulaSetPage(int pageIndex) {
        ArrayList<FormulaSetBean> list = new ArrayList<>();

        Cursor cursor = database.query(FormulaTable, FormulaSetColumns.COLUMNS, "collect = ?", new String[]{"1"}, null, null, "id", (pageIndex - 1) * 20 + "," + 20);

        if (cursor != null) {
            Gson gson = new Gson();
            Type listType = new CollectedPageTypeToken().getType();

            while (cursor.moveToNext()) {
                FormulaSetBean itemBean = new FormulaSetBean();
                itemBean.database_id = cursor.getInt(0);
                itemBean.id = cursor.getInt(1);
                itemBean.name = cursor.getString(2);
                itemBean.desc = cursor.getString(3);
                itemBean.sub_desc = cursor.getString(4);
                itemBean.cover = cursor.getString(5);
                itemBean.collect = cursor.getInt(6);
                itemBean.usage_count = cursor.getInt(7);
                itemBean.category = cursor.getString(8);
                itemBean.type = cursor.getInt(9);
                itemBean.multi_calc = cursor.getInt(12);
                String json = cursor.getString(10);
                itemBean.data = gson.fromJson(json, listType);
                FormulaInfoDataBean info = getFormulaInfo(itemBean.id);
                if (info != null) {
                    itemBean.heat = info.heat;
                    itemBean.heat_desc = info.heat_desc;
                }
                list.add(itemBean);
            }
            cursor.close();
        }

        return list;
    }

    private class CollectedPageTypeToken extends TypeToken<ArrayList<FormulaBean>> {
    }

    /**
     * Looks up one set by its id, not its database_id. Returns null when no row matches and takes
     * the first row when several do.
     */
    public FormulaSetBean getFormulaSet(int formulaSetId) {
        FormulaSetBean itemBean = null;

        Cursor cursor = database.query(FormulaTable, FormulaSetColumns.COLUMNS, "id = " + formulaSetId, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            itemBean = new FormulaSetBean();
            Type listType = new FormulaDetailTypeToken().getType();

            itemBean.database_id = cursor.getInt(0);
            itemBean.id = cursor.getInt(1);
            itemBean.name = cursor.getString(2);
            itemBean.desc = cursor.getString(3);
            itemBean.sub_desc = cursor.getString(4);
            itemBean.cover = cursor.getString(5);
            itemBean.collect = cursor.getInt(6);
            itemBean.usage_count = cursor.getInt(7);
            itemBean.category = cursor.getString(8);
            itemBean.type = cursor.getInt(9);
            itemBean.multi_calc = cursor.getInt(12);
            String json = cursor.getString(10);
            itemBean.data = new Gson().fromJson(json, listType);

            FormulaInfoDataBean info = getFormulaInfo(formulaSetId);
            if (info != null) {
                itemBean.heat = info.heat;
                itemBean.heat_desc = info.heat_desc;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return itemBean;
    }

    private class FormulaDetailTypeToken extends TypeToken<ArrayList<FormulaBean>> {
    }

    /**
     * Inserts or updates keyed on id. The return value differs by branch: insert gives the new row
     * id or -1, while update gives the number of rows changed. database_id is left to
     * autoincrement, and collect_syn is not written, so a new row starts at 0 and an existing row
     * keeps its value.
     */
    public long saveFormulaSet(FormulaSetBean itemBean) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put(FormulaSetColumns.COLUMNS[1], itemBean.id);
        cv.put(FormulaSetColumns.COLUMNS[2], itemBean.name);
        cv.put(FormulaSetColumns.COLUMNS[3], itemBean.desc);
        cv.put(FormulaSetColumns.COLUMNS[4], itemBean.sub_desc);
        cv.put(FormulaSetColumns.COLUMNS[5], itemBean.cover);
        cv.put(FormulaSetColumns.COLUMNS[6], itemBean.collect);
        cv.put(FormulaSetColumns.COLUMNS[7], itemBean.usage_count);
        cv.put(FormulaSetColumns.COLUMNS[8], itemBean.category);
        cv.put(FormulaSetColumns.COLUMNS[9], itemBean.type);
        cv.put(FormulaSetColumns.COLUMNS[12], itemBean.multi_calc);
        Gson gson = new Gson();
        String json = gson.toJson(itemBean.data);
        cv.put(FormulaSetColumns.COLUMNS[10], json);
        if (!hasFormulaSet(itemBean.id)) {
            result = database.insert(FormulaTable, null, cv);
        } else {
            result = database.update(FormulaTable, cv, "id = " + itemBean.id, null);
        }
        return result;
    }

    /**
     * True when at least one row has this id; only database_id is projected, since only the row
     * count is used.
     */
    public boolean hasFormulaSet(int itemId) {
        int count = 0;
        Cursor cursor = database.query(FormulaTable, new String[]{FormulaSetColumns.COLUMNS[0]}, "id = " + itemId, null, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Removes every row whose id equals the bean's id; all other bean fields are ignored.
     */
    public void deleteFormulaSet(FormulaSetBean itemBean) {
        database.delete(FormulaTable, FormulaSetColumns.COLUMNS[1] + " = ? ", new String[]{itemBean.id + ""});
    }

    /**
     * Sets usage_count to the given value outright; incrementUsageCount is the read-and-add
     * variant.
     */
    public void updateUsageCount(int itemId, int count) {
        ContentValues cv = new ContentValues();
        cv.put(FormulaSetColumns.COLUMNS[7], count);
        database.update(FormulaTable, cv, FormulaSetColumns.COLUMNS[1] + " = ? ", new String[]{"" + itemId});
    }

    /**
     * Reads the stored usage_count and writes it back plus one, so 4 becomes 5. If no row has this
     * id, count stays 0 and the update changes nothing, so no row is created.
     */
    public void incrementUsageCount(int itemId) {
        int count = 0;
        Cursor cursor = database.query(FormulaTable, new String[]{FormulaSetColumns.COLUMNS[7]}, "id = " + itemId, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        ContentValues cv = new ContentValues();
        cv.put(FormulaSetColumns.COLUMNS[7], count + 1);
        database.update(FormulaTable, cv, FormulaSetColumns.COLUMNS[1] + " = ? ", new String[]{"" + itemId});
    }

    /**
     * Sets both collect, which getCollectedFormulaSetPage reads, and collect_syn, which
     * getSyncedFormulaSets reads, for the set with this id.
     */
    public void updateCollect(int formulaId, int collect, int collect_syn) {
        ContentValues cv = new ContentValues();
        cv.put(FormulaSetColumns.COLUMNS[6], collect);
        cv.put(FormulaSetColumns.COLUMNS[11], collect_syn);
        database.update(FormulaTable, cv, FormulaSetColumns.COLUMNS[1] + " = ? ", new String[]{"" + formulaId});
    }

    /**
     * Clears collect and collect_syn on every row, because the update has no where clause.
     */
    public void resetCollect() {
        ContentValues cv = new ContentValues();
        cv.put(FormulaSetColumns.COLUMNS[6], 0);
        cv.put(FormulaSetColumns.COLUMNS[11], 0);
        database.update(FormulaTable, cv, null, null);
    }

    /**
     * Changes only collect_syn and leaves collect as it is.
     */
    public void updateCollectSyn(int formulaId, int collect_syn) {
        ContentValues cv = new ContentValues();
        cv.put(FormulaSetColumns.COLUMNS[11], collect_syn);
        database.update(FormulaTable, cv, FormulaSetColumns.COLUMNS[1] + " = ? ", new String[]{"" + formulaId});
    }

    /**
     * Adds a new folder row on every call. The id comes from autoincrement and is returned, or -1
     * on failure; the operations in data are stored as JSON.
     */
    public long insertFolder(FolderBean itemObj) {
        ContentValues cv = new ContentValues();
        cv.put(FolderColumns.COLUMNS[1], itemObj.title);
        cv.put(FolderColumns.COLUMNS[2], itemObj.time);
        cv.put(FolderColumns.COLUMNS[3], itemObj.formula_set_id);
        cv.put(FolderColumns.COLUMNS[4], itemObj.formula_id);
        cv.put(FolderColumns.COLUMNS[5], itemObj.formula_set_name);
        cv.put(FolderColumns.COLUMNS[6], itemObj.isFlag);
        Gson gson = new Gson();
        String json = gson.toJson(itemObj.data);
        cv.put(FolderColumns.COLUMNS[7], json);
        return database.insert(FolderTable, null, cv);
    }

    /**
     * Overwrites every column except id for the folder with folderId, ignoring the bean's own id.
     * Returns the number of rows changed, which is 0 when no folder has that id.
     */
    public long updateFolder(int folderId, FolderBean itemObj) {
        ContentValues cv = new ContentValues();
        cv.put(FolderColumns.COLUMNS[1], itemObj.title);
        cv.put(FolderColumns.COLUMNS[2], itemObj.time);
        cv.put(FolderColumns.COLUMNS[3], itemObj.formula_set_id);
        cv.put(FolderColumns.COLUMNS[4], itemObj.formula_id);
        cv.put(FolderColumns.COLUMNS[5], itemObj.formula_set_name);
        cv.put(FolderColumns.COLUMNS[6], itemObj.isFlag);
        Gson gson = new Gson();
        String json = gson.toJson(itemObj.data);
        cv.put(FolderColumns.COLUMNS[7], json);
        return database.update(FolderTable, cv, FolderColumns.COLUMNS[0] + " = ? ", new String[]{"" + folderId});
    }

    /**
     * Counts folders by fetching every id and taking the cursor's row count.
     */
    public int countFolders() {
        int count = 0;
        Cursor cursor = database.query(FolderTable, new String[]{FolderColumns.COLUMNS[0]}, null, null, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Returns a page of 10 folders with pageIndex starting at 1, so pageIndex 2 gives the limit
     * "10,10". sortType 0 is newest first, 1 oldest first, 2 by title, 3 by formula set id and 4
     * flagged first; ties fall back to newest first, and any other sortType keeps newest first.
     */
    public ArrayList<FolderBean> getFolderPage(int pageIndex, int sortType) {
        ArrayList<FolderBean> list = new ArrayList<>();
        int limitCount = 10;
        String orderStr = "time desc ";
        switch (sortType) {
            case 0:
                orderStr = "time desc ";
                break;
            case 1:
                orderStr = "time asc ";
                break;
            case 2:
                orderStr = "title asc, time desc ";
                break;
            case 3:
                orderStr = "formula_set_id asc, time desc ";
                break;
            case 4:
                orderStr = "isFlag desc, time desc ";
                break;
        }

        Cursor cursor = database.query(FolderTable, FolderColumns.COLUMNS, null, null, null, null, orderStr, (pageIndex - 1) * limitCount + "," + limitCount);
        if (cursor != null) {
            Type listType = new FolderPageTypeToken().getType();
            Gson gson = new Gson();

            while (cursor.moveToNext()) {
                FolderBean itemBean = new FolderBean();
                itemBean.id = cursor.getInt(0);
                itemBean.title = cursor.getString(1);
                itemBean.time = cursor.getLong(2);
                itemBean.formula_set_id = cursor.getInt(3);
                itemBean.formula_id = cursor.getInt(4);
                itemBean.formula_set_name = cursor.getString(5);
                itemBean.isFlag = cursor.getInt(6);
                String json = cursor.getString(7);
                // data is read back as a list of FormulaRecordOperationBean, from the JSON that
                // insertFolder or updateFolder wrote.
                itemBean.data = gson.fromJson(json, listType);
                list.add(itemBean);
            }
            cursor.close();
        }

        return list;
    }

    private class FolderPageTypeToken extends TypeToken<ArrayList<FormulaRecordOperationBean>> {
    }

    /**
     * Loads one folder by its autoincrement id, or returns null when it doesn't exist.
     */
    public FolderBean getFolder(int folderId) {
        FolderBean itemObj = null;
        Cursor cursor = database.query(FolderTable, FolderColumns.COLUMNS, FolderColumns.COLUMNS[0] + " = ?", new String[]{"" + folderId}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            Type listType = new FolderDetailTypeToken().getType();
            itemObj = new FolderBean();
            itemObj.id = cursor.getInt(0);
            itemObj.title = cursor.getString(1);
            itemObj.time = cursor.getLong(2);
            itemObj.formula_set_id = cursor.getInt(3);
            itemObj.formula_id = cursor.getInt(4);
            itemObj.formula_set_name = cursor.getString(5);
            itemObj.isFlag = cursor.getInt(6);
            Gson gson = new Gson();
            String json = cursor.getString(7);
            itemObj.data = gson.fromJson(json, listType);
        }
        if (cursor != null) {
            cursor.close();
        }
        return itemObj;
    }

    private class FolderDetailTypeToken extends TypeToken<ArrayList<FormulaRecordOperationBean>> {
    }

    /**
     * Changes only isFlag, which sortType 4 in getFolderPage sorts on.
     */
    public void updateFolderFlag(int folderId, int flag) {
        ContentValues cv = new ContentValues();
        cv.put(FolderColumns.COLUMNS[6], flag);
        database.update(FolderTable, cv, FolderColumns.COLUMNS[0] + " = ? ", new String[]{"" + folderId});
    }

    public void deleteFolder(int folderId) {
        database.delete(FolderTable, FolderColumns.COLUMNS[0] + " = ? ", new String[]{"" + folderId});
    }

    /**
     * Upserts keyed on sid, which holds the bean's id, while the table's own id column stays
     * autoincrement. Like saveFormulaSet, it returns a new row id on insert but a count of changed
     * rows on update.
     */
    public long saveCoefficient(CoefficientBean itemObj) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("sid", itemObj.id);
        cv.put("key", itemObj.key);
        cv.put(CoefficientColumns.COLUMNS[2], itemObj.third_index);
        cv.put(CoefficientColumns.COLUMNS[3], itemObj.desc);
        String jsonStr = new Gson().toJson(itemObj.data);
        cv.put(CoefficientColumns.COLUMNS[4], jsonStr);
        if (!hasCoefficient("" + itemObj.id)) {
            result = database.insert(CoefficientTable, null, cv);
        } else {
            result = database.update(CoefficientTable, cv, "sid = " + itemObj.id, null);
        }
        return result;
    }

    /**
     * itemId is compared with sid as a bound argument; the result is true when any row matches.
     */
    public boolean hasCoefficient(String itemId) {
        int count = 0;
        Cursor cursor = database.query(CoefficientTable, new String[]{CoefficientColumns.COLUMNS[0]}, "sid = ? ", new String[]{itemId}, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Deletes all rows whose sid equals the bean's id.
     */
    public void deleteCoefficient(CoefficientBean itemObj) {
        database.delete(CoefficientTable, "sid = ? ", new String[]{"" + itemObj.id});
    }

    /**
     * Scans the rows for this key in cursor order and returns the first one whose third_index
     * ranges, parsed by FormulaCalculator, contain value. Returns null when no range matches or
     * the table has no row for key.
     */
    public CoefficientBean findCoefficient(String key, double value) {
        CoefficientBean itemBean = null;

        Cursor cursor = database.query(CoefficientTable, CoefficientColumns.COLUMNS, "key=?", new String[]{key}, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String third_index = cursor.getString(2);
                        boolean inRange = FormulaCalculator.isInRanges(FormulaCalculator.parseRanges(third_index), value);
                        if (inRange) {
                            itemBean = new CoefficientBean();
                            itemBean.id = cursor.getInt(0);
                            itemBean.key = cursor.getString(1);
                            itemBean.third_index = third_index;
                            itemBean.desc = cursor.getString(3);
                            String jsonStr = cursor.getString(4);
                            // data is a single CoefficientBean.Data object, unlike the JSON list
                            // columns of the formula and folder tables.
                            itemBean.data = new Gson().fromJson(jsonStr, CoefficientBean.Data.class);
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                // whatever was found before the failure is returned
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return itemBean;
    }

    /**
     * Returns usage_count from the first row for this formula set, or 0 when it has no row yet;
     * recordUsage relies on that 0 to choose insert over update.
     */
    public int getPersonalUsageCount(int formula_set_id) {
        int result = 0;
        Cursor cursor = database.query(PersonalFormulaTable, PersonalFormulaColumns.COLUMNS, "formula_set_id = " + formula_set_id, null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                result = cursor.getInt(3);
            }

            cursor.close();
        }
        return result;
    }

    /**
     * Reads the total row, formula_set_id -100, that recordUsage keeps; the result is 0 before the
     * first recorded use.
     */
    public int getPersonalUsageTotal() {
        int result = 0;
        Cursor cursor = database.query(PersonalFormulaTable, PersonalFormulaColumns.COLUMNS, "formula_set_id = -100", null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getInt(3);
            }

            cursor.close();
        }
        return result;
    }

    /**
     * Bumps two counters and stamps last_use_time on both: first the overall total row, then this
     * formula set's row. Each block inserts a row with count 1 when the current count is 0, and
     * otherwise updates by formula_set_id. With an empty table, recording set 7 inserts a total of
     * 1 and set 7 at 1; recording 7 again updates both to 2.
     */
    public void recordUsage(int formula_set_id, String formula_name) {
        {
            int count = getPersonalUsageTotal();

            ContentValues cv = new ContentValues();
            cv.put(PersonalFormulaColumns.COLUMNS[3], count + 1);
            cv.put(PersonalFormulaColumns.COLUMNS[4], System.currentTimeMillis());

            if (count > 0) {
                database.update(PersonalFormulaTable, cv, PersonalFormulaColumns.COLUMNS[1] + " = ? ", new String[]{"" + -100});
            } else {
                cv.put(PersonalFormulaColumns.COLUMNS[1], -100);
                // Fixed label stored as the name of the total row.
                cv.put(PersonalFormulaColumns.COLUMNS[2], "全部公式一共");
                database.insert(PersonalFormulaTable, null, cv);
            }
        }
        {
            int count = getPersonalUsageCount(formula_set_id);

            ContentValues cv = new ContentValues();
            cv.put(PersonalFormulaColumns.COLUMNS[3], count + 1);
            cv.put(PersonalFormulaColumns.COLUMNS[4], System.currentTimeMillis());

            if (count > 0) {
                database.update(PersonalFormulaTable, cv, PersonalFormulaColumns.COLUMNS[1] + " = ? ", new String[]{"" + formula_set_id});
            } else {
                cv.put(PersonalFormulaColumns.COLUMNS[1], formula_set_id);
                cv.put(PersonalFormulaColumns.COLUMNS[2], formula_name);
                database.insert(PersonalFormulaTable, null, cv);
            }
        }
    }

    /**
     * Lists every per-set row and skips the -100 total. Type 1 orders by most recent use, and any
     * other type orders by highest usage count.
     */
    public ArrayList<PersonalFormulaUsageBean> getPersonalUsageList(int type) {
        Cursor cursor;
        if (type == 1) {
            cursor = database.query(PersonalFormulaTable, PersonalFormulaColumns.COLUMNS, "formula_set_id != -100", null, null, null, "last_use_time desc");
        } else {
            cursor = database.query(PersonalFormulaTable, PersonalFormulaColumns.COLUMNS, "formula_set_id != -100", null, null, null, "usage_count desc");
        }

        ArrayList<PersonalFormulaUsageBean> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PersonalFormulaUsageBean usage = new PersonalFormulaUsageBean();
                    usage.formula_set_id = cursor.getInt(1);
                    usage.formula_set_name = cursor.getString(2);
                    usage.usage_count = cursor.getInt(3);
                    usage.last_use_time = cursor.getLong(4);
                    list.add(usage);
                }
            }

            cursor.close();
        }
        return list;
    }

    /**
     * Stores one upload record, putting mid into media_id; the row id from insert is not returned.
     */
    public void insertUploadNote(UploadNoteBean noteBean) {
        ContentValues cv = new ContentValues();
        cv.put("imagepath", noteBean.imagePath);
        cv.put("flag", noteBean.flag);
        cv.put("neturl", noteBean.neturl);
        cv.put("size", noteBean.size);
        cv.put("media_id", noteBean.mid);
        database.insert(UploadImageTable, null, cv);
    }

    /**
     * Matches imagepath with LIKE, so % and _ in imagePath act as wildcards. The caller owns the
     * returned cursor and must close it.
     */
    public Cursor queryUploadImages(String imagePath) {
        return database.query(UploadImageTable, UploadNoteColumns.columns, "imagepath like ?", new String[]{imagePath}, null, null, null, null);
    }

    /**
     * Returns the heat data for a formula set, or null when none is stored, reading only the first
     * matching row. Every formula set read calls this once per row.
     */
    public FormulaInfoDataBean getFormulaInfo(int formula_set_id) {
        FormulaInfoDataBean result = null;
        Cursor cursor = database.query(FormulaInfoTable, FormulaInfoColumns.COLUMNS, "formula_set_id = " + formula_set_id, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = new FormulaInfoDataBean();
            result.dataBase_id = cursor.getInt(0);
            result.formula_set_id = cursor.getInt(1);
            result.heat = cursor.getInt(2);
            result.heat_desc = cursor.getString(3);
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Tries an update by formula_set_id first and inserts only when no row changed. The result is
     * the number of rows updated, or on insert the new row id (-1 on failure); an existing set
     * gives 1, and a new one gives its row id.
     */
    public long saveFormulaInfo(FormulaInfoDataBean dataBean) {
        long res;
        ContentValues cv = new ContentValues();
        cv.put(FormulaInfoColumns.COLUMNS[1], dataBean.formula_set_id);
        cv.put(FormulaInfoColumns.COLUMNS[2], dataBean.heat);
        cv.put(FormulaInfoColumns.COLUMNS[3], dataBean.heat_desc);
        res = database.update(FormulaInfoTable, cv, "formula_set_id = " + dataBean.formula_set_id, null);
        if (res <= 0) {
            res = database.insert(FormulaInfoTable, null, cv);
        }
        return res;
    }
}
