/*
 * Lists the ZixunItemCache column names used as the query projection.
 */
package com.pritavo.calculation.data.database;

class ItemCacheColumns {


    public static final String[] columns = { "id", "item_id", "type","date"};
}
