/*
 * Column names of the Folder table, in the order FormulaDatabase projects them, so each index
 * matches a cursor column.
 */
package com.pritavo.calculation.data.database;

public class FolderColumns {

    public final static String[] COLUMNS = new String[]{
            "id", // 0
            "title", // 1
            "time", // 2
            "formula_set_id", // 3
            "formula_id", // 4
            "formula_set_name", // 5
            "isFlag", // 6
            "data", // 7
    };
}
