/*
 * PersonalFormulaInfo columns, whose order fixes the cursor indexes the usage methods read.
 */
package com.pritavo.calculation.data.database;

public class PersonalFormulaColumns {
    public static String[] COLUMNS = new String[]{
            "db_id", // 0
            "formula_set_id", // 1
            "formula_name", // 2
            "usage_count", // 3
            "last_use_time", // 4
    };

}
