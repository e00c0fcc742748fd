/*
 * FormulaInfo heat columns, whose positions match the cursor indexes getFormulaInfo reads.
 */
package com.pritavo.calculation.data.database;

public class FormulaInfoColumns {

    public final static String[] COLUMNS = new String[]{
            "database_id", // 0
            "formula_set_id", // 1
            "heat", // 2
            "heat_desc", // 3
    };
}
