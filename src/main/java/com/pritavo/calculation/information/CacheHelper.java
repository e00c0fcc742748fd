/*
 * Records per-item freshness under the "ZiXunHome" category through ItemCacheManager, and uses a
 * preference-stored time to limit how often old records are purged. saveCache stamps an id with
 * the current time, isCacheValid checks that stamp against a ten-day window, and clearExpiredCache
 * removes stamps outside it.
 */
package com.pritavo.calculation.information;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.data.database.ItemCacheManager;

public class CacheHelper {

    // runs at most once a day and drops entries older than ten days
    public static void clearExpiredCache(Context context) {

        EngineerPreferenceStore preferenceStore = EngineerPreferenceStore.getInstance(context);
        // The stored purge time is written only after deleteExpired returns, so if deleting
        // throws, the next call tries the purge again.
        if (System.currentTimeMillis() > preferenceStore.getDeleteMoreCacheTime() + DateUtils.DAY_IN_MILLIS) {
            ItemCacheManager.getInstance(context).deleteExpired(System.currentTimeMillis() - 864000000L, "ZiXunHome");
            preferenceStore.setDeleteMoreCacheTime(System.currentTimeMillis());
        }
    }

    public static boolean isCacheValid(Context context, String id) {

        boolean ret = false;
        Cursor cursor = null;
        try {
            cursor = ItemCacheManager.getInstance(context).queryItems(id, "ZiXunHome");
            if (cursor != null && cursor.moveToNext()) {
                // Only the first matching row is read. Column index 3 is compared as a millisecond
                // time, so a row saved exactly 864000000 ms ago still counts as valid.
                long timeStamp = cursor.getLong(3);
                if (System.currentTimeMillis() <= timeStamp + 864000000L) {
                    ret = true;
                }
            }
        } catch (Exception e) {

            // Query failures are printed and reported as not valid instead of being thrown.
            e.printStackTrace();

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    public static void saveCache(Context context, String id) {

        ItemCacheManager.getInstance(context).saveItem("" + id, "ZiXunHome", System.currentTimeMillis());
    }
}
