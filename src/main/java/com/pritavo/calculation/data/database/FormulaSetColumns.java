/*
 * FormulaSet table columns, used as the projection and as keys for writes; array order sets the
 * cursor indexes, so inserting a name shifts every later index the reads use.
 */
package com.pritavo.calculation.data.database;

public class FormulaSetColumns {

    public final static String[] COLUMNS = new String[]{
            "database_id", // 0
            "id", // 1
            "name", // 2
            "desc", // 3
            "sub_desc", // 4
            "cover", // 5
            "collect", // 6
            "usage_count", // 7
            "category", // 8
            "type", // 9
            "data", //10
            "collect_syn", //11
            "multi_calc", //12
    };
}
