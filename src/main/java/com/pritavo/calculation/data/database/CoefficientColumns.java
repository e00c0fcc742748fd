/*
 * Column names for Coefficient table reads; each array position is the cursor index that
 * FormulaDatabase reads.
 */
package com.pritavo.calculation.data.database;

public class CoefficientColumns {
    public final static String[] COLUMNS = new String[]{
            "id", // 0
            "key", // 1
            "third_index", // 2
            "desc", // 3
            "data", // 4
    };

}
